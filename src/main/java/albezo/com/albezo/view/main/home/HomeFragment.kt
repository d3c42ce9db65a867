/*
 * Builds the home screen: the first onCreateView inflates one layout, reads the company's
 * main-screen config, sorts its components and adds their cards to a container in that order, then
 * wires adapters for the live summary and the challenge events. Lifecycle callbacks drive the
 * data: onStart loads favorite leagues and the live summary and may start the live listener,
 * onStop stops it, and onResume/onPause bracket EventBus registration so EventChange messages can
 * patch the live summary. Quotation taps come back through onEventSelected, which applies
 * custom-bet rules before adding a selection to the activity-shared MainViewModel. A map of
 * loading flags keeps the content cards hidden behind a progress bar until every tracked group
 * reports loaded.
 */
package albezo.com.albezo.view.main.home

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.base.ActionListener
import app.base.BaseFragment
import app.base.setToolbarCloseIcon
import app.base.showMessageDialogText
import app.base.showOkCancelDialogFromFragment
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.ChampionshipFilter
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.company.FavoriteLeague
import albezo.com.albezo.data.company.MainScreenComponentType
import albezo.com.albezo.data.company.MainScreenConfig
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.repository.live_manager.LiveManager
import albezo.com.albezo.view.NewMainActivity
import app.main.viewmodel.MainViewModel
import app.listevents.ListEventsViewModel
import app.event.diff.EventAdapter
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.highlight_widget.HighlightWidgetView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import app.coupon.events.Refreshable
import app.flags.SelectedEventListener
import app.casino2.GridItemDecoration
import app.navigation.actions.ListExternalChampionshipEventsAction
import app.home.FavoriteChampionshipsAdapter
import app.home.FavoriteLeagueClickListener
import app.labels.BetTextFormatter
import app.event.odds.HighlightEventListAdapter
import app.model.quotation.Quotation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.flags.DorneRelListener
import technolifestyle.com.imageslider.FlipperLayout

/**
 * Implements the listener interfaces itself so it can pass this to the adapters, which report
 * selections, league clicks and DorneRel changes back here.
 */
class HomeFragment : BaseFragment(), KodeinAware, SelectedEventListener,
    FavoriteLeagueClickListener, DorneRelListener, Refreshable {

    override val kodein by closestKodein()

    /**
     * Resolved through Kodein on first access, so they must not be read before the fragment has a
     * context.
     */
    private val factory: ListEventsViewModel.Factory by instance()
    private val mainFactory: MainViewModel.Factory by instance()
    private val liveManager: LiveManager by instance()

    /**
     * Kept across view recreation: onCreateView inflates and looks up views only while this is
     * null, so a returning fragment reuses the same tree, the same lateinit fields and the same
     * adapters.
     */
    private var rootView: View? = null

    /**
     * Scoped to this fragment, while mainViewModel is scoped to the activity and so shares bet and
     * filter state with other screens.
     */
    lateinit var listEventsViewModel: ListEventsViewModel
    lateinit var mainViewModel: MainViewModel

    private lateinit var liveSummaryCard: MaterialCardView
    private lateinit var liveSummaryRecyclerView: RecyclerView
    /**
     * Nullable so onCreateView can create it once and reuse it.
     */
    private var liveSummaryAdapter: EventAdapter? = null
    private lateinit var liveSummaryError: ErrorView
    private lateinit var liveSummaryLoading: LoadingView
    lateinit var homeFragLinearLayout: LinearLayoutCompat
    private lateinit var homeLiveBadge: AppCompatImageView


    /**
     * Set to the sorted index of the EVENTS_HIGHLIGHTS item in onCreateView; keeps its initial
     * value when the config has no such item.
     */
    var eventsHighlightsPosition = 9999
    var savedPosition: Int = 0

    private lateinit var loading: ProgressBar
    lateinit var bannerMain: FlipperLayout

    private lateinit var favoriteLeagueAdapter: FavoriteChampionshipsAdapter
    private lateinit var favoriteLeagueRecyclerView: RecyclerView
    lateinit var challengesRecyclerView: RecyclerView
    lateinit var favCardsLinearLayout: LinearLayoutCompat
    /**
     * Every entry must hold an EventAdapter, because updateQuotation casts each adapter without a
     * check.
     */
    val eventAdapters = ArrayList<RecyclerView>()

    lateinit var challengesAdapter: HighlightEventListAdapter

    lateinit var widgetView: HighlightWidgetView
    lateinit var cardChallengesElements: CardView
    private lateinit var liveComponentCard: ConstraintLayout
    lateinit var championshipsHighlightsCard: MaterialCardView

    lateinit var challengesWidgetCard: MaterialCardView

    /**
     * Insertion-ordered map from a group to its last reported loaded state; groups never reported
     * don't count, and an empty map counts as all visible.
     */
    private val visibilityByGroup: MutableMap<ViewGroup, Boolean> = LinkedHashMap()

    /**
     * Tie-break order for items with equal configured positions; for example, if SUPER_ODDS and
     * LIVE both have position 1, SUPER_ODDS (index 0) is placed before LIVE (index 3).
     */
    val defaultComponentTypes = listOf(
        MainScreenComponentType.SUPER_ODDS,
        MainScreenComponentType.CHAMPIONSHIPS_HIGHLIGHTS,
        MainScreenComponentType.EVENTS_HIGHLIGHTS,
        MainScreenComponentType.LIVE
    )

    /**
     * Filled from the config only inside the first onCreateView, then sorted to fix the order of
     * the cards.
     */
    private val componentItems = arrayListOf<MainScreenConfig.MainScreenItemConfig?>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider hands back the same instance for the same owner, so repeating these
        // calls on each view creation keeps existing state.
        listEventsViewModel =
            ViewModelProvider(this, factory).get(ListEventsViewModel::class.java)
        mainViewModel =
            ViewModelProvider(requireActivity(), mainFactory).get(MainViewModel::class.java)

        // Everything in this block runs once per fragment instance; later calls only return the
        // saved view.
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.fragment_home,
                container,
                false
            )
            // Defaults for the live summary; onStart starts the live listener only because
            // eventMode is LIVE here.
            with(listEventsViewModel) {
                eventMode = EventMode.LIVE
                eventDay = EventDay.ALL
                dorneRelType = DorneRelType.SOCCER
            }
            loading = rootView!!.findViewById(R.id.loading)

            homeFragLinearLayout = rootView!!.findViewById(R.id.main_screen_container)
            liveSummaryCard = rootView!!.findViewById(R.id.live_summary_card)
            liveSummaryError = rootView!!.findViewById(R.id.live_summary_error)
            liveSummaryLoading = rootView!!.findViewById(R.id.live_summary_loading)
            liveSummaryRecyclerView = rootView!!.findViewById(R.id.live_summary_recycler)
            liveSummaryRecyclerView = rootView!!.findViewById(R.id.live_summary_recycler)
            favoriteLeagueRecyclerView = rootView!!.findViewById(R.id.favorite_league_recycler)
            bannerMain = rootView!!.findViewById(R.id.banner_main)
            favCardsLinearLayout = rootView!!.findViewById(R.id.favorite_cards_container)
            homeLiveBadge = rootView!!.findViewById(R.id.home_live_badge)

            challengesWidgetCard = rootView!!.findViewById(R.id.challenge_card)
            widgetView = rootView!!.findViewById(R.id.highlight_widget_view)
            cardChallengesElements = rootView!!.findViewById(R.id.challenges_elements)
            // Looked up inside the challenges card rather than from the root view.
            challengesRecyclerView = cardChallengesElements.findViewById(R.id.championships_recycler)
            challengesAdapter =
                HighlightEventListAdapter(
                    requireContext(),
                    listener = this,
                    challenge = true
                )
            challengesRecyclerView.adapter = challengesAdapter
            championshipsHighlightsCard = rootView!!.findViewById(R.id.favorite_championships_card)

            liveComponentCard = rootView!!.findViewById(R.id.live_summary_content)



            // If company info or any step of this chain is null, componentItems stays empty, the
            // container below is cleared and no component card is added.
            mainViewModel.companyRepository.getCompanyInfo()?.config?.mainScreen?.mobile?.let {
                componentItems.add(it.championshipsHighlights.apply {
                    componentType = MainScreenComponentType.CHAMPIONSHIPS_HIGHLIGHTS
                })
                componentItems.add(it.eventsHighlights.apply {
                    componentType = MainScreenComponentType.EVENTS_HIGHLIGHTS
                })
                componentItems.add(it.superOdds.apply {
                    componentType = MainScreenComponentType.SUPER_ODDS
                    // A blank background skips the Glide load; otherwise the drawable is applied
                    // to the widget asynchronously when ready, and onLoadCleared leaves it in
                    // place.
                    if (background.isNotEmpty() && background.isNotBlank()) {
                        widgetView.also {
                            Glide.with(it.context)
                                .load(background)
                                .into(object : CustomTarget<Drawable>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable>?
                                    ) {
                                        widgetView.background = resource
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                })
                        }
                    }
                })
                componentItems.add(it.live.apply {
                    componentType = MainScreenComponentType.LIVE
                })
            }
            // Configured position first, then the default component order
            componentItems.sortWith(
                compareBy<MainScreenConfig.MainScreenItemConfig?>(
                    { it?.position },
                    { defaultComponentTypes.indexOf(it?.componentType) }
                )
            )

            // Detaches the cards from their layout positions so only configured components are
            // re-added, in sorted order; a card whose component is absent from the config stays
            // detached.
            homeFragLinearLayout.removeAllViews()
            // EVENTS_HIGHLIGHTS adds no view here and only records its index.
            componentItems.forEachIndexed { index, itemConfig ->
                when (itemConfig?.componentType) {
                    MainScreenComponentType.CHAMPIONSHIPS_HIGHLIGHTS -> {
                        homeFragLinearLayout.addView(championshipsHighlightsCard)
                    }

                    MainScreenComponentType.EVENTS_HIGHLIGHTS -> {
                        eventsHighlightsPosition = index
                    }

                    MainScreenComponentType.LIVE -> {
                        homeFragLinearLayout.addView(liveComponentCard)
                    }

                    MainScreenComponentType.SUPER_ODDS -> {
                        homeFragLinearLayout.addView(challengesWidgetCard)
                    }

                    else -> {}
                }
            }

            // Loaded once at creation; refresh uses updateChallengeEvents for later reloads.
            listEventsViewModel.loadChallengeEvents()

            with(listEventsViewModel) {
                if (liveSummaryAdapter == null)
                    // The fragment serves as both the selection listener and the count listener
                    // for the live summary rows.
                    liveSummaryAdapter = EventAdapter(
                        requireContext(),
                        listener = this@HomeFragment,
                        countListener = this@HomeFragment
                    )
                liveSummaryAdapter?.compact = false
                liveSummaryRecyclerView.adapter = liveSummaryAdapter
            }
        }
        return rootView
    }

    /**
     * Removes the selection from the shared bet in MainViewModel.
     */
    override fun onEventDeselected(event: SelectedEvent) {
        mainViewModel.removeSelectedEvent(event)
    }

    /**
     * Decides whether a tapped quotation may join the current bet: custom-bet conflicts open the
     * exit dialog, outright conflicts show a message, and only a clear case calls
     * addSelectedEvent. For example, with one custom-bet selection already in the bet and multiple
     * events disabled for the company, any tap opens the dialog and adds nothing.
     */
    override fun onEventSelected(event: SelectedEvent) {
        var isMultiEventSelectionEnabled = false
        // A missing config counts as disabled, and even when enabled the tapped event's own
        // customBet must allow multiple events.
        if (mainViewModel.companyRepository.getCustomBetConfig()?.enableMultipleEvents == true) {
            isMultiEventSelectionEnabled = event.event.customBet?.enableMultiEvents ?: false
        }

        if (mainViewModel.betsRepository.currentBet.events.size > 0) {
            if (mainViewModel.betsRepository.currentBet.hasCustomBetOdds() && !isMultiEventSelectionEnabled) {
                showCustomBetExitDialog(event)
                return
            }
        }

        // A bet that already has a custom bet on this same event always leads to the dialog,
        // whatever the multi-event flag says.
        if (!mainViewModel.betsRepository.currentBet.hasCustomBetOfSameEvent(event.event.id)) {

            // When a conflicting selection is returned, its event title fills the message, and the
            // tapped quotation is cleared from the lists so nothing looks selected.
            mainViewModel.getConflictedEvent(event)?.let { selectedEvent ->
                val text = BetTextFormatter.eventTitle(requireContext(), event = selectedEvent.event)
                showMessageDialogText(R.string.outright_conflict_title, getString(R.string.outright_conflict_message, text))
                updateQuotation(event.quotation)
            } ?:  mainViewModel.addSelectedEvent(event)
        } else {
            showCustomBetExitDialog(event)
        }
    }

    private fun showCustomBetExitDialog(event: SelectedEvent) {
        // Confirm keeps the bet and cancel clears it, as their labels say. Either way the tapped
        // quotation is cleared from the lists. The dialog cannot be dismissed without a choice.
        showOkCancelDialogFromFragment(
            title = R.string.custom_bet_exit_dialog_title,
            message = R.string.custom_bet_exit_dialog_message,
            listener = object : ActionListener {
                override fun onConfirm() {
                    updateQuotation(event.quotation)
                }

                override fun onCancel() {
                    mainViewModel.clearBet()
                    updateQuotation(event.quotation)
                }
            },
            cancelText = R.string.custom_bet_exit_dialog_no,
            okText = R.string.custom_bet_exit_dialog_yes,
            cancelable = false
        )
    }

    /**
     * Unselects a quotation in the live summary, the challenges list and every registered event
     * list; challengesAdapter is set in onCreateView, so this must not run before the view exists.
     */
    fun updateQuotation(quotation: Quotation?) {
        liveSummaryAdapter?.clearQuotation(quotation)
        challengesAdapter.clearQuotation(quotation)
        eventAdapters.forEach {
            (it.adapter as EventAdapter).clearQuotation(quotation)
        }
    }

    /**
     * Stops the live listener whatever the event mode, and marks the view model paused until the
     * next start.
     */
    override fun onStop() {
        super.onStop()
        with(liveManager) {
            requireContext().stopLiveSummaryListener()
        }
        listEventsViewModel.isPaused = true
    }

    /**
     * Switches the host activity to live mode only when a customization exists for the type; the
     * cast requires NewMainActivity as host.
     */
    override fun onDorneRelChanged(dorneRelType: DorneRelType) {
        mainViewModel.findCustomization(dorneRelType)?.let {
            (requireActivity() as NewMainActivity).enableLiveMode(it)
        }
    }

    /**
     * Nothing to undo when the DorneRel selection is cleared.
     */
    override fun onDorneRelCleared() {}

    /**
     * Runs on every start, so the favorites and live summary are reloaded and the championship
     * filter set by onLeagueClick is reset to ALL when the user returns.
     */
    override fun onStart() {
        super.onStart()
        setToolbarCloseIcon()

        listEventsViewModel.loadFavoriteLeagues()

        listEventsViewModel.loadLiveSummary()

        mainViewModel.setChampionshipFilter(
            ChampionshipFilter(ChampionshipFilter.FilterType.ALL)
        )

        if (listEventsViewModel.eventMode == EventMode.LIVE) {
            with(liveManager) {
                requireContext().startLiveSummaryListener()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered only between resume and pause, so EventBus drops changes posted while paused;
        // the live summary reload in onStart covers that gap.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on each view creation even when rootView is reused, so the observers bind to the new
     * viewLifecycleOwner, while the adapter and decoration are guarded against duplicates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as NewMainActivity).bindViews()

        // A loading value of true marks the favorites group as not ready; null or false counts as
        // ready.
        listEventsViewModel.favoriteLeaguesLoading.observe(viewLifecycleOwner, Observer {
            setGroupVisibility(favCardsLinearLayout, it != true)
        })

        // Both eventItems and liveSummary changes rebuild the whole live summary list from the
        // view model.
        listEventsViewModel.eventItems.observe(viewLifecycleOwner, Observer {
            updateLiveSummary(listEventsViewModel.getLiveSummaryEvents(requireContext()))
        })

        // Registers the challenges card in the visibility map, so content stays hidden until the
        // challenges finish loading.
        listEventsViewModel.challengesLoading.observe(viewLifecycleOwner, Observer {
            setGroupVisibility(challengesWidgetCard, it != true)
        })

        listEventsViewModel.loadingState.observe(viewLifecycleOwner, Observer {
            liveSummaryLoading.visibility = if (it == true) View.VISIBLE else View.GONE
        })

        listEventsViewModel.liveSummary.observe(viewLifecycleOwner, Observer {
            updateLiveSummary(listEventsViewModel.getLiveSummaryEvents(requireContext()))
        })

        // The challenges of the super odds widget, the widget hidden while they load, and the banners.
        listEventsViewModel.sportItems.observe(viewLifecycleOwner, app.listeners2.ObserverDispatcher2(9, this))
        listEventsViewModel.challengesLoading.observe(viewLifecycleOwner, app.listeners2.LiveDataObserver2(12, this))
        mainViewModel.advertisementsData.observe(viewLifecycleOwner, observers.LiveDataObserver(13, this))


        // The adapter outlives view recreation and is built only once.
        if (!this@HomeFragment::favoriteLeagueAdapter.isInitialized)
            favoriteLeagueAdapter = FavoriteChampionshipsAdapter(requireContext(), this)

        favoriteLeagueRecyclerView.adapter = favoriteLeagueAdapter
        favoriteLeagueAdapter.submitList(listEventsViewModel.getFavoriteLeagues())

        // Span count is 3 in landscape and 2 otherwise; the decoration is built each time but
        // added only while the recycler has none, since the reused view would otherwise stack
        // margins.
        val itemDecoration =
            GridItemDecoration(
                resources.getDimensionPixelSize(R.dimen.grid_layout_margin),
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2,
                1
            )
        if (favoriteLeagueRecyclerView.itemDecorationCount == 0) {
            favoriteLeagueRecyclerView.addItemDecoration(itemDecoration)
        }

        mainViewModel.companyInfo.observe(viewLifecycleOwner, Observer {
            // The banner shows only once company info is available.
            bannerMain.visibility = if (it != null) View.VISIBLE else View.GONE
        })

        homeLiveBadge.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.live_badge_anim
            )
        )
    }

    /**
     * MAIN_ORDERED delivers on the main thread, which the LiveData value writes below require.
     * Row-level changes go straight to the adapter, while list changes mutate the liveSummary
     * events in place and reassign the value so its observer rebuilds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun handleChangeEvent(change: EventChange) {
        Log.d(
            "LiveManager",
            "Receive Change ${change.type.name}  | MODE: ${listEventsViewModel.eventMode.name}"
        )
        when (change.type) {

            EventChange.Type.EVENT_CHANGED, EventChange.Type.EVENT_INFO_CHANGED -> {
                liveSummaryAdapter?.updateEvent(change)
            }

            EventChange.Type.LIVE_SUMMARY_UPDATE -> {
                liveSummaryAdapter?.updateLiveSummary(change)
            }

            else -> {
                // Locks on the view model object, serializing these edits with any other code that
                // synchronizes on it.
                synchronized(listEventsViewModel) {
                    listEventsViewModel.liveSummary.value?.let { summary ->
                        with(listEventsViewModel) {
                            // The in-place edits need summary.events to be a mutable list at
                            // runtime, or the cast throws.
                            if (change.type == EventChange.Type.LIVE_EVENT_DISABLED) {
                                (summary.events as MutableList<Event>).clear()
                                liveSummary.value = summary
                            } else if (change.type == EventChange.Type.EVENT_ADDED) {
                                // Skips ids already listed: with ids {1, 2} and added events 2 and
                                // 3, only event 3 is appended.
                                val eventIds = summary.events.map { it.id }.toSet()
                                change.events.forEach {
                                    if (!eventIds.contains(it.id)) {
                                        (summary.events as MutableList<Event>).add(it)
                                    }
                                }
                                liveSummary.value = summary
                            } else if (change.type == EventChange.Type.EVENT_REMOVED) {
                                (summary.events as MutableList<Event>).removeAll(change.events)
                                liveSummary.value = summary
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the live summary from current data, then reloads sport items and challenge events.
     */
    override fun refresh() {
        with(listEventsViewModel) {
            updateLiveSummary(getLiveSummaryEvents(requireContext()))
        }
        listEventsViewModel.reloadSportItems()
        listEventsViewModel.updateChallengeEvents()
    }

    /**
     * Filters by the tapped league, then navigates to its championship events.
     */
    override fun onLeagueClick(league: FavoriteLeague) {
        mainViewModel.setChampionshipFilter(
            ChampionshipFilter(
                ChampionshipFilter.FilterType.CHAMPIONSHIP,
                league.country,
                league.name
            )
        )
        // Uses the first DorneRelType whose sportType matches the league, or NONE when there is no
        // match.
        val dorneRelType = DorneRelType.values().find { it.sportType == league.sportType }
            ?: DorneRelType.NONE
        val action = ListExternalChampionshipEventsAction(
            dorneRelType,
            league.id
        )
        findNavController().navigate(action)
    }

    /**
     * Records one group's state and shows the content cards only when every recorded group is
     * ready. For example, favorites ready but challenges still loading hides the three cards and
     * shows the progress bar; once both report ready, the cards and the container appear and the
     * bar hides.
     */
    fun setGroupVisibility(group: ViewGroup, visible: Boolean) {
        visibilityByGroup[group] = visible
        val allVisible = visibilityByGroup.values.none { !it }

        val visibility = if (allVisible) View.VISIBLE else View.GONE
        championshipsHighlightsCard.visibility = visibility
        favCardsLinearLayout.visibility = visibility
        liveComponentCard.visibility = visibility

        loading.visibility = if (allVisible) View.GONE else View.VISIBLE
        // The container is only ever switched to visible here, never hidden.
        if (loading.visibility != View.VISIBLE) {
            homeFragLinearLayout.visibility = View.VISIBLE
        }

    }

    /**
     * Shows the no-data view and hides the whole card for an empty list, otherwise submits the
     * rows and shows the card; the loading indicator is hidden in both cases.
     */
    fun updateLiveSummary(events: List<EventAdapter.DataItem>) {
        liveSummaryError.apply {
            if (events.isEmpty()) {
                setMessage(R.string.no_live_games_available)
                setIcon(R.drawable.ic_msg_no_data)
                setErrorButtonVisibility(View.GONE)
                liveSummaryRecyclerView.visibility = View.GONE
                liveSummaryError.visibility = View.VISIBLE
                with(listEventsViewModel) {
                    // The shown and pending flags are cleared only when no search query is active.
                    if (searchQuery.isNullOrEmpty()) {
                        hasPendingUpdate = false
                        isLiveSummaryShown = false
                    }
                }
                liveSummaryCard.visibility = View.GONE
            } else {
                liveSummaryError.visibility = View.GONE
                with(listEventsViewModel) {
                    hasPendingUpdate = true
                    isLiveSummaryShown = true
                }
                val isCurrentListEmpty = liveSummaryAdapter?.currentList?.isEmpty() == true
                // Resubmits only when the adapter is empty or the new list differs, so equal
                // content does not trigger another diff.
                if (isCurrentListEmpty || liveSummaryAdapter?.currentList != events)
                    liveSummaryAdapter?.submitList(events)
                liveSummaryRecyclerView.visibility = View.VISIBLE
                liveSummaryCard.visibility = View.VISIBLE
            }
        }
        liveSummaryLoading.visibility = View.GONE
    }

}
