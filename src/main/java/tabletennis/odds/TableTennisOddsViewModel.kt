/*
 * Supplies table tennis betting markets for one event to a quotation screen, by way of the
 * QuotationViewModel contract. The caller first stores an event id with loadEvent, then calls
 * reset, which either reads the cached event or fetches it once from EventsRepository and
 * publishes it through eventLiveData. buildSelectedEvents then reads that published event, picks a
 * market template set from the current quotation page, and fills each copy with names, titles and
 * odds. eventMode, oddsEnabled and loaded are the shared state that decide whether reset fetches
 * and whether built markets are visible.
 */
package tabletennis.odds

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import tabletennis.odds.QuotationMarketFactory
import app.odds.MarketOdds
import app.bets.BetsRepository
import app.soccer.markets.FootballOddsMerger
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationTime.FULL_TIME
import albezo.com.albezo.data.quotation.QuotationTime.GAME_1ST
import albezo.com.albezo.data.quotation.QuotationTime.GAME_2ND
import albezo.com.albezo.data.quotation.QuotationTime.GAME_3RD
import albezo.com.albezo.data.quotation.QuotationTime.GAME_4TH
import albezo.com.albezo.data.quotation.QuotationTime.GAME_5TH
import albezo.com.albezo.data.quotation.QuotationTime.GAME_6TH
import albezo.com.albezo.data.quotation.QuotationTime.GAME_7TH
import events.EventsRepository
import market.BasicMarketData
import market.BasketballMarketKind.CORRECT_SCORE
import market.BasketballMarketKind.EXACT_NUMBER_OF_GAMES
import market.BasketballMarketKind.GAMES_BY_EXTRA_POINTS
import market.BasketballMarketKind.GAMES_HANDICAP
import market.BasketballMarketKind.GAMES_POINTS_ODD_EVEN
import market.BasketballMarketKind.GAMES_UNDER_OVER
import market.BasketballMarketKind.POINTS_HANDICAP
import market.BasketballMarketKind.POINTS_UNDER_OVER
import market.BasketballMarketKind.RACE_TO_X_POINTS
import market.BasketballMarketKind.WHO_SCORE_XTH_POINT
import market.GroupedMarket
import market.MarketData
import market.MarketData.MarketDataType
import market.MarketGroup
import quotation.QuotationPage
import quotation.QuotationViewModel
import tabletennis.BetType as BetType2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Builds markets from the event held in eventLiveData, which reset, loadEvent and onEventChange
 * write on the main thread.
 */
class TableTennisOddsViewModel(private val repository: EventsRepository, private val betsRepository: BetsRepository) : ViewModel(), QuotationViewModel {
    /**
     * Set after a load that succeeded; a failed fetch leaves it false, so the next reset fetches
     * again.
     */
    private var loaded = false
    /**
     * In LIVE mode reset never fetches, and built markets are hidden once refresh has turned odds
     * off.
     */
    override var eventMode = EventMode.PRE_MATCH
    /**
     * Chooses which template set buildSelectedEvents uses, and is passed to the repository fetch
     * in reset.
     */
    private var quotationPage = QuotationPage.MAIN
    /**
     * Empty until loadEvent runs, so a reset before that looks up and fetches with an empty id.
     */
    private var currentEventId = ""
    private val liveSelections = MutableLiveData<MarketOdds?>()
    private val eventLiveData = MutableLiveData<Event>()
    /**
     * Same object as eventLiveData, so observers of either see the same updates.
     */
    val currentEventLiveData = eventLiveData
    override fun getSelectionState() = currentEventLiveData
    private val loading = MutableLiveData<Boolean>()
    override fun isLoading() = loading
    private var oddsEnabled = true
    private val customBetLiveData = MutableLiveData<CustomBetResponseType>()
    override val filterResponses = MutableLiveData<AvailableSelectionsFilterResponse>()

    /**
     * Reads from the cache once a load has succeeded or the mode is LIVE; otherwise it fetches the
     * event for the current id and page.
     */
    override fun reset() {
        // In this branch loaded becomes true even if the cache has no TableTennis event, in which
        // case the published event is null.
        if (loaded || eventMode == EventMode.LIVE) {
            loaded = true

            val event = repository.getCachedEvent(SportType.TABLE_TENNIS, eventId, true)
            eventLiveData.value = event as? TableTennis

            return
        }

        // Runs on the main dispatcher so the LiveData values below can be set directly with value.
        CoroutineScope(Dispatchers.Main).launch {
            val result = repository.getEvent(eventId, quotationPage)
            // A successful result whose data is not TableTennis still sets loaded, but publishes
            // null.
            if (result is ApiResult.Success) {
                loaded = true
                eventLiveData.value = result.data as? TableTennis
            } else if (result is ApiResult.Failure) {
                Log.d("NewTennisOddsViewModel", result.toString())
                loaded = false
                liveSelections.value = null
                eventLiveData.value = null
            }

            // Reached after Success, Failure or any other result type, so loading always ends
            // false once a fetch completes.
            loading.value = false
        }
    }

    /**
     * Publishes only the cached copy; a fresh fetch happens in a later reset, which reads the id
     * stored here.
     */
    override fun loadEvent(eventId: String) {
        this.currentEventId = eventId

        val event = repository.getCachedEvent(SportType.TABLE_TENNIS, eventId, true)
        eventLiveData.value = event as? TableTennis
    }

    /**
     * A pushed change that is not TableTennis publishes null, after which buildSelectedEvents
     * returns an empty list.
     */
    override fun onEventChange(change: EventChange) {
        eventLiveData.value = change.event as? TableTennis
    }

    override fun clear() {
    }

    override fun refresh() {
        // Turns off odds for LIVE markets and makes hasSelections false; within this class nothing
        // sets it back to true.
        oddsEnabled = false
    }

    /**
     * Builds the markets for the current quotation page with names and odds filled from the event.
     * Returns an empty list if the current event is not TableTennis, since event falls back to
     * a plain Event().
     */
    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        val marketDatas = ArrayList<MarketData>()

        val event = this.event as? TableTennis ?: return marketDatas

        // The bet slip entry for this event, if any; its quotation is added to every market built
        // below.
        val selectedEvent = betsRepository.currentBet.getEvent(event.id)

        // The supported quotation pages are matched by their ordinal
        val marketDataList = when (quotationPage.ordinal) {
            // Six full-time markets, in the order they are listed here.
            24 -> {
                arrayOf<MarketData>(
                    BasicMarketData(FULL_TIME, quotationPage, MarketGroup.MAIN, 2, R.string.table_tennis_to_win_the_match_title),
                    GroupedMarket(MarketDataType.TOTAL, FULL_TIME, quotationPage, POINTS_UNDER_OVER, 2, R.string.table_tennis_points_under_over_title),
                    GroupedMarket(MarketDataType.TOTAL, FULL_TIME, quotationPage, POINTS_HANDICAP, 2, R.string.table_tennis_full_time_points_handicap_title),
                    GroupedMarket(MarketDataType.CORRECT_SCORE, FULL_TIME, quotationPage, CORRECT_SCORE, 2, R.string.table_tennis_correct_score_title),
                    BasicMarketData(FULL_TIME, quotationPage, EXACT_NUMBER_OF_GAMES, 5, R.string.table_tennis_full_time_exact_games_title),
                    GroupedMarket(MarketDataType.MULTIPLE, FULL_TIME, quotationPage, GAMES_BY_EXTRA_POINTS, 2, R.string.table_tennis_full_time_games_by_extra_points_title)
                )
            }

            // Two full-time markets first, then the factory markets for games one to seven; the
            // order of these addAll calls is the display order.
            25 -> {
                val quotationTimes = ArrayList<MarketData>()

                quotationTimes.addAll(arrayOf<MarketData>(BasicMarketData(FULL_TIME, quotationPage, EXACT_NUMBER_OF_GAMES, 5, R.string.table_tennis_full_time_exact_games_title),
                        GroupedMarket(MarketDataType.MULTIPLE, FULL_TIME, quotationPage, GAMES_BY_EXTRA_POINTS, 2, R.string.table_tennis_full_time_games_by_extra_points_title)))

                quotationTimes.addAll(QuotationMarketFactory.createMarkets(GAME_1ST, quotationPage, event))
                quotationTimes.addAll(QuotationMarketFactory.createMarkets(GAME_2ND, quotationPage, event))
                quotationTimes.addAll(QuotationMarketFactory.createMarkets(GAME_3RD, quotationPage, event))
                quotationTimes.addAll(QuotationMarketFactory.createMarkets(GAME_4TH, quotationPage, event))
                quotationTimes.addAll(QuotationMarketFactory.createMarkets(GAME_5TH, quotationPage, event))
                quotationTimes.addAll(QuotationMarketFactory.createMarkets(GAME_6TH, quotationPage, event))
                quotationTimes.addAll(QuotationMarketFactory.createMarkets(GAME_7TH, quotationPage, event))

                quotationTimes.toTypedArray()
            }

            else -> {
                // Any other page builds nothing, so the method returns an empty list.
                emptyArray<MarketData>()
            }
        }

        for (marketData in marketDataList) {
            // Works on a copy, so the setters below change the copy and not the template.
            val data = marketData.copy()

            data.event = event

            val marketKind = data.marketTypeRef
            // A NONE market aborts the whole build with this exception, so no partial list is
            // returned.
            if (marketKind == MarketGroup.NONE) {
                throw NoWhenBranchMatchedException()
            }

            val quotationTime = data.quotationTime

            // Match winner: home and away names with the home and away odds for this quotation
            // time.
            if (marketKind == MarketGroup.MAIN) {
                val homeBetType2 = BetType2.HOME
                val awayBetType2 = BetType2.AWAY
                val market = data

                if (market is BasicMarketData) {
                    // The full-time winner keeps its own string resource title; per-game winners
                    // get a generated title.
                    if (quotationTime != FULL_TIME) {
                        FootballOddsMerger.applyMarketTitle(market, context)
                    }

                    market.setNames(event.homeCompetitor, event.awayCompetitor)
                    market.setQuotations(event.getOdd(quotationTime, homeBetType2), event.getOdd(quotationTime, awayBetType2))
                }
            } else if (marketKind == POINTS_UNDER_OVER) {
                // The boolean is true for the two handicap kinds and false for the two under/over
                // kinds.
                FootballOddsMerger.applyTennisOdds(context, data, event, BetType2.POINTS_OVER_UNDER, false)
            } else if (marketKind == WHO_SCORE_XTH_POINT) {
                // These two kinds only receive a title here; no odds are set on them in this
                // method.
                FootballOddsMerger.applyTennisTitle(context, data, event, BetType2.WHO_SCORE_XTH_POINT)
            } else if (marketKind == RACE_TO_X_POINTS) {
                FootballOddsMerger.applyTennisTitle(context, data, event, BetType2.RACE_TO_X_POINTS)
            } else if (marketKind == POINTS_HANDICAP) {
                FootballOddsMerger.applyTennisOdds(context, data, event, BetType2.POINTS_HANDICAP, true)
            } else if (marketKind == GAMES_UNDER_OVER) {
                FootballOddsMerger.applyTennisOdds(context, data, event, BetType2.GAMES_OVER_UNDER, false)
            } else if (marketKind == GAMES_HANDICAP) {
                FootballOddsMerger.applyTennisOdds(context, data, event, BetType2.GAMES_HANDICAP, true)
            } else if (marketKind  == GAMES_POINTS_ODD_EVEN) {
                val oddBetType2 = BetType2.POINTS_ODD
                val evenBetType2 = BetType2.POINTS_EVEN
                val market = data

                if (market is BasicMarketData) {
                    // Odd/even markets get a generated title plus fixed odd and even labels.
                    FootballOddsMerger.applyMarketTitle(market, context)

                    market.setResources(R.string.table_tennis_games_odd_odd, R.string.table_tennis_games_even_odd)
                    market.setQuotations(event.getOdd(quotationTime, oddBetType2), event.getOdd(quotationTime, evenBetType2))
                }
            } else if (marketKind == EXACT_NUMBER_OF_GAMES) {
                val market = data

                if (market is BasicMarketData) {
                    market.setResources(R.string.table_tennis_3_games_odd,
                        R.string.table_tennis_4_games_odd,
                        R.string.table_tennis_5_games_odd,
                        R.string.table_tennis_6_games_odd,
                        R.string.table_tennis_7_games_odd)

                    val odd1 = event.getOdd(quotationTime, BetType2.EXACT_GAMES_3)

                    // Counts the exact-games odds that exist and exceed 1.0. For example, odds of
                    // 2.5, missing, 1.0, 3.1 and 4.0 for three to seven games give 3, because 1.0
                    // does not count.
                    var exactGamesCount = if (odd1 != null && odd1.value > 1.0f) 1 else 0

                    val odd2 = event.getOdd(quotationTime, BetType2.EXACT_GAMES_4)

                    if (odd2 != null && odd2.value > 1.0f) {
                        exactGamesCount += 1
                    }

                    val odd3 = event.getOdd(quotationTime, BetType2.EXACT_GAMES_5)

                    if (odd3 != null && odd3.value > 1.0f) {
                        exactGamesCount += 1
                    }

                    val odd4 = event.getOdd(quotationTime, BetType2.EXACT_GAMES_6)

                    if (odd4 != null && odd4.value > 1.0f) {
                        exactGamesCount += 1
                    }

                    val odd5 = event.getOdd(quotationTime, BetType2.EXACT_GAMES_7)

                    if (odd5 != null && odd5.value > 1.0f) {
                        exactGamesCount += 1
                    }

                    // The count goes to x, while all five odds are passed below in order,
                    // including missing ones.
                    market.x = exactGamesCount
                    market.setQuotations(odd1, odd2, odd3, odd4, odd5)
                }
            } else if (marketKind == CORRECT_SCORE) {
                val market = data

                if (market is GroupedMarket) {
                    market.setOddNames(event.homeCompetitor, event.awayCompetitor)

                    // A correct score market with sortIndex 2 starts collapsed.
                    if (market.sortIndex == 2) {
                        market.open = false
                    }

                    // Every correct score odd for this time is added, with the competitor names
                    // set first as the option labels.
                    market.addSingles(event.getOdds(quotationTime, BetType2.CORRECT_SCORE))
                }
            } else if (marketKind == GAMES_BY_EXTRA_POINTS) {
                val market = data

                if (market is GroupedMarket) {
                    // Eight extra-points odds from 0 to 7 in a fixed order, including any that are
                    // missing.
                    market.addSingleBets(arrayListOf(
                        event.getOdd(quotationTime, BetType2.GAMES_BY_EXTRA_POINTS_0),
                        event.getOdd(quotationTime, BetType2.GAMES_BY_EXTRA_POINTS_1),
                        event.getOdd(quotationTime, BetType2.GAMES_BY_EXTRA_POINTS_2),
                        event.getOdd(quotationTime, BetType2.GAMES_BY_EXTRA_POINTS_3),
                        event.getOdd(quotationTime, BetType2.GAMES_BY_EXTRA_POINTS_4),
                        event.getOdd(quotationTime, BetType2.GAMES_BY_EXTRA_POINTS_5),
                        event.getOdd(quotationTime, BetType2.GAMES_BY_EXTRA_POINTS_6),
                        event.getOdd(quotationTime, BetType2.GAMES_BY_EXTRA_POINTS_7)))
                }
            }

            // The selected quotation is offered to every market; which one matches it is decided
            // in MarketData.
            if (selectedEvent != null) {
                data.addQuotation(selectedEvent.quotation)
            }

            // Disabled markets are dropped. Enabled ones are visible in pre-match mode, and in
            // LIVE mode only while oddsEnabled is true: for example, LIVE after refresh gives
            // visible false.
            if (data.enabled) {
                data.visible = (eventMode != EventMode.LIVE) || oddsEnabled

                marketDatas.add(data)
            }
        }

        return marketDatas
    }

    override fun selectQuotation(betData: SelectedEvent?) {
    }

    override fun hasSelections(): Boolean {
        // True from construction until refresh is called.
        return oddsEnabled
    }

    override fun isReady(): Boolean {
        // True once reset has loaded from the cache or fetched successfully, and false again after
        // a failed fetch.
        return loaded
    }

    override fun getQuotationPageGroup(): QuotationPage = quotationPage

    /**
     * Takes effect at the next reset fetch and the next buildSelectedEvents; it does not reload
     * anything by itself.
     */
    override fun setQuotationPageGroup(quotationPageGroup: QuotationPage) {
            quotationPage = quotationPageGroup
        }

    /**
     * Falls back to a blank Event before any load, for which buildSelectedEvents builds no
     * markets.
     */
    override val event: Event
        get() = currentEventLiveData.value ?: Event()

    /**
     * Returns the id stored by loadEvent, which is an empty string before the first call.
     */
    override val eventId: String
        get() = this.currentEventId

    /**
     * Exposed read-only; this class never sets a value on it.
     */
    override fun getResponseType(): LiveData<CustomBetResponseType>
        = customBetLiveData

    /**
     * Always builds a TableTennisOddsViewModel whatever class is requested, so a mismatched
     * request only fails with ClassCastException where the result is used.
     */
    class Factory(private val repository: EventsRepository, private val betsRepository: BetsRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TableTennisOddsViewModel(repository, betsRepository) as T
        }
    }
}
