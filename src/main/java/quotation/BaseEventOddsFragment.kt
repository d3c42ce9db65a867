/*
 * Shows one event's odds in a shared container and keeps the on-screen selections in step with the
 * bet held by the activity-wide MainViewModel. The sport layout is handed to AsyncInflater after a
 * delay, and the event held by the odds view model is drawn only once that layout is in and the
 * model is ready. Taps on radio groups go through onCheckedChanged into the bet, while
 * onEventSelected and onEventDeselected choose between normal and custom-bet handling, sometimes
 * asking the user first in a dialog. After each change the groups are re-marked from the bet by
 * updateSelectedQuotations. EventBus delivery spans onStart to onStop.
 */
package quotation

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.ActionCallback
import app.base.ActionListener
import app.base.BaseFragment
import app.base.isNewMainActivityAttached
import app.base.showMessageDialogText
import app.base.showMessageDialogWithCallback
import app.base.showOkCancelDialogFromFragment
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.betting.FightQuotation
import inflate.AsyncInflater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.labels.BetTextFormatter
import app.labels.SportIcons
import app.flags.SelectedEventListener
import app.flags.ViewScrollListener
import app.main.viewmodel.MainViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2 as QuotationRadioGroup
import app.jalvedor.BetSelection
import betting.market.SoccerQuotation
import tabletennis.TableTennisQuotation
import app.quotation8.TennisQuotation
import androidx.core.content.ContextCompat

/**
 * Subclasses supply the views, the layout id and the odds view model; the base class wires them to
 * the bet state held in MainViewModel.
 */
abstract class BaseEventOddsFragment : BaseFragment(), KodeinAware, QuotationRadioGroup.OnCheckedChangeListener,
    AsyncInflater.OddsViewListener, SelectedEventListener {
    override val kodein: Kodein by closestKodein()
    /**
     * Set only in onInflateFinished and cleared in onDestroyView; the selection-state observer
     * ignores events until it is true, so odds are not drawn into a container that lacks the
     * inflated layout.
     */
    @JvmField var isInflated: Boolean = false
    /**
     * Nothing in this class adds to this list; every group in it is re-marked by
     * updateSelectedQuotations, and it is cleared in onDestroyView so groups of a destroyed view
     * are not kept.
     */
    val quotationGroups = ArrayList<QuotationRadioGroup>()
    /**
     * Holds the delayed inflation task, so onDestroyView can cancel it with
     * removeCallbacksAndMessages.
     */
    private val inflateHandler = Handler(Looper.getMainLooper())
    /**
     * Obtained with the activity as owner in onCreateView, so it is shared with other fragments of
     * the same activity; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * Resolved lazily from the closest Kodein container on first use, which is in onCreateView.
     */
    private val mainFactory: MainViewModel.Factory by instance()

    /**
     * Set to false when onEventSelected starts a custom-bet load, and to true on the add paths of
     * onEventDeselected; nothing in this class reads it.
     */
    var isReadyToLoad = true
    /**
     * Set in onCreateView from isNewMainActivityAttached; when true, the odds container is painted
     * with the theme's defaultBgPrimary colour.
     */
    var isThemeBackground = false

    abstract fun initViews()
    abstract fun getOddsViewModel(): QuotationViewModel
    abstract fun getScrollView(): NestedScrollView?
    abstract fun getRecyclerView(): RecyclerView?
    abstract fun showEventOdds(event: Event)
    abstract fun onOddsViewAdded(view: View)
    abstract fun setLoadingState(enabled: Boolean)

    abstract fun getLayoutResId(): Int

    lateinit var loadInflate: LoadingView
    lateinit var containerOdds: LinearLayout
    lateinit var errorView: ErrorView
    /**
     * When non-null at the end of inflation, scroll events of the scroll view and, on API 23 and
     * up, the recycler view are forwarded to it.
     */
    var quotationRenderer: ViewScrollListener? = null
    /**
     * The event whose custom-bet odds are being requested; ShowOddsCallback passes it to
     * updateSelectedQuotations, and onStop clears it.
     */
    var selectedEvent: SelectedEvent? = null
    /**
     * Decides whether custom-bet lines of several events may coexist in the bet; fixed once per
     * view in onCreateView.
     */
    private var multiEventsEnabled: Boolean = false

    /**
     * The order matters: loadInflate, containerOdds and errorView are bound before initViews runs,
     * and mainViewModel is obtained before multiEventsEnabled reads its repository.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_async_odds_container, container, false)
        isThemeBackground = isNewMainActivityAttached()
        loadInflate = root.findViewById(R.id.load_inflate)
        containerOdds = root.findViewById(R.id.container)
        if (isThemeBackground) {
            val context = requireContext()
            val typedValue = TypedValue()
            // Resolves the theme attribute to a colour resource id, which ContextCompat then turns
            // into the colour.
            context.theme.resolveAttribute(R.attr.defaultBgPrimary, typedValue, true)
            val finalColor = ContextCompat.getColor(context, typedValue.resourceId)
            containerOdds.setBackgroundColor(finalColor)
        }
        errorView = root.findViewById(R.id.error_view)
        initViews()
        mainViewModel = ViewModelProvider(requireActivity(), mainFactory).get(MainViewModel::class.java)
        val config = mainViewModel.companyRepository.getCustomBetConfig()
        // Both flags are compared with == true, so a null config or a null customBet leaves the
        // feature off.
        multiEventsEnabled = config?.enableMultipleEvents == true &&
            getOddsViewModel().event.customBet?.enableMultiEvents == true
        return root
    }

    /**
     * Runs in a new coroutine on the main dispatcher. A non-null event is drawn and its groups
     * re-marked from the bet; null shows the live-specific message in LIVE mode, otherwise the
     * generic one. Any exception while drawing also ends in the generic error.
     */
    fun loadEventOdds(event: Event?) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (event != null) {
                    showEventOdds(event)
                    updateSelectedQuotations(null)
                } else {
                    if (getOddsViewModel().eventMode == EventMode.LIVE) {
                        showError(R.string.event_not_available_in_msg, false)
                    } else {
                        showError(R.string.could_not_load_event_odds, false)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                showError(R.string.could_not_load_event_odds, false)
            }
        }
    }

    /**
     * Makes the container visible and hides the loader so the error view can show. The message is
     * a string resource id. The icon is the generic no-data drawable when showError is true,
     * otherwise the no-data icon of the sport type in the menu customization.
     */
    fun showError(message: Int, showError: Boolean) {
        containerOdds.visibility = View.VISIBLE
        loadInflate.visibility = View.GONE
        val sportType = mainViewModel.menuCustomization.nonNullType.sportType
        val customError = SportIcons.getNoDataIcon(sportType)
        errorView.setIcon(if (showError) R.drawable.ic_msg_no_data else customError)
        errorView.visibility = View.VISIBLE
        errorView.setMessage(message)
    }

    fun onOddsCellViewAddedAt() {
    }

    /**
     * On the custom-bet page, this either drops the event or starts loading custom-bet odds for
     * it; on other pages it removes that quotation of the event from the bet.
     */
    override fun onEventSelected(event: SelectedEvent) {
        if (getOddsViewModel().quotationPageGroup == QuotationPage.CUSTOM_BET) {
            selectedEvent = event
            // For example, a bet holding exactly this event is emptied and the model cleared,
            // while a bet holding this event and another one goes to the load path.
            if (mainViewModel.betsRepository.currentBet.events.size == 1 &&
                mainViewModel.betsRepository.currentBet.events.contains(event)
            ) {
                mainViewModel.removeSelectedEvent(event)
                getOddsViewModel().clear()
            } else {
                setLoadingState(true)
                // The flag goes true before the request; ShowOddsCallback sets it back to false.
                mainViewModel.successFlag.value = true
                isReadyToLoad = false
                getOddsViewModel().selectQuotation(event)
            }
        } else {
            mainViewModel.removeQuotedEvent(
                id = event.event.id,
                quotation = event.quotation
            )
        }
    }

    override fun onEventDeselected(event: SelectedEvent) {
        if (getOddsViewModel().quotationPageGroup == QuotationPage.CUSTOM_BET) {
            // With multiple events allowed, the bet lines of this same event decide between a
            // prompt, the limit dialog and adding.
            if (multiEventsEnabled) {
                val selectedEvents = mainViewModel.betsRepository.currentBet.events
                // Grouping by event id gives the bet lines of this event; sameEvents is null when
                // the event is not in the bet.
                val pairs = selectedEvents.groupBy { it.event.id }
                val sameEvents = pairs[event.event.id]
                // The first line of the event decides: if it is not custom (false or null), the
                // user keeps those lines (OK) or removes that event from the bet (cancel), and the
                // groups are then re-marked either way.
                if (sameEvents != null &&
                    (sameEvents.first().isCustomBet == false || sameEvents.first().isCustomBet == null)
                ) {
                    showOkCancelDialogFromFragment(
                        title = R.string.custom_bet_enter_dialog_title,
                        message = R.string.custom_bet_enter_dialog_message_same_event,
                        listener = object : ActionListener {
                            override fun onConfirm() {
                                updateSelectedQuotations(event)
                            }

                            override fun onCancel() {
                                mainViewModel.removeEvent(event.event.id)
                                updateSelectedQuotations(event)
                            }
                        },
                        okText = R.string.custom_bet_enter_dialog_yes_same_event,
                        cancelText = R.string.custom_bet_enter_dialog_no,
                        cancelable = false
                    )
                } else if (sameEvents != null && sameEvents.size >= 9) {
                    // Nine or more lines of this event show the limit dialog, for example 9 lines
                    // gives the dialog while 8 falls through to adding.
                    showMessageDialogWithCallback(
                        title = R.string.custom_bet_max_limit_reached_title,
                        message = R.string.custom_bet_max_limit_reached_message,
                        callback = object : ActionCallback {
                            override fun onAction() {
                                updateSelectedQuotations(event)
                            }
                        }
                    )
                } else {
                    // The event is flagged as custom and its odds requested; unlike
                    // onEventSelected, isReadyToLoad is set to true here.
                    event.isCustomBet = true
                    selectedEvent = event
                    isReadyToLoad = true
                    setLoadingState(true)
                    getOddsViewModel().selectQuotation(event)
                    mainViewModel.successFlag.value = true
                }
            } else {
                // With a single custom-bet event, the bet holds either a normal ticket or one
                // event's custom lines.
                val selectedEvents = mainViewModel.betsRepository.currentBet.events
                // A bet that has lines but no custom-bet odds is a normal ticket; the user keeps
                // it (OK) or clears the whole bet (cancel).
                val hasNonCustomTicket =
                    selectedEvents.isNotEmpty() && !mainViewModel.betsRepository.currentBet.hasCustomBetOdds()
                if (hasNonCustomTicket) {
                    showOkCancelDialogFromFragment(
                        title = R.string.custom_bet_enter_dialog_title,
                        message = R.string.custom_bet_enter_dialog_message,
                        listener = object : ActionListener {
                            override fun onConfirm() {
                                updateSelectedQuotations(event)
                            }

                            override fun onCancel() {
                                mainViewModel.clearBet()
                                updateSelectedQuotations(event)
                            }
                        },
                        okText = R.string.custom_bet_enter_dialog_yes,
                        cancelText = R.string.custom_bet_enter_dialog_no,
                        cancelable = false
                    )
                } else {
                    // An empty bet counts as containing the event, so the first pick passes this
                    // check; otherwise it is true only when this event already has lines in the
                    // bet.
                    val containsAlready = if (selectedEvents.isEmpty()) true else selectedEvents.map { it.event.id }
                        .contains(event.event.id)
                    // at most 9 selections of a custom bet
                    val canAdd = selectedEvents.size < 9 || !mainViewModel.betsRepository.currentBet.hasCustomBetOdds()
                    // For example, a bet holding lines of event 5 rejects a pick on event 7, and 9
                    // custom lines make canAdd false; both show the limit dialog, which then
                    // re-marks the groups.
                    if (!containsAlready || !canAdd) {
                        showMessageDialogWithCallback(
                                title = R.string.custom_bet_max_limit_reached_title,
                                message = R.string.custom_bet_max_limit_reached_message,
                                callback = object : ActionCallback {
                                    override fun onAction() {
                                        updateSelectedQuotations(event)
                                    }
                                }
                            )
                    } else {
                        event.isCustomBet = true
                        selectedEvent = event
                        isReadyToLoad = true
                        setLoadingState(true)
                        getOddsViewModel().selectQuotation(event)
                        mainViewModel.successFlag.value = true
                    }
                }
            }
        } else {
            // On a normal page, a pick may first have to leave a custom-bet ticket.
            val selectedEvents = mainViewModel.betsRepository.currentBet.events
            // A custom ticket blocks the pick when the bet has custom odds and multiple events are
            // off, or when this event already has a custom bet. The pick is not added in either
            // dialog answer, and re-marking from the bet undoes the tap.
            val exitingCustomTicket =
                (selectedEvents.isNotEmpty() && mainViewModel.betsRepository.currentBet.hasCustomBetOdds() && !multiEventsEnabled) ||
                mainViewModel.betsRepository.currentBet.hasCustomBetOfSameEvent(event.event.id)
            if (exitingCustomTicket) {
                showOkCancelDialogFromFragment(
                    title = R.string.custom_bet_exit_dialog_title,
                    message = R.string.custom_bet_exit_dialog_message,
                    listener = object : ActionListener {
                        override fun onConfirm() {
                            updateSelectedQuotations(null)
                        }

                        override fun onCancel() {
                            mainViewModel.clearBet()
                            updateSelectedQuotations(null)
                        }
                    },
                    okText = R.string.custom_bet_exit_dialog_yes,
                    cancelText = R.string.custom_bet_exit_dialog_no,
                    cancelable = false
                )
            } else {

                // On the outright day the event's type is overwritten to OUTRIGHT before the
                // conflict check reads it.
                if (mainViewModel.selectedEventDay == EventDay.OUTRIGHT) {
                    event.event.type = SportType.OUTRIGHT
                }
                // A conflicting event already in the bet blocks the add; the dialog names it, and
                // re-marking the groups undoes the visual selection.
                val conflictEvent = mainViewModel.getConflictedEvent(event)
                if (conflictEvent != null) {
                    showMessageDialogText(
                        title = R.string.outright_conflict_title,
                        message = getString(
                            R.string.outright_conflict_message,
                            BetTextFormatter.eventTitle(requireContext(), conflictEvent.event)
                        )
                    )
                    updateSelectedQuotations(null)
                } else {
                    mainViewModel.addSelectedEvent(event)
                }
            }
        }
    }

    /**
     * The base version ignores its argument. It reads the quotations the bet holds for the model's
     * eventId and applies them to every group, so whatever the bet contains is what the screen
     * shows.
     */
    open fun updateSelectedQuotations(selectedEvent: SelectedEvent?) {
        val userTicketQuotations = mainViewModel.betsRepository.currentBet.getSelectedQuotations(getOddsViewModel().eventId)
        quotationGroups.forEach {
            it.setSelectedQuotations(userTicketQuotations, false)
        }
    }

    /**
     * Paired with unregister in onStop, so handleChangeEvent receives changes only while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * The custom-bet page always reloads from the bet slip. Otherwise, a model that is not ready
     * is reset, and a ready one has its groups re-marked, which shows picks changed elsewhere
     * while the fragment was away.
     */
    override fun onResume() {
        super.onResume()
        if (!getOddsViewModel().isReady()) {
            if (getOddsViewModel().quotationPageGroup == QuotationPage.CUSTOM_BET) {
                reloadExistingQuotationFromSlip()
            } else {
                getOddsViewModel().reset()
            }
        } else {
            if (getOddsViewModel().quotationPageGroup == QuotationPage.CUSTOM_BET) {
                reloadExistingQuotationFromSlip()
            } else {
                updateSelectedQuotations(null)
            }
        }
    }

    /**
     * An empty bet, or one without custom odds, clears the model. Otherwise, with multiple events
     * on, this event's first bet line must be custom for it to be reselected. With a single event,
     * the bet's first line must belong to this event.
     */
    fun reloadExistingQuotationFromSlip() {
        if (mainViewModel.betsRepository.currentBet.events.isEmpty() ||
            !mainViewModel.betsRepository.currentBet.hasCustomBetOdds()
        ) {
            getOddsViewModel().clear()
        } else if (mainViewModel.betsRepository.currentBet.hasCustomBetOdds()) {
            if (multiEventsEnabled) {
                val bet = mainViewModel.betsRepository.currentBet.events.firstOrNull {
                    it.event.id == getOddsViewModel().eventId
                }

                if (bet != null && bet.isCustomBet == true) {
                    getOddsViewModel().selectQuotation(bet)
                } else {
                    getOddsViewModel().clear()
                }
            } else {
                // first() cannot throw here, because the first branch took every empty bet.
                if (mainViewModel.betsRepository.currentBet.events.first().event.id == getOddsViewModel().eventId) {
                    getOddsViewModel().selectQuotation(null)
                } else {
                    getOddsViewModel().clear()
                }
            }
        }
    }

    /**
     * Unregisters from EventBus and drops the pending custom-bet event.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        selectedEvent = null
    }

    /**
     * Cancels the delayed inflation if it has not run yet, and resets isInflated so a later view
     * waits for its own inflation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        inflateHandler.removeCallbacksAndMessages(null)
        isInflated = false
        quotationGroups.clear()
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val eventMode = getOddsViewModel().eventMode
        // Inflation is delayed by 350 ms on the main looper. The pending task is removed in
        // onDestroyView.
        val DELAY_TIME = 350L
        inflateHandler.postDelayed(
            {
                AsyncInflater(requireContext()).inflate(getLayoutResId(), containerOdds, this)
            }, DELAY_TIME
        )
        getOddsViewModel().getSelectionState().observe(viewLifecycleOwner, Observer { event ->
            if (isInflated) {
                loadEventOdds(event)
            }
        })
        getOddsViewModel().isLoading().observe(viewLifecycleOwner, Observer {
            setLoadingState(it)
        })
        // A refused combination is told in a dialog; a filter answer re-renders the odds and puts
        // its combined odd and probability on the bet, with the pending selection.
        getOddsViewModel().getResponseType().observe(viewLifecycleOwner, app.listeners2.ObserverDispatcher(12, this))
        getOddsViewModel().filterResponses?.observe(viewLifecycleOwner, app.listeners2.ResultObserver2(15, this))
    }

    /**
     * On select, only the listed quotation types are added, as a SelectedEvent with a
     * default-filled copy of the quotation and a live flag taken from the event status. On
     * deselect, the quotation is removed by event id whatever its type, and quotation!! throws if
     * the button has none.
     */
    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup,
        button: QuotationButton,
        selected: Boolean
    ) {
        val event = getOddsViewModel().event
        val quotation = button.quotation
        val isValidQuotation = quotation is SoccerQuotation || quotation is TennisQuotation ||
                quotation is FightQuotation || quotation is TableTennisQuotation || quotation is BetSelection
        if (selected) {
            if (isValidQuotation) {
                val selectedEvent = SelectedEvent(
                    event,
                    Quotation.QuotationDefaults.copyWithDefaults(quotation),
                    isLive = event.status == SportStatus.LIVE
                )
                quotationGroups.forEach {
                    // On a normal page, a pick in one group empties every other group, so one pick
                    // per event shows; on the custom-bet page all groups keep their marks.
                    if (it != quotationRadioGroup && getOddsViewModel().quotationPageGroup != QuotationPage.CUSTOM_BET) {
                        it.setSelectedQuotations(arrayListOf(), false)
                    }
                }
                mainViewModel.addSelectedEvent(selectedEvent)
            }
        } else {
            mainViewModel.removeQuotedEvent(
                id = event.id,
                quotation = quotation!!
            )
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread in posting order without blocking the poster;
     * change types other than these three are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun handleChangeEvent(change: EventChange) {
        when (change.type) {
            EventChange.Type.CLEAR_SELECTED_EVENT -> {
                // The custom-bet model is cleared only on that page, but the groups are always
                // re-marked.
                if (getOddsViewModel().quotationPageGroup == QuotationPage.CUSTOM_BET) {
                    getOddsViewModel().clear()
                }
                updateSelectedQuotations(null)
            }
            EventChange.Type.EVENT_CHANGED -> {
                getOddsViewModel().onEventChange(change)
            }
            EventChange.Type.EVENT_REMOVED -> {
                showError(R.string.event_not_available_in_msg, false)
            }
            else -> {

            }
        }
    }

    /**
     * Adds the inflated layout and lets the subclass bind it, then hooks up scroll forwarding. On
     * API levels below 23, only the scroll view forwards its scroll events.
     */
    override fun onInflateFinished(view: View) {
        CoroutineScope(Dispatchers.Main).launch {
            containerOdds.addView(view)
            onOddsViewAdded(view)
            if (quotationRenderer != null) {
                getScrollView()?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                    quotationRenderer?.onViewScrolled(v, scrollY, oldScrollY)
                })
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getRecyclerView()?.setOnScrollChangeListener(ScrollChangeListener(this@BaseEventOddsFragment))
                }
            }

            // Set before loading, so later selection-state updates pass through the observer.
            isInflated = true
            // A model that is still loading runs neither branch and is left to the selection-state
            // observer.
            if (getOddsViewModel().isReady()) {
                loadEventOdds(getOddsViewModel().event)
            }
            // A load that ended with the model still not ready failed: its error is shown.
            if (!getOddsViewModel().isReady() && getOddsViewModel().isLoading().value == false) loadEventOdds(null)
        }
    }
}

/** The page group the odds view model shows, read as a property. */
private val QuotationViewModel.quotationPageGroup: QuotationPage?
    get() = getQuotationPageGroup()
