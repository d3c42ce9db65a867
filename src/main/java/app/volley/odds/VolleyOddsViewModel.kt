/*
 * Backs the volley odds screen of a quotation page. It holds the selected event in LiveData and
 * fills it either by a network fetch through EventsRepository or from that repository's cache. It
 * then turns that event into MarketData rows for the current page through VolleyOddsBinder. reset
 * and loadEvent both read eventId, so set eventId and eventMode before calling them. Any event
 * that is not a VolleySecondaryMarkets reaches observers as null, and after refresh live markets
 * are built hidden.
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
import data.odds.VolleySecondaryMarkets
import events.EventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import market.MarketData
import quotation.QuotationPage
import quotation.QuotationViewModel

class VolleyOddsViewModel(private val repository: EventsRepository, private val betsRepository: BetsRepository): ViewModel(),
    QuotationViewModel {
    override var eventId: String = ""
    override var eventMode: EventMode = EventMode.PRE_MATCH
    /**
     * Names the page whose markets are fetched and built; reset and buildSelectedEvents both read
     * it, so set it before calling them.
     */
    private var section: QuotationPage = QuotationPage.MAIN

    private val eventLiveData = MutableLiveData<Event?>()
    val selectedEvent: LiveData<Event?>
        get() = eventLiveData
    override fun getSelectionState() = selectedEvent

    /**
     * Becomes true after a successful fetch or any cache read in reset; loadEvent and
     * onEventChange leave it unchanged, and isReady reports it.
     */
    private var eventLoaded = false
    private val loadFailure = MutableLiveData<OddsMarketMap?>()
    val loading: LiveData<Boolean>
        get() = loadingLiveData
    override fun isLoading() = loading
    /**
     * Only the fetch path in reset writes this, setting it to false once the fetch returns; the
     * cache path never touches it.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()

    private val selectionsLiveData = MutableLiveData<AvailableSelectionsFilterResponse>()
    override val filterResponses: LiveData<AvailableSelectionsFilterResponse> get() {
        return selectionsLiveData
    }
    private val customBetTypeLiveData = MutableLiveData<CustomBetResponseType>()
    override fun getResponseType(): LiveData<CustomBetResponseType> {
        return customBetTypeLiveData
    }

    /**
     * Starts true and refresh turns it off; nothing in this class turns it back on, so
     * hasSelections stays false from then on.
     */
    private var oddsEnabled = true

    override fun reset() {
        // Pre-match events are fetched until one fetch succeeds; live ones come from the cache
        if(!eventLoaded && eventMode != EventMode.LIVE) {
            CoroutineScope(Dispatchers.Main).launch {
                val response = repository.getEvent(eventId, section)
                if (response is ApiResult.Success) {
                    // Once this is set, later reset calls skip the network and read the cache,
                    // even for pre-match events.
                    eventLoaded = true
                    eventLiveData.value = response.data as? VolleySecondaryMarkets
                } else if (response is ApiResult.Failure) {
                    Log.d("VolleyOddsViewModel", response.toString())
                    eventLoaded = false
                    loadFailure.value = null
                    eventLiveData.value = null
                }
                loadingLiveData.value = false
            }
        } else {
            eventLoaded = true
            val cachedEvent = repository.getCachedEvent(SportType.VOLLEY, eventId, true)
            eventLiveData.value = cachedEvent as? VolleySecondaryMarkets
        }
    }

    override fun clear() {}

    override val event: Event get() {
        // Falls back to a blank Event when nothing is selected, which buildSelectedEvents treats
        // as having no volley event.
        return selectedEvent.value?: Event()
    }

    override fun isReady(): Boolean {
        return eventLoaded
    }

    override fun loadEvent(eventId: String) {
        this.eventId = eventId
        val cachedEvent = repository.getCachedEvent(SportType.VOLLEY, eventId, true)
        eventLiveData.value = cachedEvent as? VolleySecondaryMarkets
    }

    override fun getQuotationPageGroup(): QuotationPage {
        return section
    }

    override fun setQuotationPageGroup(group: QuotationPage) {
        section = group
    }

    override fun refresh() {
        oddsEnabled = false
    }

    override fun hasSelections(): Boolean {
        return oddsEnabled
    }

    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        val results = arrayListOf<MarketData>()
        // No markets are built when no volley event is selected, because event then returns a
        // plain Event.
        val event = this.event as? VolleySecondaryMarkets ?: return results
        val currentBet = betsRepository.currentBet
        // The current bet's record for this event is passed to the binder together with the
        // event's odds.
        val matchChangeData = currentBet.getEvent(event.id)
        val markets = VolleyOddsBinder.createMarketsForPage(section)
        for (mkt in markets) {
            // Odds are applied to a copy of each page template, and only the copies the binder
            // leaves enabled are returned.
            val cln = mkt.copy()
            VolleyOddsBinder.INSTANCE.applyMarketOdds(context, event, cln, matchChangeData)
            if (cln.enabled) {
                val betEnabled: Boolean
                // For example, in LIVE mode after refresh every returned market has visible set to
                // false, while in PRE_MATCH mode they are all visible whatever oddsEnabled is.
                if(eventMode == EventMode.LIVE && !oddsEnabled) {
                    betEnabled = false
                } else {
                    betEnabled = true
                }
                cln.visible = betEnabled
                results.add(cln)
            }
        }
        return results
    }

    override fun selectQuotation(event: SelectedEvent?) {
    }

    override fun onEventChange(change: EventChange) {
        val event = change.event
        // The changed event replaces the current one outright, and eventLoaded is not touched.
        eventLiveData.value = event as? VolleySecondaryMarkets
    }
    class Factory(private val repository: EventsRepository, private val betsRepository: BetsRepository): ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked, so every request yields a VolleyOddsViewModel.
            return VolleyOddsViewModel(repository, betsRepository) as T
        }
    }
}
