/*
 * Shows the event days as swipeable pages of a ViewPager2 with a tab strip, and forwards
 * championship filters and refreshes to the page on screen. onCreateView picks a tablet or phone
 * layout, fills EventsViewModel from the navigation arguments and the activity-wide MainViewModel,
 * looks up the views, then wires the tablet filter bar or the phone bottom-menu button.
 * onViewCreated registers the page-change callback before building the pager, either at once or
 * 350 ms later when the view model is not yet loaded. setupViewModelState must run before
 * setupViewPager, because eventDays sizes the adapter and tabs. currentFragment caches the visible
 * page, found by the tag "f" plus its position.
 */
package albezo.com.albezo.view.register_bet.events

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import app.base.BaseFragment
import app.base.isNewMainActivityAttached
import app.coupon.events.ChampionshipFilterHost
import app.coupon.events.EventDayTabConfigurator
import app.coupon.events.EventDaysAdapter
import app.coupon.events.EventsFragmentArgs
import app.coupon.events.EventsViewModel
import app.coupon.events.Refreshable
import app.coupon.events.RefreshListener
import app.main.viewmodel.MainViewModel

import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.main.home.FilterBar
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment
import albezo.com.albezo.view.shared.custom.LoadingView

import app.di.closestKodein
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.di.binding.Kodein
import app.di.binding.KodeinAware
import org.kodein.di.instance

/**
 * Fragment showing the event days as tabs of a ViewPager2
 */
class EventsFragment : BaseFragment(), KodeinAware, ChampionshipFilterHost, Refreshable {

    /**
     * The two factories below are resolved lazily through this container, so it must be reachable
     * when onCreateView first reads them.
     */
    override val kodein: Kodein by closestKodein()

    private val factory: EventsViewModel.Factory by instance()
    /**
     * Used with the activity as owner, so every fragment of the activity shares the same
     * MainViewModel.
     */
    private val mainFactory: MainViewModel.Factory by instance()

    /**
     * Holds the menu customization and the last selected event day, which outlive this fragment.
     */
    lateinit var mainViewModel: MainViewModel
    lateinit var eventsViewModel: EventsViewModel
    private lateinit var pagerAdapter: EventDaysAdapter
    /**
     * Assigned in initializeViews; reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager2
    private lateinit var tabView: TabLayout
    private lateinit var tabContainer: View
    private lateinit var loading: LoadingView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    private var rootView: View? = null
    /**
     * The page fragment on screen: null until a page is selected or ensureCurrentFragment finds
     * one, and it need not be a ListEventsFragment.
     */
    var currentFragment: Fragment? = null

    /**
     * Set once in onCreateView; it chooses the layout, where filterBar comes from and which
     * callbacks run.
     */
    private var isTablet = false

    /**
     * Taken from this fragment's layout on a landscape tablet or from the activity on a portrait
     * tablet, and stays null on phones.
     */
    private var filterBar: FilterBar? = null
    /**
     * Only set on phones, and null when the activity has no bottom menu.
     */
    private var bottomMenuButton: MaterialButton? = null

    // Navigation arguments
    private val navArgs: EventsFragmentArgs by navArgs()

    /**
     * Steps run in a fixed order: the view models before the layout, and the views before the
     * device setup, which uses swipeRefresh.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Determine device type once at creation
        isTablet = isNewMainActivityAttached()

        // Initialize ViewModels
        eventsViewModel = ViewModelProvider(this, factory).get(EventsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity(), mainFactory).get(MainViewModel::class.java)

        // Inflate appropriate layout based on device type
        rootView = inflater.inflate(
            if (isTablet) {
                R.layout.new_fragment_events_tab
            } else {
                R.layout.fragment_events_tab
            },
            container,
            false
        )

        // Setup ViewModel state
        setupViewModelState()

        // Initialize views
        initializeViews()

        // Setup device-specific UI
        setupDeviceSpecificUI()

        // Kept in rootView too, because the later setup steps read views from it through non-null
        // assertions.
        return rootView
    }

    /**
     * Deliberately empty; host actions need no response here.
     */
    override fun onHostAction() {}

    /**
     * Apply championship filter to current fragment
     */
    fun applyChampionshipFilter(filter: ChampionshipFilter) {
        // A filter applied before any page selection would otherwise find currentFragment null and
        // be lost.
        ensureCurrentFragment()

        // Apply filter to current fragment
        (currentFragment as? ListEventsFragment)?.let {
            // Only a ListEventsFragment page receives the filter; the filter bar is updated even
            // when the page is of another type.
            it.applyChampionshipFilter(filter)
        }

        // Update filter bar
        filterBar?.setSelectedChampionshipFilter(filter)
    }

    /**
     * Refresh the events of the current page
     */
    override fun refresh() {
        // Same lookup as in applyChampionshipFilter, so a refresh triggered by the swipe gesture
        // reaches the visible page.
        ensureCurrentFragment()

        (currentFragment as? ListEventsFragment)?.let {
            // Pages that are not ListEventsFragment ignore the refresh.
            it.refresh()
        }
    }

    /**
     * Setup ViewModel initial state
     */
    private fun setupViewModelState() {
        // Reads the navArgs delegate once, so both branches below test the same arguments.
        val navArgs = navArgs

        // Setup sport menu type
        if (navArgs.customization?.type == DorneRelType.NONE) {
            // A NONE menu type forces pre-match mode first, so dorneRelType is read from the
            // updated customization instead of the argument.
            mainViewModel.updateSelectedCustomization(EventMode.PRE_MATCH)
            eventsViewModel.dorneRelType = mainViewModel.menuCustomization.nonNullType
        } else {
            // A null customization leaves dorneRelType at the view model's current value.
            navArgs.customization?.let {
                eventsViewModel.dorneRelType = it.nonNullType
            }
        }

        // Setup event days, only outright for outright sports
        if (mainViewModel.menuCustomization.type?.sportType == SportType.OUTRIGHT) {
            // An outright sport gets exactly one page, which also makes the tab strip scrollable
            // in setupViewPager.
            eventsViewModel.eventDays = arrayOf(EventDay.OUTRIGHT)
        } else {
            // With hasEvent and hasOutright both true, every non-outright day comes in enum order
            // and OUTRIGHT comes last; with both false the array is empty and the pager has no
            // pages.
            eventsViewModel.eventDays = mutableListOf<EventDay>().apply {
                if (mainViewModel.menuCustomization.hasEvent) {
                    addAll(EventDay.values().filter { it != EventDay.OUTRIGHT })
                }
                if (mainViewModel.menuCustomization.hasOutright) {
                    add(EventDay.OUTRIGHT)
                }
            }.toTypedArray()
        }

        // Restores the day last chosen, because onPageSelected writes it back to mainViewModel.
        eventsViewModel.eventDay = mainViewModel.selectedEventDay
    }

    /**
     * Initialize all views at once
     */
    private fun initializeViews() {
        // Non-null here because onCreateView inflates rootView before calling this.
        rootView!!.apply {
            // Both layouts must contain all of these ids, or findViewById returns null into a
            // non-null lateinit field.
            swipeRefresh = findViewById(R.id.swipe_refresh)
            viewPager = findViewById(R.id.view_pager)
            tabView = findViewById(R.id.tab_days)
            tabContainer = findViewById(R.id.tab_container)
            loading = findViewById(R.id.load)
        }
    }

    /**
     * Setup device-specific UI components
     */
    private fun setupDeviceSpecificUI() {
        // Setup filter bar for tablet, bottom menu for others
        if (isTablet) {
            // Check orientation for tablet
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                filterBar = rootView!!.findViewById(R.id.championship_bar)
                // INVISIBLE hides the bar for CHALLENGE sports but keeps its space in the layout.
                filterBar?.visibility = if (SportType.CHALLENGE != eventsViewModel.dorneRelType.sportType) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                if (isTablet) {
                    val hostActivity = requireActivity()
                    // The host activity receives the filter bar's events.
                    filterBar?.setListener(hostActivity as NewMainActivity)
                }
            } else {
                // Portrait mode - use the activity's championship bar
                filterBar = activity?.findViewById(R.id.championship_bar)
            }
        } else {
            // Otherwise use the bottom menu's championship button
            val bottomMenu = activity?.findViewById<View>(R.id.bottom_menu)
            // Stays null when the activity has no bottom menu, and the later visibility changes
            // are then skipped.
            bottomMenuButton = bottomMenu?.findViewById(R.id.championship)
        }

        // Setup SwipeRefreshLayout listener after swipeRefresh is initialized
        swipeRefresh.setOnRefreshListener(RefreshListener(this))
    }

    /**
     * Setup ViewPager and adapter
     */
    fun setupViewPager() {
        // Create adapter
        pagerAdapter = EventDaysAdapter(
            eventsViewModel.eventDays,
            mainViewModel.menuCustomization,
            this,
            isTablet
        )

        // Configure tab layout
        if (isTablet && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The colour swap only applies to the landscape tablet layout, whose tabs carry a
            // custom view with txt_tab_name.
            tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val customTab = tab.customView?.findViewById<AppCompatTextView>(R.id.txt_tab_name)
                    customTab?.apply {
                        val context = requireContext()
                        val typedValue = TypedValue()
                        // With resolveRefs true the attribute is resolved to its colour resource,
                        // so resourceId can be passed to getColor.
                        context.theme.resolveAttribute(R.attr.defaultTextColor, typedValue, true)
                        setTextColor(ContextCompat.getColor(context, typedValue.resourceId))
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val customTab = tab?.customView?.findViewById<AppCompatTextView>(R.id.txt_tab_name)
                    customTab?.apply {
                        val context = requireContext()
                        val typedValue = TypedValue()
                        // The selected tab takes colorAccent, and unselected tabs go back to
                        // defaultTextColor.
                        context.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
                        setTextColor(ContextCompat.getColor(context, typedValue.resourceId))
                    }
                }
            })
        }

        // Setup ViewPager2
        viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        // Scrollable tabs for a single event day, fixed otherwise
        if (eventsViewModel.eventDays.size == 1) {
            // One day, such as the outright-only case, is shown as a scrollable tab, and several
            // days share the width in fixed mode.
            tabView.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tabView.tabMode = TabLayout.MODE_FIXED
        }

        // Attach adapter
        viewPager.adapter = pagerAdapter

        // Attach the tabs to the pager
        val tabConfig = EventDayTabConfigurator(this, viewPager)
        // The mediator is attached after the adapter is set, so it can build one tab per page.
        TabLayoutMediator(tabView, viewPager, tabConfig).attach()

        // Select initial tab, the first one if the day is not listed
        if (eventsViewModel.eventDay != EventDay.TODAY) {
            // Example: for days [TODAY, TOMORROW, OUTRIGHT] with OUTRIGHT stored, index is 2; a
            // day not in the list gives -1, which is raised to 0.
            val index = eventsViewModel.eventDays.indexOfFirst { it == eventsViewModel.eventDay }
            // smoothScroll false jumps straight to the page, without animating through the pages
            // in between.
            viewPager.setCurrentItem(index.coerceAtLeast(0), false)
        }

        // Hide loading and show content
        loading.visibility = View.GONE
        // The content appears only now, so the loading view covers the 350 ms wait in
        // onViewCreated.
        swipeRefresh.visibility = View.VISIBLE
        tabContainer.visibility = View.VISIBLE
    }

    /**
     * Ensure current fragment from ViewPager
     */
    fun ensureCurrentFragment() {
        // A cached page is kept; only onPageSelected replaces it.
        if (currentFragment == null) {
            // Returns null when the page fragment has not been created yet, so callers use safe
            // casts.
            currentFragment = childFragmentManager.findFragmentByTag("f${viewPager.currentItem}")
        }
    }

    /**
     * Runs after onCreateView, so viewPager and the other lateinit views are already assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Enable ViewPager user input
        viewPager.isUserInputEnabled = true

        // Setup LiveData observers: an empty today, as the day's list reports it, moves on to the next day
        mainViewModel.bettingEnabledData.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver2(15, this))

        // Setup page change callback
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Pull-to-refresh is allowed only while the pager is idle, so it is off during a
                // horizontal drag or a settle.
                swipeRefresh.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
            }

            override fun onPageSelected(position: Int) {
                currentFragment = childFragmentManager.findFragmentByTag("f$position")
                // The day is written to both view models, so a recreated fragment reopens on it
                // through setupViewModelState.
                mainViewModel.selectedEventDay = eventsViewModel.eventDays[position]
                eventsViewModel.eventDay = eventsViewModel.eventDays[position]

                // Update champs
                if (currentFragment is ListEventsFragment) {
                    val currFrag = currentFragment as ListEventsFragment
                    // The page's own filter is pushed to the shared view model and the bar, and a
                    // page of another type resets both to ALL.
                    mainViewModel.setChampionshipFilter(currFrag.listEventsViewModel.championshipFilter)
                    filterBar?.setSelectedChampionshipFilter(currFrag.listEventsViewModel.championshipFilter)
                } else {
                    mainViewModel.setChampionshipFilter(ChampionshipFilter(ChampionshipFilter.FilterType.ALL))
                    filterBar?.setSelectedChampionshipFilter(ChampionshipFilter(ChampionshipFilter.FilterType.ALL))
                }

                // Update device-specific UI based on orientation
                if (isTablet) {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Outright pages have no championship filter, so the bar is hidden on
                        // them.
                        if (eventsViewModel.eventDay == EventDay.OUTRIGHT) {
                            filterBar?.visibility = View.GONE
                        } else {
                            filterBar?.visibility = View.VISIBLE
                        }
                    } else {
                        if (eventsViewModel.eventDay == EventDay.OUTRIGHT) {
                            (activity as NewMainActivity).let {
                                // In portrait the activity's championship bar is hidden and
                                // onFilterClicked is called on the host activity.
                                it.setChampionshipBarVisible(false)
                                it.onFilterClicked()
                            }
                        } else {
                            (activity as NewMainActivity).let {
                                // Leaving outright closes the championship drawer and shows the
                                // bar again.
                                it.drawerLayout.closeDrawer(it.championshipDrawerMenu)
                                it.setChampionshipBarVisible(true)
                            }
                        }
                    }
                } else {
                    if (eventsViewModel.eventDay == EventDay.OUTRIGHT) {
                        // On phones the championship button of the bottom menu plays the same role
                        // as the filter bar.
                        bottomMenuButton?.visibility = View.GONE
                    } else {
                        bottomMenuButton?.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Registered before the adapter is attached, so the first onPageSelected from
        // setupViewPager is also handled.
        viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Setup ViewPager with delay if needed
        if (eventsViewModel.loaded) {
            // Data already loaded: the pager is built at once.
            setupViewPager()
        } else {
            // Otherwise it is built after a 350 ms delay, and the isAdded check skips it if the
            // fragment is detached by then.
            Handler(Looper.getMainLooper()).postDelayed(
                { if (isAdded) setupViewPager() },
                350
            )
        }

        // Adjust tab container for portrait mode
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait uses a fixed tab container height from resources, and requestLayout applies
            // the changed layout params.
            tabContainer.layoutParams.height = resources.getDimensionPixelSize(R.dimen.days_tab_container_height)
            tabContainer.requestLayout()
        }
    }
}
