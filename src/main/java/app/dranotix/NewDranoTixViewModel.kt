/*
 * Backs the custom-bet quotation screen for one soccer event through the QuotationViewModel
 * interface. loadEvent sets the id and shows the cached event. reset fetches the event unless it
 * is already loaded or live, clear requests the event's available selections, and selectQuotation
 * sends the current bet's selections, with one selection toggled, to get the filtered choices.
 * Each request runs in a new main-thread coroutine scope and posts its result to the currentEvent,
 * filterResponseView, responseType or errorState LiveData. buildSelectedEvents turns the current
 * Soccer event into the markets to show, using the tab, the company config and a shared
 * preference.
 */
package app.dranotix

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.common.ApiResult.Failure as ApiFailure
import app.common.ApiResult.Success as ApiSuccess
import app.company.data.CompanyRepository
import app.quotation2.QuotationTimeOdds
import app.soccer.markets.RequestFactory
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.AvailableSelectionsResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event_change.EventChange
import events.EventsRepository
import market.MarketData
import quotation.QuotationPage
import quotation.QuotationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewDranoTixViewModel(
    private val repository: EventsRepository,
    private val companyRepository: CompanyRepository,
    private val betsRepository: BetsRepository
) : ViewModel(), QuotationViewModel {
    /**
     * Set by every completed request, success or failure, except a failed event load in reset(),
     * which leaves it false so that the load is tried again.
     */
    private var loaded = false
    override var eventMode: EventMode = EventMode.PRE_MATCH
    /**
     * The current page. It is read by reset's fetch and by buildSelectedEvents, and changed
     * through setQuotationPageGroup.
     */
    private var tab: QuotationPage = QuotationPage.MAIN
    override var eventId: String = ""

    /**
     * Ignores modelClass and always builds a NewDranoTixViewModel, so it must only be used for
     * this type.
     */
    class Factory(
        private val repository: EventsRepository,
        private val companyRepository: CompanyRepository,
        private val betsRepository: BetsRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return NewDranoTixViewModel(
                repository,
                companyRepository,
                betsRepository
            ) as T
        }
    }

    /**
     * Every failure path in this class posts null here.
     */
    private val errorState = MutableLiveData<QuotationTimeOdds>()
    /**
     * Returns currentEvent, which is eventData itself, so all three names share one LiveData.
     */
    override fun getSelectionState(): MutableLiveData<Event?> = currentEvent
    private val eventData = MutableLiveData<Event?>()
    val currentEvent: MutableLiveData<Event?> = eventData
    /**
     * Exposes filterResponseData itself, typed as read-only LiveData.
     */
    override val filterResponses: LiveData<AvailableSelectionsFilterResponse?>
        get() = filterResponseView
    private val filterResponseData =
        MutableLiveData<AvailableSelectionsFilterResponse?>()
    val filterResponseView: MutableLiveData<AvailableSelectionsFilterResponse?> = filterResponseData
    /**
     * In this class it is only ever set to AVAILABLE_SELECTIONS_FILTER_ERROR, in selectQuotation,
     * and is never cleared.
     */
    override fun getResponseType(): MutableLiveData<CustomBetResponseType?>
        = responseTypeData
    private val responseTypeData =
        MutableLiveData<CustomBetResponseType?>()
    /**
     * Falls back to a fresh Event when nothing is loaded yet, so buildSelectedEvents builds no
     * markets in that state.
     */
    override val event: Event
        get() = currentEvent.value ?: Event()
    /**
     * Set true when clear or reset starts a request and false when that request ends.
     * selectQuotation leaves it alone.
     */
    private val loadingData = MutableLiveData<Boolean>()
    override fun isLoading(): MutableLiveData<Boolean> = loadingData
    override fun getQuotationPageGroup(): QuotationPage = tab
    override fun setQuotationPageGroup(page: QuotationPage) {
        tab = page
    }

    /**
     * Returns an empty list unless the event is a Soccer. Each market from RequestFactory is
     * populated on a copy, and markets left disabled after population are dropped.
     */
    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        val events = arrayListOf<MarketData>()
        val soccer = event as? Soccer ?: return events
        val selections = this.betsRepository.currentBet.getSelectedQuotations(soccer.id)
        val sharedPref = context.applicationContext.getSharedPreferences(
            "bet_plus",
            Context.MODE_PRIVATE
        )
        // Falls back to false when there is no custom-bet config or its flag is null.
        val enableOdds = companyRepository.getCustomBetConfig()?.enableOdds ?: false
        val markets = RequestFactory.buildMarkets(
            context,
            soccer,
            tab,
            enableOdds,
            sharedPref?.getBoolean("LOAD_PLAYERS_MARKETS_ON_DEMAND", true)!!
        )
        for (item in markets) {
            val market = item.copy()
            RequestFactory.populateMarket(context, soccer, market, selections, tab)
            if (market.enabled) {
                // A market is hidden only for a live event after refresh() has cleared
                // liveEnabled. For example, LIVE with liveEnabled false gives false, while
                // PRE_MATCH gives true either way.
                market.visible = eventMode != EventMode.LIVE || liveEnabled
                events.add(market)
            }
        }
        return events
    }

    override fun onEventChange(change: EventChange) {
        // A changed event that is not a Soccer posts null, which clears the shown event.
        eventData.value = change.event as? Soccer
    }

    /**
     * Starts true, and refresh() sets it false. Nothing in this class sets it back to true.
     */
    private var liveEnabled: Boolean = true
    override fun refresh() {
        liveEnabled = false
    }

    override fun clear() {
        loadingData.value = true
        // The scope is created per call and has no link to the ViewModel's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            when (val res = repository.getAvailableEvents(eventId)) {
                is ApiSuccess -> {
                    loaded = true
                    // A success whose data is of another type throws ClassCastException inside the
                    // coroutine.
                    val model = res.data as AvailableSelectionsResponse
                    // The reply is applied only while its event id still matches eventId, so a
                    // reply for an earlier id does not overwrite the current event. A matching
                    // event that is not a Soccer posts null.
                    if (model.event.id == eventId) {
                        eventData.value = model.event as? Soccer
                    }
                }

                is ApiFailure -> {
                    Log.d("NewDranoTixViewModel", res.toString())
                    loaded = true
                    errorState.value = null
                }
            }
            loadingData.value = false
        }
    }

    override fun reset() {
        // After a successful load, or for live events, the cached copy is used with no network call.
        if (loaded || eventMode == EventMode.LIVE) {
            loaded = true
            eventData.value = (repository.getCachedEvent(SportType.SOCCER, eventId, true) as? Soccer)
        } else {
            loadingData.value = true
            // The id is captured before launching because loadEvent can change eventId while the
            // request is in flight.
            val requestedId = eventId
            CoroutineScope(Dispatchers.Main).launch {
                when (val res = repository.getEvent(requestedId, tab)) {
                    is ApiSuccess -> {
                        loaded = true
                        // A reply for an id other than the current one is dropped.
                        if (requestedId == eventId) {
                            eventData.value = res.data as? Soccer
                        }
                    }

                    is ApiFailure -> {
                        Log.d("NewDranoTixViewModel", res.toString())
                        loaded = false
                        errorState.value = null
                        eventData.value = null
                    }
                }
                loadingData.value = false
            }
        }
    }

    /**
     * Changes the id without a request and leaves loaded as it is, and reset reads loaded to
     * choose between the cache and a fetch.
     */
    override fun loadEvent(eventId: String) {
        this.eventId = eventId
        eventData.value = (repository.getCachedEvent(SportType.SOCCER, eventId, true) as? Soccer)
    }

    override fun isReady(): Boolean {
        return loaded
    }

    /**
     * Builds a new list from the bet's events. A null event sends the selections unchanged, an
     * event already in the bet is removed, and any other event is added. For example, with
     * selections [A, B], passing B sends [A]. The bet itself is not changed here.
     */
    override fun selectQuotation(event: SelectedEvent?) {
        val newEvents = arrayListOf<SelectedEvent>()
        newEvents.addAll(betsRepository.currentBet.events)
        if (event != null) {
            if (betsRepository.currentBet.events.contains(event)) {
                newEvents.remove(event)
            } else {
                newEvents.add(event)
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            when (val res = repository.getAvailableEventsFilter(eventId, newEvents)) {
                is ApiSuccess -> {
                    loaded = true
                    val availableSelectionsFilterResponse =
                        res.data as AvailableSelectionsFilterResponse
                    // A filter error only updates the response type, and the previous filter response
                    // and event stay shown.
                    if (availableSelectionsFilterResponse.responseType == CustomBetResponseType.AVAILABLE_SELECTIONS_FILTER_ERROR) {
                        responseTypeData.value = CustomBetResponseType.AVAILABLE_SELECTIONS_FILTER_ERROR
                    } else {
                        filterResponseData.value = availableSelectionsFilterResponse
                        // Only the first returned event is shown, and an empty list keeps the
                        // current event.
                        if (availableSelectionsFilterResponse.events.isNotEmpty()) {
                            val event = availableSelectionsFilterResponse.events.first()
                            eventData.value = event as? Soccer
                        }
                    }
                }
                is ApiFailure -> {
                    loaded = true
                    Log.d("NewDranoTixViewModel", res.toString())
                        errorState.value = null
                }
            }
        }
    }


    /**
     * Reports the liveEnabled flag, which stays true until refresh() is called.
     */
    override fun hasSelections(): Boolean {
        return liveEnabled
    }
}
