/*
 * Shows the odds of one soccer event and keeps its quotation radio groups in step with the bet
 * held by an activity-scoped MainViewModel. Fragment arguments set up the fragment's
 * DranoTixViewModel; onResume then loads the event or reads it from the cache, and observers
 * switch between the loading and error views. A subclass layout is inflated into a shared
 * container after a delay, and the subclass hooks get the event if it is already loaded by then.
 * Checking a quotation builds a SelectedEvent for the main ViewModel, sometimes behind a
 * confirmation dialog. EventBus changes, received between onStart and onStop, refresh the event or
 * the selection.
 */
package app.dranotix

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ActionListener
import app.base.isNewMainActivityAttached
import app.base.showOkCancelDialogFromFragment
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import app.main.viewmodel.MainViewModel
import app.quotation.adapter.PlayerOddsGroup
import quotation.QuotationPage
import betting.market.SoccerQuotation
import app.flags.SelectedEventListener
import inflate.AsyncInflater.OddsViewListener as OddsGroupListener
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2 as QuotationRadioGroup
import app.model.quotation.copyWith
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton

/**
 * Subclasses supply layoutResId and implement onContentInflated and onSoccerLoaded, and must call
 * registerRadioGroup for each group so that its check changes reach onCheckedChanged and
 * pushSelectedQuotations reaches it.
 */
abstract class BaseDranoTixFragment:
    BaseFragment(),
    KodeinAware,
    QuotationRadioGroup.OnCheckedChangeListener,
    OddsGroupListener,
    SelectedEventListener {
    // DEPENDENCY INJECTION
    protected abstract val layoutResId: Int

    /**
     * The two factories below are resolved through this container when first accessed, so they are
     * only usable once the fragment has a context.
     */
    override val kodein: Kodein by closestKodein()

    // Factory for getting an instance of the soccer odds ViewModel using DI
    private val factory: DranoTixViewModel.Factory by instance()

    // The View Model
    // Its JVM getter is renamed so it does not clash with the public getViewModel() below.
    @get:JvmName("getDranoTixViewModel")
    protected lateinit var viewModel: DranoTixViewModel
    /**
     * Scoped to the activity in onCreateView, so every fragment of that activity shares it; its
     * betsRepository.currentBet is the single source of selected quotations for these groups.
     */
    protected lateinit var mainViewModel: MainViewModel

    // Main ViewModel for bet keeping and passing events
    // Factory for getting an instance of that ViewModel using DI
    private val mainFactory: MainViewModel.Factory by instance()

    // Main view elements
    protected var isNewUi = false
    /**
     * Becomes true only after the delayed inflation has added the subclass layout to
     * containerOdds.
     */
    @JvmField var isOddsInflated = false
    protected lateinit var errorView: ErrorView
    /**
     * This and containerOdds are assigned in onCreateView; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadInflate: LoadingView
    lateinit var containerOdds: LinearLayout

    /**
     * Filled by registerRadioGroup in registration order; a group registered twice appears twice
     * and is updated twice.
     */
    protected val quotationRadioGroups = mutableListOf<QuotationRadioGroup>()
    abstract fun onContentInflated(contentView: View)
    abstract fun onSoccerLoaded(soccer: Soccer)

    /**
     * Final so that the shared container, the ViewModels and the argument parsing are always set
     * up the same way; subclasses customise through their own layout and hooks.
     */
    override final fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_async_odds_container, container, false)
        loadInflate = view.findViewById(R.id.load_inflate)
        containerOdds = view.findViewById(R.id.container)
        // Only under the new main activity is the container background taken from the theme
        // attribute defaultBgPrimary, resolved as a color resource.
        val isNew = isNewMainActivityAttached()
        if (isNew){
            val context = requireContext()
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.defaultBgPrimary, typedValue, true)
            val color = ContextCompat.getColor(context, typedValue.resourceId)
            containerOdds.setBackgroundColor(color)
        }
        errorView = view.findViewById(R.id.error_view)
        viewModel = ViewModelProvider(this, factory).get(DranoTixViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity(), mainFactory).get(MainViewModel::class.java)
        // A missing argument or one of another type leaves the ViewModel's existing tab unchanged;
        // the same holds for EVENT_MODE below.
        arguments
            ?.getSerializable(QUOTATION_PAGE)
            ?.let { it as? QuotationPage }
            ?.let {
                viewModel.tab = it
            }

        Log.d("SOCCER_PAGE_MEASURE", "Init event ${viewModel.tab}")
        arguments
            ?.getSerializable(EVENT_MODE)
            ?.let { it as? EventMode }
            ?.let {
                viewModel.eventMode = it
            }
        // With arguments present but no EVENT_ID, the id becomes the empty string. The cached
        // entry is cast to Soccer, so an entry of another sport type leaves soccerData null.
        arguments
            ?.getString(EVENT_ID, "")
            ?.let { eId ->
                viewModel.eventId = eId
                viewModel.soccerData.value = viewModel.repository.getCachedEvent(SportType.SOCCER, eId, true)
                    ?.let { it as? Soccer }
            }

        arguments?.let {
            // Read through a literal key rather than a companion constant; it defaults to false.
            isNewUi = it.getBoolean("IS_NEW_UI", false)
        }
        return view
    }

    override final fun onEventSelected(selectedEvent: SelectedEvent) {
        mainViewModel.updateSelectedEvent(selectedEvent)
    }

    override final fun onEventDeselected(selectedEvent: SelectedEvent) {
        mainViewModel.removeSelectedEvent(selectedEvent)
    }

    // Nothing to do here
    fun onEventsCleared() {
    }

    override final fun onResume() {
        super.onResume()
        Log.d("SOCCER_FLOW", "Call Onresume: ${viewModel.tab} Already: ${viewModel.loaded}")
        // Non-live events that are not yet loaded show the loader and are fetched. Live events are
        // marked loaded at once and read only from the cache. An already loaded ViewModel, as when
        // the fragment resumes again, only re-syncs the groups with the bet.
        if (!viewModel.loaded) {
            if (!viewModel.loaded && viewModel.eventMode != EventMode.LIVE) {
                viewModel.loadingData.value = true
                // Load the soccer event for the given event id
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.loadDranoTixEvent()
                }
            } else {
                viewModel.loaded = true
                viewModel.soccerData.value = viewModel.repository.getCachedEvent(
                    id = viewModel.eventId,
                    sportType = SportType.SOCCER,
                    adjustOddsPercentage = true
                ) as? Soccer
            }
        } else {
            pushSelectedQuotations()
        }
    }

    override final fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so handleChangeEvent runs only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override final fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    // Main View Creation part

    // The odds layout is inflated after a delay: 200 msec for live events,
    // 100 msec otherwise and 1 sec when the fragment is not added yet.

    @SuppressLint("InflateParams")
    override final fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val delay = if (viewModel.eventMode == EventMode.LIVE) 200L else 100L
        // The delay is fixed when the view is created. For example, a live event in a fragment not
        // yet added waits 1000 ms, not 200 ms.
        val delay2 = if (!isAdded) 1000L else delay
        // get base layout
        // Insert the controled layout into the base
        Handler(Looper.getMainLooper())
            .postDelayed({
                // This runs after the delay, when the fragment may no longer be attached, and
                // nothing is inflated in that case.
                val inflater = LayoutInflater.from(context ?: return@postDelayed)
                // containerOdds is passed only to get layout parameters. The view is attached
                // later in onInflateFinished.
                val view = inflater.inflate(layoutResId, containerOdds, false)
                onInflateFinished(view)
            }, delay2)
        // Listen on the oading data status
        viewModel.loadingData.observe(viewLifecycleOwner) {
            // Only a true value changes visibility. False leaves the views as they are, and
            // showError is what brings the content back.
            if (it) {
                containerOdds.visibility = View.GONE
                errorView.visibility = View.GONE
                loadInflate.visibility = View.VISIBLE
            }
        }
        // Listen on the first possible soccer object
        viewModel.soccerDataView.observe(viewLifecycleOwner) { soccer ->
            val messageId = if (viewModel.loaded) {
                if (soccer != null)
                    return@observe
                else {
                    if (viewModel.eventMode == EventMode.LIVE)
                        R.string.event_not_available_in_msg
                    else
                        R.string.could_not_load_event_odds
                }
            } else {
                R.string.could_not_load_event_odds
            }
            showError(messageId, false)
        }
    }

    // Listen on changes made to events from the event bus when it is removed
    // or changed, push the new event to the viewmodel.

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun handleChangeEvent(change: EventChange) {
        // Events are delivered on the main thread in posting order. EVENT_CHANGED with a
        // non-Soccer payload sets soccerData to null.
        when (change.type) {
            EventChange.Type.CLEAR_SELECTED_EVENT -> pushSelectedQuotations()
            EventChange.Type.EVENT_CHANGED -> viewModel.soccerData.value = change.event as? Soccer
            EventChange.Type.EVENT_REMOVED -> showError(R.string.event_not_available_in_msg, false)
            else -> {}
        }
    }
    /**
     * Final, because the bet handling below relies on quotationRadioGroups and mainViewModel being
     * set up by this class.
     */
    override final fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup,
        button: QuotationButton,
        isChecked: Boolean
    ) {
        // Retrieve the soccer event from livedata
        val data = viewModel.soccerData.value
        // Nothing to do while no soccer event is loaded
        if (data == null) {
            return
        }
        val quotation = button.quotation
        if (isChecked) {
            // Checks on quotations that are not SoccerQuotation are ignored.
            if (quotation is SoccerQuotation) {
                SelectedEvent(
                    data,
                    quotation.copyWith(),
                    isLive = data.status == SportStatus.LIVE
                ).apply {
                    // Uncheck all the other radio groups
                    quotationRadioGroups.forEach { group ->
                        if (group != quotationRadioGroup) {
                            // Only one group can hold a selection at a time, so every other
                            // registered group is emptied before the bet is updated.
                            group.setSelectedQuotations(ArrayList(), false)
                        }
                    }
                    // Push the event to be added to the main pool of events
                    if(mainViewModel.betsRepository.currentBet.events.size>0) {
                         if(mainViewModel.betsRepository.currentBet.hasCustomBetOdds()) {
                            this@BaseDranoTixFragment.showOkCancelDialogFromFragment(
                                title = R.string.custom_bet_exit_dialog_title,
                                message = R.string.custom_bet_exit_dialog_message,
                                listener = object : ActionListener {
                                    // On confirm, the groups are re-synced from the bet unchanged;
                                    // this SelectedEvent is not added.
                                    override fun onConfirm() {
                                        pushSelectedQuotations()
                                    }

                                    override fun onCancel() {
                                        // On cancel, the bet is cleared and then the groups are
                                        // re-synced; this SelectedEvent is not added either.
                                        mainViewModel.clearBet()
                                        pushSelectedQuotations()
                                    }
                                },
                                okText = R.string.custom_bet_exit_dialog_yes,
                                cancelText = R.string.custom_bet_exit_dialog_no,
                                cancelable = false
                            )
                            // Leaves apply so that updateSelectedEvent below is skipped while the
                            // dialog is shown.
                            return@apply
                        }
                    }

                    mainViewModel.updateSelectedEvent(this)
                }
            }
        } else {
            // Remove the unchecked quotation from the bet
            mainViewModel.removeQuotedEvent(data.id, quotation!!)
        }
    }
    // Add the inflated view and show the soccer event if it is already loaded.
    override final fun onInflateFinished(view: View) {
        // Runs on the main dispatcher, so the add and the hooks happen on the UI thread after this
        // callback returns.
        CoroutineScope(Dispatchers.Main).launch {
            containerOdds.addView(view)
            onContentInflated(view)
            isOddsInflated = true
            // If loading has not finished yet, nothing more happens here, and the event is
            // delivered elsewhere.
            if (viewModel.loaded) {
                Log.d(
                    "SOCCER_FLOW",
                    "Call onSoccerLoaded After inflated Layout  Page: ${viewModel.tab}"
                )
                val soccer = viewModel.soccerDataView.value
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        if (soccer != null) {
                            onSoccerLoaded(soccer)
                            // Among subclasses, only FullTimePlayerOddsFragment re-applies the
                            // bet's selection right after the event is shown.
                            if (this@BaseDranoTixFragment is FullTimePlayerOddsFragment) {
                                pushSelectedQuotations()
                            }
                        } else {
                            if (viewModel.eventMode == EventMode.LIVE) {
                                showError(R.string.event_not_available_in_msg, false)
                            }else{
                                showError(R.string.could_not_load_event_odds, false)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        showError(R.string.could_not_load_event_odds, false)
                    }
                }
            }
        }
    }

    protected fun registerRadioGroup(radioGroup: PlayerOddsGroup) {
        // The group reports check changes to this fragment's onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this)
        quotationRadioGroups.add(radioGroup)
    }

    /**
     * The property's getter is renamed on the JVM, so this is the only JVM method named
     * getViewModel here.
     */
    fun getViewModel(): DranoTixViewModel = viewModel

    protected fun pushSelectedQuotations() {
        // Selections are looked up by this fragment's eventId. An id with no selections yields a
        // list that clears every group.
        val quotations = mainViewModel.betsRepository.currentBet.getSelectedQuotations(viewModel.eventId)
        quotationRadioGroups.forEach { group ->
            group.setSelectedQuotations(quotations, false)
        }
    }

    protected fun showError(@StringRes messageId: Int, isNoData: Boolean) {
        // The container is made visible so that the error view it holds can show, and the loader
        // is hidden.
        containerOdds.visibility = View.VISIBLE
        loadInflate.visibility = View.GONE
        // Every call in this class passes false, which gives the no-soccer icon.
        val icon = if (isNoData) R.drawable.ic_msg_no_data else R.drawable.ic_msg_no_soccer
        errorView.setIcon(icon)
        errorView.visibility = View.VISIBLE
        errorView.setMessage(messageId)
    }
    /**
     * Argument keys read in onCreateView.
     */
    companion object {
        const val QUOTATION_PAGE = "QUOTATION_PAGE"
        const val EVENT_ID = "EVENT_ID"
        const val EVENT_MODE = "EVENT_MODE"
    }
}
