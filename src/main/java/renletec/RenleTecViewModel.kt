/*
 * Supplies a quotation screen with an outright event and the markets built from it. The current
 * event lives in selectionState, which is also reachable as eventLiveData. reset and loadEvent
 * fill it from the repository cache or the network, and onEventChange replaces it.
 * buildSelectedEvents reads that event and turns qualifying counters into GroupedMarket entries,
 * with visibility set from the event mode and oddsEnabled.
 */
package renletec

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.common.ApiResult
import app.flags.DateUtils
import app.model.quotation.Quotation
import app.quotation7.OutrightMarket
import app.quotation7.OutrightMarketType
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationTime
import events.EventsRepository
import data.odds.OddsMarketMap
import data.odds.VolleySecondaryMarkets
import market.GeneralMarketKind
import market.GroupedMarket
import market.MarketData
import quotation.QuotationPage
import quotation.QuotationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RenleTecViewModel(
    private val repository: EventsRepository,
    private val betsRepository: BetsRepository
) : ViewModel(), QuotationViewModel {

    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val selectionState: MutableLiveData<Event?> = MutableLiveData()
    /**
     * Becomes true after a successful network load or any cached reset; from then on, reset only
     * reads the cache.
     */
    private var loaded = false
    /**
     * Starts true and is cleared by refresh. In LIVE mode it decides whether built markets are
     * visible, and hasSelections returns it.
     */
    private var oddsEnabled = true
    override var eventMode = EventMode.PRE_MATCH
    override var eventId = ""
    /**
     * Only MAIN produces markets in buildSelectedEvents; every other page gives an empty list.
     */
    private var quotationPage = QuotationPage.MAIN
    private val outrightLiveData = MutableLiveData<OddsMarketMap>()
    // Shares the instance exposed through selectionState
    private val eventLiveData: MutableLiveData<Event?> = selectionState
    private val availableSelectionsLiveData = MutableLiveData<AvailableSelectionsFilterResponse>()
    private val responseTypeLiveData = MutableLiveData<CustomBetResponseType>()

    override fun isLoading() = loadingLiveData

    override fun getSelectionState() = selectionState

    override fun reset() {
        // A live event, or any call after a successful load, is served from the repository cache
        // instead of the network.
        if (loaded || eventMode == EventMode.LIVE) {
            loaded = true
            val cachedEvent = repository.getCachedEvent(
                SportType.OUTRIGHT,
                eventId,
                adjustOddsPercentage = true
            )
            selectionState.setValue(cachedEvent as? Outright)
            return
        }

        // The coroutine runs on the Main dispatcher, so the setValue calls inside it are allowed.
        // Loading is set to false after both a failure and a success.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = repository.getEvent(eventId, quotationPage)) {
                is ApiResult.Failure -> {
                    Log.d("RaceOddsViewModel", result.toString())
                    loaded = false
                    // On failure outrightLiveData is cleared, and observers of selectionState see
                    // a null event.
                    outrightLiveData.setValue(null)
                    selectionState.setValue(null)
                }
                is ApiResult.Success -> {
                    loaded = true
                    // A successful result that is not an Outright publishes null, yet loaded is
                    // still set to true.
                    selectionState.setValue(result.data as? Outright)
                }
            }
            loadingLiveData.setValue(false)
        }
    }

    /**
     * The event is looked up as an outright event in the cache and kept only if it casts to
     * Outright; otherwise null is posted.
     */
    override fun loadEvent(eventId: String) {
        // The id is stored so that a later reset fetches the same event.
        this.eventId = eventId
        val event = repository.getCachedEvent(
            SportType.OUTRIGHT,
            eventId,
            adjustOddsPercentage = true
        )
        selectionState.setValue(event as? Outright)
    }

    override fun refresh() {
        // Only disables odds: markets built afterwards in LIVE mode are hidden, and hasSelections
        // returns false.
        oddsEnabled = false
    }

    override fun clear() {
    }

    override fun getResponseType(): MutableLiveData<CustomBetResponseType> {
        return responseTypeLiveData
    }

    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        val markets = ArrayList<MarketData>()
        // No markets are built if the current event is not an Outright, including the empty Event
        // returned when nothing is loaded.
        val event = this.event as? Outright ?: return markets
        // The current bet's entry for this event, if any, so its chosen quotation can be attached
        // to the markets built below.
        val currentEvent = betsRepository.currentBet.getEvent(event.id)
        val mappedMarkets = when (quotationPage) {
            QuotationPage.MAIN -> {
                val tempList = ArrayList<MarketData>()
                // Every outright market type is checked in enum order, and each maps one-to-one to
                // a GeneralMarketKind.
                for (value in OutrightMarketType.values()) {
                    val type = when (value) {
                        OutrightMarketType.HEAD_2_HEAD -> GeneralMarketKind.HEAD_2_HEAD
                        OutrightMarketType.WINNER_OF_GROUP -> GeneralMarketKind.WINNER_OF_GROUP
                        OutrightMarketType.COMPETITION_WINNER -> GeneralMarketKind.COMPETITION_WINNER
                        OutrightMarketType.FASTEST_LAP -> GeneralMarketKind.FASTEST_LAP
                        OutrightMarketType.TOP_MARKET -> GeneralMarketKind.TOP_MARKET
                        OutrightMarketType.FREE_MARKET -> GeneralMarketKind.FREE_MARKET
                        OutrightMarketType.SHORT_FREE_MARKET -> GeneralMarketKind.SHORT_FREE_MARKET
                        OutrightMarketType.CHAMPIONSHIP_FREE_MARKET -> GeneralMarketKind.CHAMPIONSHIP_FREE_MARKET
                    }

                    if (event.odds.countersByType.containsKey(value)) {
                        // Unchecked cast: the counters stored for this type are treated as
                        // OutrightMarket entries.
                        val odds = event.odds.countersByType[value] as List<OutrightMarket>?
                        odds?.forEach {
                            // A counter is shown only if suspended (which MarketDeserializer fills
                            // from "enable") is set, has status 1 and has at least one quotation
                            // priced above 1.0.
                            if (it.quotations.isNotEmpty() && it.suspended && it.status == 1 && it.quotations.any {
                                    it is Quotation && it.value > 1.0f
                                }
                            ) {
                                val startDate = it.openDate
                                val endDate = it.closeDate

                                // A counter whose open or close date is already past is skipped,
                                // and a missing date does not block it. For example, a null
                                // openDate with a past closeDate still drops the market.
                                if ((startDate == null || DateUtils.isPast(startDate).not())
                                    && (endDate == null || DateUtils.isPast(endDate).not())
                                ) {
                                    val single = GroupedMarket(
                                        MarketData.MarketDataType.MULTIPLE,
                                        QuotationTime.FULL_RACE,
                                        quotationPage,
                                        type,
                                        2,
                                        openDate = startDate,
                                        closeDate = endDate
                                    )
                                    single.event = event
                                    single.title = it.name
                                    val singles =
                                        it.quotations.filter { it.value >= 1f && it.active && it.status == 1 }
                                    single.addSingles(singles.toMutableList())
                                    tempList.add(single)
                                    // When the event is in the current bet, its selected quotation
                                    // is passed to each market built for this event.
                                    currentEvent?.let { it1 -> single.addQuotation(it1.quotation) }
                                }
                            }
                        }
                    }
                }
                tempList.toTypedArray()
            }
            else -> emptyArray<MarketData>()
        }
        // Disabled markets are dropped. Enabled ones are visible unless the event is live and odds
        // are off: LIVE with oddsEnabled false gives visible = false, PRE_MATCH always gives true.
        mappedMarkets.forEach {
            if (it.enabled) {
                it.visible = eventMode != EventMode.LIVE || oddsEnabled
                markets.add(it)
            }
        }
        return markets
    }

    override fun onEventChange(eventChange: EventChange) {
        // A change whose event is not a VolleySecondaryMarkets sets the current event to null,
        // which the event property then reports as an empty Event.
        eventLiveData.setValue(eventChange.event as? VolleySecondaryMarkets)
    }

    override fun selectQuotation(event: SelectedEvent?) {
    }

    override fun hasSelections(): Boolean {
        return oddsEnabled
    }

    override fun isReady(): Boolean {
        return loaded
    }

    override fun getQuotationPageGroup(): QuotationPage {
        return quotationPage
    }

    override val event: Event get() {
        // Never returns null: when no event is set, each read returns a new empty Event.
        return selectionState.getValue() ?: Event()
    }

    override val filterResponses: LiveData<AvailableSelectionsFilterResponse> get() {
        return availableSelectionsLiveData
    }

    override fun setQuotationPageGroup(quotationPage: QuotationPage) {
        this.quotationPage = quotationPage
    }

    class Factory(
        private val repository: EventsRepository,
        private val betsRepository: BetsRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Returns this view model whatever modelClass is requested; the cast to T is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RenleTecViewModel(repository, betsRepository) as T
        }
    }

}
