/*
 * Shows the odds for one futsal event. It builds a container with loading and error views, reads
 * the page, mode and event id from its arguments, and seeds a fragment-scoped view model with the
 * cached event. On resume, non-live events are fetched from the repository once, while live events
 * reuse the cache. Between start and stop, event-bus changes are pushed into the same live data.
 * The odds layout is inflated asynchronously after a short delay, and a loaded event reaches
 * subclasses through onEventLoaded only after that inflation has finished.
 */
package app.futsal.odds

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
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.isNewMainActivityAttached
import app.common.ApiResult
import inflate.AsyncInflater as AsyncOddsInflater
import app.flags.SelectedEventListener
import app.main.viewmodel.MainViewModel
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.sport.goal.FutsalOdd
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.view.shared.custom.LoadingView
import albezo.com.albezo.view.shared.custom.error.ErrorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import quotation.QuotationPage

/**
 * The base class never adds to quotationGroups, so selection syncing covers only the groups that
 * subclasses register.
 */
abstract class BaseFutsalOddsFragment : app.base.BaseFragment(), KodeinAware,
    QuotationRadioGroup2.OnCheckedChangeListener, AsyncOddsInflater.OddsViewListener, SelectedEventListener {

    companion object {
        const val QUOTATION_PAGE_KEY = "QUOTATION_PAGE"
        const val EVENT_ID_KEY = "EVENT_ID"
        const val EVENT_MODE_KEY = "EVENT_MODE"
    }

    override val kodein by closestKodein()

    private val factory by instance<FutsalOddsViewModel.Factory>()
    private val mainFactory by instance<MainViewModel.Factory>()

    /**
     * Scoped to this fragment, while mainViewModel is scoped to the activity so bet selections are
     * shared; both are assigned in onCreateView and throw if read earlier.
     */
    lateinit var viewModel: FutsalOddsViewModel
    lateinit var mainViewModel: MainViewModel

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Becomes true only after the inflated layout is added. Until then, the futsal observer drops
     * values, and onInflateFinished replays the current one.
     */
    @JvmField var inflated = false

    lateinit var errorView: ErrorView
    lateinit var loadingView: LoadingView
    lateinit var containerOdds: LinearLayout


    protected val quotationGroups = ArrayList<QuotationRadioGroup2>()

    /**
     * Reads the current bet's selections for this event and applies the same list to every
     * registered group.
     */
    fun refreshSelectedQuotations() {
        mainViewModel.betsRepository.currentBet.getSelectedQuotations(viewModel.eventId).let {
            quotationGroups.forEach { group ->
                group.setSelectedQuotations(it, false)
            }
        }
    }

    abstract fun onOddsInflated(odds: View)

    abstract fun onEventLoaded()

    /**
     * A true flag picks the no-data icon; otherwise the other icon is used. The container stays
     * visible behind the error view.
     */
    private fun showError(@StringRes msgId: Int, isNotAvailableInMsg: Boolean) {
        containerOdds.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        errorView.setIcon(if (isNotAvailableInMsg) R.drawable.ic_msg_no_data else R.drawable.ic_msg_no_soccer)
        errorView.visibility = View.VISIBLE
        errorView.setMessage(msgId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_async_odds_container, container, false)
        loadingView = root.findViewById(R.id.load_inflate)
        errorView = root.findViewById(R.id.error_view)
        containerOdds = root.findViewById(R.id.container)

        if (isNewMainActivityAttached()) {
            val context = requireContext()
            val value = TypedValue()
            // resourceId is used directly, so the theme attribute must point to a color resource
            // rather than an inline value.
            context.theme.resolveAttribute(R.attr.defaultBgPrimary, value, true)
            containerOdds.setBackgroundColor(ContextCompat.getColor(context, value.resourceId))
        }

        viewModel = ViewModelProvider(this, factory).get(FutsalOddsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity(), mainFactory).get(MainViewModel::class.java)

        (arguments?.getSerializable(QUOTATION_PAGE_KEY) as? QuotationPage).let {
            if (it != null) {
                viewModel.currentPage = it
            }
        }

        Log.d("FUTSAL_PAGE_MEASURE", "Init event ${viewModel.currentPage}")

        (arguments?.getSerializable(EVENT_MODE_KEY) as? EventMode).let {
            if (it != null) {
                viewModel.eventMode = it
            }
        }

        arguments?.getString(EVENT_ID_KEY, "")?.let {
            viewModel.eventId = it
            // The cached event is published at once, but onViewCreated's observer ignores it until
            // inflation is done.
            viewModel.futsalLiveData.value =
                viewModel.repository.getCachedEvent(SportType.FUTSAL, it, true) as? Futsal
        }

        arguments?.getBoolean("IS_NEW_UI", false)

        return root
    }

    override fun onEventDeselected(selectedEvent: SelectedEvent) = mainViewModel.removeSelectedEvent(selectedEvent)

    override fun onResume() {
        super.onResume()
        Log.d("FUTSAL_FLOW", "Call Onresume: ${viewModel.currentPage} "+
                "Already: ${viewModel.hasLoaded}")

        // hasLoaded limits each view model to one load, so later resumes only resync selections.
        // The inner check repeats the outer one, so the else branch is reached only in live mode,
        // which reads the cache instead of the network.
        if (viewModel.hasLoaded.not()) {
            if (!viewModel.hasLoaded
                && viewModel.eventMode != EventMode.LIVE) {

                // Through the loading observer, this hides the odds container and shows the
                // spinner for non-live modes.
                viewModel.loadingLiveData.value = true

                CoroutineScope(Dispatchers.Main).launch {
                    // Both outcomes set hasLoaded, so a failed request is not retried on the next
                    // resume.
                    when (val result = viewModel.repository.getEvent(viewModel.eventId, viewModel.currentPage)) {
                        is ApiResult.Success -> {
                            viewModel.hasLoaded = true
                            // A non-Futsal result becomes null, which onFutsalLoaded turns into an
                            // error message.
                            viewModel.futsalLiveData.value = result.data as? Futsal
                        }
                        is ApiResult.Failure -> {
                            Log.d("FutsalOddsViewModel", result.toString())
                            viewModel.hasLoaded = true
                            // Failure leaves futsalLiveData as the cached event, so a cached event
                            // can still be shown after the request fails.
                            viewModel.oddsLiveData.value = null
                        }
                    }
                    // Runs after either outcome; the observer swaps the spinner for the container
                    // on the next animation frame.
                    viewModel.loadingLiveData.value = false

                }
            } else {
                viewModel.hasLoaded = true
                viewModel.futsalLiveData.value =
                    viewModel.repository.getCachedEvent(SportType.FUTSAL, viewModel.eventId, true) as? Futsal
            }
        } else {
            refreshSelectedQuotations()
        }

    }


    override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with unregistering in onStop, so handleChangeEvent
        // runs only while started; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun onStateEmpty() {
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The delay is 100 ms, or 200 ms in live mode; a fragment not yet added waits 1000 ms
        // instead.
        var deltaTime = 100L
        if (viewModel.eventMode == EventMode.LIVE) {
            deltaTime = 200L
        }

        // The odds layout is inflated asynchronously once the delay has passed
        Handler(Looper.getMainLooper()).postDelayed({
            // If the fragment was detached during the delay, inflation is skipped and the
            // container stays empty.
            val ctx = context ?: return@postDelayed
            AsyncOddsInflater(ctx).inflate(getLayoutResId(), null, this)
        }, if (!isAdded) 1000L else deltaTime)

        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer<Boolean> {
            // Live mode ignores the flag and always shows the container, because its loading is
            // never set in onResume.
            if(viewModel.eventMode != EventMode.LIVE) {
                if (it) {
                    containerOdds.visibility = View.GONE
                    loadingView.visibility = View.VISIBLE
                } else {
                    loadingView.postOnAnimation {
                        loadingView.visibility = View.GONE
                        containerOdds.visibility = View.VISIBLE
                        errorView.visibility = View.GONE
                    }
                }
            } else {
                containerOdds.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
            }
        })

        // Values arriving before inflation are dropped here; onInflateFinished replays them once
        // the layout exists.
        viewModel.futsal.observe(viewLifecycleOwner, Observer<Futsal?> { futsal ->
            if (inflated) {
                onFutsalLoaded(futsal)
            }
        })

    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the posting thread never blocks on these
     * updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun handleChangeEvent(change: EventChange) {
        when (change.type) {
            EventChange.Type.EVENT_CHANGED -> {
                // A non-Futsal event becomes null, which shows an error once inflated.
                viewModel.futsalLiveData.value = (change.event as? Futsal)
            }
            EventChange.Type.CLEAR_SELECTED_EVENT -> {
                refreshSelectedQuotations()
            }
            EventChange.Type.EVENT_REMOVED -> {
                // Only the error view changes; the live data keeps the removed event.
                showError(R.string.event_not_available_in_msg, false)
            }
            else -> return
        }
    }

    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        button: QuotationButton,
        isChecked: Boolean
    ) {
        // Nothing happens while no event is loaded.
        viewModel.futsalLiveData.value?.let { futsal ->
            button.quotation.let { quotation ->
                if (isChecked) {
                    // Only FutsalOdd quotations create a selection when checked; other quotation
                    // types are ignored.
                    if (quotation is FutsalOdd) {
                        val selectedEvent = SelectedEvent(
                            futsal, Quotation.QuotationDefaults
                                .copyWithDefaults(quotation as Quotation, mask = 3), isLive = futsal.status == SportStatus.LIVE
                        )
                        // Other groups are cleared so this screen holds a single selection, the
                        // one in the group just checked.
                        quotationGroups.forEach { group ->
                            if (group != quotationRadioGroup) {
                                group.setSelectedQuotations(arrayListOf(), false)
                            }
                        }
                        mainViewModel.addSelectedEvent(selectedEvent)
                    }
                } else {
                    // Unchecking removes the selection by event id and quotation; a null quotation
                    // throws here.
                    mainViewModel.removeQuotedEvent(futsal.id, quotation!!)
                }
            }

        }
    }

    override fun onInflateFinished(view: View) {
        CoroutineScope(Dispatchers.Main).launch {

            // The layout is added and bound by the subclass before inflated is set, so its groups
            // exist when onFutsalLoaded runs.
            containerOdds.addView(view)

            onOddsInflated(view)
            inflated = true

            // A load that finished before inflation was skipped by the observer, so it is replayed
            // here. While a pre-match fetch is pending, the cached event is not shown until the
            // fetch finishes.
            if (viewModel.hasLoaded) {

                Log.d("FUTSAL_FLOW", "Call onFutsalLoaded After inflated Layout  Page: ${viewModel.currentPage}")

                onFutsalLoaded(viewModel.futsal.value)

            }


        }
    }


    /**
     * A null event shows an error that depends on the mode, and exceptions thrown by the
     * subclass's onEventLoaded are caught and shown as the odds-load error.
     */
    fun onFutsalLoaded(futsal: Futsal?) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (futsal != null) {
                    onEventLoaded()

                } else {
                    if (viewModel.eventMode == EventMode.LIVE) {
                        showError(R.string.event_not_available_in_msg, false)
                    } else {
                        showError(R.string.could_not_load_event_odds, false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showError(R.string.could_not_load_event_odds, false)
            }
        }
    }
}
