/*
 * Drives the main betting screen's two bottom-sheet filters (a sport/mode list and a championship
 * list) and the floating coupon button with its count, loader and bet summary line. Views are
 * looked up in bindViews, and the sport sheet and its list are built in setupNavigation. onCreate
 * then reads those lateinit fields, so it depends on super.onCreate having run both first. A tap
 * on a sport item collapses the sheet, then 200 ms later updates the view model's customization,
 * redraws the button through updateMenuState and may refresh events. The other overrides react to
 * view-model callbacks by updating list counters, button labels and which bet widgets show for the
 * current destination.
 */
package albezo.com.albezo.view

import androidx.core.content.ContextCompat
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.coupon.CouponBetActivity

import com.andremion.counterfab.CounterFab
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton

import menu.ChampionshipMenu
import app.labels.BetTextFormatter
import app.labels.SportIcons
import app.listeners2.MainChampionshipListener
import app.pix.LocationPermissionHelper
import app.sport.menu.DorneRelExpAdapter
import app.sport.menu.DorneRelItem2
import app.storage.PreferencesStore
import app.base.Formats

/**
 * The activity itself is the click listener for the sport, championship and coupon buttons, and
 * all three are routed through onClick.
 */
class MainActivity : BaseMainActivity() {

    lateinit var sportsFilterBtn: MaterialButton
    lateinit var championshipFilterBtn: MaterialButton
    lateinit var sportBottomSheet: View
    lateinit var championshipBottomSheet: View
    lateinit var sportBottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var championshipBottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var dorneRelRecycler: RecyclerView
    lateinit var championshipMenuRecycler: RecyclerView
    lateinit var betMenuGroup: Group
    /**
     * Shows the number of selected events through count, set in onEventCountChanged;
     * onSharedBetAdded also clicks it programmatically.
     */
    lateinit var couponButton: CounterFab
    /**
     * One-line bet summary, shown only while the count passed to onTabSelected is positive and the
     * current destination is one of four listing screens.
     */
    lateinit var betResume: AppCompatTextView
    lateinit var dorneRelAdapter: DorneRelExpAdapter
    lateinit var championshipMenu: ChampionshipMenu
    /**
     * Takes the FAB's place while setProgressVisible(true) is in effect.
     */
    lateinit var couponLoading: ProgressBar

    override fun getLayoutResId() = R.layout.activity_main

    /**
     * Must run before setupNavigation and the body of onCreate, which build behaviors and adapters
     * on these views.
     */
    override fun bindViews() {
        super.bindViews()
        betMenuGroup = findViewById(R.id.bet_menu_group)
        dorneRelRecycler = findViewById(R.id.sports_menu_recycler_view)
        sportBottomSheet = findViewById(R.id.sport_bottom_sheet)
        sportsFilterBtn = findViewById(R.id.sport)
        sportsFilterBtn.setOnClickListener(this)
        championshipBottomSheet = findViewById(R.id.championship_bottom_sheet)
        championshipMenuRecycler = findViewById(R.id.championship_menu_recycler_view)
        championshipFilterBtn = findViewById(R.id.championship)
        championshipFilterBtn.setOnClickListener(this)
        couponButton = findViewById(R.id.fab_bet)
        couponButton.setOnClickListener(this)
        betResume = findViewById(R.id.bet_resume)
        couponLoading = findViewById(R.id.coupon_loading)
    }

    /**
     * callOnClick goes through onClick, so a shared bet opens the coupon (or the location notice)
     * exactly as a tap would, and it also starts the 500 ms click lock.
     */
    override fun onSharedBetAdded() {
        couponButton.callOnClick()
    }

    /**
     * Returns true when a back press was used to collapse an open sheet. The sport sheet is
     * checked first, so if both were expanded one press collapses only that one.
     */
    override fun handleCustomBack(): Boolean {
        if (sportBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            sportBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }

        if (championshipBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            championshipBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }

        return false
    }

    /**
     * Builds the sport sheet's behavior and list; the item click handler returns true to report
     * the tap as handled.
     */
    override fun setupNavigation() {
        sportBottomSheetBehavior = BottomSheetBehavior.from(sportBottomSheet)
        sportBottomSheetBehavior.isHideable = true

        dorneRelAdapter = DorneRelExpAdapter(this, viewModel.companyRepository.getCustomizations())
        dorneRelAdapter.adapter.onClickListener = { _, _, item, _ ->
            Log.d("SPORT_FILTER", "SportItemSelected => MODE: ${item.mode}  SportType: ${item.customization.type?.sportType}")
            handleDorneRelItemClick(item)
            true
        }
        // The divider uses the custom drawable when it resolves and keeps DividerItemDecoration's
        // default divider otherwise.
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable =
            ContextCompat.getDrawable(this, R.drawable.sport_item_decorator)
        if (drawable != null) decoration.setDrawable(drawable)
        dorneRelRecycler.addItemDecoration(decoration)
        dorneRelRecycler.adapter = dorneRelAdapter.adapter
    }

    /**
     * setTheme must come before super.onCreate so the inflated layout picks up that theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.ApplicationDefaultTheme)
        super.onCreate(savedInstanceState)
        // championshipBottomSheet and sportBottomSheetBehavior are lateinit, so reading them here
        // needs bindViews and setupNavigation to have run inside super.onCreate; otherwise an
        // UninitializedPropertyAccessException is thrown.
        championshipBottomSheetBehavior = BottomSheetBehavior.from(championshipBottomSheet)

        // make bottom sheet hide-able
        sportBottomSheetBehavior.isHideable = true

        championshipMenu = ChampionshipMenu(1)
        // The championship list's clicks go to MainChampionshipListener, and it gets the same
        // divider styling as the sport list.
        championshipMenu.adapter.onClickListener = MainChampionshipListener(this)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable =
            ContextCompat.getDrawable(this, R.drawable.sport_item_decorator)
        if (drawable != null) decoration.setDrawable(drawable)
        championshipMenuRecycler.addItemDecoration(decoration)
        championshipMenuRecycler.adapter = championshipMenu.adapter

        // Called last, after dorneRelAdapter and both sheets exist, because it writes to the
        // adapter and the sport button.
        updateMenuState()
    }

    /**
     * Normalizes the selection, then syncs the event day, the list highlight and the sport button.
     * A NONE sport type is replaced by calling updateSelectedCustomization with the mode alone, so
     * the checks below see whatever customization the view model picks for that mode.
     */
    override fun updateMenuState() {
        if (viewModel.menuCustomization.type?.sportType === SportType.NONE) {
            viewModel.updateSelectedCustomization(viewModel.eventMode)
        }
        // Soccer narrows the day to TODAY; every other sport, and a null type, uses ALL. Example:
        // switching from soccer to basketball changes TODAY to ALL, which onClick later compares
        // with eventDay to decide on a championship refresh.
        viewModel.selectedEventDay =
            when (viewModel.menuCustomization.type?.sportType) {
                SportType.SOCCER -> EventDay.TODAY
                else -> EventDay.ALL
            }
        dorneRelAdapter.selectedItem =
            DorneRelItem2(viewModel.eventMode, viewModel.menuCustomization)
        dorneRelAdapter.updateSelection()

        // Pre-match shows the sport name. Live wraps it in live_game, except for casino, live
        // casino and virtual sports. Highlights show a fixed label with a star. Any other mode
        // leaves the button as it was.
        when (viewModel.eventMode) {
            EventMode.PRE_MATCH -> {
                sportsFilterBtn.text = BetTextFormatter.getSportLabel(
                    this,
                    viewModel.menuCustomization.nonNullType, false
                )
                sportsFilterBtn.icon =
                    SportIcons.getDorneRelIcon(this, viewModel.menuCustomization.nonNullType)
            }
            EventMode.LIVE -> {
                when (viewModel.menuCustomization.type?.sportType) {
                    SportType.CASINO -> sportsFilterBtn.setText(R.string.casino)
                    SportType.CASINO_LIVE -> sportsFilterBtn.setText(R.string.casino_live)
                    SportType.VIRTUAL_SPORTS -> sportsFilterBtn.setText(R.string.virtual_sports)
                    else -> sportsFilterBtn.text = getString(
                        R.string.live_game,
                        BetTextFormatter.getSportLabel(
                            this,
                            viewModel.menuCustomization.nonNullType,
                            false
                        )
                    )
                }
                sportsFilterBtn.icon =
                    SportIcons.getDorneRelIcon(this, viewModel.menuCustomization.nonNullType)
            }
            EventMode.HIGH_LIGHT -> {
                sportsFilterBtn.setText(R.string.main_games)
                sportsFilterBtn.icon =
                    ContextCompat.getDrawable(this, R.drawable.ic_star)
            }
            else -> {
            }
        }
    }

    /**
     * Company info and user changes both re-feed the sport list; onCompanyInfoLoaded does nothing
     * on this screen.
     */
    override fun onCompanyInfoUpdated(companyInfo: CompanyInfo?) {
        dorneRelAdapter.updateMenuData(companyInfo)
    }

    override fun onCompanyInfoLoaded(companyInfo: CompanyInfo?) {}

    override fun onUserChanged(user: User?) {
        dorneRelAdapter.updateMenuData(user)
    }

    /**
     * INVISIBLE rather than GONE keeps both views' space in the layout, so the swap does not shift
     * neighbouring views.
     */
    override fun setProgressVisible(show: Boolean) {
        couponLoading.visibility = if (show) View.VISIBLE else View.INVISIBLE
        couponButton.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The collapse is requested at once, and the selection work is posted 200 ms later on the main
     * looper, so it runs after this click callback returns.
     */
    private fun handleDorneRelItemClick(item: DorneRelItem2) {
        sportBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        Handler(Looper.getMainLooper()).postDelayed({
            // A NONE item selects only its mode and lets the view model choose the customization,
            // instead of storing NONE.
            if (item.customization.type?.sportType === SportType.NONE) {
                viewModel.updateSelectedCustomization(item.mode)
            } else {
                viewModel.updateSelectedCustomization(item.mode, item.customization)
            }
            updateMenuState()
            // Only these three modes reload events; other modes just update the selection and
            // scroll.
            if (item.mode === EventMode.LIVE || item.mode === EventMode.PRE_MATCH || item.mode === EventMode.HIGH_LIGHT) {
                Log.d("SPORT_FILTER", "SportItemSelected => Event refresh")
                viewModel.refreshEvents()
            }
            viewModel.castInitialScroll()
        }, 200)
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    /**
     * Re-applies the highlighted item after counts change.
     */
    override fun updateCountEvents() {
        dorneRelAdapter.updateSelection()
    }

    /**
     * Walks the sport list and copies fresh counters from countEvents, enabling an entry only when
     * its count is above zero. Example: a count going from 0 to 4 sets subItemCount to 4 and
     * isEnabled to true; a count equal to the stored one is left alone and not redrawn.
     */
    override fun onCountEventsChanged(countEvents: CountEvents) {
        dorneRelAdapter.also { adapter ->
            val items = adapter.items.adapterItems
            for (i in 0 until items.size) {
                val itemProperty = items[i]
                // A LIVE entry with NONE type owns sub items. While it is collapsed, their
                // counters are updated in place with no notify call; while it is expanded, nothing
                // is updated in this pass.
                if (itemProperty.mode === EventMode.LIVE && itemProperty.customization.type?.sportType === SportType.NONE) {
                    if (!itemProperty.isExpanded) {
                        // collapsed: only the sub items' counters are refreshed
                        for (j in 0 until items[i].subItems.size) {
                            val subItemProperty = items[i].subItems[j] as DorneRelItem2
                            val newItem = countEvents.getCounter(subItemProperty.mode,
                                subItemProperty.customization.type?.sportType)
                            val oldItem = subItemProperty.subItemCount
                            if (newItem != oldItem) {
                                Log.d(adapter.logTag, "UPDATE collapsed SUBITEMS oldItem= ${subItemProperty.customization.type?.sportType?.name} -- $oldItem -- newItem= $newItem")
                                subItemProperty.subItemCount = newItem
                                subItemProperty.isEnabled = newItem > 0
                            }
                        }
                    }
                } else {
                    // A LIVE entry with a null type also lands here, since null !== NONE, and is
                    // looked up by mode with a null sport type.
                    if (itemProperty.mode === EventMode.LIVE && itemProperty.customization.type?.sportType !== SportType.NONE) {
                        val newItem = countEvents.getCounter(itemProperty.mode,
                            itemProperty.customization.type?.sportType)
                        if (items[i].subItemCount != newItem) {
                            Log.d(adapter.logTag, "UPDATE expanded LIVE SUBITEMS oldItem= ${items[i].customization.type?.sportType?.name} -- ${items[i].subItemCount} -- newItem= $newItem")
                            items[i].subItemCount = newItem
                            items[i].isEnabled = newItem > 0
                            adapter.adapter.notifyItemChanged(i)
                        }
                    } else {
                        // Reached only for non-LIVE modes. The lookup adds sportCategory, and the
                        // !! requires both type and sportCategory to be non-null.
                        val newItem = countEvents.getCounter(itemProperty.mode,
                            itemProperty.customization.type?.sportType,
                            itemProperty.customization.type?.sportCategory!!)
                        if (items[i].subItemCount != newItem) {
                            Log.d(adapter.logTag, "UPDATE collapsed PRE_MATCH oldItem= ${items[i].customization.type?.sportType?.name} -- ${items[i].subItemCount} -- newItem= $newItem")
                            items[i].subItemCount = newItem
                            items[i].isEnabled = newItem > 0
                            adapter.adapter.notifyItemChanged(i)
                        }
                    }
                }

            }
        }
    }

    override fun onEventCountChanged(count: Int) {
        couponButton.count = count
    }

    /**
     * count is compared against navigation destination ids. The bet bar group shows on home, the
     * event list, the two more-odds destinations and the two casino pages. On the casino pages the
     * FAB and summary are hidden; elsewhere in that set the FAB shows. Any other destination hides
     * all three.
     */
    override fun onLiveCountChanged(count: Int) {
        val pageNav =
            listOf(R.id.nav_casino_games, R.id.nav_casino_games_by_type).contains(count)

        if (R.id.nav_home == count || R.id.list_events == count || R.id.more_odds_tab_dest == count || R.id.more_odds_fight_dest == count|| pageNav) {
            betMenuGroup.visibility = View.VISIBLE

            if (pageNav) {
                couponButton.visibility = View.GONE
                betResume.visibility = View.GONE
            }
            else couponButton.visibility = View.VISIBLE

            // A hidden summary is recomputed from the latest eventCountData; nothing happens while
            // that value is null.
            if (betResume.visibility == View.GONE) {
                val countEvent = viewModel.eventCountData.value
                countEvent?.let { onTabSelected(it) }
            }
        } else {
            betResume.visibility = View.GONE
            couponButton.visibility = View.GONE
            betMenuGroup.visibility = View.GONE
        }
        // The championship filter appears only on the home destination, and never for the
        // CHALLENGE sport type.
        championshipFilterBtn.visibility =
            if (SportType.CHALLENGE === viewModel.menuCustomization.type?.sportType ||
                R.id.nav_home != count
            ) View.GONE else View.VISIBLE
    }

    /**
     * ALL uses a fixed label, and any other filter shows its championship name; the menu receives
     * the filter either way.
     */
    override fun onChampionshipFilterChanged(championshipFilter: ChampionshipFilter) {
        if (championshipFilter.type === ChampionshipFilter.FilterType.ALL) {
            championshipFilterBtn.setText(R.string.all_championships)
        } else {
            championshipFilterBtn.text = championshipFilter.championship
        }
        championshipMenu.setFilter(championshipFilter)
    }


    /**
     * With a positive count, a bet that already has a stake shows stake, odds and expected return.
     * Without a stake only the odds show, capped at maxMultipleReturn when that is positive.
     * Example: odds of 250 with a cap of 100 display 100; with no config or a cap of 0 they
     * display 250.
     */
    override fun onTabSelected(countEvent: Int) {
        if (countEvent > 0) {
            val bet: Bet = viewModel.betsRepository.currentBet
            if (bet.value > 0) {
                val betConfig = viewModel.getBetConfig()
                betResume.text = getString(
                    R.string.bet_resume_with_value,
                    Formats.formatCurrency(bet.value),
                    Formats.formatOdds(bet.oddFactor),
                    Formats.formatCurrency(bet.getReturnValue(betConfig))
                )
            } else {
                var oddFactor = bet.oddFactor
                val betConfig = viewModel.getBetConfig()
                var maxMultipleFactor = 0f
                if (betConfig != null) {
                    maxMultipleFactor = betConfig.maxMultipleReturn
                }
                if (maxMultipleFactor > 0 && oddFactor > maxMultipleFactor) {
                    oddFactor = maxMultipleFactor
                }
                betResume.text = getString(R.string.bet_resume, Formats.formatOdds(oddFactor))
            }
            // Visibility is only turned on for these four destinations and is otherwise left as it
            // was, while a count of zero or less always hides the summary.
            if (navController.currentDestination?.id == R.id.nav_home ||
                navController.currentDestination?.id == R.id.list_events ||
                navController.currentDestination?.id == R.id.more_odds_tab_dest ||
                navController.currentDestination?.id == R.id.more_odds_fight_dest)
                betResume.visibility = View.VISIBLE
        } else {
            betResume.visibility = View.GONE
        }
    }

    /**
     * Each tap makes the tapped view unclickable for 500 ms, so rapid repeat taps on the same
     * button are dropped.
     */
    override fun onClick(v: View?) {
        v?.isClickable = false
        v?.postDelayed({
            v.isClickable = true
        }, 500)
        when (v?.id) {
            R.id.sport -> {
                // Expanding one sheet first collapses the other, so this path never leaves both
                // open; tapping the button of an already open sheet closes it.
                if (sportBottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    championshipBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    sportBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    sportBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            R.id.championship -> {
                if (championshipBottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    // The championship list is rebuilt only when the selected day differs from the
                    // one it was last built for, and eventDay then records the new day.
                    if (viewModel.eventDay != viewModel.selectedEventDay) {
                        viewModel.eventDay = viewModel.selectedEventDay
                        championshipMenu.refresh(
                            viewModel.championshipFilterData.value,
                            viewModel.menuEvents
                        )
                    }
                    sportBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    championshipBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    championshipBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            R.id.fab_bet -> {
                when {
                    // A location restriction shows a notice instead of opening the coupon.
                    viewModel.isLocationRestricted() -> {
                        LocationPermissionHelper.showActionNotAllowed(this, viewModel.getRestrictedState(), null)

                    }
                    else -> {
                        // The coupon screen is launched through depositLauncher, so its result
                        // goes to whatever callback that launcher was registered with.
                        depositLauncher.launch(Intent(this, CouponBetActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * Only ACTION_DOWN is inspected. A press above the top edge of the open sheet collapses it and
     * is consumed, so views underneath do not receive it. The championship sheet is checked only
     * when the sport sheet is not expanded.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(event)
        }
        if (sportBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            val outRect = Rect()
            sportBottomSheet.getGlobalVisibleRect(outRect)
            // The comparison uses rawY, the touch's position on screen; presses at or below the
            // sheet's top edge pass on normally.
            if (event.rawY.toInt() < outRect.top) {
                sportBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                return true
            }
        } else if (championshipBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            val outRect = Rect()
            championshipBottomSheet.getGlobalVisibleRect(outRect)
            if (event.rawY.toInt() < outRect.top) {
                championshipBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                return true
            }
        }
        return super.dispatchTouchEvent(event)

    }
}
