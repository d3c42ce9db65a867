/*
 * Abstract base for the app's main screen: it hosts the navigation graph, the side drawer and a
 * toolbar whose title slots are swapped between a company logo, a main title, team names and short
 * live info. onCreate binds views, wires navigation and the drawer, sends the user to the home
 * screen for the current mode and may show a welcome ad at most once per day. onStart registers
 * the LiveData observers once per instance and, when the launching intent carries a shared bet
 * code, starts a captcha check whose token callback loads that bet. The captcha callbacks, deposit
 * results, the shared-bet flow and the back-press logic all share pendingSharedBetUrl,
 * loadingDialog and the inherited viewModel. Subclasses supply the layout, the navigation setup
 * and the reactions to data changes, and the `this is NewMainActivity` checks choose between the
 * two screen layouts.
 */
package albezo.com.albezo.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.app_version.AppVersionInfo
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.data.casino.CasinoProviderType
import albezo.com.albezo.data.company.Advertisement
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.deposit.TransactionType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.user.User
import albezo.com.albezo.services.NewCountEventsServiceConnection as CountEventsServiceConnection
import albezo.com.albezo.services.NewCountEventsService
import albezo.com.albezo.view.casino.PlayCasinoGameActivity
import albezo.com.albezo.view.change_password.ChangePasswordActivity
import albezo.com.albezo.view.client_profile.ClientProfileActivity
import albezo.com.albezo.view.client_profile.ProfileMode
import albezo.com.albezo.view.login.LoginActivity
import app.listeners2.ViewStateObserver2 as AppVersionObserver
import app.listeners2.ObserverDispatcher2 as ChampionshipFilterObserver
import app.listeners2.ActivityResultHandler as ChangePasswordResultCallback
import app.listeners2.DispatchObserver as ClientBonusesObserver
import app.listeners2.ResultObserver2 as CompanyInfoObserver
import app.listeners2.ResultObserver as SharedBetErrorObserver
import app.listeners2.LiveDataObserver2 as CountEventsObserver
import app.listeners2.ObserverDispatcher as DepositObserver
import app.printer.DepositResultCallback
import app.listeners2.ActionClickListener as DownloadClickListener
import app.listeners2.doLogout as logoutAndGoHome
import app.listeners2.ResultAndTabHandler as GameResultCallback
import app.listeners2.LiveDataObserver as CouponLoadingObserver
import app.listeners2.LiveDataObserver3 as LoadingStateObserver
import app.listeners2.NavDestinationListener as MainDestinationListener
import app.listeners2.FragmentObserver as BetCountObserver
import app.listeners2.FragmentEventListener as RegisterResultCallback
import app.listeners2.ViewStateObserver as SharedBetObserver
import observers.LiveDataObserver as UserObserver
import app.listeners2.DialogShowListener as WelcomeDialogShowListener
import app.captcha.CaptchaAction
import app.captcha.CaptchaVerifier
import app.casino.ChargeMode
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.UpdateClickListener
import app.base.FormatUtils
import app.base.PixKeyChangeCallback
import app.listeners2.LoginRedirect
import app.base.getLastFragment
import app.base.loadSvgOrOthers
import app.base.showProgressDialog
import app.base.showLoginRequiredDialog
import app.deposit.create.DepositViewModel
import app.drawer.ItemSelectListener
import app.drawer.DrawerNavigationListener as DrawerDestinationListener
import app.drawer.DrawerItemClickHandler as DrawerItemClickListener
import app.drawer.NavDrawerBuilder as DrawerMenu
import app.coupon.events.EventsFragmentArgs
import app.navigation.actions.EventsAction
import app.listeners.ViewHelper
import app.labels.BetTextFormatter
import app.labels.SubTypeLabels
import app.loading.CustomLoadingFragment as LoadingDialog
import app.listeners2.ResultAndTabHandler as LoginResultCallback
import app.navigation.actions.GuestPixDepositAction
import app.navigation.actions.ListEventsAction
import org.kodein.di.instance
import app.listeners2.HomeResultCallback as ProfileResultCallback
import app.sport2.EventTeams as TeamEvent
import app.session.UserSession
import app.flags.DateUtils
import utils.launchOnMain
import albezo.com.albezo.data.event.volley.BaseVolley
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem as DrawerEntry
import java.io.Serializable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class BaseMainActivity : BaseActivity(), View.OnClickListener, DrawerMenu.DrawerListener,
    ItemSelectListener, CaptchaVerifier.CaptchaListener, CaptchaVerifier.CaptchaCallback {

    /**
     * Code of a shared bet waiting to be loaded; onStart sets it from the "SHARED_BET" intent
     * extra, onToken reads it to build the request URL, and handleSharedBet, onError and
     * onClose(action) clear it, so non-null means a shared-bet load is in progress.
     */
    var pendingSharedBetUrl: String? = null
    /**
     * Created in onCreate from depositFactory; onDepositCreated and onToken read it, so neither
     * may run before onCreate.
     */
    lateinit var depositViewModel: DepositViewModel
    /**
     * Holds the virtual sports game intent when no session token exists, so it can be started once
     * the user has logged in.
     */
    var pendingCasinoIntent: Intent? = null
    var toolbar: Toolbar? = null
    /**
     * Double-press-to-exit flag: set by the first back press on the default destination and
     * cleared again after backPressDelayMillis.
     */
    var backPressedOnce = false
    lateinit var navController: NavController
    lateinit var navHostFragment: NavHostFragment
    lateinit var drawerMenu: DrawerMenu
    lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var drawerLayout: DrawerLayout
    lateinit var companyTitle: AppCompatImageView
    lateinit var mainTitle: AppCompatTextView
    lateinit var homeTeamTitle: AppCompatTextView
    lateinit var awayTeamTitle: AppCompatTextView
    lateinit var singleTeamTitle: AppCompatTextView
    lateinit var shortTopInfo: AppCompatTextView
    lateinit var shortBottomInfo: AppCompatTextView
    lateinit var shortCenterInfo: AppCompatTextView
    /**
     * Only bound in the new layout, so it stays null otherwise; updateMenuState returns early on
     * null and the title helpers use a safe call.
     */
    var appBarProfileLayout: LinearLayoutCompat? = null
    /**
     * Like the other app bar and mode-switch views below, assigned only for NewMainActivity;
     * reading any of them in the other layout throws UninitializedPropertyAccessException, which
     * is why each use sits behind a `this is NewMainActivity` check.
     */
    lateinit var appBarProfileInclude: ConstraintLayout
    lateinit var appBarRegisterBtn: MaterialButton
    lateinit var appBarGuestPlayLayout: ConstraintLayout
    lateinit var appBarGuestPlayButton: MaterialButton
    lateinit var appBarSignInBtn: MaterialButton
    lateinit var switchModeLayout: ConstraintLayout
    lateinit var searchAndDepositLayout: ConstraintLayout
    /**
     * Progress dialog shown while a shared bet is being loaded; every path that dismisses it first
     * checks isAdded, because dismissing a fragment dialog that was never attached can fail.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Guards onStart so the observers are registered only on the first start of this instance.
     */
    private var observersRegistered = false
    private var bonusesObserved = false

    /**
     * Cache for view lookups made through getCachedView, so the drawer slider is found with
     * findViewById only once.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Resolved lazily through Kodein on first access, which happens in onCreate.
     */
    private val depositFactory: DepositViewModel.Factory by instance()

    /**
     * Result launchers must be registered before the activity reaches STARTED; as field
     * initializers they are registered during construction, which meets that rule.
     */
    val depositLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DepositResultCallback(this))

    @JvmField
    val welcomeBannerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DepositResultCallback(this))

    val registerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RegisterResultCallback(0, this))

    val profileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileResultCallback(this)::onActivityResult)

    val changePasswordLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChangePasswordResultCallback(0, this))

    val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultCallback(0, this))

    val gameLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GameResultCallback(0, this))

    /**
     * Window in milliseconds within which a second back press on the default destination exits.
     */
    val backPressDelayMillis: Long = 2000L

    /**
     * Destinations that show the drawer icon instead of an up arrow; onCreate passes the set to
     * AppBarConfiguration. It is mutable because bindViews adds nav_casino_games_by_type for the
     * new layout, which works only because bindViews runs before the configuration is built.
     */
    val topLevelDestinationIds = linkedSetOf(
        R.id.nav_home,
        R.id.list_events,
        R.id.nav_prebet,
        R.id.nav_bet_list,
        R.id.nav_cards,
        R.id.nav_search_card,
        R.id.nav_create_cards,
        R.id.nav_created_card_detail,
        R.id.nav_search_coupon,
        R.id.nav_create_online_credit,
        R.id.nav_created_online_credit_detail,
        R.id.nav_online_credits,
        R.id.nav_new_deposit,
        R.id.nav_deposits,
        R.id.nav_profile,
        R.id.nav_client_profile,
        R.id.nav_printer_settings,
        R.id.nav_counting,
        R.id.nav_financial_extract,
        R.id.nav_accounting,
        R.id.nav_about,
        R.id.nav_rules,
        R.id.nav_new_withdraw,
        R.id.nav_withdrawals,
        R.id.nav_casino_games,
        R.id.nav_sport_bonus_list,
        R.id.nav_transfer_sport_bonus,
        R.id.nav_new_home,
        R.id.nav_list_external_championship_events,
        R.id.nav_account_settings,
        R.id.nav_pix_deposit
    )

    /**
     * On these destinations the up button acts as "close": onSupportNavigateUp jumps to the events
     * home instead of popping, and the drawer click handler receives the same set.
     */
    val closeIconDestinations = linkedSetOf(
        R.id.nav_pix_deposit,
        R.id.nav_withdraw_detail,
        R.id.nav_new_guest_deposit
    )

    private val userStorage: UserSession by instance()

    /**
     * Layout inflated by setContentView at the start of onCreate; it must contain every view id
     * that bindViews and onCreate look up.
     */
    abstract fun getLayoutResId(): Int

    abstract fun onCompanyInfoLoaded(companyInfo: CompanyInfo?)

    abstract fun onChampionshipFilterChanged(filter: ChampionshipFilter)

    abstract fun onCompanyInfoUpdated(companyInfo: CompanyInfo?)

    /**
     * Called after the event mode or menu customization changes; the default only refreshes the
     * app bar menu visibility.
     */
    open fun updateDorneRel() = updateMenuState()

    abstract fun onUserChanged(user: User?)

    abstract fun setProgressVisible(show: Boolean)

    abstract fun onCountEventsChanged(countEvents: CountEvents)

    abstract fun onEventCountChanged(count: Int)

    abstract fun onTabSelected(countEvent: Int)

    abstract fun onSharedBetAdded()

    /**
     * Asked first in onBackPressed once the drawer is closed; returning true consumes the press.
     */
    abstract fun handleCustomBack(): Boolean

    abstract fun onLiveCountChanged(count: Int)

    abstract fun updateCountEvents()

    abstract fun onLoadingChanged(isLoading: Boolean)

    /**
     * Called in onCreate after bindViews and before the drawer and AppBarConfiguration are set up,
     * so navController and navHostFragment are already bound.
     */
    abstract fun setupNavigation()

    /** Called when the current bet has been cleared. Does nothing by default. */
    open fun onBetsCleared() {}

    /**
     * True only for the NewMainActivity subclass, matching the layout checks used throughout this
     * class.
     */
    override fun usesNewTheme(): Boolean = this is NewMainActivity

    /**
     * Handles a finished deposit request: the loading dialog is dismissed in every case, a null
     * deposit stops there, and a created deposit closes the captcha client; only guest deposits
     * then open the Pix deposit screen with the deposit's id and object.
     */
    fun onDepositCreated(deposit: Deposit?) {
        loadingDialog?.dismiss()
        if (deposit != null) {
            closeRecaptcha()
            if (depositViewModel.guestDeposit.value == true) {
                navController.navigate(
                    GuestPixDepositAction(
                        depositId = deposit.id,
                        deposit = deposit
                    )
                )
            }
        }
    }

    /**
     * Applies a loaded bet only while a shared-bet URL is pending, so bet emissions not started by
     * a shared link are ignored. The pending URL is cleared first so a repeated emission of the
     * same bet is not applied twice.
     */
    fun handleSharedBet(bet: Bet) {
        if (pendingSharedBetUrl != null) {
            Log.d("SHARED_BET", "Bilhete compartilhado encontrado")

            pendingSharedBetUrl = null
            val isLoadingDialogNotNulAndShowed = loadingDialog != null && loadingDialog!!.isAdded
            if (isLoadingDialogNotNulAndShowed) {
                loadingDialog?.dismiss()
            }
            // A bet with no events leaves the current slip untouched.
            if (bet.events.size > 0) {
                viewModel.clearBet()
                for (event in bet.events) {
                    viewModel.addSelectedEvent(event)
                }

                Toast.makeText(this, R.string.loading_shared_bet_success, Toast.LENGTH_SHORT).show()
                onSharedBetAdded()
                closeRecaptcha()
            }
        }
    }

    /**
     * Must run after setContentView. It binds the nav host, title views and, for the new layout,
     * the app bar buttons, and it fixes viewModel.defaultDestinationId, which onBackPressed later
     * compares against.
     */
    open fun bindViews() {
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        companyTitle = findViewById(R.id.company_title)
        mainTitle = findViewById(R.id.main_title)
        homeTeamTitle = findViewById(R.id.home_team_title)
        awayTeamTitle = findViewById(R.id.away_team_title)
        singleTeamTitle = findViewById(R.id.single_team_title)
        shortTopInfo = findViewById(R.id.top_short_info_title)
        shortBottomInfo = findViewById(R.id.bottom_short_info_title)
        shortCenterInfo = findViewById(R.id.center_short_info_title)
        val isNewTheme = this is NewMainActivity
        if (isNewTheme) {
            appBarProfileLayout = findViewById(R.id.app_bar_profile_layout)
            appBarProfileInclude = findViewById(R.id.app_bar_profile_include)
            appBarRegisterBtn = findViewById(R.id.app_bar_register_button)
            appBarSignInBtn = findViewById(R.id.sign_in_button)
            appBarGuestPlayLayout = findViewById(R.id.app_bar_guest_play_layout)
            appBarGuestPlayButton = findViewById(R.id.app_bar_guest_play_button)
            appBarRegisterBtn.setOnClickListener {
                doUserRegister()
            }
            appBarSignInBtn.setOnClickListener {
                doLogin()
            }
            appBarGuestPlayButton.setOnClickListener(app.listeners2.ActionClickListener2(0, this))
        }
        // New layout: nav_new_home when the company offers sports, otherwise nav_casino_games; the
        // old layout uses nav_home in every case.
        if (isNewTheme) {
            val defaultDestination = if (viewModel.hasSports()) {
                R.id.nav_new_home
            } else {
                R.id.nav_casino_games
            }
            viewModel.defaultDestinationId = defaultDestination
        } else {
            viewModel.defaultDestinationId = R.id.nav_home
        }
        if (isNewTheme) {
            // Adding to the set here only takes effect because onCreate builds AppBarConfiguration
            // after bindViews returns.
            topLevelDestinationIds.add(R.id.nav_casino_games_by_type)
            switchModeLayout = findViewById(R.id.switch_mode_layout)
            searchAndDepositLayout = findViewById(R.id.search_and_deposit_layout)
        }
    }

    /**
     * The toolbar title slots are exclusive: this shows the company logo and the profile bar and
     * hides every text title, plus, in the new layout, restores the mode switch and search/deposit
     * bars.
     */
    fun showCompanyTitle() {
        companyTitle.visibility = View.VISIBLE
        homeTeamTitle.visibility = View.GONE
        awayTeamTitle.visibility = View.GONE
        singleTeamTitle.visibility = View.GONE
        shortTopInfo.visibility = View.GONE
        shortBottomInfo.visibility = View.GONE
        shortCenterInfo.visibility = View.GONE
        mainTitle.visibility = View.GONE
        appBarProfileLayout?.visibility = View.VISIBLE
        if (this is NewMainActivity) {
            switchModeLayout.visibility = View.VISIBLE
            searchAndDepositLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses the toolbar title by event subclass: team events and ice hockey show two competitor
     * lines, outrights show a subtype title over "country - outright name", and challenges show
     * one line built from their category. A null event shows the sport label as the main title.
     * Event types not matched, and challenges whose category is unknown, leave the title views as
     * they were. The short score/date labels are refreshed afterwards in every case.
     */
    fun setEventTitle(sportType: SportType, event: Event?) {
        if (event != null) {
            when (event) {
                is TeamEvent, is IceHockey -> showTeamTitles(event.homeCompetitor, event.awayCompetitor)
                is Outright -> {
                    // With a parent name the title uses outright_event_name_with_parent with the
                    // subtype label and parent name; without one it is the subtype label alone.
                    val title = if (!event.parentNameTranslation.isNullOrEmpty()) {
                        getString(
                            R.string.outright_event_name_with_parent,
                            SubTypeLabels.subTypeName(this, event.subType),
                            event.parentNameTranslation
                        )
                    } else {
                        SubTypeLabels.subTypeName(this, event.subType)
                    }
                    showTeamTitles(title, event.countryTranslation + " - " + event.outrightName)
                }
                is Challenge -> {
                    // The championship translation of a challenge holds the name of its category
                    val category = arrayOf(
                        SportCategory.POLITIC,
                        SportCategory.MOTO,
                        SportCategory.BBB,
                        SportCategory.AMERICAN_FOOTBALL,
                        SportCategory.RUGBY,
                        SportCategory.ICE_HOCKEY,
                        SportCategory.TABLE_TENNIS,
                        SportCategory.FUTSAL,
                        SportCategory.BASEBALL,
                        SportCategory.F1,
                        SportCategory.WORLD_CUP,
                        SportCategory.X1,
                        SportCategory.SUPER_ODDS,
                        SportCategory.FAR_AWAY
                    ).firstOrNull { it.name.equals(event.championshipTranslation, true) }
                    // Matching ignores case, so a championship translation of "moto" selects
                    // SportCategory.MOTO; any value outside the listed categories yields null and
                    // the title is left unchanged.
                    if (category != null) {
                        showSingleTitle(
                            getString(
                                R.string.championship_item_desc,
                                event.countryTranslation,
                                BetTextFormatter.getSportLabel(this, sportType, category)
                            )
                        )
                    }
                }
            }
        } else {
            setMainTitle(BetTextFormatter.getSportLabel(this, sportType))
        }
        setEventShortInfo(event)
    }

    /**
     * Shows two competitor lines and hides the main title, logo and profile bar; the single title
     * and the short info labels are not touched here, and setEventTitle sets the short info right
     * after.
     */
    fun showTeamTitles(home: String, away: String) {
        homeTeamTitle.visibility = View.VISIBLE
        awayTeamTitle.visibility = View.VISIBLE
        homeTeamTitle.text = home
        awayTeamTitle.text = away
        mainTitle.visibility = View.GONE
        companyTitle.visibility = View.GONE
        appBarProfileLayout?.visibility = View.GONE
        if (this is NewMainActivity) {
            switchModeLayout.visibility = View.GONE
            searchAndDepositLayout.visibility = View.GONE
        }
    }

    /**
     * Shows one title line and hides the main title, logo and profile bar; the team lines and
     * short info keep their current visibility.
     */
    fun showSingleTitle(title: String?) {
        singleTeamTitle.visibility = View.VISIBLE
        singleTeamTitle.text = title
        mainTitle.visibility = View.GONE
        companyTitle.visibility = View.GONE
        appBarProfileLayout?.visibility = View.GONE
        if (this is NewMainActivity) {
            switchModeLayout.visibility = View.GONE
            searchAndDepositLayout.visibility = View.GONE
        }
    }

    /**
     * Shows a string resource as the main title and hides every other title slot. In the new
     * layout updateMenuState then decides the profile bar from the current destination, and the
     * mode switch and search bars are hidden.
     */
    fun setMainTitleRes(titleRes: Int) {
        mainTitle.visibility = View.VISIBLE
        mainTitle.text = getString(titleRes)
        companyTitle.visibility = View.GONE
        homeTeamTitle.visibility = View.GONE
        awayTeamTitle.visibility = View.GONE
        singleTeamTitle.visibility = View.GONE
        shortTopInfo.visibility = View.GONE
        shortBottomInfo.visibility = View.GONE
        shortCenterInfo.visibility = View.GONE
        val isNewTheme = this is NewMainActivity
        if (isNewTheme) {
            updateMenuState()
        }
        if (isNewTheme) {
            switchModeLayout.visibility = View.GONE
            searchAndDepositLayout.visibility = View.GONE
        }
    }

    /**
     * Captcha failure for any action: the loading dialog is dismissed and the shared-bet error
     * toast is shown; only a SHARED_BET_URL failure also drops the pending URL.
     */
    final override fun onError(action: CaptchaAction, e: Exception?) {
        val isLoadingDialogNotNulAndShowed = loadingDialog != null && loadingDialog!!.isAdded
        if (isLoadingDialogNotNulAndShowed) {
            loadingDialog?.dismiss()
        }

        if (action == CaptchaAction.SHARED_BET_URL) {
            Log.d("SHARED_BET", "Erro no recaptcha")
            pendingSharedBetUrl = null
        }
        Toast.makeText(this, R.string.loading_shared_bet_recaptcha_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Same layout as setMainTitleRes, but a null or empty title keeps the text already in
     * mainTitle while still making it visible.
     */
    fun setMainTitle(title: String?) {
        mainTitle.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(title)) {
            mainTitle.text = title
        }
        companyTitle.visibility = View.GONE
        homeTeamTitle.visibility = View.GONE
        awayTeamTitle.visibility = View.GONE
        singleTeamTitle.visibility = View.GONE
        shortTopInfo.visibility = View.GONE
        shortBottomInfo.visibility = View.GONE
        shortCenterInfo.visibility = View.GONE
        val isNewTheme = this is NewMainActivity
        if (isNewTheme) {
            updateMenuState()
        }
        if (isNewTheme) {
            switchModeLayout.visibility = View.GONE
            searchAndDepositLayout.visibility = View.GONE
        }
    }

    /**
     * Acts only in the new layout. With no user the profile block is hidden and sign-in and
     * register are shown; with a user the name and formatted credits are filled in, the credits
     * line being visible only for CLIENT users or credit-accountable users. The guest play bar is
     * hidden only for a logged-in user and not changed when the user is null.
     */
    open fun updateProfileBar(user: User?) {
        if (this is NewMainActivity) {
            updateMenuState()
            if (user == null) {
                appBarProfileInclude.visibility = View.GONE
                appBarSignInBtn.visibility = View.VISIBLE
                appBarRegisterBtn.visibility = View.VISIBLE
            } else {
                appBarProfileInclude.visibility = View.VISIBLE
                val userName =
                    appBarProfileInclude.findViewById<AppCompatTextView>(R.id.app_bar_user_name)
                userName.text = user.name
                val userAmount =
                    appBarProfileInclude.findViewById<AppCompatTextView>(R.id.app_bar_user_amount)
                val shouldShowCredits =
                    user.type == User.Type.CLIENT || user.isCreditAccountability()
                userAmount.visibility = if (shouldShowCredits) View.VISIBLE else View.GONE
                userAmount.text = FormatUtils.formatCurrency(user.credits)
                appBarRegisterBtn.visibility = View.GONE
                appBarSignInBtn.visibility = View.GONE
                if (this is NewMainActivity) {
                    appBarGuestPlayLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * On a close-icon destination with an empty nested back stack, up jumps to the events home
     * screen instead of popping. Elsewhere navigateUp with the app bar configuration pops the
     * stack or, on a top-level destination, opens the drawer; if that does nothing the platform
     * default runs.
     */
    final override fun onSupportNavigateUp(): Boolean {
        val shouldUseCloseIcon =
            closeIconDestinations.contains(navController.currentDestination?.id) &&
                    navHostFragment.childFragmentManager.backStackEntryCount == 0
        if (shouldUseCloseIcon) {
            if (this is NewMainActivity) {
                navController.navigate(R.id.home_events_action, Bundle(), null)
            } else {
                navController.navigate(EventsAction())
            }
            return true
        }
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Fills the two small labels beside the title, with the score defaulting to "--" when the
     * event has none. Live soccer, futsal and ice hockey show live time over score; live
     * basketball and MideLia show period and minute over score; live tennis, table tennis and
     * volley show current score over set score with "-" for missing parts. Live baseball uses the
     * centre label instead; events not live show date over time. shortCenterInfo is only ever made
     * visible here, and the title helpers hide it.
     */
    fun setEventShortInfo(event: Event?) {
        if (event != null) {
            shortTopInfo.visibility = View.VISIBLE
            shortBottomInfo.visibility = View.VISIBLE
            var score: String? = "--"
            when (event) {
                is Soccer -> {
                    if (SportStatus.LIVE == event.status) {
                        if (!TextUtils.isEmpty(event.shortScore)) {
                            score = event.shortScore
                        }
                        shortTopInfo.text = getString(R.string.soccer_live_time, event.liveTime)
                        shortBottomInfo.text = score
                    } else {
                        shortTopInfo.text = FormatUtils.formatDate(event.date)
                        shortBottomInfo.text = FormatUtils.formatTime(event.date)
                    }
                }
                is Basketball -> {
                    if (SportStatus.LIVE == event.status) {
                        if (!TextUtils.isEmpty(event.shortScore)) {
                            score = event.shortScore
                        }
                        var periodInfo: String? = "-"
                        val liveInfo = event.liveInfo
                        if (liveInfo != null) {
                            // The live info score takes priority over the event's own shortScore
                            // when it is not empty.
                            if (!TextUtils.isEmpty(liveInfo.shortScore)) {
                                score = liveInfo.shortScore
                            }
                            var quarter = liveInfo.quarter
                            // An empty quarter falls back to the label of currentPart from
                            // BetTextFormatter.partLabel, which then fills basketball_live_time
                            // together with the minute.
                            if (quarter.isEmpty()) {
                                quarter = BetTextFormatter.partLabel(this, liveInfo.currentPart)
                            }
                            periodInfo = getString(R.string.basketball_live_time, quarter, liveInfo.minute)
                        }
                        shortTopInfo.text = periodInfo
                        shortBottomInfo.text = score
                    } else {
                        shortTopInfo.text = FormatUtils.formatDate(event.date)
                        shortBottomInfo.text = FormatUtils.formatTime(event.date)
                    }
                }
                is Baseball -> {
                    if (SportStatus.LIVE == event.status) {
                        if (!TextUtils.isEmpty(event.shortScore)) {
                            score = event.shortScore
                        }
                        // Baseball swaps the top/bottom pair for the single centre label that
                        // holds only the score.
                        shortTopInfo.visibility = View.GONE
                        shortBottomInfo.visibility = View.GONE
                        shortCenterInfo.visibility = View.VISIBLE
                        shortCenterInfo.text = score
                    } else {
                        shortTopInfo.text = FormatUtils.formatDate(event.date)
                        shortBottomInfo.text = FormatUtils.formatTime(event.date)
                    }
                }
                is MideLia -> {
                    if (SportStatus.LIVE == event.status) {
                        if (!TextUtils.isEmpty(event.shortScore)) {
                            score = event.shortScore
                        }
                        var periodInfo: String? = "-"
                        val liveInfo = event.liveInfo
                        if (liveInfo != null) {
                            if (!TextUtils.isEmpty(liveInfo.shortScore)) {
                                score = liveInfo.shortScore
                            }
                            var quarter = liveInfo.quarter
                            if (quarter.isEmpty()) {
                                quarter = BetTextFormatter.partLabel(this, liveInfo.currentPart)
                            }
                            periodInfo = getString(R.string.basketball_live_time, quarter, liveInfo.minute)
                        }
                        shortTopInfo.text = periodInfo
                        shortBottomInfo.text = score
                    } else {
                        shortTopInfo.text = FormatUtils.formatDate(event.date)
                        shortBottomInfo.text = FormatUtils.formatTime(event.date)
                    }
                }
                is Tennis, is TableTennis -> {
                    if (SportStatus.LIVE == event.status) {
                        val setScore = event.liveInfo?.setScore
                        if (setScore != null) {
                            shortBottomInfo.text =
                                getString(R.string.short_score, setScore.home, setScore.away)
                        } else {
                            shortBottomInfo.text = "-"
                        }
                        val currentScore = event.liveInfo?.currentScore
                        if (currentScore != null) {
                            shortTopInfo.text =
                                getString(R.string.short_score, currentScore.home, currentScore.away)
                        } else {
                            shortTopInfo.text = "-"
                        }
                    } else {
                        shortTopInfo.text = FormatUtils.formatDate(event.date)
                        shortBottomInfo.text = FormatUtils.formatTime(event.date)
                    }
                }
                is Futsal -> {
                    if (SportStatus.LIVE == event.status) {
                        if (!TextUtils.isEmpty(event.shortScore)) {
                            score = event.shortScore
                        }
                        shortTopInfo.text = getString(R.string.soccer_live_time, event.liveTime)
                        shortBottomInfo.text = score
                    } else {
                        shortTopInfo.text = FormatUtils.formatDate(event.date)
                        shortBottomInfo.text = FormatUtils.formatTime(event.date)
                    }
                }
                is BaseVolley -> {
                    if (SportStatus.LIVE == event.status) {
                        val setScore = event.liveInfo?.setScore
                        if (setScore != null) {
                            shortBottomInfo.text =
                                getString(R.string.short_score, setScore.home, setScore.away)
                        } else {
                            shortBottomInfo.text = "-"
                        }
                        val currentScore = event.liveInfo?.currentScore
                        if (currentScore != null) {
                            shortTopInfo.text =
                                getString(R.string.short_score, currentScore.home, currentScore.away)
                        } else {
                            shortTopInfo.text = "-"
                        }
                    } else {
                        shortTopInfo.text = FormatUtils.formatDate(event.date)
                        shortBottomInfo.text = FormatUtils.formatTime(event.date)
                    }
                }
                is Outright -> {
                    shortTopInfo.visibility = View.GONE
                    shortBottomInfo.visibility = View.GONE
                }
                is IceHockey -> {
                    if (SportStatus.LIVE == event.status) {
                        if (!TextUtils.isEmpty(event.shortScore)) {
                            score = event.shortScore
                        }
                        shortTopInfo.text = getString(R.string.soccer_live_time, event.liveTime)
                        shortBottomInfo.text = score
                    } else {
                        shortTopInfo.text = FormatUtils.formatDate(event.date)
                        shortBottomInfo.text = FormatUtils.formatTime(event.date)
                    }
                }
                else -> {
                    shortTopInfo.text = FormatUtils.formatDate(event.date)
                    shortBottomInfo.text = FormatUtils.formatTime(event.date)
                }
            }
        } else {
            shortTopInfo.visibility = View.GONE
            shortBottomInfo.visibility = View.GONE
        }
    }

    /**
     * Shows the app bar profile/menu block only on the home, events list and casino destinations
     * listed below and hides it elsewhere; in the old layout the block is null and nothing
     * happens.
     */
    open fun updateMenuState() {
        val menuContainer = appBarProfileLayout ?: return
        val allowedDestinations = arrayOf(
            R.id.nav_home,
            R.id.nav_new_home,
            R.id.list_events,
            R.id.nav_casino_games,
            R.id.nav_casino_games_by_type
        )
        val currentDestinationId = navController.currentDestination?.id
        val isAllowedDestination = allowedDestinations.contains(currentDestinationId)
        menuContainer.visibility = if (isAllowedDestination) View.VISIBLE else View.GONE
    }

    /**
     * Dismisses the loading dialog and shows the shared-bet error toast; unlike onError and
     * onClose it leaves pendingSharedBetUrl set.
     */
    final override fun onChallengeStarted(action: CaptchaAction) {
        val isLoadingDialogNotNulAndShowed = loadingDialog != null && loadingDialog!!.isAdded
        if (isLoadingDialogNotNulAndShowed) {
            loadingDialog?.dismiss()
        }
        Log.d("SHARED_BET", "Erro na inicialização do recaptcha")
        Toast.makeText(this, R.string.loading_shared_bet_recaptcha_error, Toast.LENGTH_SHORT).show()
    }

    fun findCachedViewById(resId: Int): View? = getCachedView(resId)

    /**
     * Every caller in this class asks for R.id.slider, and the lookup keys on that id. A found
     * view is cached on the first call; a null result is not cached, so the lookup is retried next
     * time.
     */
    open fun getCachedView(resId: Int): View? {
        val cachedView = viewCache[R.id.slider]
        if (cachedView != null) {
            return cachedView
        }

        val foundView = findViewById<View?>(R.id.slider)
        if (foundView != null) {
            viewCache[R.id.slider] = foundView
        }
        return foundView
    }

    /**
     * Receives the captcha token. For a shared bet the request URL is
     * "<url_company>/bet/share/<pending code>", e.g. pending "abc" gives ".../bet/share/abc", and
     * the token travels with it to loadSharedBet. For a guest deposit the token is handed to
     * createGuestDeposit, whose result arrives through depositResult. Other actions are ignored.
     */
    final override fun onToken(recaptchaToken: String, action: CaptchaAction) {
        if (action == CaptchaAction.SHARED_BET_URL) {
            Log.d("SHARED_BET", "Recaptcha capturado")

            val pendingUrl = pendingSharedBetUrl
            if (pendingUrl != null) {
                val baseUrl = getString(R.string.url_company)
                val fullUrl = "${baseUrl}/bet/share/" + pendingUrl

                viewModel.loadSharedBet(fullUrl, recaptchaToken)
            }
        } else if (action == CaptchaAction.GUEST_DEPOSIT) {
            depositViewModel.createGuestDeposit(recaptchaToken)
        }
    }

    /**
     * Open hook used at the end of onCreate and by the new layout's back handling; the default
     * goes to the mode's home screen.
     */
    open fun onHomeRequested() {
        navigateHome()
    }

    /**
     * When the captcha start step is skipped, the action is executed directly through
     * CaptchaVerifier.executeLoginAction with the same action value.
     */
    final override fun onSkip(action: CaptchaAction) {
        Log.d("SHARED_BET", "Inicialização do recaptcha finalizada")

        Log.d("SHARED_BET", "Solicitando recaptcha")
        CaptchaVerifier.executeLoginAction(this, action)
    }

    /**
     * resetDefaultMode runs first so the view model's mode and customization match the screen
     * being opened: the events home when the company has sports (a different action per layout),
     * otherwise the casino home.
     */
    fun navigateHome() {
        resetDefaultMode()
        if (viewModel.hasSports()) {
            if (this is NewMainActivity) {
                val action = ActionOnlyNavDirections(R.id.home_events_action)
                navController.navigate(action)
            } else {
                navController.navigate(
                    R.id.events_action,
                    null,
                    null
                )
            }
        } else {
            navController.navigate(R.id.home_casino_action, Bundle(), null)
        }
    }

    /**
     * The user dismissed the captcha: the dialog is closed, the pending shared bet is dropped and
     * the error toast is shown.
     */
    final override fun onClose(action: CaptchaAction) {
        val isLoadingDialogNotNulAndShowed = loadingDialog != null && loadingDialog!!.isAdded
        if (isLoadingDialogNotNulAndShowed) {
            loadingDialog?.dismiss()
        }
        pendingSharedBetUrl = null
        Log.d("SHARED_BET", "Recaptcha cancelado")
        Toast.makeText(this, R.string.loading_shared_bet_recaptcha_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Hides every title slot, the profile bar and, in the new layout, the mode switch and search
     * bars, leaving the toolbar with no title.
     */
    fun hideAllTitles() {
        companyTitle.visibility = View.GONE
        homeTeamTitle.visibility = View.GONE
        awayTeamTitle.visibility = View.GONE
        singleTeamTitle.visibility = View.GONE
        shortTopInfo.visibility = View.GONE
        shortBottomInfo.visibility = View.GONE
        shortCenterInfo.visibility = View.GONE
        mainTitle.visibility = View.GONE
        appBarProfileLayout?.visibility = View.GONE
        if (this is NewMainActivity) {
            switchModeLayout.visibility = View.GONE
            searchAndDepositLayout.visibility = View.GONE
        }
    }

    /**
     * Compares the drawer item id against two fixed identifiers: one runs logoutAndGoHome in a
     * main-thread coroutine, the other opens the change password screen, and every other item is
     * ignored here.
     */
    final override fun onItemSelected(item: DrawerEntry<*>) {
        if (item.identifier == 2131363170L) {
            launchOnMain { logoutAndGoHome() }
        } else if (item.identifier == 2131363169L) {
            openChangePassword()
        }
    }

    fun doLogout() {
        viewModel.logout()
    }

    /**
     * Starts the login screen through loginLauncher, so its result reaches the login callback, and
     * closes the drawer 300 ms later on the main looper.
     */
    fun doLogin() {
        Intent(this, LoginActivity::class.java).also {
            loginLauncher.launch(it)
        }

        launchOnMain {
            Handler(Looper.getMainLooper()).postDelayed({
                drawerLayout.closeDrawer(findCachedViewById(R.id.slider) as MaterialDrawerSliderView)
            }, 300L)
        }
    }

    /**
     * Routes a menu selection. The old customization is always stored; mode and customization are
     * updated unless the target is virtual sports, which opens a game activity and keeps the
     * menu's previous selection. The mode is checked first: PRE_MATCH opens the events list for
     * any customization, and only then do casino, live casino, virtual sports and the generic live
     * list apply. updateDorneRel runs after every route.
     */
    fun onDorneRelSelected(mode: EventMode, customization: Customization, oldCustomization: Customization) {
        viewModel.previousCustomization = oldCustomization
        if (customization.type?.sportType != SportType.VIRTUAL_SPORTS) {
            viewModel.eventMode = mode
            viewModel.menuCustomization = customization
        }
        if (mode == EventMode.PRE_MATCH) {
            // Pre-match soccer opens on today's events; every other pre-match sport lists all
            // days.
            val day = if (customization.type?.sportType != SportType.SOCCER) {
                EventDay.ALL
            } else {
                EventDay.TODAY
            }
            viewModel.eventDay = day
            navController.navigate(
                R.id.events_action,
                EventsAction(customization, day, isNewUI = this is NewMainActivity).arguments,
                null
            )
        } else if (customization.type?.sportType == SportType.CASINO) {
            navController.navigate(R.id.list_casino_games_action, Bundle(), null)
        } else if (customization.type?.sportType == SportType.CASINO_LIVE) {
            val casinoGameType = CasinoGameType.LIVE
            val bundle = Bundle()
            // Stores the game type through whichever bundle API the CasinoGameType class supports;
            // Kotlin enums are Serializable, so without Parcelable the second branch applies.
            if (Parcelable::class.java.isAssignableFrom(CasinoGameType::class.java)) {
                bundle.putParcelable("casinoGameType", casinoGameType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CasinoGameType::class.java)) {
                bundle.putSerializable("casinoGameType", casinoGameType as Serializable)
            }
            navController.navigate(R.id.list_live_casino_games_action, bundle, null)
        } else if (customization.type?.sportType == SportType.VIRTUAL_SPORTS) {
            val intent = Intent(this, PlayCasinoGameActivity::class.java)
            intent.putExtra("CASINO_GAME_NAME_FLAG", getString(R.string.virtual_sports_full_name))
            intent.putExtra("CASINO_GAME_ID_FLAG", "vplobby")
            intent.putExtra("CASINO_GAME_TYPE_FLAG", ChargeMode.CHARGED)
            intent.putExtra("PROVIDER_TYPE", CasinoProviderType.PRAGMATIC)
            // Without a session token the game intent is parked in pendingCasinoIntent and a
            // login-required dialog is shown instead of starting the game.
            if (userStorage.token.isNullOrEmpty()) {
                pendingCasinoIntent = intent
                showLoginRequiredDialog(
                    R.string.login_required_to_play_casino_msg,
                    LoginRedirect(this)
                )
            } else {
                startActivity(intent)
            }
        } else {
            navController.navigate(
                R.id.list_events_action,
                ListEventsAction(customization, EventDay.ALL, mode, this is NewMainActivity).arguments,
                null
            )
        }
        updateDorneRel()
    }

    /**
     * Back press order: an open drawer is closed; otherwise the subclass's handleCustomBack and
     * then the top fragment's onBackPressed may consume it. In the new layout, leaving a
     * non-default destination with no nested back stack goes home, the default destination needs
     * two presses within backPressDelayMillis to exit, and other cases fall back to the platform.
     * The old layout does the same around nav_home, but LIVE mode sends it back to the events
     * list.
     */
    final override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(findCachedViewById(R.id.slider) as MaterialDrawerSliderView)) {
            drawerLayout.closeDrawer(
                findCachedViewById(R.id.slider) as MaterialDrawerSliderView
            )
        } else if (!handleCustomBack()) {
            val currentFragment = supportFragmentManager.getLastFragment()
            val shouldIntercept: Boolean? = if (currentFragment != null) {
                if (currentFragment is BaseFragment) {
                    currentFragment.onBackPressed()
                } else {
                    false
                }
            } else {
                null
            }
            // A true result from a BaseFragment means the fragment handled the press.
            if (shouldIntercept!!) {
                return
            }

            if (this is NewMainActivity) {
                val shouldGoHome =
                    navController.currentDestination?.id != viewModel.defaultDestinationId &&
                            navHostFragment.childFragmentManager.backStackEntryCount == 0
                if (shouldGoHome) {
                    onHomeRequested()
                } else {
                    val isOnDefaultDestination =
                        navController.currentDestination?.id == viewModel.defaultDestinationId
                    if (isOnDefaultDestination) {
                        // The first press only arms backPressedOnce and shows a toast; a second
                        // press before the delayed reset, 2000 ms later, reaches super and leaves
                        // the activity.
                        if (backPressedOnce) {
                            super.onBackPressed()
                        } else {
                            backPressedOnce = true
                            Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show()
                            Handler(Looper.getMainLooper()).postDelayed({
                                backPressedOnce = false
                            }, backPressDelayMillis)
                        }
                    } else {
                        super.onBackPressed()
                    }
                }
            } else {
                // Applies in LIVE mode even on nav_home, so back there reopens the events list
                // with the current customization instead of starting the exit sequence.
                val shouldOpenDefaultList =
                    (navController.currentDestination?.id != R.id.nav_home &&
                            navHostFragment.childFragmentManager.backStackEntryCount == 0) ||
                            viewModel.eventMode == EventMode.LIVE
                if (shouldOpenDefaultList) {
                    navController.navigate(
                        EventsAction(viewModel.menuCustomization)
                    )
                } else {
                    val isOnHome = navController.currentDestination?.id == R.id.nav_home
                    if (isOnHome) {
                        if (backPressedOnce) {
                            super.onBackPressed()
                        } else {
                            backPressedOnce = true
                            Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show()
                            Handler(Looper.getMainLooper()).postDelayed({
                                backPressedOnce = false
                            }, backPressDelayMillis)
                        }
                    } else {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Order matters: the layout is set before any lookup, the toolbar becomes the action bar
     * before setupActionBarWithNavController, and bindViews runs before setupNavigation and before
     * AppBarConfiguration is built from topLevelDestinationIds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        depositViewModel =
            ViewModelProvider(this, depositFactory).get(DepositViewModel::class.java)
        Log.d("DEBUG_THEME", "BASE MAIN THEME: $theme => ${resources.getResourceName(applicationInfo.theme)}")
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        bindViews()
        setupNavigation()

        Log.d("MainActivity", "initMenu")
        drawerLayout = findViewById(R.id.drawer_layout)
        val drawerView = findCachedViewById(R.id.slider) as MaterialDrawerSliderView
        // The drawer width comes from the nav_drawer_width dimension, converted to whole pixels.
        val widthPixels = resources.getDimension(R.dimen.nav_drawer_width).toInt()
        drawerView.customWidth = widthPixels
        val menuSliderView = findCachedViewById(R.id.slider) as MaterialDrawerSliderView
        drawerMenu = DrawerMenu(this, menuSliderView, this, navController)
        drawerMenu.setCompanyInfo(viewModel.companyRepository.getCompanyInfo())
        val drawerSlider = findCachedViewById(R.id.slider) as MaterialDrawerSliderView
        drawerSlider.onDrawerItemClickListener =
            DrawerItemClickListener(toolbar, navController, this, drawerSlider, closeIconDestinations)
        // The destination listener holds the slider through a WeakReference, so the listener
        // registered on navController does not keep the slider view alive on its own.
        val weakDrawerSlider = WeakReference(drawerSlider)
        navController.addOnDestinationChangedListener(DrawerDestinationListener(weakDrawerSlider, navController))

        appBarConfiguration = AppBarConfiguration(topLevelDestinationIds, drawerLayout)
        navController.addOnDestinationChangedListener(MainDestinationListener(this))
        setupActionBarWithNavController(navController, appBarConfiguration)
        onHomeRequested()
        viewModel

        // The welcome ad is shown when no stamp has been saved yet, or when the saved day
        // formatted as dd/MM/yyyy differs from today's, so it appears at most once per calendar
        // day.
        val lastShownStamp = preferences.getString("LAST_WELCOME_DISPLAYED_TIME")
        var shouldShow = true

        if (lastShownStamp.isNotEmpty()) {
            val lastShownDate = DateUtils.parseDate(preferences.getString("LAST_WELCOME_DISPLAYED_TIME"))
            val currentDate = DateUtils.now()
            val formatter = SimpleDateFormat("dd/MM/yyyy")
            shouldShow = formatter.format(lastShownDate) != formatter.format(currentDate)
        }

        if (shouldShow) {
            // Only the first advertisement of type INITIAL_SCREEN for MOBILE devices is used.
            val advertisement = viewModel.companyRepository.getCompanyInfo()
                ?.config
                ?.advertisements
                ?.firstOrNull { ad ->
                    ad.type == Advertisement.Type.INITIAL_SCREEN &&
                            ad.device == Advertisement.Device.MOBILE
                }
            val adImage = advertisement?.image ?: ""

            // With no ad image no dialog is shown and no stamp is written, so the check repeats on
            // the next launch.
            if (!TextUtils.isEmpty(adImage)) {
                val welcomeDialogBuilder = AlertDialog.Builder(this)
                val dialogContent = layoutInflater.inflate(R.layout.welcome_dialog, null)
                val imageView = dialogContent.findViewById<AppCompatImageView>(R.id.welcome_image)
                val closeButton = dialogContent.findViewById<ShapeableImageView>(R.id.welcome_close_btn)
                welcomeDialogBuilder.setView(dialogContent)
                welcomeDialogBuilder.setCancelable(true)
                val welcomeDialog = welcomeDialogBuilder.create()
                welcomeDialog.setOnShowListener(WelcomeDialogShowListener(closeButton))
                val window = welcomeDialog.window
                if (window != null) {
                    // A ColorDrawable of 0 is fully transparent, so only the inflated layout is
                    // visible around the image.
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                closeButton.setOnClickListener {
                    welcomeDialog.dismiss()
                }
                imageView.loadSvgOrOthers(adImage)
                welcomeDialog.show()
                // The stamp is written only after the dialog is shown, in dd/MM/yyyy form; if
                // formatting throws, the Date's toString text is stored instead.
                val time = Calendar.getInstance().time
                val lastShownLabel = try {
                    val timeFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    timeFormat.format(time)
                } catch (e: Exception) {
                    val cal = Calendar.getInstance()
                    cal.time.toString()
                }
                preferences.putString("LAST_WELCOME_DISPLAYED_TIME", lastShownLabel)
            }
        }
    }

    /**
     * Closes any open captcha client when the activity is destroyed.
     */
    final override fun onDestroy() {
        super.onDestroy()
        closeRecaptcha()
    }

    /**
     * Paired with onResume: the count events service is stopped when the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        stopService(
            Intent(
                this,
                NewCountEventsService::class.java
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // The count is the number of distinct event ids among the bet's selections, e.g. three
        // selections on two matches gives 2.
        val jalveDorCount = viewModel.eventCount
        val eventsByMatchId =
            viewModel.betsRepository.currentBet.events
                .groupBy { it.event.id }
        jalveDorCount.value = eventsByMatchId.keys.size

        updateCountEvents()

        val serviceIntent = Intent(this, NewCountEventsService::class.java)
        // On API 26 and above the service is bound with BIND_AUTO_CREATE; if binding from the
        // activity throws a RuntimeException, it is retried through the application context with a
        // new connection. Older versions start the service instead.
        if (Build.VERSION.SDK_INT >= 26) {
            val connection = CountEventsServiceConnection(this, serviceIntent)
            try {
                bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
            } catch (e: RuntimeException) {
                applicationContext.bindService(serviceIntent, CountEventsServiceConnection(applicationContext, serviceIntent), Context.BIND_AUTO_CREATE)
            }
        } else {
            startService(serviceIntent)
        }

        Log.d("MainActivity", "onResume")
    }

    /**
     * Observers are registered with this activity as owner, so they stop on destroy. Because
     * onStart can run many times, the observer objects are added only once.
     */
    override fun onStart() {
        super.onStart()
        // Computed before observersRegistered is set, so every firstStart block below sees the
        // same value during this call.
        val firstStart = !observersRegistered
        observersRegistered = true

        if (firstStart) {
            depositViewModel.depositResult.observe(this, DepositObserver(0, this))
            viewModel.companyRepository.companyStorage.companyInfoLiveData.observe(this, CompanyInfoObserver(0, this))
            userStorage.userState.observe(this, UserObserver(0, this))
            viewModel.versionManager.versionInfo.observe(this, AppVersionObserver(0, this))
            viewModel.championshipFilter.observe(this, ChampionshipFilterObserver(0, this))
            viewModel.repository.eventsCounter.observe(this, CountEventsObserver(0, this))
            viewModel.bet.observe(this, SharedBetObserver(0, this))
            viewModel.eventCountData.observe(this, BetCountObserver(0, this))
        }

        val user = userStorage.userState.value
        // The bonuses observer is added once, and only on an onStart where the current user is a
        // CLIENT; a client who logs in later gets it on a later start.
        if (user?.type == User.Type.CLIENT && !bonusesObserved) {
            bonusesObserved = true
            viewModel.bonuses.observe(this, ClientBonusesObserver(0, this))
        }

        if (firstStart) {
            viewModel.requestError.observe(this, SharedBetErrorObserver(0, this))
            viewModel.successFlag.observe(this, CouponLoadingObserver(0, this))
        }

        // The extra is read on every start and removed once found, so returning to the activity
        // with the same intent does not load the bet again.
        pendingSharedBetUrl = intent.getStringExtra("SHARED_BET")
        Log.d("SHARED_BET", "Shared bet url: $pendingSharedBetUrl")

        if (pendingSharedBetUrl != null) {
            intent.removeExtra("SHARED_BET")
            Log.d("SHARED_BET", "Inicializando recaptcha")
            CaptchaVerifier.verify(
                this,
                CaptchaAction.SHARED_BET_URL,
                this
            )
            // The progress dialog stays up until a captcha callback or handleSharedBet dismisses
            // it.
            loadingDialog = showProgressDialog(R.string.loading_shared_bet)
        }

        if (firstStart) {
            viewModel.loading.observe(this, LoadingStateObserver(0, this))
        }
    }

    /**
     * Opens the change password screen through its launcher and closes the drawer 300 ms later.
     */
    fun openChangePassword() {
        val intent = Intent(this, ChangePasswordActivity::class.java)
        changePasswordLauncher.launch(intent)

        launchOnMain {
            Handler(Looper.getMainLooper()).postDelayed({
                drawerLayout.closeDrawer(findCachedViewById(R.id.slider) as MaterialDrawerSliderView)
            }, 300L)
        }
    }

    /**
     * Without a logged-in user a login-required dialog offers register and login. With a user, the
     * provider deposit screen opens with transactionType DEPOSIT and the drawer closes 50 ms
     * later; if that screen is already showing, only the drawer is closed.
     */
    fun doDepositNow() {
        val hasUser = viewModel.userRepository.getUser() != null
        if (!hasUser) {
            showLoginRequiredDialog(
                R.string.login_required_to_deposit_msg,
                object : PixKeyChangeCallback {
                    override fun onRegisterClick() {
                        this@BaseMainActivity.doUserRegister()
                    }

                    override fun onLoginClick() {
                        this@BaseMainActivity.doLogin()
                    }
                }
            )
        } else {
            val isAlreadyOnDeposit =
                navController.currentDestination?.id == R.id.nav_menu_new_provider_deposit
            if (!isAlreadyOnDeposit) {
                val args = Bundle()
                args.putSerializable("transactionType", TransactionType.DEPOSIT)
                navController.navigate(
                    R.id.nav_menu_new_provider_deposit,
                    args,
                    null
                )
                launchOnMain {
                    Handler(Looper.getMainLooper()).postDelayed({
                        drawerLayout.closeDrawer(findCachedViewById(R.id.slider) as MaterialDrawerSliderView)
                    }, 50L)
                }
            } else {
                drawerLayout.closeDrawer(
                    findCachedViewById(R.id.slider) as MaterialDrawerSliderView
                )
            }
        }
    }

    /**
     * Syncs the view model with navigation extras. Null extras restore the default mode. Non-empty
     * extras without casinoGameType are read as events arguments and applied only when their
     * customization type or mode differs from the current ones. Extras that are empty or carry
     * casinoGameType select the live casino customization for LIVE and the casino customization
     * otherwise, and switch to LIVE mode.
     */
    fun handleExtras(extras: Bundle?) {
        if (extras != null) {
            if (!extras.isEmpty && extras.get("casinoGameType") == null) {
                val eventsFragmentArgs = EventsFragmentArgs.fromBundle(extras)
                val customization = eventsFragmentArgs.customization
                val currentType = customization?.type
                val selectedType = viewModel.menuCustomization.type
                val eventMode = eventsFragmentArgs.eventMode
                if (currentType != selectedType || viewModel.eventMode != eventMode) {
                    // A concrete customization forces PRE_MATCH through changeEventMode; otherwise
                    // the extras' mode is taken, and their customization, or an empty one, is
                    // stored only when no customization is set yet.
                    if (customization != null && customization.type != DorneRelType.NONE) {
                        viewModel.changeEventMode(EventMode.PRE_MATCH)
                    } else {
                        viewModel.eventMode = eventMode
                        if (viewModel.menuCustomization.type == DorneRelType.NONE) {
                            viewModel.menuCustomization = customization ?: Customization.createEmpty()
                        }
                    }
                    updateDorneRel()
                }
            } else {
                if (extras.get("casinoGameType") == CasinoGameType.LIVE) {
                    val liveCasino = viewModel.findCustomization(DorneRelType.LIVE_CASINO)
                    if (liveCasino != null) {
                        viewModel.menuCustomization = liveCasino
                    }
                } else {
                    val casinoCustomization = viewModel.findCustomization(DorneRelType.CASINO)
                    if (casinoCustomization != null) {
                        viewModel.menuCustomization = casinoCustomization
                    }
                }
                viewModel.eventMode = EventMode.LIVE
            }
        } else {
            resetDefaultMode()
            updateDorneRel()
        }
    }

    /**
     * The dialog appears when the installed version is below the minimum, or below the latest
     * while isUpdate is true (&& binds before ||). It can be dismissed only at or above the
     * minimum: installed 10 with minimum 12 gives a forced dialog, while installed 12, minimum 12,
     * latest 14 with isUpdate gives a cancelable one.
     */
    fun checkAppVersion(versionInfo: AppVersionInfo?, isUpdate: Boolean) {
        if (versionInfo != null) {
            val currentVersion = viewModel.versionManager.getAppVersionInfo(this)
            if (currentVersion.current < versionInfo.min || currentVersion.current < versionInfo.current && isUpdate) {
                val apkDownloadUrl = Uri.parse(getString(R.string.url_apk_download_albezo, "YOUR_APP_ID"))
                val dialogBuilder = AlertDialog.Builder(this)
                val dialogView = layoutInflater.inflate(R.layout.update_dialog, null)
                val versionView = dialogView.findViewById<AppCompatTextView>(R.id.versions)
                val downloadButton = dialogView.findViewById<MaterialButton>(R.id.download_btn)
                val cancelButton = dialogView.findViewById<MaterialButton>(R.id.cancel_btn)
                val isCancelable = currentVersion.current >= versionInfo.min

                versionView.text = getString(
                    R.string.versions_description,
                    currentVersion.name,
                    versionInfo.name
                )
                dialogBuilder.setView(dialogView)
                dialogBuilder.setCancelable(isCancelable)
                val dialog = dialogBuilder.create()
                cancelButton.setOnClickListener(UpdateClickListener(isCancelable, dialog, this))
                downloadButton.setOnClickListener(DownloadClickListener(apkDownloadUrl, this, 1))
                dialog.show()
            }
        }
    }

    /**
     * Opens the client profile screen in REGISTER mode through registerLauncher and closes the
     * drawer 300 ms later.
     */
    fun doUserRegister() {
        val intent = Intent(this, ClientProfileActivity::class.java)
        val extras = Bundle()
        extras.putSerializable("mode", ProfileMode.REGISTER)
        intent.putExtras(extras)
        registerLauncher.launch(intent)

        launchOnMain {
            Handler(Looper.getMainLooper()).postDelayed({
                drawerLayout.closeDrawer(findCachedViewById(R.id.slider) as MaterialDrawerSliderView)
            }, 300L)
        }
    }

    /**
     * With sports the mode becomes PRE_MATCH on the SOCCER customization, otherwise LIVE on the
     * CASINO customization; if that customization is not found, the current one is kept while the
     * mode still changes.
     */
    fun resetDefaultMode() {
        if (viewModel.hasSports()) {
            viewModel.eventMode = EventMode.PRE_MATCH
            val footballCustomization = viewModel.findCustomization(DorneRelType.SOCCER)
            if (footballCustomization != null) {
                viewModel.menuCustomization = footballCustomization
            }
        } else {
            viewModel.eventMode = EventMode.LIVE
            val casinoCustomization = viewModel.findCustomization(DorneRelType.CASINO)
            if (casinoCustomization != null) {
                viewModel.menuCustomization = casinoCustomization
            }
        }
    }

    /**
     * Drawer header home button: opens the home screen for the current mode and closes the drawer.
     */
    override fun onHome() {
        navigateHome()
        onClose()
    }

    /**
     * Drawer header settings button: opens the account settings screen and closes the drawer.
     */
    override fun onSettings() {
        navController.navigate(R.id.nav_account_settings, Bundle(), null)
        onClose()
    }

    /** Drawer header logout button. */
    override fun onLogout() {
        doLogout()
    }

    /**
     * Closes the drawer; used by the drawer header actions.
     */
    override fun onClose() {
        drawerLayout.closeDrawer(findCachedViewById(R.id.slider) as MaterialDrawerSliderView)
    }

    companion object {
        /**
         * Releases the captcha client handle if both handle and client exist; any exception is
         * printed and swallowed, so onDestroy, onDepositCreated and handleSharedBet are not
         * interrupted by it.
         */
        @JvmStatic
        private fun closeRecaptcha() {
            try {
                val handle = CaptchaVerifier.clientHandle
                if (handle != null) {
                    val client = CaptchaVerifier.client
                    if (client != null) {
                        val closeTask = client.close(handle)
                        if (closeTask != null) {
                            closeTask.addOnSuccessListener(ViewHelper())

                        }
                    }
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }
}
