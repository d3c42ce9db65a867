/*
 * Builds the contents of a navigation drawer slider from the current company configuration and
 * signed-in user, and keeps them in sync. Construction installs the header and builds the
 * signed-out menu. setCompanyInfo stores new configuration and rebuilds only when the card or
 * public-bet flag flips; callers can also call rebuildMenu directly with a user. Each rebuild
 * clears the adapter, creates fresh items with their destination ids, argument bundles and
 * NavOptions, adds those the flags allow in a fixed order, and then re-selects the item for the
 * NavController's current destination.
 */
package app.drawer

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.ClientConfig
import albezo.com.albezo.data.company.Company
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.deposit.TransactionType
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.NewMainActivity
import com.mikepenz.materialdrawer.util.addItems
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import androidx.appcompat.app.AppCompatActivity
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import header.DrawerHeaderView
import drawer.menu.ExpandableMenuItem
import drawer.menu.PrimaryMenuItem
import drawer.menu.SecondaryMenuItem
import drawer.nav.DrawerItem

/**
 * Holds the drawer view and NavController for its whole life; the listener is not stored, only
 * handed to the header in init.
 */
class NavDrawerBuilder(
        private val activity: AppCompatActivity,
        private val drawerView: MaterialDrawerSliderView,
        listener: DrawerListener,
        private val navController: NavController
) {

    /**
     * Stays null until setCompanyInfo is called; while null, every feature flag rebuildMenu reads
     * from it evaluates to false.
     */
    private var companyInfo: CompanyInfo? = null
    /**
     * Only read by setCompanyInfo when it triggers a rebuild; rebuildMenu never writes it, so a
     * caller that rebuilds for a new user must also set this field, or a later company update
     * rebuilds with the old value.
     */
    var user: User? = null

    /**
     * Initialized before the init block runs, since Kotlin runs property initializers and init
     * blocks in declaration order, so init can wire it up.
     */
    @JvmField val headerView = DrawerHeaderView(activity)
    /**
     * Reassigned on every rebuildMenu call; init calls rebuildMenu, so it is always set once
     * construction finishes.
     */
    private lateinit var homeItem: DrawerItem<AbstractBadgeableDrawerItem.ViewHolder>

    /**
     * Implemented by the caller and passed straight to the header view; this class calls none of
     * these methods itself.
     */
    interface DrawerListener {
        fun onHome()
        fun onSettings()
        fun onLogout()
        fun onClose()
    }

    /**
     * With companyInfo still null, rebuildMenu(null) takes the signed-out branch with card and
     * public bet both false, so the first menu is home, rules, printer settings and about.
     */
    init {
        headerView.setListener(listener)
        drawerView.headerView = headerView
        rebuildMenu(null)
    }

    /**
     * All three conditions must hold: the company enables online agents, the user's zone enables
     * it, and the user is an agent, manager or supervisor. A CLIENT is never an online agent, and
     * a null companyInfo yields false.
     */
    fun isOnlineAgent(user: User?) =
            user != null && companyInfo?.company?.onlineAgent == true &&
                    user.zone?.onlineAgent?.enable == true &&
                    (user.type == User.Type.AGENT ||
                            user.type == User.Type.MANAGER ||
                            user.type == User.Type.SUPERVISOR)

    fun setCompanyInfo(newCompanyInfo: CompanyInfo?) {
        // Flags are captured before the field is replaced so old and new values can be compared;
        // oldCardEnableF1 holds the new value.
        val oldCardEnable = companyInfo?.config?.card?.enable == true
        val oldCardEnableF1 = newCompanyInfo?.config?.card?.enable == true

        val oldCompanyInfoPublicBet = companyInfo?.company?.publicBet == true
        val newCompanyInfoPublicBet = newCompanyInfo?.company?.publicBet == true

        // Assigned before the header update and the rebuild, because rebuildMenu reads this field.
        companyInfo = newCompanyInfo

        // A null company leaves the header's client-registration state as it was.
        newCompanyInfo?.company?.let {
            headerView.setClientRegistrationEnable(it.clientRegistration)
        }

        // Only a change in either flag triggers a rebuild. For example, card enable going from
        // false to true with publicBet unchanged rebuilds, while a change to any other config
        // field leaves the current items until the next rebuildMenu call.
        if (oldCardEnable != oldCardEnableF1 || oldCompanyInfoPublicBet != newCompanyInfoPublicBet) {
            rebuildMenu(user)
        }
    }

    /**
     * The user argument picks the branch that builds the menu; null builds the signed-out menu.
     */
    fun rebuildMenu(user: User?) {
        val cardEnabled = companyInfo?.config?.card?.enable == true
        val quareRio = companyInfo?.config?.quareRio?.enable == true
        val zoneEnabledQuareRio = user?.zone?.quareRio?.enable == true
        val isOnlineAgent = isOnlineAgent(user)

        // Clearing first keeps repeated rebuilds from stacking duplicate items.
        drawerView.itemAdapter.clear()

        // Shared by most items. It pops everything up to and including the mobile_navigation graph
        // before navigating, so the new screen replaces the back stack instead of sitting on top
        // of it. It also slides in both directions.
        val slideTransitionUI: NavOptions = NavOptions.Builder()
                .setLaunchSingleTop(false)
                .setPopUpTo(R.id.mobile_navigation, true)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right).build()

        // The home destination depends on the host activity, and the home item's popUpTo must
        // target the same id.
        val navHomeId = if (activity is NewMainActivity) {
            R.id.nav_new_home
        } else {
            R.id.nav_home
        }

        // Home has its own options. Single-top avoids stacking a second copy of home, and popping
        // to home non-inclusively keeps the existing home instead of clearing it.
        homeItem = DrawerItem(
                navHomeId,
                PrimaryMenuItem(this.activity, R.string.menu_home, R.drawable.ic_home), null,
                NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(navHomeId, false).build()
        )


        val printerSettingsItem = DrawerItem(R.id.nav_printer_settings,
                PrimaryMenuItem(this.activity, R.string.printer_settings, R.drawable.ic_settings), null,
                slideTransitionUI)

        val rulesItem = DrawerItem(R.id.nav_rules,
                PrimaryMenuItem(this.activity, R.string.menu_rules, R.drawable.ic_baseline_book), null,
                slideTransitionUI)
        val aboutItem = DrawerItem(R.id.nav_about,
                PrimaryMenuItem(this.activity, R.string.menu_about, R.drawable.ic_info), null,
                slideTransitionUI)

        // Signed-in branch: every candidate item is created first, and the drawerView.apply block
        // below decides which ones are added.
        if (user != null) {
            val loadPreBetItem = DrawerItem(R.id.nav_prebet,
                    PrimaryMenuItem(this.activity, R.string.menu_load_pre_bet, R.drawable.ic_pending_actions), null,
                    slideTransitionUI)


            val createQuareRioItem = DrawerItem(R.id.nav_create_online_credit,
                    SecondaryMenuItem(this.activity, R.string.menu_create), null,
                    slideTransitionUI)
            val onlineCreditsItem = DrawerItem(R.id.nav_online_credits,
                    SecondaryMenuItem(this.activity, R.string.menu_list_items), null,
                    slideTransitionUI)

            // Expandable groups are marked non-selectable so tapping them never leaves them
            // highlighted; each hard-coded identifier in this method differs from the others.
            val quareRioMenuItem = ExpandableMenuItem(this.activity, R.string.menu_online_credit, R.drawable.ic_request_quote)
            quareRioMenuItem.isSelectable = false
            // Expandable groups use raw resource ids as drawer identifiers
            quareRioMenuItem.identifier = 2131363174L

            quareRioMenuItem.addSubItem(createQuareRioItem)
            quareRioMenuItem.addSubItem(onlineCreditsItem)

            // Only CLIENT users read these feature configs; for other types they stay null, and
            // the flags below then depend on isOnlineAgent alone.
            val clientDeposit: ClientConfig.DepositFeature? =
                    if (user.type == User.Type.CLIENT) companyInfo?.config?.client?.features?.deposit
                    else null

            val clientWithdraw: ClientConfig.WithdrawFeature? =
                    if (user.type == User.Type.CLIENT) companyInfo?.config?.client?.features?.withdraw
                    else null

            // Client features that are not configured count as enabled
            val isClientCreateDepositEnabled = (user.type == User.Type.CLIENT && clientDeposit?.create != false) || isOnlineAgent
            // Example: a CLIENT whose config has deposit.create=false and list unset still gets
            // the deposit entry, because list counts as enabled. An AGENT that is an online agent
            // gets it regardless of client config.
            val isClientListDepositEnabled = (user.type == User.Type.CLIENT && clientDeposit?.list != false) || isOnlineAgent

            val isClientCreateWithdrawEnabled = (user.type == User.Type.CLIENT && clientWithdraw?.create != false) || isOnlineAgent
            val isClientListWithdrawEnabled = (user.type == User.Type.CLIENT && clientWithdraw?.list != false) || isOnlineAgent


            // Manual-transfer permission counts only for AGENT users in a company with GLOBAL
            // registration mode; managers and supervisors never get these groups.
            val isAgentCreateDeposit = user.type == User.Type.AGENT &&
                    user.permissions?.manualTransferPermission?.deposit == true &&
                    companyInfo?.company?.registrationMode == Company.RegistrationMode.GLOBAL

            val isAgentCreateWithdraw = user.type == User.Type.AGENT &&
                    user.permissions?.manualTransferPermission?.withdraw == true &&
                    companyInfo?.company?.registrationMode == Company.RegistrationMode.GLOBAL

            val createNewDepositArgs = Bundle()
            createNewDepositArgs.putSerializable("transactionType", TransactionType.DEPOSIT)

            // Shown when either creating or listing is enabled. It is a single entry carrying the
            // deposit transaction type, not a group.
            val depositItem = if (!isClientCreateDepositEnabled && !isClientListDepositEnabled) null else DrawerItem(R.id.nav_menu_new_provider_deposit,
                    PrimaryMenuItem(this.activity, R.string.menu_deposits, R.drawable.ic_monetization_on), createNewDepositArgs,
                    slideTransitionUI)

            val createAgentDepositItem = if (!isAgentCreateDeposit) null else DrawerItem(R.id.nav_agent_deposit,
                    SecondaryMenuItem(this.activity, R.string.menu_request), null,
                    slideTransitionUI)
            val listDepositBundle = Bundle()
            listDepositBundle.putSerializable("transactionType", TransactionType.DEPOSIT)

            // The on-demand loading flag is put into the bundle only when the list item is
            // actually built.
            val listAgentDepositItem = if (!isAgentCreateDeposit) null else {
                listDepositBundle.putBoolean("should_load_on_demand", true)
                DrawerItem(R.id.nav_deposits,
                        SecondaryMenuItem(this.activity, R.string.menu_list_items), listDepositBundle,
                        slideTransitionUI)
            }

            // Both sub-items share this group's condition, so whenever the group exists it holds
            // request and then list, in that order.
            val depositMenuItem = if (!isAgentCreateDeposit) null else {
                val depositItem = ExpandableMenuItem(this.activity, R.string.menu_deposits, R.drawable.ic_monetization_on)
                depositItem.isSelectable = false
                depositItem.identifier = 2131363173L

                createAgentDepositItem?.let { depositItem.addSubItem(it) }
                if (listAgentDepositItem != null) {
                    depositItem.addSubItem(listAgentDepositItem)
                }

                depositItem
            }

            val createNewWithdrawArgs = Bundle()
            createNewWithdrawArgs.putSerializable("transactionType", TransactionType.WITHDRAW)
            val withdrawItem = if (!isClientCreateWithdrawEnabled && !isClientListWithdrawEnabled) null else
                DrawerItem(R.id.nav_menu_new_provider_withdraw,
                        PrimaryMenuItem(this.activity, R.string.menu_withdrawals, R.drawable.ic_withdraw), createNewWithdrawArgs,
                        slideTransitionUI)
            val createAgentWithdrawItem = if (!isAgentCreateWithdraw) null else DrawerItem(R.id.nav_agent_withdraw,
                    SecondaryMenuItem(this.activity, R.string.menu_request), null,
                    slideTransitionUI)

            // Unlike the deposit list bundle, this one also sets "isList" to true.
            val listWithDrawBundle = Bundle()
            listWithDrawBundle.putSerializable("transactionType", TransactionType.WITHDRAW)
            listWithDrawBundle.putBoolean("isList", true)
            val listAgentWithdrawItem = if (!isAgentCreateWithdraw) null else {
                listWithDrawBundle.putBoolean("should_load_on_demand", true)
                DrawerItem(R.id.nav_withdrawals,
                        SecondaryMenuItem(this.activity, R.string.menu_list_items), listWithDrawBundle,
                        slideTransitionUI)
            }

            // Same structure as the deposit group: request then list, both present whenever the
            // group exists.
            val withdrawMenuItem = if (!isAgentCreateWithdraw) null else {
                val withDrawItem = ExpandableMenuItem(this.activity, R.string.menu_withdrawals, R.drawable.ic_withdraw)
                withDrawItem.isSelectable = false
                withDrawItem.identifier = 2131363176L

                createAgentWithdrawItem?.let { withDrawItem.addSubItem(it) }
                if (listAgentWithdrawItem != null) {
                    withDrawItem.addSubItem(listAgentWithdrawItem)
                }

                withDrawItem
            }


            val createCardsItem = DrawerItem(R.id.nav_create_cards,
                    SecondaryMenuItem(this.activity, R.string.menu_create), null,
                    slideTransitionUI)

            val searchCardItem = DrawerItem(R.id.nav_search_card,
                    SecondaryMenuItem(this.activity, R.string.menu_find_item), null,
                    slideTransitionUI)

            val listCardsItem = DrawerItem(R.id.nav_cards,
                    SecondaryMenuItem(this.activity, R.string.menu_list_items), null,
                    slideTransitionUI)

            // The cards group always holds create, find and list; it is added only for non-client
            // users when the company enables cards.
            val cardsMenu = ExpandableMenuItem(this.activity, R.string.menu_cards, R.drawable.ic_credit_card)
            cardsMenu.isSelectable = false
            cardsMenu.identifier = 2131363172L

            cardsMenu.addSubItem(createCardsItem)
            cardsMenu.addSubItem(searchCardItem)
            cardsMenu.addSubItem(listCardsItem)


            val searchCouponMenuItem = DrawerItem(R.id.nav_search_coupon,
                    SecondaryMenuItem(this.activity, R.string.menu_find_item), null,
                    slideTransitionUI)

            val betListItem = DrawerItem(R.id.nav_bet_list, SecondaryMenuItem(this.activity, R.string.menu_list_items), null,
                    slideTransitionUI)

            val betsMenu = ExpandableMenuItem(this.activity, R.string.menu_bets, R.drawable.ic_receipt)
            betsMenu.identifier = 2131363171L
            betsMenu.isSelectable = false

            betsMenu.addSubItem(searchCouponMenuItem)
            betsMenu.addSubItem(betListItem)

            // Two profile items lead to separate destinations: clientProfileMenuItem is added for
            // CLIENT users and profileMenuItem for all other types.
            val profileMenuItem = DrawerItem(R.id.nav_profile, PrimaryMenuItem(this.activity, R.string.menu_profile, R.drawable.ic_account_circle), null,
                    slideTransitionUI)
            val clientProfileMenuItem = DrawerItem(R.id.nav_client_profile, PrimaryMenuItem(this.activity, R.string.menu_profile, R.drawable.ic_account_circle),
                    null, slideTransitionUI)

            val accountSettingsMenuItem = DrawerItem(R.id.nav_account_settings, PrimaryMenuItem(this.activity, R.string.account_settings, R.drawable.ic_manage_accounts),
                    null, slideTransitionUI)

            // Change password and exit are plain menu items with no destination, arguments or
            // NavOptions; only their fixed identifiers and non-selectable flag are set.
            val changePasswordMenuItem = PrimaryMenuItem(this.activity, R.string.menu_change_password, R.drawable.ic_outline_password)
            changePasswordMenuItem.isSelectable = false
            changePasswordMenuItem.identifier = 2131363169L

            val exitMenuItem = PrimaryMenuItem(this.activity, R.string.menu_exit, R.drawable.ic_exit_to_app_black_24dp)
            exitMenuItem.isSelectable = false
            exitMenuItem.identifier = 2131363170L

            val countingMenuItem = DrawerItem(R.id.nav_counting,
                    PrimaryMenuItem(this.activity, R.string.menu_counting, R.drawable.ic_baseline_insert_chart_outlined), null,
                    slideTransitionUI)

            val accountingMenuItem = DrawerItem(R.id.nav_accounting,
                    PrimaryMenuItem(this.activity, R.string.menu_accounting, R.drawable.ic_accounting), null,
                    slideTransitionUI)

            val financialExtractItem = DrawerItem(R.id.nav_financial_extract,
                    PrimaryMenuItem(this.activity, R.string.menu_financial_extract, R.drawable.ic_financial_extract), null,
                    slideTransitionUI)

            val createSportBonusItem = DrawerItem(R.id.nav_transfer_sport_bonus, SecondaryMenuItem(this.activity, R.string.menu_transfer_item), null,
                    slideTransitionUI)
            val listSporBonusItem = DrawerItem(R.id.nav_sport_bonus_list, SecondaryMenuItem(this.activity, R.string.menu_list_items), null,
                    slideTransitionUI)

            // Client fallback when sports are disabled: a single entry to the bonus list, pointing
            // at the same destination as the list sub-item.
            val sportBonusMenuItem = DrawerItem(R.id.nav_sport_bonus_list,
                    PrimaryMenuItem(this.activity, R.string.menu_list_bonus, R.drawable.ic_monetization_on), null,
                    slideTransitionUI)

            val bonusListItems =
                    ExpandableMenuItem(this.activity, R.string.menu_list_bonus, R.drawable.ic_bonus)
            bonusListItems.identifier = 2131363175L
            bonusListItems.isSelectable = false
            bonusListItems.addSubItem(createSportBonusItem)
            bonusListItems.addSubItem(listSporBonusItem)

            drawerView.apply {
                // CLIENT order: home, bets (sports only), deposit, withdraw, financial extract,
                // bonus entry, profile, account settings.
                if (user.type == User.Type.CLIENT) {
                    addItems(this@NavDrawerBuilder.homeItem)

                    val sportsEnable = companyInfo?.company?.isSportsEnable() == true
                    if (sportsEnable) {
                        addItems(betsMenu)
                    }

                    if (depositItem != null) {
                        addItems(depositItem)
                    }
                    if (withdrawItem != null) {
                        addItems(withdrawItem)
                    }
                    // With sports enabled, the bonus entry is the expandable group with transfer
                    // and list; otherwise it is the single list entry.
                    addItems(
                            financialExtractItem,
                            if (sportsEnable) bonusListItems else sportBonusMenuItem,
                            clientProfileMenuItem,
                            accountSettingsMenuItem
                    )
                } else {
                    // Non-client order: home and pre-bet, then the optional online credit, cards,
                    // agent deposit and agent withdraw groups, then the single deposit and
                    // withdraw entries, then bets, counting and profile.
                    addItems(this@NavDrawerBuilder.homeItem, loadPreBetItem)

                    // Online credit needs both the company config and the user's zone to enable
                    // it.
                    if (quareRio && zoneEnabledQuareRio) {
                        addItems(quareRioMenuItem)
                    }

                    if (cardEnabled) {
                        addItems(cardsMenu)
                    }

                    if (depositMenuItem != null) {
                        addItems(depositMenuItem)
                    }

                    if (withdrawMenuItem != null) {
                        addItems(withdrawMenuItem)
                    }

                    // For non-clients these entries exist only for online agents, so an online
                    // agent who also has manual-transfer permission sees both the group and the
                    // single entry.
                    if (depositItem != null) {
                        addItems(depositItem)
                    }
                    if (withdrawItem != null) {
                        addItems(withdrawItem)
                    }
                    addItems(betsMenu, countingMenuItem, profileMenuItem)

                    // Accounting and financial extract appear behind their own divider only when
                    // credit accountability is on.
                    val creditAccountabilityEnabled = companyInfo?.company?.isCreditAccountability() == true
                    if (creditAccountabilityEnabled) {
                        addItems(
                                DividerDrawerItem()
                        )
                        addItems(accountingMenuItem, financialExtractItem)
                    }

                }

                // Common tail for every signed-in user, added after either branch; the exit item
                // always ends the list.
                addItems(
                        DividerDrawerItem(),
                        rulesItem,
                        printerSettingsItem,
                        aboutItem,
                        DividerDrawerItem(),
                )

                // Change password needs a staff type and the zone permission; clients get only
                // exit.
                if (user.type == User.Type.AGENT ||
                        user.type == User.Type.SUPERVISOR ||
                        user.type == User.Type.MANAGER) {

                    val changePasswordEnabled = user.zone?.permissions?.changePassword == true
                    if (changePasswordEnabled) {
                        addItems(changePasswordMenuItem, exitMenuItem)
                    } else {
                        addItems(exitMenuItem)
                    }
                } else {
                    addItems(exitMenuItem)
                }
            }
        } else {
            // Signed-out branch: only find card, find coupon and the static items, using top-level
            // versions of the search items instead of sub-items.
            val publicBetEnable = companyInfo?.company?.publicBet == true

            val searchCouponMenuItem = DrawerItem(R.id.nav_search_coupon,
                    PrimaryMenuItem(this.activity, R.string.menu_find_coupon, R.drawable.ic_receipt), null,
                    slideTransitionUI)

            val searchCardItem = DrawerItem(R.id.nav_search_card,
                    PrimaryMenuItem(this.activity, R.string.menu_find_card, R.drawable.ic_credit_card), null,
                    slideTransitionUI)

            drawerView.apply {
                // Example: cards on and public bet off gives home, find card, divider, rules,
                // printer settings, about. With both off there is no divider.
                when {
                    cardEnabled && publicBetEnable -> addItems(this@NavDrawerBuilder.homeItem, searchCardItem, searchCouponMenuItem, DividerDrawerItem(), rulesItem, printerSettingsItem, aboutItem)
                    cardEnabled && !publicBetEnable -> addItems(this@NavDrawerBuilder.homeItem, searchCardItem, DividerDrawerItem(), rulesItem, printerSettingsItem, aboutItem)
                    !cardEnabled && publicBetEnable -> addItems(this@NavDrawerBuilder.homeItem, searchCouponMenuItem, DividerDrawerItem(), rulesItem, printerSettingsItem, aboutItem)
                    else -> addItems(this@NavDrawerBuilder.homeItem, rulesItem, printerSettingsItem, aboutItem)
                }
            }
        }

        // After the clear no item is selected, so the current destination's id is converted to a
        // Long and selected again. Passing false keeps this selection from firing the drawer's
        // click handling. With no current destination, nothing is selected.
        navController.currentDestination?.let { destination ->
            drawerView.setSelection(destination.id.toLong(), false)
        }
    }
}
