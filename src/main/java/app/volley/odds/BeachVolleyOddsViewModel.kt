/*
 * Holds the odds state of one beach volley event for a quotation page. loadEvent stores the id and
 * pushes the cached event; reset then either fetches it from the repository or reads the cache
 * again, so loadEvent must come first. Every result goes into eventLiveData, which
 * getSelectionState and event both read. buildSelectedEvents turns the current event into the
 * market list for the chosen tab and marks the current bet's selection. refresh turns oddsEnabled
 * off for good, which hides markets in live mode.
 */
package app.volley.odds

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.common.ApiResult
import app.measurement.work.VolleyOddsBinder
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event_change.EventChange
import data.odds.OddsMarketMap
import data.odds.VolleyPrimaryMarkets
import events.EventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import market.MarketData
import quotation.QuotationPage
import quotation.QuotationViewModel

class BeachVolleyOddsViewModel(private val repository: EventsRepository,
    private val betsRepository: BetsRepository) : ViewModel(), QuotationViewModel {
    /**
     * Only the failure branch of reset writes it, and always with null.
     */
    private val selectionsData: MutableLiveData<OddsMarketMap?> = MutableLiveData()
    private val eventLiveData: MutableLiveData<Event?> = MutableLiveData()
    /**
     * Only set to false, once the network path has a result of either kind.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    private val customBetType: MutableLiveData<CustomBetResponseType> = MutableLiveData()
    /**
     * Set after the first load that succeeded; a failed one leaves it false. isReady reports it.
     */
    private var loaded: Boolean = false
    /**
     * Starts true and only refresh changes it, to false; nothing sets it back. It is what
     * hasSelections reports.
     */
    private var oddsEnabled: Boolean = true
    override var eventMode: EventMode = EventMode.PRE_MATCH
    /**
     * Decides both the page requested from the repository and the market templates used to build
     * the list.
     */
    private var tab: QuotationPage = QuotationPage.MAIN
    /**
     * Stays empty until loadEvent sets it. reset uses it as the request id.
     */
    override var eventId: String = ""

    override fun isLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * A cached event that is not VolleyPrimaryMarkets, or none at all, is pushed as null.
     */
    override fun loadEvent(eventId: String) {
        this.eventId = eventId
        eventLiveData.setValue(
            repository.getCachedEvent(SportType.BEACH_VOLLEY, eventId, true) as? VolleyPrimaryMarkets)
    }

    override fun setQuotationPageGroup(tab: QuotationPage) {
        this.tab = tab
    }

    override fun getQuotationPageGroup(): QuotationPage {
        return tab
    }

    override fun reset() {
        // Only a pre-match event that has not been loaded goes to the network. Live mode, or a
        // call after a successful load, reads the cache.
        if (!loaded && eventMode != EventMode.LIVE) {
            // Requests the event from the repository; live or already loaded events come from the cache
            CoroutineScope(Dispatchers.Main).launch {
                // The coroutine runs on the main dispatcher, which lets the setValue calls below
                // run directly, as LiveData requires.
                val result = repository.getEvent(eventId, tab)
                if (result is ApiResult.Success) {
                    // A failure does not count as loaded, so the next reset fetches again. The page
                    // then receives a null event.
                    loaded = true
                    eventLiveData.setValue(result.data as? VolleyPrimaryMarkets)
                } else if (result is ApiResult.Failure) {
                    Log.d("BVolleyOddsViewModel", result.toString())
                    loaded = false
                    selectionsData.setValue(null)
                    eventLiveData.setValue(null)
                }
                loading.setValue(false)
            }
        } else {
            // Counts as loaded even when the cache returns nothing and null is pushed.
            loaded = true
            eventLiveData.setValue(
                repository.getCachedEvent(SportType.BEACH_VOLLEY, eventId, true) as? VolleyPrimaryMarkets)
        }
    }

    override fun isReady(): Boolean {
        return loaded
    }

    override fun selectQuotation(selectedEvent: SelectedEvent?) {}
    override fun hasSelections(): Boolean {
        return oddsEnabled
    }

    override fun clear() {}
    /**
     * Each template from createMarketsForPage is copied before applyMarketOdds fills it, and
     * disabled markets are left out. Before the live check, pre-match markets are always visible;
     * live markets are visible only while oddsEnabled is true, so after refresh a live market is
     * kept with visible set to false.
     */
    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        val markets: ArrayList<MarketData> = ArrayList<MarketData>()
        // No markets are built unless the current event holds VolleyPrimaryMarkets.
        val volleyOdds: VolleyPrimaryMarkets = event as? VolleyPrimaryMarkets ?: return markets
        // The current bet's selection for this event, passed on so the binder can mark it.
        val selectedEvent: SelectedEvent? = betsRepository.currentBet.getEvent(volleyOdds.id)
        val marketBinder: VolleyOddsBinder = VolleyOddsBinder.ALT_INSTANCE
        for (marketData: MarketData in VolleyOddsBinder.createMarketsForPage(tab)) {
            val binder: MarketData = marketData.copy()
            marketBinder.applyMarketOdds(context, volleyOdds, binder, selectedEvent)
            if (binder.enabled) {
                binder.visible = eventMode != EventMode.LIVE || oddsEnabled
                markets.add(binder)
            }
        }
        return markets
    }

    override fun refresh() {
        oddsEnabled = false
    }

    override fun onEventChange(change: EventChange) {
        eventLiveData.setValue(change.event as? VolleyPrimaryMarkets)
    }

    override fun getSelectionState(): LiveData<Event?> {
        return eventLiveData
    }

    /**
     * Never null: with no value it returns a new Event(), which fails the cast in
     * buildSelectedEvents and yields an empty list.
     */
    override val event: Event get() {
        val value: Event? = eventLiveData.getValue()
        return value ?: Event()
    }

    override fun getResponseType(): LiveData<CustomBetResponseType> {
        return customBetType
    }

    /**
     * Each read returns a new MutableLiveData that never receives a value.
     */
    override val filterResponses: LiveData<AvailableSelectionsFilterResponse> get() {
        return MutableLiveData()
    }

    /**
     * Ignores modelClass and always builds this view model with the two repositories.
     */
    class Factory(private val repository: EventsRepository,
        private val betsRepository: BetsRepository) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BeachVolleyOddsViewModel(repository,
                betsRepository) as T
        }
    }
}
