/*
 * Runs a betting main screen: a sports and category menu strip in a RecyclerView, a championship
 * filter drawer, a highlights list and a bottom bar that sums up the current bet. View model
 * callbacks (company info, user, event counts, navigation destination) set flags and counts on the
 * DorneRelAdapter, and each change that matters resubmits the list that buildMenuItems builds from
 * the adapter's counts and selected item. The live/pre-match toggle goes through applyEventMode,
 * which resets the selected menu item and calls onDorneRelSelected unless it is only syncing the
 * UI. The lateinit view fields are set only in bindViews, and the adapter only in setupNavigation,
 * so any callback that runs before them would throw.
 */
package albezo.com.albezo.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.company.BetConfig
import albezo.com.albezo.data.company.CompanyInfo
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.menu.DorneRelItem
import albezo.com.albezo.data.user.User
import albezo.com.albezo.view.coupon.CouponBetActivity
import albezo.com.albezo.view.main.redesportspro.FilterBar
import albezo.com.albezo.view.register_bet.events.EventsFragment
import albezo.com.albezo.view.shared.custom.LoadingView

import com.google.android.material.button.MaterialButton
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

import albezo.com.albezo.br_bet.R
import dornerel.DorneRelAdapter
import dornerel.DorneRelAdapter.DorneRelChangeListener
import app.flags.SelectedEventListener
import app.base.Formats
import app.base.getLastFragment
import app.event.odds.HighlightEventListAdapter
import menu.ChampionshipMenu
import adapter.ChampionshipMenuAdapter as TrilhaSinalAdapter

/**
 * The same instance is registered as the filter bar's listener, the toggle button's checked
 * listener and the bottom menu's click listener.
 */
class RedeSportsProActivity : BaseMainActivity(), DorneRelChangeListener, FilterBar.FilterListener, SelectedEventListener, MaterialButton.OnCheckedChangeListener {

    lateinit var eventModeBtn: MaterialButton
    lateinit var bottomMenu: ConstraintLayout
    lateinit var championshipFilterBar: FilterBar
    lateinit var championshipDrawerMenu: MaterialDrawerSliderView
    lateinit var dorneRelLayout: ConstraintLayout
    lateinit var dorneRelRecycler: RecyclerView
    lateinit var championshipMenuRecycler: RecyclerView
    lateinit var championshipLoad: LoadingView
    lateinit var highlightsRecycler: RecyclerView
    lateinit var highlightsAdapter: HighlightEventListAdapter
    lateinit var betQttGames: AppCompatTextView
    lateinit var betQttGamesField: AppCompatTextView
    lateinit var betReturnValue: AppCompatTextView
    lateinit var betReturnValueField: AppCompatTextView
    lateinit var dorneRelAdapter: DorneRelAdapter
    lateinit var championshipMenu: ChampionshipMenu
    lateinit var shadowLayout: ConstraintLayout
    /**
     * Views looked up by getCachedView, keyed by view id; only R.id.slider is ever stored here.
     */
    @JvmField
    val viewCache = LinkedHashMap<Int, View>()

    override fun bindViews() {
        super.bindViews()
        championshipDrawerMenu = findViewById(R.id.championship_drawer_menu)
        championshipFilterBar = findViewById(R.id.championship_bar)
        shadowLayout = findViewById(R.id.shadow_layout)
        // Registers this activity as the filter bar's FilterListener, so filter bar events come
        // back to the callbacks below.
        championshipFilterBar.setListener(this)
        eventModeBtn = findViewById(R.id.event_mode_btn)
        // Every checked change on the toggle reaches onCheckedChanged, including changes made in
        // code while this listener is attached.
        eventModeBtn.addOnCheckedChangeListener(this@RedeSportsProActivity)
        dorneRelLayout = findViewById(R.id.sports_menu_layout)
        dorneRelRecycler = findViewById(R.id.sports_menu_recycler_view)
        bottomMenu = findViewById(R.id.bet_69_bottom_menu)
        // Taps are handled in onClick, which opens the coupon screen for this view's id.
        bottomMenu.setOnClickListener(this@RedeSportsProActivity)
        championshipMenuRecycler = findViewById(R.id.championship_menu_recycler_view)
        championshipLoad = findViewById(R.id.bet_69_championship_load)
        highlightsRecycler = findViewById(R.id.highlights_recycler)
        betQttGames = findViewById(R.id.bet_69_games_qtt)
        betQttGamesField = findViewById(R.id.bet_69_games_qtt_field)
        betReturnValue = findViewById(R.id.bet_69_return_value)
        betReturnValueField = findViewById(R.id.bet_69_return_field)

    }

    /**
     * The view model change comes first, so the refresh reads the updated selection; only an
     * EventsFragment on top is refreshed, and any other fragment is left alone.
     */
    override fun onEventDeselected(event: SelectedEvent) {
        viewModel.removeSelectedEvent(event)
        val fragment: Fragment? = this@RedeSportsProActivity.getSupportFragmentManager().getLastFragment()
        if (fragment is EventsFragment) {
            val eventsFragment = fragment as EventsFragment
            eventsFragment.refresh()
        }
    }

    /**
     * Same flow as onEventDeselected, but it updates the selection instead of removing it.
     */
    override fun onEventSelected(event: SelectedEvent) {
        viewModel.updateSelectedEvent(event)
        val fragment: Fragment? = this@RedeSportsProActivity.getSupportFragmentManager().getLastFragment()
        if (fragment is EventsFragment) {
            val eventsFragment = fragment as EventsFragment
            eventsFragment.refresh()
        }
    }

    override fun updateCountEvents() {
    }

    /**
     * Seeds the adapter's selected item from the view model's current menu customization and event
     * mode.
     */
    override fun setupNavigation() {
        dorneRelAdapter = DorneRelAdapter(
            this, DorneRelItem(
                viewModel.menuCustomization,
                viewModel.eventMode
            ), viewModel.companyRepository.getCustomizations()
        )
        dorneRelRecycler.adapter = dorneRelAdapter
        // With no item animator, the full-list resubmits done on every count or config change do
        // not play change animations.
        dorneRelRecycler.itemAnimator = null
    }

    override fun setProgressVisible(b: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onCompanyInfoLoaded(data: CompanyInfo?) {
    }

    /**
     * The bar shows the choice at once, but the view model gets it 500 ms later. Calls are not
     * merged: three quick changes post three runnables, which reach setChampionshipFilter in
     * order.
     */
    override fun onChampionshipFilterChanged(championshipFilter: ChampionshipFilter) {
        championshipFilterBar.setSelectedChampionshipFilter(championshipFilter)
        Handler(Looper.getMainLooper()).postDelayed({
            onChampionshipFilterChangedDelayed(championshipFilter)
        }, 500L)
    }

    private fun onChampionshipFilterChangedDelayed(championshipFilter: ChampionshipFilter) {
        viewModel.setChampionshipFilter(championshipFilter)
    }

    /**
     * A null info is ignored. The casino, virtual sports and live casino flags are set without
     * resubmitting, so they only show on the next rebuild; this method rebuilds only when the menu
     * config differs.
     */
    override fun onCompanyInfoUpdated(companyInfo: CompanyInfo?) {
        if (companyInfo != null) {
            if (eventModeBtn.isEnabled() != companyInfo.company.isLiveEnable()) {
                eventModeBtn.setEnabled(companyInfo.company.isLiveEnable())
            }
            val adapter: DorneRelAdapter = dorneRelAdapter
            adapter.hasCasino = (companyInfo.company.enableCasino)
            adapter.virtualSportsVisible = (companyInfo.company.virtualSports)
            adapter.casinoLiveVisible = (companyInfo.company.liveCasino)
            if (adapter.menuConfig != companyInfo.config.menu) {
                adapter.menuConfig = (companyInfo.config.menu)
                adapter.submitList(adapter.buildMenuItems(adapter.countEvents, adapter.selectedItem))
            }
        }
    }

    /**
     * Casino items show for a logged-out user (null) or a CLIENT user and are hidden for any other
     * type. The list is rebuilt only when the flag flips, e.g. null user (true) to a non-client
     * login (false).
     */
    override fun onUserChanged(user: User?) {
        val adapter: DorneRelAdapter = dorneRelAdapter
        val previousClientItems: Boolean = adapter.casinoVisible
        var showClientItems = false
        if (user == null || user.type == User.Type.CLIENT) {
            showClientItems = true
        }
        adapter.casinoVisible = (showClientItems)
        if (previousClientItems != showClientItems) {
            adapter.submitList(adapter.buildMenuItems(adapter.countEvents, adapter.selectedItem))
        }
    }

    /**
     * Showing shows the filter bar, but the highlights only when canShowHighlights allows; hiding
     * always hides both.
     */
    fun setShadowVisible(b: Boolean) {
        shadowLayout.visibility = if (b) View.VISIBLE else View.GONE
        if (b) {
            championshipFilterBar.visibility = View.VISIBLE
            if (viewModel.canShowHighlights())
                highlightsRecycler.visibility = View.VISIBLE
        }
        else {
            championshipFilterBar.visibility = View.GONE
            highlightsRecycler.visibility = View.GONE
        }
    }

    /**
     * flag is the toggle's checked state (true means live). With update true only the menu and
     * button are synced; onDorneRelSelected is skipped, as onLiveCountChanged needs.
     */
    fun applyEventMode(flag: Boolean, update: Boolean) {
        Log.d("EVENT_MODE", "Mode iS Checked: " + flag)
        if (!flag) {
            // Pre-match always goes back to the first default customization, dropping the current
            // menu selection.
            val dorneRelItem: DorneRelItem = DorneRelItem(
                Customization.createDefaultList().first(),
                EventMode.PRE_MATCH
            )
            dorneRelAdapter.selectedItem = dorneRelItem
            val adapter: DorneRelAdapter = dorneRelAdapter
            // Counts come from the repository's current value rather than adapter.countEvents and
            // may be null.
            val eventsCount: CountEvents? = viewModel.repository.eventsCounter.value
            adapter.mode = EventMode.PRE_MATCH
            adapter.submitList(adapter.buildMenuItems(eventsCount, adapter.selectedItem))
            if (!update) {
                onDorneRelSelected(
                    dorneRelItem.mode,
                    dorneRelItem.customization,
                    dorneRelItem.customization
                )
            }
            eventModeBtn.setBackgroundColor(
                ContextCompat.getColor(
                    this@RedeSportsProActivity,
                    R.color.colorPrimaryRedeSportsProTheme
                )
            )
            eventModeBtn.text = getString(R.string.live)
        }
        else {
            // Only the live branch calls changeEventMode; the live item keeps the view model's
            // current menu customization.
            viewModel.changeEventMode(EventMode.LIVE)
            val dorneRelItem3: DorneRelItem = DorneRelItem(
                viewModel.menuCustomization,
                EventMode.LIVE
            )
            dorneRelAdapter.selectedItem = dorneRelItem3
            val adapter3: DorneRelAdapter = dorneRelAdapter
            val eventsCount3: CountEvents? = viewModel.repository.eventsCounter.value
            adapter3.mode = (EventMode.LIVE)
            adapter3.submitList(adapter3.buildMenuItems(eventsCount3, adapter3.selectedItem))
            if (!update) {
                // The same customization is passed as both new and old, so the selection reads as
                // a mode change within one customization.
                onDorneRelSelected(
                    dorneRelItem3.mode,
                    dorneRelItem3.customization,
                    dorneRelItem3.customization
                )
            }
            eventModeBtn.setBackgroundColor(
                ContextCompat.getColor(
                    this@RedeSportsProActivity,
                    R.color.bgLiveSelectionSportsMenuRedeSportsProTheme
                )
            )
            eventModeBtn.text = if ((viewModel.repository.eventsCounter.value?.getCounter(EventMode.LIVE) ?: 0) > 0) {
                getString(R.string.live)
            } else {
                getString(R.string.live)
            }
        }
    }

    // Always resolves the slider view; the id argument is not used.
    override fun getCachedView(i: Int): View? {
        var view = viewCache.get(R.id.slider)
        if (view == null) {
            view = findViewById(R.id.slider)
            if (view != null) {
                viewCache.put(R.id.slider, view)
            }
        }
        return view
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_rede_sports_pro_main
    }

    override fun onFilterClicked() {
        // Opens only the championship drawer; handleCustomBack closes it first on back.
        drawerLayout.openDrawer(championshipDrawerMenu)
    }

    override fun onSportSelectionChanged(
        dorneRelItem: DorneRelItem,
        oldCustomization: Customization,
    ) {
        // The old customization is passed on so the base selection logic can compare the previous
        // and new sport.
        onDorneRelSelected(
            dorneRelItem.mode,
            dorneRelItem.customization,
            oldCustomization
        )
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == 0) {
        }
        return super.dispatchTouchEvent(event)
    }



    override fun onCheckedChanged(materialButton: MaterialButton, checked: Boolean) {
        // Only the event mode button is handled; a programmatic change such as in handleCustomBack
        // also lands here with update false.
        if (eventModeBtn == materialButton) {
            applyEventMode(checked, false)
        }
    }

    override fun onLoadingChanged(b: Boolean) {
        // Showing is immediate, while hiding waits 200 ms on the main looper.
        if (b) {
            championshipMenuRecycler.visibility = View.INVISIBLE
            championshipLoad.visibility = View.VISIBLE
        } else {
            Handler(Looper.getMainLooper()).postDelayed({ onLoadingDone() }, 200L)
        }
    }

    private fun onLoadingDone() {
        // A second delayed call finds the loader already gone and does nothing.
        if (championshipLoad.visibility == View.VISIBLE) {
            championshipLoad.visibility = View.GONE
            championshipMenuRecycler.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the counts on the adapter so later rebuilds in other callbacks reuse them, then
     * rebuilds at once with no equality check.
     */
    override fun onCountEventsChanged(countEvents: CountEvents) {
        val adapter: DorneRelAdapter = dorneRelAdapter
        adapter.countEvents = (countEvents)
        adapter.submitList(adapter.buildMenuItems(countEvents, adapter.selectedItem))
    }

    override fun onEventCountChanged(i: Int) {
    }

    override fun onClick(view: View?) {
        // Briefly disables the view so repeated taps are ignored.
        view?.setClickable(false)
        view?.postDelayed({ view?.setClickable(true) }, 500L)
        // Only the bottom menu opens the coupon screen, launched through depositLauncher.
        if (view?.id == R.id.bet_69_bottom_menu) {
            val intent = Intent(this@RedeSportsProActivity, CouponBetActivity::class.java)
            depositLauncher.launch(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        highlightsAdapter =
            HighlightEventListAdapter(this, this)
        highlightsRecycler.adapter = highlightsAdapter
        // The adapter's listener sends picks through onChampionshipFilterChanged, so drawer picks
        // also take the 500 ms delayed path.
        championshipMenu = ChampionshipMenu(1)
        val trilhaSinalAdapter: TrilhaSinalAdapter = championshipMenu.adapter
        trilhaSinalAdapter.listener =
            { championshipFilter -> onChampionshipFilterChanged(championshipFilter) }
        championshipMenuRecycler.adapter = trilhaSinalAdapter
        val drawerListener1 = object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(i: Int) {
                // Runs for drawer states 1 and 2; the loader shows only when the requested
                // championships or the customization type differ from what was last loaded.
                if (1 == i || 2 == i) {
                    val championLoad = championshipLoad
                    // Checking the loader's visibility keeps repeated state changes during one
                    // drag from calling setLoading again.
                    if (championLoad.visibility != View.VISIBLE
                        && (viewModel.loadedChampionshipRequest != viewModel.championshipRequest
                                || viewModel.appliedCustomization.type != viewModel.menuCustomization.type)
                    ) {
                        onLoadingChanged(true)
                        viewModel.setLoading(true)
                    }
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                // The listener is on the whole DrawerLayout, so other drawers are filtered out by
                // id.
                if (drawerView.getId() == R.id.championship_drawer_menu) {
                    // Applies pending filter changes once the championship drawer closes.
                    if (viewModel.loadedChampionshipRequest != viewModel.championshipRequest
                        || viewModel.appliedCustomization.type != viewModel.menuCustomization.type
                    ) {
                        // Recording the request as loaded before updating makes a later close with
                        // no new changes skip this block.
                        viewModel.loadedChampionshipRequest = viewModel.championshipRequest
                        viewModel.appliedCustomization = viewModel.menuCustomization.copy()
                        championshipMenu.update(
                            viewModel.championshipFilter.value,
                            viewModel.getMenuEvents()
                        )
                        viewModel.setLoading(false)
                    }
                }
            }

            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerSlide(drawerView: View, f: Float) {}
        }
        drawerLayout.addDrawerListener(drawerListener1)
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * Highlights reload on every resume; the results reach the adapter through the observer set in
     * onStart.
     */
    override fun onResume() {
        super.onResume()
        Log.d("RedeSportsProActivity", "Call Debug 4 ")
        viewModel.loadHighlightEvents()
    }

    override fun onStart() {
        super.onStart()
        // The observer from an earlier start is removed before a new one is registered.
        viewModel.highlights.removeObservers(this)
        viewModel.highlights.observe(this) { events -> highlightsAdapter.submitList(events) }
    }

    /**
     * i is compared against navigation destination ids; the sports strip shows only on home, the
     * event list and the two casino destinations.
     */
    override fun onLiveCountChanged(i: Int) {
        if (arrayOf(
                R.id.nav_home,
                R.id.list_events,
                R.id.nav_casino_games,
                R.id.nav_casino_games_by_type
            )
                .contains(i)
        ) {
            dorneRelLayout.visibility = View.VISIBLE
        } else {
            dorneRelLayout.visibility = View.GONE
        }
        if (R.id.nav_home == i) {
            // On home, a CHALLENGE sport type locks the championship drawer closed and hides the
            // filter bar and highlights; any other type unlocks it.
            if (SportType.CHALLENGE == viewModel.menuCustomization.type?.sportType) {
                setShadowVisible(false)
                drawerLayout.setDrawerLockMode(
                    DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    championshipDrawerMenu
                )
            } else {
                drawerLayout.setDrawerLockMode(
                    DrawerLayout.LOCK_MODE_UNLOCKED,
                    championshipDrawerMenu
                )
                setShadowVisible(true)
            }
            // The button can stay checked while the view model is already pre-match. The listener
            // is removed so unchecking does not run applyEventMode with update false, then the
            // button is synced once with update true.
            if (eventModeBtn.isChecked() && viewModel.eventMode == EventMode.PRE_MATCH) {
                eventModeBtn.removeOnCheckedChangeListener(this@RedeSportsProActivity)
                eventModeBtn.isChecked = (false)
                applyEventMode(false, true)
                eventModeBtn.addOnCheckedChangeListener(this@RedeSportsProActivity)
            }
        } else {
            setShadowVisible(false)
            drawerLayout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                championshipDrawerMenu
            )
        }
        // Outside home, the event list and the two more-odds destinations the bet bar is hidden.
        // When a listed destination is entered with the bar hidden, onTabSelected reruns with the
        // last count, and a null count leaves it hidden.
        if (R.id.nav_home != i && R.id.list_events != i && R.id.more_odds_tab_dest != i && R.id.more_odds_fight_dest != i) {
            bottomMenu.visibility = View.GONE
        } else if (bottomMenu.visibility == View.GONE) {
            val num: Int? = viewModel.eventCountData.value
            if (num != null) {
                onTabSelected(num)
            }
        }
    }

    override fun onSharedBetAdded() {
        // Acts as a tap, so onClick's 500 ms guard and the coupon launch apply.
        bottomMenu.callOnClick()
    }

    override fun handleCustomBack(): Boolean {
        // An open championship drawer takes the back press before anything else.
        if (drawerLayout.isDrawerOpen(championshipDrawerMenu)) {
            drawerLayout.closeDrawer(championshipDrawerMenu)
            return true
        }
        val currentDestination = navController.currentDestination
        // Off home (or with no destination), with an empty nested back stack, in live mode and
        // outside casino, live casino and virtual sports, unchecking the toggle switches to
        // pre-match through onCheckedChanged and consumes the back press.
        if ((currentDestination == null || currentDestination.id != R.id.nav_home) && navHostFragment.childFragmentManager.backStackEntryCount == 0 && viewModel.eventMode == EventMode.LIVE && viewModel.menuCustomization.type != DorneRelType.CASINO && viewModel.menuCustomization.type != DorneRelType.LIVE_CASINO && viewModel.menuCustomization.type != DorneRelType.VIRTUAL_SPORTS) {
            eventModeBtn.isChecked = false
            return true
        }
        return false
    }

    /**
     * i is the number of selected games; zero or less hides the bet bar.
     */
    override fun onTabSelected(i: Int) {
        if (i > 0) {
            val bet: Bet = viewModel.betsRepository.currentBet
            betQttGamesField.text =
                getResources().getQuantityString(R.plurals.bet_69_resume_with_value_plural, i)
            betQttGames.text =(i.toString())
            // With a stake above zero the formatted return is shown; otherwise the odd factor is
            // shown.
            if (bet.value > 0.0f) {
                betReturnValueField.setText(getString(R.string.return_text))
                betReturnValue.text =(Formats.formatCurrency(viewModel.betsRepository.currentBet.returnValue))
            } else {
                betReturnValueField.setText(getString(R.string.odd_factor))
                var oddFactor: Float = bet.oddFactor
                val config: BetConfig? = viewModel.getBetConfig()
                val maxMultipleReturn: Float
                if (config != null) {
                    maxMultipleReturn = config.maxMultipleReturn
                } else maxMultipleReturn = 0.0f
                viewModel.getBetConfig()?.maxMultipleReturn
                // A positive maxMultipleReturn caps the shown factor, e.g. factor 150 with cap 100
                // shows 100; a missing config or a cap of 0 leaves it uncapped.
                if (maxMultipleReturn > 0.0f && oddFactor > maxMultipleReturn) {
                    oddFactor = maxMultipleReturn
                }
                betReturnValue.text =(Formats.formatOdds(oddFactor))
            }
            // The texts are updated on any destination, but the bar is only made visible on the
            // four listed ones; elsewhere its visibility is left as it was.
            if (navController.currentDestination?.id != R.id.nav_home && navController.currentDestination?.id != R.id.list_events && navController.currentDestination?.id != R.id.more_odds_tab_dest && navController.currentDestination?.id != R.id.more_odds_fight_dest) {
                return
            }
            bottomMenu.visibility = View.VISIBLE
            return
        }
        bottomMenu.visibility = View.GONE
    }

    override fun onBetsCleared() {
    }

    companion object {
        /** Read by the shared observers with this screen (value not used). */
        const val DEFAULT_VALUE = 0
    }
}
