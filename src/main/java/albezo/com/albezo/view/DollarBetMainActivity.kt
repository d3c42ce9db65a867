/*
 * Runs the main betting screen. It binds its views and fills the sport menu adapter, the
 * championship drawer with its filter bar, the highlights list and the bottom coupon summary bar.
 * View-model callbacks then keep the adapter's flags, counts and selection current, rebuilding its
 * items with buildItems and updateItems. The live toggle button switches between live and
 * pre-match through setEventMode. Back presses, drawer gestures and destination changes decide
 * which panels show and whether the drawer is locked.
 */
package albezo.com.albezo.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.event.odds.HighlightEventListAdapter
import app.flags.SelectedEventListener
import app.listeners2.DollarBetChampionshipListener

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.menu.DorneRelItem
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.coupon.CouponBetActivity
import albezo.com.albezo.view.main.dollar_bet.FilterBar
import albezo.com.albezo.view.register_bet.events.EventsFragment
import albezo.com.albezo.view.shared.custom.LoadingView

import com.google.android.material.button.MaterialButton
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

import menu.ChampionshipMenu
import sport.menu.DorneRelAdapter
import adapter.ChampionshipMenuAdapter

/**
 * Acts as the listener for the sport menu adapter, the filter bar, event selection and the live
 * toggle, so those widgets call back into this one object.
 */
class DollarBetMainActivity : BaseMainActivity(), DorneRelAdapter.OnDorneRelChangeListener, FilterBar.FilterListener,
    SelectedEventListener,
    MaterialButton.OnCheckedChangeListener {
    /**
     * Created in setupNavigation and read by most callbacks below, which keep its client, casino
     * and count state current before asking it to rebuild its items.
     */
    lateinit var dorneRelAdapter: DorneRelAdapter

    override fun getLayoutResId(): Int
        {
            return R.layout.activity_bet_69_main
        }

    /**
     * Reads dorneRelRecycler, so bindViews must already have assigned it; the first default
     * customization in the current event mode starts as the selected item.
     */
    override fun setupNavigation() {
        val baseSportItem: Customization =
            Customization.createDefaultList().first()
        dorneRelAdapter = DorneRelAdapter(this, DorneRelItem(baseSportItem, viewModel.eventMode),
            viewModel.companyRepository.getCustomizations())
        dorneRelRecycler.setAdapter(dorneRelAdapter)
        dorneRelRecycler.setItemAnimator(null)
    }

    lateinit var championshipDrawerMenu: MaterialDrawerSliderView
    lateinit var championshipFilterBar: FilterBar
    /**
     * Assigns every lateinit view used below; onCreate, setupNavigation and the callbacks throw if
     * they run before this.
     */
    override fun bindViews() {
        super.bindViews()
        championshipDrawerMenu = findViewById(R.id.championship_drawer_menu)
        championshipFilterBar = findViewById(R.id.championship_bar)
        championshipFilterBar.setListener(this)

        eventModeBtn = findViewById(R.id.event_mode_btn)
        eventModeBtn.addOnCheckedChangeListener(this)
        dorneRelLayout = findViewById(R.id.sports_menu_layout)
        dorneRelRecycler = findViewById(R.id.sports_menu_recycler_view)
        bottomMenu = findViewById(R.id.bet_69_bottom_menu)
        bottomMenu.setOnClickListener(this)

        championshipMenuRecycler = findViewById(R.id.championship_menu_recycler_view)
        championshipLoad = findViewById(R.id.bet_69_championship_load)
        highlightsRecycler = findViewById(R.id.highlights_recycler)
        betQttGames = findViewById(R.id.bet_69_games_qtt)
        betQttGamesField = findViewById(R.id.bet_69_games_qtt_field)
        betReturnValue = findViewById(R.id.bet_69_return_value)
        betReturnValueField = findViewById(R.id.bet_69_return_field)
        bottomCouponContent = findViewById(R.id.bottom_coupon_content)
        couponLoading = findViewById(R.id.coupon_loading)
    }

    lateinit var bottomMenu: ConstraintLayout
    lateinit var bottomCouponContent: ConstraintLayout

    lateinit var betQttGames: AppCompatTextView
    lateinit var betQttGamesField: AppCompatTextView
    lateinit var betReturnValue: AppCompatTextView
    lateinit var betReturnValueField: AppCompatTextView
    lateinit var couponLoading: ProgressBar
    /**
     * Left empty here; counts reach the sport menu through onCountEventsChanged.
     */
    override fun updateCountEvents() {
    }

    /**
     * Swaps the coupon spinner and the coupon content; both use INVISIBLE rather than GONE, so
     * each keeps its layout space while hidden.
     */
    override fun setProgressVisible(visible: Boolean) {
        couponLoading.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
        bottomCouponContent.setVisibility(if (visible) View.INVISIBLE else View.VISIBLE)
    }

    override fun onCompanyInfoLoaded(companyInfo: CompanyInfo?) {}
    /**
     * Only a non-null info is applied. The casino, virtual and live-casino flags are set before
     * any rebuild so the rebuilt items reflect them. Items are rebuilt only when the menu config
     * differs from the one held, keeping the current counts and selection.
     */
    override fun onCompanyInfoUpdated(companyInfo: CompanyInfo?) {
        if (companyInfo != null) {
            if (eventModeBtn.isEnabled() != companyInfo.company.isLiveEnable()) {
                eventModeBtn.setEnabled(companyInfo.company.isLiveEnable())
            }
            dorneRelAdapter.casinoEnabled = companyInfo.company.enableCasino
            dorneRelAdapter.virtualSportsEnabled = companyInfo.company.virtualSports
            dorneRelAdapter.liveCasinoEnabled = companyInfo.company.liveCasino
            if (dorneRelAdapter.menuConfig != companyInfo.config.menu) {
                dorneRelAdapter.menuConfig = companyInfo.config.menu
                dorneRelAdapter.updateItems(
                    dorneRelAdapter.buildItems(dorneRelAdapter.countEvents,
                        dorneRelAdapter.selectedItem))
            }
            // A null provider block or betRadar entry counts as disabled. It is assigned after the
            // rebuild above, so unless the adapter reacts to the assignment itself, it shows at
            // the next buildItems call.
            dorneRelAdapter.otherSportsEnabled = companyInfo.company.oddsProviders?.betRadar?.enable == true
        }
    }

    /**
     * A null user counts as a client. Items are rebuilt only when client status flips, for example
     * from logged out (client) to a user of another type.
     */
    override fun onUserChanged(user: User?) {
        val wasClientUser = dorneRelAdapter.clientUser
        val clientUser = user == null || user.type == User.Type.CLIENT
        dorneRelAdapter.clientUser = clientUser
        if (wasClientUser != clientUser) {
            dorneRelAdapter.updateItems(
                dorneRelAdapter.buildItems(dorneRelAdapter.countEvents,
                    dorneRelAdapter.selectedItem))
        }
    }

    override fun onEventCountChanged(eventsCount: Int) {}
    /**
     * While loading, the championship list is hidden behind the loader. When loading ends, after
     * 200 ms the loader is removed and the menu sorted before the list is shown again, so it never
     * appears unsorted.
     */
    override fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            championshipMenuRecycler.setVisibility(View.INVISIBLE)
            championshipLoad.setVisibility(View.VISIBLE)
        } else {
            Handler(Looper.getMainLooper())
                .postDelayed(Runnable {
                    championshipLoad.setVisibility(View.GONE)
                    championshipMenu.sort()
                    championshipMenuRecycler.setVisibility(View.VISIBLE)
                }, 200)
        }
    }

    /**
     * Stores the selection in the view model first, so the events fragment on top reads the new
     * selection when refreshed; other fragments are left alone.
     */
    override fun onEventSelected(event: SelectedEvent) {
        viewModel.addSelectedEvent(event)
        val entry: Fragment? =
            app.base.getLastFragment(
                getSupportFragmentManager())
        if (entry is EventsFragment) {
            entry.refresh()
        }
    }

    /**
     * Same order as onEventSelected: remove from the view model, then refresh the top
     * EventsFragment if there is one.
     */
    override fun onEventDeselected(event: SelectedEvent) {
        viewModel.removeSelectedEvent(event)
        val entry: Fragment? =
            app.base.getLastFragment(
                getSupportFragmentManager())
        if (entry is EventsFragment) {
            entry.refresh()
        }
    }

    /**
     * Runs the bottom bar's click path, so onClick opens the coupon screen exactly as a tap would,
     * including the double-tap guard.
     */
    override fun onSharedBetAdded() {
        bottomMenu.callOnClick()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        event.action
        return super.dispatchTouchEvent(event)
    }

    /**
     * Only the bottom bar's id opens the coupon screen; any other clicked view is just briefly
     * made unclickable.
     */
    override fun onClick(view: View?) {
        view?.setClickable(false)
        // Re-enable the view shortly after to block double taps
        if (view != null) {
            view.postDelayed(Runnable { view.setClickable(true) }, 500)
        }
        val id: Int? = view?.getId()
        if (id != null && id == R.id.bet_69_bottom_menu) {
            val intent = Intent(this@DollarBetMainActivity,
                CouponBetActivity::class.java)
            depositLauncher.launch(intent)
        }
    }

    /**
     * Removing earlier observers first keeps each onStart from stacking another observer on the
     * highlights data.
     */
    override fun onStart() {
        super.onStart()
        viewModel.highlights.removeObservers(this)
        viewModel.highlights.observe(this, observers.LiveDataObserver(HIGHLIGHT, this))
    }

    override fun onResume() {
        super.onResume()
        Log.d("Bet69","Call Debug 4 ")
        // Highlights are reloaded on every resume, not only on first creation.
        viewModel.loadHighlightEvents()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The parameter is compared against navigation destination ids. The sport menu shows only on
     * home, event list and the two casino destinations. The championship filter and drawer are
     * usable only on home, and never for challenge sports.
     */
    override fun onLiveCountChanged(count: Int) {
        if (arrayOf(
            R.id.nav_home,
            R.id.list_events,
            R.id.nav_casino_games,
            R.id.nav_casino_games_by_type).contains(count)
        ) {
            dorneRelLayout.setVisibility(View.VISIBLE)
        } else {
            dorneRelLayout.setVisibility(View.GONE)
        }
        if (count == R.id.nav_home) {
            if (SportType.CHALLENGE === viewModel.menuCustomization.type?.sportType) {
                setChampionshipFilterVisible(false)
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    championshipDrawerMenu)
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
                    championshipDrawerMenu)
                setChampionshipFilterVisible(true)
            }
            // Switch back to pre-match without triggering the checked listener
            if (eventModeBtn.isChecked && viewModel.eventMode == EventMode.PRE_MATCH) {
                eventModeBtn.removeOnCheckedChangeListener(this)
                eventModeBtn.setChecked(false)
                setEventMode(false, true)
                eventModeBtn.addOnCheckedChangeListener(this)
            }
        } else {
            setChampionshipFilterVisible(false)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                championshipDrawerMenu)
        }
        // On home, event list and the two more-odds destinations, a hidden bar is refilled from
        // the current selected-event count through onTabSelected; elsewhere it is always hidden.
        if (R.id.nav_home == count || R.id.list_events == count ||
            R.id.more_odds_tab_dest == count ||
            R.id.more_odds_fight_dest == count) {
            if (bottomMenu.getVisibility() == View.GONE) {
                val selectedEvents: Int? = viewModel.eventCountData.value
                if (selectedEvents != null) {
                    onTabSelected(selectedEvents)
                }
            }
        } else {
            bottomMenu.setVisibility(View.GONE)
        }
    }

    /**
     * Keeps the counts on the adapter so later rebuilds, such as in onCompanyInfoUpdated, reuse
     * them.
     */
    override fun onCountEventsChanged(countEvents: CountEvents) {
        dorneRelAdapter.countEvents = countEvents
        dorneRelAdapter.updateItems(dorneRelAdapter.buildItems(countEvents, dorneRelAdapter.selectedItem))
    }

    lateinit var eventModeBtn: MaterialButton
    lateinit var dorneRelLayout: ConstraintLayout
    lateinit var dorneRelRecycler: RecyclerView

    /**
     * Hiding always hides both the bar and highlights. Showing reveals highlights only when the
     * view model allows; otherwise they keep their previous visibility.
     */
    fun setChampionshipFilterVisible(visible: Boolean) {
        if (visible) {
            championshipFilterBar.setVisibility(View.VISIBLE)
            if (viewModel.canShowHighlights()) {
                highlightsRecycler.setVisibility(View.VISIBLE)
            }
        } else {
            championshipFilterBar.setVisibility(View.GONE)
            highlightsRecycler.setVisibility(View.GONE)
        }
    }

    /**
     * User toggles come here with isMenuVisible false, so the screen navigates to the new mode's
     * selection.
     */
    override fun onCheckedChanged(button: MaterialButton?, isChecked: Boolean) {
        if (eventModeBtn == button) {
            setEventMode(isChecked, false)
        }
    }



    /**
     * Live mode takes the view model's menu customization after switching it to LIVE. Pre-match
     * always resets to the first default customization. Both paths set selection and mode on the
     * adapter before rebuilding, and navigate only when isMenuVisible is false, passing the same
     * customization as old and new.
     */
    fun setEventMode(isChecked: Boolean, isMenuVisible: Boolean) {
        Log.d("EVENT_MODE", "Mode iS Checked: $isChecked")
        if (isChecked) {
            viewModel.updateSelectedCustomization(EventMode.LIVE)
            val customization: Customization = viewModel.menuCustomization
            val selectedItem = DorneRelItem(customization, EventMode.LIVE)
            dorneRelAdapter.selectedItem = selectedItem
            val countEvents: CountEvents? = viewModel.countEvents
            dorneRelAdapter.eventMode = EventMode.LIVE
            dorneRelAdapter.updateItems(dorneRelAdapter.buildItems(countEvents, dorneRelAdapter.selectedItem))
            if (!isMenuVisible) {
                navigateToCustomization(selectedItem.mode, selectedItem.customization, selectedItem.customization)
            }
        } else {
            val customization: Customization =
                Customization.createDefaultList().first()
            val selectedItem = DorneRelItem(customization, EventMode.PRE_MATCH)
            dorneRelAdapter.selectedItem = selectedItem
            val countEvents: CountEvents? = viewModel.countEvents
            dorneRelAdapter.eventMode = EventMode.PRE_MATCH
            dorneRelAdapter.updateItems(dorneRelAdapter.buildItems(countEvents, dorneRelAdapter.selectedItem))
            if (!isMenuVisible) {
                navigateToCustomization(selectedItem.mode, selectedItem.customization, selectedItem.customization)
            }
        }
    }

    lateinit var championshipMenuRecycler: RecyclerView
    lateinit var championshipLoad: LoadingView
    lateinit var highlightsRecycler: RecyclerView
    lateinit var championshipMenu: ChampionshipMenu
    /**
     * Uses views from bindViews, so those must be bound by the time super.onCreate returns. The
     * cast throws if the menu's adapter is not a ChampionshipMenuAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        highlightsAdapter = HighlightEventListAdapter(this, this)
        highlightsRecycler.setAdapter(highlightsAdapter)
        championshipMenu = ChampionshipMenu(1)
        val championshipMenuAdapter: ChampionshipMenuAdapter =
            championshipMenu.adapter as ChampionshipMenuAdapter
        championshipMenuAdapter.onClickListener =
            DollarBetChampionshipListener(this)
        championshipMenuRecycler.setAdapter(championshipMenuAdapter)
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            // Compares by reference (!==): a day or sport type that is equal but a different
            // instance also counts as changed. Committing the selected day and a copy of the
            // customization makes the next comparison match until the user changes them again.
            override fun onDrawerClosed(drawerView: View) {
                when (drawerView.getId()) {
                    R.id.championship_drawer_menu -> {
                        // Reload the championship menu only when the day or sport changed while the drawer was open
                        if (viewModel.eventDay !== viewModel.selectedEventDay ||
                            viewModel.defaultCustomization.type !== viewModel.menuCustomization.type) {
                            viewModel.eventDay = viewModel.selectedEventDay
                            viewModel.defaultCustomization = viewModel.menuCustomization.copy()
                            val championshipFilterData: ChampionshipFilter? =
                                viewModel.championshipFilterData.value
                            val events = viewModel.events
                            championshipMenu.update(championshipFilterData, events)
                            viewModel.setLoading(false)
                        }
                    }
                }
            }

            override fun onDrawerOpened(drawerView: View) {}
            // Shows the loader as soon as the drawer starts moving with a pending change, so the
            // stale list is hidden before onDrawerClosed rebuilds it; it is skipped if the loader
            // is already visible.
            override fun onDrawerStateChanged(newState: Int) {
                if (DrawerLayout.STATE_DRAGGING == newState || DrawerLayout.STATE_SETTLING == newState) {
                    if (championshipLoad.getVisibility() != View.VISIBLE) {
                        val eventDay = viewModel.eventDay
                        val selectedEventDay = viewModel.selectedEventDay
                        val type =
                            viewModel.defaultCustomization.type
                        val type1 =
                            viewModel.menuCustomization.type
                        if (eventDay !== selectedEventDay || type !== type1) {
                            onLoadingChanged(true)
                            viewModel.setLoading(true)
                        }
                    }
                }
            }
        })
    }

    /**
     * The drawer is opened even while locked closed, since openDrawer is a programmatic call.
     */
    override fun onFilterClicked() {
        drawerLayout.openDrawer(championshipDrawerMenu)
    }

    /**
     * The bar updates at once. After 500 ms the filter is stored in the view model and the list
     * refreshed, but only if the top fragment is then an EventsFragment; otherwise the view model
     * keeps its old filter.
     */
    override fun onChampionshipFilterChanged(filter: ChampionshipFilter) {
        championshipFilterBar.setSelectedChampionshipFilter(filter)
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            val fragment = app.base.getLastFragment(
                supportFragmentManager)
            if (fragment is EventsFragment) {
                viewModel.setChampionshipFilter(filter)
                fragment.refresh()
            }
        }, 500)
    }

    override fun updateMenuState() {}
    /**
     * Order matters: an open championship drawer is closed first and consumes the press.
     */
    override fun handleCustomBack(): Boolean {
        drawerLayout
        if (drawerLayout.isDrawerOpen(championshipDrawerMenu)) {
            drawerLayout.closeDrawer(championshipDrawerMenu)
            return true
        }

        val isHomeDestination: Boolean = (navController.currentDestination?.id == R.id.nav_home)
        val isEmptyNavHost: Boolean = (navHostFragment.childFragmentManager.backStackEntryCount == 0)

        // On a non-home root screen in live mode with a sport (not casino, live casino or virtual)
        // selected, unchecking the button fires onCheckedChanged, which navigates to the default
        // pre-match selection instead of leaving the screen.
        if (!isHomeDestination && isEmptyNavHost && viewModel.eventMode === EventMode.LIVE && viewModel.menuCustomization.type !== DorneRelType.CASINO && viewModel.menuCustomization.type !== DorneRelType.LIVE_CASINO && viewModel.menuCustomization.type !== DorneRelType.VIRTUAL_SPORTS) {
            eventModeBtn.setChecked(false)
            return true
        }
        // Returning false leaves the press to the base activity's normal back handling.
        return false
    }

    /**
     * Created in onCreate; stays null until then.
     */
    var highlightsAdapter: HighlightEventListAdapter? = null

    /**
     * A count of zero or less hides the bar. Otherwise it shows the count and, when a stake is
     * set, the formatted return value.
     */
    override fun onTabSelected(count: Int) {
        if (count > 0) {
            val bet: Bet = viewModel.betsRepository.currentBet
            betQttGamesField.setText(
                getResources().getQuantityString(
                    R.plurals.bet_69_resume_with_value_plural, count))
            betQttGames.setText(count.toString())
            if (bet.value > 0) {
                betReturnValueField.setText(getString(R.string.return_text))
                betReturnValue.setText(app.base.Formats.formatCurrency(
                    viewModel.betsRepository.currentBet.returnValue))
            } else {
                betReturnValueField.setText(getString(R.string.odd_factor))
                // Without a stake the odds factor is shown, capped by the configured maximum
                // multiple return when that is positive. Example: factor 1250 with limit 1000
                // shows 1000; with no config the limit is 0 and the factor shows uncapped.
                var fator: Float = bet.oddFactor
                val returnLimit: Float =
                    viewModel.getBetConfig()?.maxMultipleReturn ?: 0f
                viewModel.getBetConfig()?.maxMultipleReturn
                if (returnLimit > 0 && fator > returnLimit) {
                    fator = returnLimit
                }
                betReturnValue.setText(app.base.Formats.formatOdds(fator))
            }
            // Filling the texts happens on any destination, but the bar is revealed only on home,
            // event list and the two more-odds destinations.
            if (R.id.nav_home == navController.currentDestination?.id ||
                R.id.list_events == navController.currentDestination?.id ||
                (R.id.more_odds_tab_dest == navController.currentDestination?.id ||
                    R.id.more_odds_fight_dest == navController.currentDestination?.id)) {
                bottomMenu.setVisibility(View.VISIBLE)
            }
        } else {
            bottomMenu.setVisibility(View.GONE)
        }
    }

    /**
     * Forwards the adapter's choice with its previous customization so the base can compare old
     * and new.
     */
    override fun onDorneRelChanged(dorneRelItem: DorneRelItem, customization: Customization) {
        navigateToCustomization(dorneRelItem.mode, dorneRelItem.customization, customization)
    }

    /** Opens the screen of a sport menu selection; the base decides by the selection's type. */
    fun navigateToCustomization(mode: EventMode, customization: Customization, oldCustomization: Customization) =
        onDorneRelSelected(mode, customization, oldCustomization)

    companion object {
        // Tag passed to the highlights LiveDataObserver in onStart.
        private const val HIGHLIGHT = 1
    }
}
