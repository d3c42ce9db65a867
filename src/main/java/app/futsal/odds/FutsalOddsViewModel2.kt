/*
 * Holds the futsal odds screen's state: it loads one event from the network or the repository
 * cache, publishes it through eventLive, and turns it into display rows on request. reset() picks
 * between a main-thread coroutine fetch and a cache read based on eventLoaded and eventMode.
 * loadEvent and onEventChange post into the same holder that the event getter reads.
 * buildSelectedEvents combines that event with the quotation page, the current bet and
 * showSuspended. loadEvent is the only setter of eventId, so it has to run before reset for the
 * fetch to use a real id.
 */
package app.futsal.odds

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationTime
import app.common.ApiResult
import odds2.TimedOdds
import events.EventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import market.BasicMarketData
import market.MarketGroup as BasicMarketType
import market.GroupedMarket
import market.MarketData
import market.SoccerBasicMarketType as SoccerMarketType
import app.sport.goal.MarketType as OddType
import quotation.QuotationPage
import quotation.QuotationViewModel
import yh.e_2

/**
 * The two repositories come in through the constructor and the Android Context only per build
 * call, so the ViewModel keeps no Context of its own.
 */
class FutsalOddsViewModel2 constructor(private val repository: EventsRepository
                                       , private val betsRepository: BetsRepository
                                       , ) : ViewModel() , QuotationViewModel {

    /**
     * Empty until loadEvent runs; reset and the cache lookups read it as is.
     */
    override var eventId: String = ""
        private set


    /* DATA LOADING */
    /* *********** */
    val eventLive: MutableLiveData<Event> = MutableLiveData()
    private val loadError: MutableLiveData<TimedOdds?> = MutableLiveData()
    /**
     * Becomes true after any successful fetch or any cached read, and stays true until a later
     * fetch fails; reset reads it to skip further fetches.
     */
    private var eventLoaded = false
    override fun isReady() = eventLoaded
    /**
     * True from the start of a reset fetch until the coroutine has handled a Success or Failure
     * result.
     */
    private val loadingLiveData : MutableLiveData<Boolean> = MutableLiveData()
    override fun isLoading(): MutableLiveData<Boolean> = loadingLiveData


    /**
     * Fetches only when nothing has been loaded and the event is not live. For example, a first
     * call with PRE_MATCH goes to the server, while a LIVE event or any later call reads the cache
     * synchronously.
     */
    override fun reset(){

        /* not loaded yet and not live: fetch from the server, otherwise take the stored event */
        /* ********************************************************************************** */
        if(!eventLoaded && eventMode != EventMode.LIVE) {
            loadingLiveData.setValue(true)
            // The Main dispatcher keeps every setValue inside on the main thread, which
            // LiveData.setValue requires.
            CoroutineScope(Dispatchers.Main).launch {
                // Suspends until the repository answers, passing the page selected at launch time.
                val result = repository.getEvent(eventId, quotationPage)

                when (result) {
                        is ApiResult.Success -> {

                                // Marked loaded only on success, so a failed fetch is retried by a
                                // later reset(); after success the cached branch is used
                                // next time.
                                eventLoaded = true
                                // The as? cast posts null when the data is not a Futsal, even
                                // though eventLoaded was already set to true.
                                eventLive.setValue(result.data as? Futsal)
                            }
                        is ApiResult.Failure -> {
                                Log.d("NewFutsalOddsViewModel", result.toString())
                                // Resetting the flag to false sends the next reset back down the
                                // fetch path.
                                eventLoaded = false
                                loadError.setValue(null)
                                // Posting null makes the event getter fall back to an empty Event.
                                eventLive.setValue(null)
                            }
                    }
                // Reached after either result branch, so the spinner state drops back to false
                // once the fetch returns.
                loadingLiveData.setValue(false)

            }

        } else {
            // The cached path marks the event loaded even when the cache misses and null is
            // posted.
            eventLoaded = true
            eventLive.setValue(repository.getCachedEvent(SportType.FUTSAL, eventId, true) as? Futsal)
        }
    }
    /**
     * Records the id and posts whatever the cache holds for it, without fetching and without
     * touching eventLoaded; a miss or a non-Futsal posts null.
     */
    override fun loadEvent(eventId: String) {
        this.eventId = eventId
        eventLive.setValue(repository.getCachedEvent(SportType.FUTSAL, eventId, true) as? Futsal)
    }

    override  fun  refresh(){
        // After this, markets of a LIVE event are built invisible and hasSelections returns false.
        // Nothing here sets the flag back to true.
        showSuspended = false
    }



    override fun clear() {

    }

    /* GETTER SETTER QUOTATION PAGE */
    private var quotationPage: QuotationPage = QuotationPage.MAIN
    /**
     * Defaults to MAIN, the only page for which buildSelectedEvents produces markets.
     */
    override fun getQuotationPageGroup(): QuotationPage
         = quotationPage
    /**
     * Only stores the page; the change takes effect on the next reset fetch or the next build, and
     * neither is triggered here.
     */
    override fun setQuotationPageGroup(quotationPageGroup: QuotationPage) { quotationPage = quotationPageGroup }


    /* BUILD MARKETS */
    /* ************* */

   override fun buildSelectedEvents(context: Context): ArrayList<MarketData>{

        val markets: ArrayList<MarketData> = ArrayList()
        // Throws ClassCastException when event is not a Futsal, including the empty Event()
        // fallback used before any event has been posted.
        val futsal = event as Futsal
        // Null when the current bet holds nothing for this event id, in which case no quotation is
        // added to any market.
        val betEvent: SelectedEvent? = betsRepository.currentBet.getEvent(futsal.id)

        // Only MAIN has templates: twenty of them, ten full time, five first time, three overtime
        // and two penalties. Any other page returns an empty list.
        val marketTemplates: Array<MarketData> = when(quotationPage) {

            // Template order is the order of the returned list, because the loop keeps it and only
            // drops disabled markets.
            QuotationPage.MAIN -> arrayOf(
                BasicMarketData(QuotationTime.FULL_TIME,quotationPage, BasicMarketType.MAIN,3,R.string.futsal_main_title),
                BasicMarketData(QuotationTime.FULL_TIME,quotationPage,SoccerMarketType.BOTH_TEAMS_TO_SCORE,2,R.string.futsal_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME,quotationPage,SoccerMarketType.DOUBLE_CHANCE,3,R.string.futsal_double_chance_title),
                BasicMarketData(QuotationTime.FULL_TIME,quotationPage,SoccerMarketType.DRAW_NO_BET,2,R.string.futsal_draw_null_bet_title),
                BasicMarketData(QuotationTime.FULL_TIME,quotationPage,SoccerMarketType.ODD_EVEN,2,R.string.futsal_goals_odd_even_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE,QuotationTime.FULL_TIME,quotationPage,SoccerMarketType.GOALS_RANGE,2,R.string.futsal_goals_range_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL,QuotationTime.FULL_TIME,quotationPage,SoccerMarketType.ASIAN_HANDICAP,2,R.string.futsal_asian_handicap_bet_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL,QuotationTime.FULL_TIME,quotationPage,SoccerMarketType.GOALS_UNDER_OVER,2,R.string.futsal_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS,QuotationTime.FULL_TIME,quotationPage,SoccerMarketType.NEXT_GOAL,3,R.string.futsal_next_goal_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE,QuotationTime.FULL_TIME,quotationPage,SoccerMarketType.CORRECT_SCORE,3,R.string.futsal_correct_score_title),

                BasicMarketData(QuotationTime.FIRST_TIME,quotationPage, BasicMarketType.MAIN,3,R.string.futsal_first_time_final_result_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL,QuotationTime.FIRST_TIME,quotationPage,SoccerMarketType.ASIAN_HANDICAP,2,R.string.futsal_first_time_asian_handicap_bet_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL,QuotationTime.FIRST_TIME,quotationPage,SoccerMarketType.GOALS_UNDER_OVER,2,R.string.futsal_first_time_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS,QuotationTime.FIRST_TIME,quotationPage,SoccerMarketType.NEXT_GOAL,3,R.string.futsal_first_time_next_goal_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE,QuotationTime.FIRST_TIME,quotationPage,SoccerMarketType.CORRECT_SCORE,3,R.string.futsal_first_time_correct_score_title),

                BasicMarketData(QuotationTime.OVERTIME,quotationPage, BasicMarketType.MAIN,3,R.string.futsal_overtime_main_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL,QuotationTime.OVERTIME,quotationPage,SoccerMarketType.GOALS_UNDER_OVER,2,R.string.futsal_overtime_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS,QuotationTime.OVERTIME,quotationPage,SoccerMarketType.NEXT_GOAL,3,R.string.futsal_next_goal_overtime_title),

                GroupedMarket(MarketData.MarketDataType.TOTAL,QuotationTime.PENALTIES,quotationPage,SoccerMarketType.GOALS_UNDER_OVER,2,R.string.soccer_penalty_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS,QuotationTime.PENALTIES,quotationPage,SoccerMarketType.NEXT_GOAL,3,R.string.futsal_penalty_next_goal_title)
            )
            else -> emptyArray()
        }

        for (template in marketTemplates) {
            // The copy, not the shared template, is filled and returned, so each build starts from
            // the template's own settings.
            val marketData = template.copy()
            marketData.event = futsal
            val time = marketData.quotationTime

            // Each branch also checks the concrete class. A template whose class does not match
            // its branch gets no names or odds but still reaches the enabled check below.
            when (marketData.marketType) {
                // NONE aborts the whole build by throwing e_2.
                BasicMarketType.NONE -> throw e_2()
                BasicMarketType.MAIN -> if (marketData is BasicMarketData) {
                    // When x is 3 the row gets home, a localized draw label and away. Any other
                    // value gives home and away only.
                    if (marketData.x == 3) {
                        marketData.setNames(futsal.homeCompetitor, context.getString(R.string.futsal_draw_odd), futsal.awayCompetitor)
                        marketData.setQuotations(futsal.getOdd(time, OddType.HOME), futsal.getOdd(time, OddType.DRAW), futsal.getOdd(time, OddType.AWAY))
                    } else {
                        marketData.setNames(futsal.homeCompetitor, futsal.awayCompetitor)
                        marketData.setQuotations(futsal.getOdd(time, OddType.HOME), futsal.getOdd(time, OddType.AWAY))
                    }
                }
                SoccerMarketType.BOTH_TEAMS_TO_SCORE -> if (marketData is BasicMarketData) {
                    // Labels come from string resources, and their order, yes then no, must match
                    // the quotation order.
                    marketData.setResources(R.string.futsal_both_odd, R.string.futsal_no_both_odd)
                    marketData.setQuotations(futsal.getOdd(time, OddType.BOTH_TEAMS_TO_SCORE_YES), futsal.getOdd(time, OddType.BOTH_TEAMS_TO_SCORE_NO))
                }
                SoccerMarketType.DOUBLE_CHANCE -> if (marketData is BasicMarketData) {
                    // Competitor names are formatted into the resource strings. Names and
                    // quotations must stay in the same order: home-or-draw, home-or-away,
                    // away-or-draw.
                    val homeOrDraw = context.getString(R.string.futsal_home_or_draw_odd, futsal.homeCompetitor)
                    val homeOrAway = context.getString(R.string.futsal_home_or_away_odd, futsal.homeCompetitor, futsal.awayCompetitor)
                    marketData.setNames(homeOrDraw, homeOrAway, context.getString(R.string.futsal_away_or_draw_odd, futsal.awayCompetitor))
                    marketData.setQuotations(futsal.getOdd(time, OddType.HOME_OR_DRAW), futsal.getOdd(time, OddType.HOME_OR_AWAY), futsal.getOdd(time, OddType.DRAW_OR_AWAY))
                }
                SoccerMarketType.DRAW_NO_BET -> if (marketData is BasicMarketData) {
                    val homeTitle = context.getString(R.string.futsal_draw_null_bet_home_odd, futsal.homeCompetitor)
                    val awayTitle = context.getString(R.string.futsal_draw_null_bet_away_odd, futsal.awayCompetitor)
                    marketData.setNames(homeTitle, awayTitle)
                    marketData.setQuotations(futsal.getOdd(time, OddType.HOME_DRAW_NO_BET), futsal.getOdd(time, OddType.AWAY_DRAW_NO_BET))
                }
                SoccerMarketType.ODD_EVEN -> if (marketData is BasicMarketData) {
                    marketData.setResources(R.string.soccer_odd_goals_odd, R.string.soccer_even_goals_odd)
                    marketData.setQuotations(futsal.getOdd(time, OddType.GOALS_ODD), futsal.getOdd(time, OddType.GOALS_EVEN))
                }
                // Builds two rows of four goal ranges, home first and away second: 0–1, 2–3, 4–5
                // and 6 or more.
                SoccerMarketType.GOALS_RANGE -> if (marketData is GroupedMarket) {
                    marketData.setOddNames(futsal.homeCompetitor, futsal.awayCompetitor)
                    marketData.addGroupBets(
                        listOf(futsal.getOdd(time, OddType.HOME_GOALS_RNG_0_1), futsal.getOdd(time, OddType.HOME_GOALS_RNG_2_3),
                            futsal.getOdd(time, OddType.HOME_GOALS_RNG_4_5), futsal.getOdd(time, OddType.HOME_GOALS_RNG_6_PLUS)),
                        listOf(futsal.getOdd(time, OddType.AWAY_GOALS_RNG_0_1), futsal.getOdd(time, OddType.AWAY_GOALS_RNG_2_3),
                            futsal.getOdd(time, OddType.AWAY_GOALS_RNG_4_5), futsal.getOdd(time, OddType.AWAY_GOALS_RNG_6_PLUS)),
                        null)
                }
                // Like over/under and next goal below, this takes every line getOdds returns for
                // the time, so the row count depends on the event's data.
                SoccerMarketType.ASIAN_HANDICAP -> if (marketData is GroupedMarket) {
                    marketData.setOddNames(futsal.homeCompetitor, futsal.awayCompetitor)
                    marketData.addSingles(futsal.getOdds(time, OddType.ASIAN_HANDICAP))
                }
                SoccerMarketType.GOALS_UNDER_OVER -> if (marketData is GroupedMarket) {
                    marketData.addSingles(futsal.getOdds(time, OddType.GOALS_OVER_UNDER))
                }
                SoccerMarketType.NEXT_GOAL -> if (marketData is GroupedMarket) {
                    marketData.addSingles(futsal.getOdds(time, OddType.NEXT_GOAL))
                }
                SoccerMarketType.CORRECT_SCORE -> if (marketData is GroupedMarket) {
                    marketData.setOddNames(futsal.homeCompetitor, futsal.awayCompetitor)
                    // A market whose sortIndex is 2 is closed before its scores are added.
                    if (marketData.sortIndex == 2) {
                        marketData.close()
                    }
                    marketData.addSingles(futsal.getOdds(time, OddType.CORRECT_SCORE))
                }
            }

            // The same bet quotation is passed to every market built in this call.
            if (betEvent != null) {
                marketData.addQuotation(betEvent.quotation)
            }
            // Disabled markets are dropped. Example: a LIVE event after refresh gives visible
            // false, while PRE_MATCH gives true whatever showSuspended holds.
            if (marketData.enabled) {
                marketData.visible = eventMode != EventMode.LIVE || showSuspended
                markets.add(marketData)
            }
        }

        return markets

    }

    override fun onEventChange(change: EventChange) {

        // Replaces the posted event without touching eventLoaded; a change carrying a non-Futsal
        // posts null.
        this.eventLive.setValue(change.event as? Futsal)
    }


    // BETTING
    private val responseType2: MutableLiveData<CustomBetResponseType> = MutableLiveData<CustomBetResponseType>()
    override fun getResponseType() = responseType2
    override val filterResponses: LiveData<AvailableSelectionsFilterResponse> = MutableLiveData<AvailableSelectionsFilterResponse>()
    /**
     * Starts true, and refresh is the only code here that sets it false.
     */
    var showSuspended = true
    /**
     * Returns the eventLive holder itself, so selection observers see every post from reset,
     * loadEvent and onEventChange.
     */
    override fun getSelectionState(): MutableLiveData<Event> = eventLive
    /**
     * Writable through the interface. reset reads it to choose fetch or cache, and
     * buildSelectedEvents reads it for visibility.
     */
    override var eventMode: EventMode = EventMode.PRE_MATCH

    override fun selectQuotation(selectedBet: SelectedEvent?) {

    }

    override fun hasSelections(): Boolean {
        // Mirrors showSuspended, so it reports true until refresh is called.
        return showSuspended
    }

    override val event:Event
        get() = eventLive.getValue().takeUnless { it == null }?: Event()

    class Factory constructor(private val repository: EventsRepository
        , private val betsRepository: BetsRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        // Ignores modelClass and always builds FutsalOddsViewModel2. Because of erasure, the cast
        // to T only fails later, where the result is used as another type.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return FutsalOddsViewModel2(repository,betsRepository) as T
        }
    }



}
