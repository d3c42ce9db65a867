/*
 * Holds one tennis event for an odds screen and turns it into the list of betting markets shown
 * for the selected page. The event can arrive from the repository cache through loadEvent or
 * reset, from a change notice through onEventChange, or from a network fetch through reset, which
 * is used only for the first pre-match load. Every one of these paths publishes the event in the
 * same event LiveData. buildSelectedEvents then reads that event, the current page and the current
 * bet held by the bets repository, and fills a fresh set of market objects with names and odds.
 * setQuotationPageGroup should run before reset and buildSelectedEvents, since both read the page,
 * while eventMode and refresh decide whether live markets are visible.
 */
package tennis

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.bets.BetsRepository
import albezo.com.albezo.br_bet.R.string
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationTime
import app.soccer.markets.BetOddsUtil
import app.common.ApiResult
import events.EventsRepository
import helper.TennisMarketHelper
import market.BasicMarketData
import market.GroupedMarket
import market.MarketData
import market.MarketData.MarketDataType.CORRECT_SCORE
import market.MarketData.MarketDataType.TOTAL
import market.MarketGroup
import market.TennisMarketKind
import app.model.quotation.Quotation
import app.odds.MarketOdds
import quotation.QuotationPage
import quotation.QuotationViewModel
import app.quotation8.QuotationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements QuotationViewModel for tennis. repository supplies the event, either cached or
 * fetched. betsRepository supplies the current bet, and that bet's quotation for this event is
 * added to each market that buildSelectedEvents returns.
 */
class TennisOddsViewModel(
    val repository: EventsRepository,
    val betsRepository: BetsRepository
) : ViewModel(), QuotationViewModel {

    /**
     * Needed because the view model has no no-argument constructor. The factory hands both
     * repositories to each instance it creates.
     */
    class Factory(
        val repository: EventsRepository,
        val betsRepository: BetsRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * create ignores modelClass and always builds a TennisOddsViewModel, so the factory is
         * only meant for that class. The cast to T is not checked when it runs.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TennisOddsViewModel(repository, betsRepository) as T
        }
    }

    /**
     * Set true by a successful network load and by every reset that takes the cache branch, after
     * which reset never goes to the network again. Only a failed network load sets it back to
     * false. loadEvent leaves it unchanged.
     */
    private var loaded: Boolean = false
    /**
     * Holds the id last passed to loadEvent. reset reads it, so loadEvent must run first. Only
     * this class can assign it.
     */
    override var eventId: String = ""
        private set
    /**
     * Chooses which templates buildSelectedEvents assembles, and is sent with the first network
     * request in reset. It stays MAIN until setQuotationPageGroup changes it.
     */
    private var quotationPage: QuotationPage = QuotationPage.MAIN
    /**
     * Receives null when a network load in reset fails.
     */
    private val selectionsErrorLiveData = MutableLiveData<MarketOdds?>()
    /**
     * Backing store for the event. Every write here uses setValue, so each caller of
     * onEventChange, loadEvent and reset's cache branch must be on the main thread. It holds null
     * after a failed load or when the loaded event is not a Tennis instance.
     */
    private val mutableEventLiveData = MutableLiveData<Event?>()
    /**
     * Returns the same object as mutableEventLiveData. Because it is typed as mutable, code
     * outside the class can also write to it.
     */
    val eventLiveData: MutableLiveData<Event?>
        get() = mutableEventLiveData
    /**
     * Hands the event LiveData to the interface, so observers of either property see the same
     * updates.
     */
    override fun getSelectionState() = eventLiveData
    /**
     * Cleared to false after each network attempt in reset. Nothing in this class sets it to true.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    override fun isLoading() = loadingLiveData
    /**
     * Starts true and is cleared by refresh; nothing in this class sets it back. It drives
     * hasSelections, and in LIVE mode it also decides whether built markets are visible.
     */
    private var liveEnabled = true
    /**
     * Offered read-only through filterResponses, while this public property keeps the mutable
     * reference for writers.
     */
    val availableSelectionsLiveData = MutableLiveData<AvailableSelectionsFilterResponse?>()

    /**
     * This reports true once a load has succeeded; a failed one leaves it false.
     */
    override fun isReady(): Boolean
        = loaded

    /**
     * Reports liveEnabled, so it turns false for good once refresh has been called.
     */
    override fun hasSelections(): Boolean
        = liveEnabled
    /**
     * Returns the page stored by setQuotationPageGroup, or MAIN if it was never set.
     */
    override fun getQuotationPageGroup(): QuotationPage
        = quotationPage
    /**
     * Falls back to a new empty Event when nothing is loaded, so callers never receive null. The
     * fallback is not a Tennis instance, so buildSelectedEvents stops early with an empty list.
     */
    override val event: Event
        get() = eventLiveData.getValue() ?: Event()

    /**
     * Nothing is released here. The event, page and flags keep their values.
     */
    override fun clear() {}

    /**
     * Same object as availableSelectionsLiveData, seen through the read-only LiveData type.
     */
    override val filterResponses: LiveData<AvailableSelectionsFilterResponse?>
        get() = availableSelectionsLiveData
    /**
     * PRE_MATCH by default. Setting it to LIVE makes reset always read the cache, and makes market
     * visibility depend on liveEnabled.
     */
    override var eventMode: EventMode = EventMode.PRE_MATCH
    private val responseType2 = MutableLiveData<CustomBetResponseType?>()
    override fun getResponseType() = responseType2

    /**
     * Only stores the page. Nothing is rebuilt here; the next buildSelectedEvents call, and a
     * reset that still goes to the network, pick the new value up.
     */
    override fun setQuotationPageGroup(page: QuotationPage) {
        quotationPage = page
    }

    /**
     * A changed event that is not a Tennis instance posts null. That clears the observed event and
     * makes the next buildSelectedEvents return an empty list.
     */
    override fun onEventChange(change: EventChange) {
        mutableEventLiveData.setValue(change.event as? Tennis)
    }

    /**
     * Ignored by this model. Selections reach the markets only through the current bet in
     * betsRepository.
     */
    override fun selectQuotation(event: SelectedEvent?) {}

    /**
     * Builds the market list in three steps. First it picks template markets for quotationPage.
     * Then it fills each copy with names and odds from the Tennis event according to its
     * marketGroup. Finally it attaches the current bet's quotation and keeps only enabled markets.
     * The context is used to format titles and names from string resources that take the event's
     * values.
     */
    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        // The list that is returned. It also stays empty when the page has no branch in the when
        // below.
        val markets = ArrayList<MarketData>()
        // This cast expects the current event to be a Tennis instance. When no event is loaded, the
        // getter returns a plain Event, and an empty market list is returned instead.
        val tennis = event as? Tennis ?: return markets
        // This event's entry in the current bet, read once before the loop. When it exists, its
        // quotation is added to every market built below.
        val selected = betsRepository.currentBet.getEvent(tennis.id)
        // Stays an empty array for pages not handled by the when, so the loop adds nothing.
        var markets1 = arrayOf<MarketData>()
        when (quotationPage) {
            // The main page lists 16 full-time markets in display order. It mixes basic markets
            // with grouped total and correct-score markets.
            QuotationPage.MAIN -> {
                markets1 = arrayOf(
                    BasicMarketData(
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        MarketGroup.MAIN,
                        2,
                        string.tennis_to_win_the_match_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.WIN_AT_LEAST_ONE_SET,
                        4,
                        string.tennis_full_time_to_win_at_least_one_set_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.NEXT_BREAK_OF_SERVICE,
                        2,
                        string.tennis_full_time_next_break_of_serve_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.HAS_TIE_BREAK,
                        2,
                        string.tennis_full_time_has_tie_break_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.LOSE_1ST_SET_AND_WIN_MATCH,
                        2,
                        string.tennis_lose_first_set_and_win_match_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.FIRST_SET_RESULT,
                        4,
                        string.tennis_first_set_result_title
                    ),
                    GroupedMarket(
                        TOTAL,
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.BREAKS_UNDER_OVER,
                        2,
                        string.tennis_full_time_breaks_under_over_title
                    ),
                    GroupedMarket(
                        TOTAL,
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.TIE_BREAKS_UNDER_OVER,
                        2,
                        string.tennis_full_time_tie_breaks_under_over_title
                    ),
                    GroupedMarket(
                        TOTAL,
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.RESULT_TOTAL_GAMES,
                        2,
                        string.tennis_full_time_result_total_games_title
                    ),
                    GroupedMarket(
                        TOTAL,
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.GAMES_UNDER_OVER,
                        2,
                        string.tennis_full_time_games_under_over_title
                    ),
                    GroupedMarket(
                        TOTAL,
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.GAMES_HANDICAP,
                        2,
                        string.tennis_full_time_games_handicap_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.GAMES_ODD_EVEN,
                        2,
                        string.tennis_full_time_games_odd_even_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.TOTAL_SETS,
                        3,
                        string.tennis_full_time_total_sets_title
                    ),
                    GroupedMarket(
                        TOTAL,
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.SETS_UNDER_OVER,
                        2,
                        string.tennis_full_time_sets_under_over_title
                    ),
                    GroupedMarket(
                        TOTAL,
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.SET_HANDICAP,
                        2,
                        string.tennis_full_time_sets_handicap_title
                    ),
                    GroupedMarket(
                        CORRECT_SCORE,
                        QuotationTime.FULL_TIME,
                        quotationPage,
                        TennisMarketKind.CORRECT_SCORE_SETS,
                        2,
                        string.tennis_full_time_correct_score_sets_title
                    )
                )
            }
            // The sets page puts the helper's markets for sets one to five first, built with the
            // flag false. Six full-time markets about sets follow them.
            QuotationPage.TENNIS_SETS -> {
                val setsMarkets = ArrayList<MarketData>()
                setsMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_1ST,
                        quotationPage,
                        false
                    )
                )
                setsMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_2ND,
                        quotationPage,
                        false
                    )
                )
                setsMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_3RD,
                        quotationPage,
                        false
                    )
                )
                setsMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_4TH,
                        quotationPage,
                        false
                    )
                )
                setsMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_5TH,
                        quotationPage,
                        false
                    )
                )
                // These six full-time templates repeat entries from the main page, so those
                // markets appear on both pages with the same fill logic.
                setsMarkets.addAll(
                    arrayOf(
                        BasicMarketData(
                            QuotationTime.FULL_TIME,
                            quotationPage,
                            TennisMarketKind.WIN_AT_LEAST_ONE_SET,
                            4,
                            string.tennis_full_time_to_win_at_least_one_set_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME,
                            quotationPage,
                            TennisMarketKind.LOSE_1ST_SET_AND_WIN_MATCH,
                            2,
                            string.tennis_lose_first_set_and_win_match_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME,
                            quotationPage,
                            TennisMarketKind.FIRST_SET_RESULT,
                            4,
                            string.tennis_first_set_result_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME,
                            quotationPage,
                            TennisMarketKind.TOTAL_SETS,
                            3,
                            string.tennis_full_time_total_sets_title
                        ),
                        GroupedMarket(
                            TOTAL,
                            QuotationTime.FULL_TIME,
                            quotationPage,
                            TennisMarketKind.SETS_UNDER_OVER,
                            2,
                            string.tennis_full_time_sets_under_over_title
                        ),
                        GroupedMarket(
                            TOTAL,
                            QuotationTime.FULL_TIME,
                            quotationPage,
                            TennisMarketKind.SET_HANDICAP,
                            2,
                            string.tennis_full_time_sets_handicap_title
                        )
                    )
                )
                // Converting the list to an array lets every page share the single loop below.
                markets1 = setsMarkets.toTypedArray()
            }
            // The games page puts its three full-time games markets first, then the per-set
            // markets for sets one to five. The helper flag is true here, unlike on the sets page.
            QuotationPage.TENNIS_GAMES -> {
                val gamesMarkets = ArrayList<MarketData>()
                gamesMarkets.addAll(
                    arrayOf(
                        BasicMarketData(
                            QuotationTime.FULL_TIME,
                            quotationPage,
                            TennisMarketKind.GAMES_ODD_EVEN,
                            2,
                            string.tennis_full_time_games_odd_even_title
                        ),
                        GroupedMarket(
                            TOTAL,
                            QuotationTime.FULL_TIME,
                            quotationPage,
                            TennisMarketKind.GAMES_UNDER_OVER,
                            2,
                            string.tennis_full_time_games_under_over_title
                        ),
                        GroupedMarket(
                            TOTAL,
                            QuotationTime.FULL_TIME,
                            quotationPage,
                            TennisMarketKind.GAMES_HANDICAP,
                            2,
                            string.tennis_full_time_games_handicap_title
                        )
                    )
                )
                gamesMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_1ST,
                        quotationPage,
                        true
                    )
                )
                gamesMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_2ND,
                        quotationPage,
                        true
                    )
                )
                gamesMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_3RD,
                        quotationPage,
                        true
                    )
                )
                gamesMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_4TH,
                        quotationPage,
                        true
                    )
                )
                gamesMarkets.addAll(
                    TennisMarketHelper.buildSetMarkets(
                        QuotationTime.SET_5TH,
                        quotationPage,
                        true
                    )
                )
                markets1 = gamesMarkets.toTypedArray()
            }
            // The players page adds the helper's player markets for full time and then for each of
            // sets one to five, in that order.
            QuotationPage.PLAYERS -> {
                val playersMarkets = ArrayList<MarketData>()
                playersMarkets.addAll(
                    TennisMarketHelper.buildPlayerMarkets(
                        QuotationTime.FULL_TIME,
                        quotationPage
                    )
                )
                playersMarkets.addAll(
                    TennisMarketHelper.buildPlayerMarkets(
                        QuotationTime.SET_1ST,
                        quotationPage
                    )
                )
                playersMarkets.addAll(
                    TennisMarketHelper.buildPlayerMarkets(
                        QuotationTime.SET_2ND,
                        quotationPage
                    )
                )
                playersMarkets.addAll(
                    TennisMarketHelper.buildPlayerMarkets(
                        QuotationTime.SET_3RD,
                        quotationPage
                    )
                )
                playersMarkets.addAll(
                    TennisMarketHelper.buildPlayerMarkets(
                        QuotationTime.SET_4TH,
                        quotationPage
                    )
                )
                playersMarkets.addAll(
                    TennisMarketHelper.buildPlayerMarkets(
                        QuotationTime.SET_5TH,
                        quotationPage
                    )
                )
                markets1 = playersMarkets.toTypedArray()
            }
            else -> {}
        }
        // Each template is copied, given the event, filled by the branch that matches its
        // marketGroup, then kept only if enabled. A group with no branch here keeps whatever its
        // template set up.
        var i = 0
        while (i < markets1.size) {
            val quotationState: MarketData = markets1[i].copy()
            quotationState.event = tennis
            // A market whose group is NONE ends the whole build with NoWhenBranchMatchedException,
            // so the caller gets no list for the page.
            if (quotationState.marketGroup == MarketGroup.NONE) {
                throw NoWhenBranchMatchedException()
            }
            // HOME comes first and AWAY second. The match winner and the set winner branches below
            // both use this order.
            val type: QuotationType = QuotationType.AWAY
            val type2: QuotationType = QuotationType.HOME
            // MAIN is compared with ==, but every kind below is compared by identity with ===.
            // Each kind must therefore be the very instance the templates or helper used.
            if (quotationState.marketGroup == MarketGroup.MAIN) {
                TennisMarketHelper.setHomeAwayOdds(quotationState, tennis, type2, type)
            } else if (quotationState.marketGroup === TennisMarketKind.WIN_AT_LEAST_ONE_SET) {
                // Four quotations in the order home yes, away yes, home no, away no. They match
                // the yes, yes, no, no resources set just above, and the two competitor names
                // label the sides.
                if (quotationState is BasicMarketData) {
                    quotationState.setOddNames(tennis.homeCompetitor, tennis.awayCompetitor)
                    quotationState.setResources(
                        string.tennis_yes_odd, string.tennis_yes_odd,
                        string.tennis_no_odd, string.tennis_no_odd
                    )
                    quotationState.setQuotations(
                        tennis.getOdd(
                            quotationState.quotationTime, QuotationType.HOME_TO_WIN_AT_LEAST_ONE_SET_YES
                        ),
                        tennis.getOdd(
                            quotationState.quotationTime,
                            QuotationType.AWAY_TO_WIN_AT_LEAST_ONE_SET_YES
                        ),
                        tennis.getOdd(
                            quotationState.quotationTime,
                            QuotationType.HOME_TO_WIN_AT_LEAST_ONE_SET_NO
                        ),
                        tennis.getOdd(
                            quotationState.quotationTime,
                            QuotationType.AWAY_TO_WIN_AT_LEAST_ONE_SET_NO
                        )
                    )
                }
            } else if (quotationState.marketGroup === TennisMarketKind.NEXT_BREAK_OF_SERVICE) {
                if (quotationState is BasicMarketData) {
                    // The market is filled only when the event has an odds variant with a positive
                    // next-break number. Otherwise it keeps its template title and gets no odds
                    // here.
                    val break_of_serve = tennis.oddsVariant
                    if (break_of_serve != null && break_of_serve.nextBreakOfServeNr > 0) {
                        val nr = tennis.oddsVariant
                        // The title string is formatted with the break number. For example, a
                        // nextBreakOfServeNr of 3 gives the title text with 3 filled in.
                        quotationState.title = context.getString(
                            string.tennis_full_time_next_break_of_serve_title,
                            nr?.nextBreakOfServeNr
                        )
                        quotationState.setNames(tennis.homeCompetitor, tennis.awayCompetitor)
                        // The home and away break-of-serve odds are taken for the market's own
                        // period, in the same order as the names above.
                        quotationState.setQuotations(
                            tennis.getOdd(
                                quotationState.quotationTime,
                                QuotationType.HOME_BREAK_OF_SERVE
                            ),
                            tennis.getOdd(
                                quotationState.quotationTime,
                                QuotationType.AWAY_BREAK_OF_SERVE
                            )
                        )
                    }
                }
            } else if (quotationState.marketGroup === TennisMarketKind.HAS_TIE_BREAK) {
                // Full time uses the plain helper. Any set period uses the variant that also takes
                // the context. The same split appears for breaks, games totals, games handicap and
                // odd or even.
                if (quotationState.quotationTime === QuotationTime.FULL_TIME) {
                    TennisMarketHelper.setYesNoOdds(
                        quotationState,
                        tennis,
                        string.tennis_yes_odd,
                        string.tennis_no_odd,
                        QuotationType.TIE_BREAK_YES,
                        QuotationType.TIE_BREAK_NO
                    )
                } else {
                    TennisMarketHelper.setYesNoOddsWithContext(
                        context,
                        quotationState,
                        tennis,
                        string.tennis_yes_odd,
                        string.tennis_no_odd,
                        QuotationType.TIE_BREAK_YES,
                        QuotationType.TIE_BREAK_NO
                    )
                }
            } else if (quotationState.marketGroup === TennisMarketKind.LOSE_1ST_SET_AND_WIN_MATCH) {
                // Uses the same helper as the match winner, but with the lose-first-set-and-win
                // types for home and away.
                TennisMarketHelper.setHomeAwayOdds(
                    quotationState,
                    tennis,
                    QuotationType.HOME_LOSE_1ST_SET_AND_WIN_MATCH,
                    QuotationType.AWAY_LOSE_1ST_SET_AND_WIN_MATCH
                )
            } else if (quotationState.marketGroup === TennisMarketKind.FIRST_SET_RESULT) {
                if (quotationState is BasicMarketData) {
                    // Each of the four names formats a string with two competitor names. For
                    // example, the HOME_AWAY slot gets home then away. The quotations below follow
                    // the same order.
                    quotationState.setNames(
                        context.getString(
                            string.tennis_home_home_odd,
                            tennis.homeCompetitor,
                            tennis.homeCompetitor
                        ),
                        context.getString(
                            string.tennis_home_away_odd,
                            tennis.homeCompetitor,
                            tennis.awayCompetitor
                        ),
                        context.getString(
                            string.tennis_away_home_odd,
                            tennis.awayCompetitor,
                            tennis.homeCompetitor
                        ),
                        context.getString(
                            string.tennis_away_away_odd,
                            tennis.awayCompetitor,
                            tennis.awayCompetitor
                        )
                    )
                    // Odds are read for the market's own period, so the same kind could be filled
                    // for other periods too.
                    quotationState.setQuotations(
                        tennis.getOdd(quotationState.quotationTime, QuotationType.HOME_HOME),
                        tennis.getOdd(quotationState.quotationTime, QuotationType.HOME_AWAY),
                        tennis.getOdd(quotationState.quotationTime, QuotationType.AWAY_HOME),
                        tennis.getOdd(quotationState.quotationTime, QuotationType.AWAY_AWAY)
                    )
                }
            } else if (quotationState.marketGroup === TennisMarketKind.BREAKS_UNDER_OVER) {
                if (quotationState.quotationTime === QuotationTime.FULL_TIME) {
                    // The last flag is false here and for the tie-break, games and sets totals. It
                    // is true for result total games, both handicaps and the three player markets.
                    TennisMarketHelper.setOverUnderOdds(
                        quotationState,
                        tennis,
                        QuotationType.BREAKS_OVER_UNDER,
                        false
                    )
                } else {
                    TennisMarketHelper.setOverUnderOddsWithContext(
                        context,
                        quotationState,
                        tennis,
                        QuotationType.BREAKS_OVER_UNDER,
                        false
                    )
                }
            } else if (quotationState.marketGroup === TennisMarketKind.TIE_BREAKS_UNDER_OVER) {
                // Always uses the plain helper, whatever the market's period.
                TennisMarketHelper.setOverUnderOdds(
                    quotationState,
                    tennis,
                    QuotationType.TIE_BREAKS_OVER_UNDER,
                    false
                )
            } else if (quotationState.marketGroup === TennisMarketKind.RESULT_TOTAL_GAMES) {
                // One of the markets where the helper's last flag is true.
                TennisMarketHelper.setOverUnderOdds(
                    quotationState,
                    tennis,
                    QuotationType.RESULT_TOTAL_GAMES,
                    true
                )
            } else if (quotationState.marketGroup === TennisMarketKind.GAMES_UNDER_OVER) {
                if (quotationState.quotationTime === QuotationTime.FULL_TIME) {
                    TennisMarketHelper.setOverUnderOdds(
                        quotationState,
                        tennis,
                        QuotationType.GAMES_OVER_UNDER,
                        false
                    )
                } else {
                    TennisMarketHelper.setOverUnderOddsWithContext(
                        context,
                        quotationState,
                        tennis,
                        QuotationType.GAMES_OVER_UNDER,
                        false
                    )
                }
            } else if (quotationState.marketGroup === TennisMarketKind.GAMES_HANDICAP) {
                if (quotationState.quotationTime === QuotationTime.FULL_TIME) {
                    TennisMarketHelper.setOverUnderOdds(
                        quotationState,
                        tennis,
                        QuotationType.GAMES_HANDICAP,
                        true
                    )
                } else {
                    TennisMarketHelper.setOverUnderOddsWithContext(
                        context,
                        quotationState,
                        tennis,
                        QuotationType.GAMES_HANDICAP,
                        true
                    )
                }
            } else if (quotationState.marketGroup === TennisMarketKind.GAMES_ODD_EVEN) {
                if (quotationState.quotationTime === QuotationTime.FULL_TIME) {
                    TennisMarketHelper.setYesNoOdds(
                        quotationState,
                        tennis,
                        string.tennis_games_odd_odd,
                        string.tennis_games_even_odd,
                        QuotationType.GAMES_ODD,
                        QuotationType.GAMES_EVEN
                    )
                } else {
                    TennisMarketHelper.setYesNoOddsWithContext(
                        context,
                        quotationState,
                        tennis,
                        string.tennis_games_odd_odd,
                        string.tennis_games_even_odd,
                        QuotationType.GAMES_ODD,
                        QuotationType.GAMES_EVEN
                    )
                }
            } else if (quotationState.marketGroup === TennisMarketKind.TOTAL_SETS) {
                if (quotationState is BasicMarketData) {
                    // Both the four-set odd and the five-set odd are read first, because they
                    // decide which layout is built.
                    val not4 = tennis.getOdd(
                        quotationState.quotationTime, QuotationType.TOTAL_SETS_4
                    )
                    val t5: Quotation? = tennis.getOdd(
                        quotationState.quotationTime, QuotationType.TOTAL_SETS_5
                    )
                    // Three columns (3/4/5 sets) once a 4- or 5-set odd is offered, else two (2/3 sets)
                    if ((not4?.value ?: 0.0f) > 1.0f || (t5?.value ?: 0.0f) > 1.0f) {
                        // A missing odd counts as 0.0. For example, a four-set odd of 2.1 with no
                        // five-set odd gives x = 3 and odds for 3, 4 and 5 sets. If both odds are
                        // missing or at most 1.0, x = 2 with odds for 2 and 3 sets.
                        quotationState.x = 3
                        quotationState.setResources(
                            string.tennis_3_sets_odd,
                            string.tennis_4_sets_odd,
                            string.tennis_5_sets_odd
                        )
                        quotationState.setQuotations(
                            tennis.getOdd(
                                quotationState.quotationTime, QuotationType.TOTAL_SETS_3
                            ), not4, t5
                        )
                    } else {
                        quotationState.x = 2
                        quotationState.setResources(
                            string.tennis_2_sets_odd,
                            string.tennis_3_sets_odd
                        )
                        quotationState.setQuotations(
                            tennis.getOdd(
                                quotationState.quotationTime, QuotationType.TOTAL_SETS_2
                            ),
                            tennis.getOdd(
                                quotationState.quotationTime,
                                QuotationType.TOTAL_SETS_3
                            )
                        )
                    }
                }
            } else if (quotationState.marketGroup === TennisMarketKind.SETS_UNDER_OVER) {
                TennisMarketHelper.setOverUnderOdds(
                    quotationState,
                    tennis,
                    QuotationType.SETS_OVER_UNDER,
                    false
                )
            } else if (quotationState.marketGroup === TennisMarketKind.SET_HANDICAP) {
                TennisMarketHelper.setOverUnderOdds(
                    quotationState,
                    tennis,
                    QuotationType.SETS_HANDICAP,
                    true
                )
            } else if (quotationState.marketGroup === TennisMarketKind.CORRECT_SCORE_SETS) {
                if (quotationState.quotationTime === QuotationTime.FULL_TIME) {
                    // Only grouped markets are filled. A market with sortIndex 2 is closed before
                    // all correct-score odds for its period are added as singles.
                    if (quotationState is GroupedMarket) {
                        // The competitor names label the two sides of each correct-score entry.
                        quotationState.setOddNames(tennis.homeCompetitor, tennis.awayCompetitor)
                        if (quotationState.sortIndex == 2) {
                            quotationState.close()
                        }
                        quotationState.addSingles(
                            tennis.getOdds(
                                quotationState.quotationTime, QuotationType.CORRECT_SCORE
                            )
                        )
                    }
                } else {
                    // Same as the full-time case, except that the title is resolved with the
                    // context first.
                    if (quotationState is GroupedMarket) {
                        BetOddsUtil.resolveTitle(quotationState, context)
                        quotationState.setOddNames(tennis.homeCompetitor, tennis.awayCompetitor)
                        if (quotationState.sortIndex == 2) {
                            quotationState.close()
                        }
                        quotationState.addSingles(
                            tennis.getOdds(
                                quotationState.quotationTime, QuotationType.CORRECT_SCORE
                            )
                        )
                    }
                }
            } else if (quotationState.marketGroup === TennisMarketKind.TO_WIN_THE_SET) {
                // Set winner for the market's own period. The title is resolved first, then home
                // and away names and odds are set in that order.
                if (quotationState is BasicMarketData) {
                    BetOddsUtil.resolveTitle(quotationState, context)
                    quotationState.setNames(tennis.homeCompetitor, tennis.awayCompetitor)
                    quotationState.setQuotations(
                        tennis.getOdd(quotationState.quotationTime, type2),
                        tennis.getOdd(quotationState.quotationTime, type)
                    )
                }
            } else if (quotationState.marketGroup === TennisMarketKind.TO_PLAYER_WILL_BREAK_OF_SERVER) {
                // Same four-slot layout as the win-at-least-one-set market, filled with
                // break-of-serve yes and no odds for the market's period.
                if (quotationState is BasicMarketData) {
                    quotationState.setOddNames(tennis.homeCompetitor, tennis.awayCompetitor)
                    quotationState.setResources(
                        string.tennis_yes_odd, string.tennis_yes_odd,
                        string.tennis_no_odd, string.tennis_no_odd
                    )
                    quotationState.setQuotations(
                        tennis.getOdd(
                            quotationState.quotationTime, QuotationType.HOME_TO_BREAK_SERVE_YES
                        ),
                        tennis.getOdd(
                            quotationState.quotationTime,
                            QuotationType.AWAY_TO_BREAK_SERVE_YES
                        ),
                        tennis.getOdd(
                            quotationState.quotationTime,
                            QuotationType.HOME_TO_BREAK_SERVE_NO
                        ),
                        tennis.getOdd(
                            quotationState.quotationTime,
                            QuotationType.AWAY_TO_BREAK_SERVE_NO
                        )
                    )
                }
            } else if (quotationState.marketGroup === TennisMarketKind.GAMES_WON) {
                // The three player totals always use the context variant with the flag true,
                // whatever the period.
                TennisMarketHelper.setOverUnderOddsWithContext(
                    context,
                    quotationState,
                    tennis,
                    QuotationType.PLAYER_GAMES_WON_OVER_UNDER,
                    true
                )
            } else if (quotationState.marketGroup === TennisMarketKind.ACES) {
                TennisMarketHelper.setOverUnderOddsWithContext(
                    context,
                    quotationState,
                    tennis,
                    QuotationType.PLAYER_ACES_OVER_UNDER,
                    true
                )
            } else if (quotationState.marketGroup === TennisMarketKind.BREAKS) {
                TennisMarketHelper.setOverUnderOddsWithContext(
                    context,
                    quotationState,
                    tennis,
                    QuotationType.PLAYER_BREAKS_OVER_UNDER,
                    true
                )
            }
            // Every market built here gets this event's selected quotation, whatever its group.
            if (selected != null) {
                quotationState.addQuotation(selected.quotation)
            }
            // Disabled markets are dropped. A kept market is always visible outside LIVE mode,
            // while in LIVE mode it is visible only until refresh clears liveEnabled. For example,
            // in LIVE mode after refresh the market stays in the list with visible set to false.
            if (quotationState.enabled) {
                quotationState.visible = eventMode != EventMode.LIVE || liveEnabled
                markets.add(quotationState)
            }
            i++
        }
        return markets
    }

    /**
     * Records the id and posts the cached event at once, without a network call. A cached value
     * that is not a Tennis instance posts null. loaded is left as it is, so a later pre-match
     * reset still goes to the network.
     */
    override fun loadEvent(eventId: String) {
        this.eventId = eventId
        val event = repository.getCachedEvent(SportType.TENNIS, eventId, true)
        mutableEventLiveData.setValue(event as? Tennis)
    }

    /**
     * Only clears liveEnabled; nothing is fetched. Afterwards hasSelections returns false, and
     * markets built later in LIVE mode are hidden.
     */
    override fun refresh() {
        liveEnabled = false
    }

    /**
     * Reloads the event for the eventId from loadEvent, either from the cache or from the network.
     */
    override fun reset() {
        // Once a load has succeeded, or the event is live, this reads the repository cache instead
        // of calling the network again. It also marks the model as loaded, so later calls keep
        // taking this branch.
        if (loaded || eventMode == EventMode.LIVE) {
            loaded = true
            val event = repository.getCachedEvent(SportType.TENNIS, eventId, true)
            mutableEventLiveData.setValue(event as? Tennis)
        } else {
            // The first pre-match load fetches the event for the current page. Only a success sets
            // loaded, so a failed load is tried again through this path.
            CoroutineScope(Dispatchers.Main).launch {
                // The current page is sent with the request, so the page should be set before this
                // first reset.
                val result = repository.getEvent(eventId, quotationPage)
                if (result is ApiResult.Success<*>) {
                    loaded = true
                    // A success whose data is not a Tennis instance posts null, but loaded stays
                    // true, so every later reset reads the cache.
                    mutableEventLiveData.setValue(result.data as? Tennis)
                } else if (result is ApiResult.Failure) {
                    Log.d("NewTennisOddsViewModel", result.toString())
                    loaded = false
                    selectionsErrorLiveData.setValue(null)
                    mutableEventLiveData.setValue(null)
                }
                // Runs for every result, including types that are neither success nor failure, so
                // each network attempt ends with loading set to false.
                loadingLiveData.setValue(false)
            }
        }
    }
}
