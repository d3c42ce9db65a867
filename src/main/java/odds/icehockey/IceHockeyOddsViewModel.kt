/*
 * Backs an ice hockey odds screen: it loads one event into LiveData, turns that event into a list
 * of betting markets for the current quotation page, and sends bet-slip changes to the repository
 * to find which selections are still available. Loading comes from the network through
 * EventsRepository.getEvent or clear, or from the cache through reset and loadEvent. Every path
 * writes the shared eventData, which the event getter and buildSelectedEvents read. Callers set
 * eventId (through loadEvent or the property), eventMode and the page before calling reset and
 * then buildSelectedEvents, because each of these reads the stored values rather than taking them
 * as arguments. Coroutines run on Dispatchers.Main, so every LiveData write happens on the main
 * thread.
 */
package odds.icehockey

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiResult
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.AvailableSelectionsResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationTime
import odds3.QuotationBook
import events.EventsRepository
import app.bets.BetsRepository
import app.company.data.CompanyRepository
import app.model.quotation.Quotation
import icehockey.IceHockeyBetType as BetType2
import icehockey.IceHockeyQuotation as SoccerQuotation
import app.labels.BetTextFormatter
import helpers.MarketHelpers
import fenroFen.FenroFen
import market.BasicMarketData
import market.GroupedMarket
import market.MarketData
import market.MarketData.MarketDataType as MarketKind
import market.MarketGroup
import market.SoccerFullMarketType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import quotation.QuotationPage
import quotation.QuotationViewModel

/**
 * Implements QuotationViewModel over three repositories. Its mutable state is loaded,
 * updatesEnabled, eventMode, quotationPage and eventId, and that state decides both what gets
 * fetched and which markets are built and shown.
 */
class IceHockeyOddsViewModel(
    repository: EventsRepository,
    companyRepository: CompanyRepository,
    betsRepository: BetsRepository
) : ViewModel(), QuotationViewModel {
    /**
     * Set to true by a successful reset fetch, by the cache path of reset, and by both outcomes of
     * clear and selectQuotation. isReady reports it, and reset skips the network once it is true.
     */
    private var loaded = false
    private val eventsRepository: EventsRepository = repository
    private val betsRepo: BetsRepository = betsRepository
    /**
     * LIVE sends reset to the cache instead of the network, and in buildSelectedEvents it makes
     * market visibility depend on updatesEnabled.
     */
    override var eventMode: EventMode = EventMode.PRE_MATCH
    /**
     * Passed to getEvent, and its ordinal chooses which market templates buildSelectedEvents
     * creates. It changes only through setQuotationPageGroup.
     */
    private var quotationPage: QuotationPage = QuotationPage.MAIN
    /**
     * Every repository call in this class uses this id, so it must be set before reset, clear or
     * selectQuotation runs.
     */
    override var eventId: String = ""

    /**
     * True while a reset or clear coroutine is running. It is set back to false after the result
     * is handled, whether the call succeeded or failed.
     */
    override fun isLoading(): MutableLiveData<Boolean> {
        return loadingData
    }

    /**
     * Returns the same LiveData object as eventData, so observers see every event write from any
     * path.
     */
    override fun getSelectionState(): MutableLiveData<Event?> {
        return eventLiveData
    }

    override fun reset() {

        // A live event, or one already loaded, is taken from the cache instead of fetched; the
        // network path runs for pre-match until a fetch succeeds.
        if (!loaded && eventMode != EventMode.LIVE) {
            // Set before the coroutine starts, so observers see the loading state at once rather
            // than after the first suspension.
            loadingData.value = true
            // The Main dispatcher is needed here because LiveData.value may only be assigned on
            // the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                // The page set beforehand is sent along with the id, so calling
                // setQuotationPageGroup after this call does not change the data being fetched.
                when (val result = eventsRepository.getEvent(eventId, quotationPage)) {
                    is ApiResult.Success -> {
                        // loaded is set on success only, so a failed load is fetched again by the
                        // next reset.
                        loaded = true
                        val data = result.data
                        // A result that is not IceHockey becomes null, so the event getter returns
                        // a blank Event and buildSelectedEvents returns an empty list.
                        eventData.value = data as? IceHockey
                    }
                    is ApiResult.Failure -> {
                        Log.d("IceHockeyOddsViewModel", result.toString())
                        loaded = false
                        // On failure the event is cleared, so observers do not keep showing an
                        // event from an earlier load.
                        errorData.value = null
                        eventData.value = null
                    }
                }
                // Runs after either branch, so the loading flag always ends false once the fetch
                // completes.
                loadingData.value = false
            }
        } else {
            // Reached for LIVE mode, or after a successful fetch. This path reads only the cache
            // and never sets loadingData.
            loaded = true
            val event = eventsRepository.getCachedEvent(SportType.ICE_HOCKEY, eventId, true)
            eventData.value = event as? IceHockey

        }
    }

    /**
     * Stores the id for later repository calls and shows the cached event straight away. It does
     * not touch loaded or loadingData. A cache miss or a non-IceHockey entry publishes null.
     */
    override fun loadEvent(eventId: String) {
        this.eventId = eventId
        val event = eventsRepository.getCachedEvent(SportType.ICE_HOCKEY, eventId, true)
        eventData.value = event as? IceHockey
    }

    private val errorData: MutableLiveData<QuotationBook?> =
        MutableLiveData<QuotationBook?>()
    private val eventData: MutableLiveData<Event?> = MutableLiveData<Event?>()
    /**
     * Points to the same object as eventData. A write through either name reaches the same
     * observers, and the event getter reads from this one.
     */
    private val eventLiveData = eventData
    private val selectionsFilterData: MutableLiveData<AvailableSelectionsFilterResponse?> =
        MutableLiveData<AvailableSelectionsFilterResponse?>()
    /**
     * Points to the same object as selectionsFilterData, and filterResponses exposes it as
     * read-only LiveData.
     */
    private val selectionsFilterLiveData = selectionsFilterData
    /**
     * Only selectQuotation writes this, and only with AVAILABLE_SELECTIONS_FILTER_ERROR.
     * getResponseType exposes it.
     */
    private val responseTypeData: MutableLiveData<CustomBetResponseType?> =
        MutableLiveData<CustomBetResponseType?>()
    /**
     * Starts with no value until the first reset or clear sets it.
     */
    private val loadingData = MutableLiveData<Boolean>()

    /**
     * Clearing the flag makes hasSelections return false. In LIVE mode it also makes every market
     * built afterwards invisible. No other member assigns updatesEnabled, so the flag stays false
     * for the life of this instance.
     */
    override fun refresh() {
        updatesEnabled = false
    }

    /**
     * Fetches the available selections for eventId and, on success, replaces the shown event. Both
     * outcomes set loaded to true, so a later reset will not go to the network.
     */
    override fun clear() {
        loadingData.value = true
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = eventsRepository.getAvailableEvents(eventId)) {
                is ApiResult.Success -> {
                    loaded = true
                    // This is an unchecked cast: a success whose data is not an
                    // AvailableSelectionsResponse throws ClassCastException inside the coroutine.
                    val response: AvailableSelectionsResponse =
                        result.data as AvailableSelectionsResponse
                    // A response for a different id is ignored. For example, if eventId changed
                    // from A to B while the call for A was running, the event for A is not shown.
                    if (response.event.id == eventId) {
                        val event = response.event
                        eventData.value = event as? IceHockey
                    }
                }
                is ApiResult.Failure -> {
                    Log.d("IceHockeyOddsViewModel", result.toString())
                    loaded = true
                    errorData.value = null
                }
            }
            loadingData.value = false
        }
    }

    override fun getResponseType(): MutableLiveData<CustomBetResponseType?> {
        return responseTypeData
    }

    /**
     * Builds a new list on each call. It picks market templates by page, then for each template it
     * copies it, attaches the event, fills in odds according to marketTypeRef, adds the bet-slip
     * quotations, and keeps the market only if it is enabled. The output keeps the template order.
     */
    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        val markets = ArrayList<MarketData>()
        // event returns a plain Event when nothing is loaded, so no markets are built unless an
        // IceHockey event is present.
        val event: IceHockey = this.event as? IceHockey ?: return markets
        // These are the quotations already on the current bet for this event. Every market built
        // below receives all of them.
        val selections: List<Quotation> =
            betsRepo.currentBet.getSelectedQuotations(event.id)
        val marketDatas: Array<MarketData>
        // A page whose ordinal is neither 31 nor 32 produces an empty array, so the method returns
        // an empty list for it.
        val quotationPage1: QuotationPage = quotationPage

        // Pages are told apart by their position in QuotationPage
        when (quotationPage1.ordinal) {
            // Lists full-match, full-time, overtime and penalty markets in display order. The same
            // market type can appear under several QuotationTime values; GOALS_UNDER_OVER, for
            // example, yields FULL_MATCH, FULL_TIME and OVERTIME markets, each filled from its own
            // time.
            31 -> {
                val pageMarkets = mutableListOf<MarketData>(
                    BasicMarketData(
                        QuotationTime.FULL_MATCH, quotationPage1,
                        MarketGroup.MAIN, 2, R.string.ice_hockey_to_win_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_TIME, quotationPage1,
                        SoccerFullMarketType.RESULT_1X2, 3, R.string.ice_hockey_1x2_title
                    ),
                    BasicMarketData(
                        QuotationTime.PENALTIES, quotationPage1,
                        SoccerFullMarketType.PENALTIES_TO_WIN, 2, R.string.ice_hockey_to_win_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_MATCH, quotationPage1,
                        SoccerFullMarketType.GOALS_ODD_EVEN, 2, R.string.ice_hockey_goals_odd_even_title
                    ),
                    GroupedMarket(
                        MarketKind.TOTAL,
                        QuotationTime.FULL_MATCH, quotationPage1,
                        SoccerFullMarketType.GOALS_UNDER_OVER,
                        2,
                        R.string.ice_hockey_total_goals_under_over_title
                    ),
                    GroupedMarket(
                        MarketKind.TOTAL_TEAMS,
                        QuotationTime.FULL_MATCH, quotationPage1,
                        SoccerFullMarketType.TEAM_GOALS_UNDER_OVER,
                        2,
                        R.string.ice_hockey_team_goals_under_over_title
                    ),
                    GroupedMarket(
                        MarketKind.TOTAL,
                        QuotationTime.FULL_MATCH, quotationPage1,
                        SoccerFullMarketType.ASIAN_HANDICAP,
                        2,
                        R.string.ice_hockey_asian_handicap_title
                    )
                )
                // The next-goal markets from FenroFen are inserted between the fixed groups, so
                // they appear at this position in the output.
                pageMarkets.addAll(
                    FenroFen.buildNextGoalMarkets(
                        QuotationTime.FULL_MATCH,
                        quotationPage1,
                        event
                    )
                )
                pageMarkets.addAll(
                    listOf(
                        BasicMarketData(
                            QuotationTime.FULL_MATCH, quotationPage1,
                            SoccerFullMarketType.HOME_CLEAN_SHEET, 2,
                            R.string.ice_hockey_home_clean_sheet_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_MATCH, quotationPage1,
                            SoccerFullMarketType.AWAY_CLEAN_SHEET, 2,
                            R.string.ice_hockey_away_clean_sheet_title
                        ),
                        GroupedMarket(
                            MarketKind.MULTIPLE,
                            QuotationTime.FULL_MATCH, quotationPage1,
                            SoccerFullMarketType.EXACT_GOALS_FULL_MATCH,
                            2,
                            R.string.ice_hockey_exact_goals_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_MATCH, quotationPage1,
                            SoccerFullMarketType.WILL_THERE_BE_OVERTIME, 2,
                            R.string.ice_hockey_will_there_be_overtime_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.DOUBLE_CHANCE, 3,
                            R.string.ice_hockey_double_chance_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.BOTH_TEAMS_TO_SCORE, 2,
                            R.string.ice_hockey_both_teams_to_score_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.GOALS_ODD_EVEN, 2, R.string.ice_hockey_goals_odd_even_title
                        ),
                        GroupedMarket(
                            MarketKind.TOTAL,
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.GOALS_UNDER_OVER,
                            2,
                            R.string.ice_hockey_total_goals_under_over_title
                        ),
                        GroupedMarket(
                            MarketKind.TOTAL_TEAMS,
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.TEAM_GOALS_UNDER_OVER,
                            2,
                            R.string.ice_hockey_team_goals_under_over_title
                        ),
                        GroupedMarket(
                            MarketKind.TOTAL,
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.ASIAN_HANDICAP,
                            2,
                            R.string.ice_hockey_asian_handicap_title
                        )
                    )
                )
                // These are the FULL_TIME next-goal markets, placed after the full-time totals and
                // before the last-scorer group.
                pageMarkets.addAll(
                    FenroFen.buildNextGoalMarkets(
                        QuotationTime.FULL_TIME,
                        quotationPage1,
                        event
                    )
                )
                pageMarkets.addAll(
                    listOf(
                        BasicMarketData(
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.LAST_TEAM_TO_SCORE, 3,
                            R.string.ice_hockey_last_team_to_score_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.DRAW_NO_BET, 2, R.string.ice_hockey_draw_no_bet_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.HOME_CLEAN_SHEET, 2,
                            R.string.ice_hockey_home_clean_sheet_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.AWAY_CLEAN_SHEET, 2,
                            R.string.ice_hockey_away_clean_sheet_title
                        ),
                        GroupedMarket(
                            MarketKind.TOTAL,
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.RESULT_AND_TOTAL,
                            3,
                            R.string.ice_hockey_result_total_goals_title
                        ),
                        GroupedMarket(
                            MarketKind.MULTIPLE,
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.WINNING_MARGIN, 2,
                            R.string.ice_hockey_winning_margin_title
                        ),
                        GroupedMarket(
                            MarketKind.MULTIPLE,
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.EXACT_GOALS_FULL_TIME, 2,
                            R.string.ice_hockey_exact_goals_title
                        ),
                        BasicMarketData(
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.HIGHEST_SCORING_PERIOD, 4,
                            R.string.ice_hockey_highest_scoring_period_title
                        )
                    )
                )
                // The SoccerFullMarketType and BetType2 pair passed here is what the ALL_PERIODS
                // branch below later matches, selecting quotations by each market's subtitle.
                pageMarkets.addAll(
                    FenroFen.buildTotalMarkets(
                        context,
                        QuotationTime.FULL_TIME,
                        quotationPage1,
                        event,
                        SoccerFullMarketType.ALL_PERIODS_OVER_X,
                        BetType2.ALL_PERIODS_OVER_X,
                        R.string.ice_hockey_all_periods_over_x_title
                    )
                )
                // The same call as above for the under variant. Its markets come after all of the
                // over-X markets.
                pageMarkets.addAll(
                    FenroFen.buildTotalMarkets(
                        context,
                        QuotationTime.FULL_TIME,
                        quotationPage1,
                        event, SoccerFullMarketType.ALL_PERIODS_UNDER_X,
                        BetType2.ALL_PERIODS_UNDER_X,
                        R.string.ice_hockey_all_periods_under_x_title
                    )
                )
                pageMarkets.addAll(
                    listOf(
                        GroupedMarket(
                            MarketKind.CORRECT_SCORE,
                            QuotationTime.FULL_TIME, quotationPage1,
                            SoccerFullMarketType.CORRECT_SCORE, 3,
                            R.string.ice_hockey_correct_score_title
                        ),
                        BasicMarketData(
                            QuotationTime.OVERTIME, quotationPage1,
                            SoccerFullMarketType.RESULT_1X2, 3, R.string.ice_hockey_1x2_title
                        ),
                        BasicMarketData(
                            QuotationTime.OVERTIME, quotationPage1,
                            SoccerFullMarketType.DOUBLE_CHANCE, 3,
                            R.string.ice_hockey_double_chance_title
                        ),
                        BasicMarketData(
                            QuotationTime.OVERTIME, quotationPage1,
                            SoccerFullMarketType.DRAW_NO_BET, 2, R.string.ice_hockey_draw_no_bet_title
                        ),
                        GroupedMarket(
                            MarketKind.TOTAL,
                            QuotationTime.OVERTIME, quotationPage1,
                            SoccerFullMarketType.GOALS_UNDER_OVER,
                            2,
                            R.string.ice_hockey_total_goals_under_over_title
                        )
                    )
                )
                // Overtime and then penalties next-goal markets close the page, following the
                // overtime fixed markets.
                pageMarkets.addAll(
                    FenroFen.buildNextGoalMarkets(
                        QuotationTime.OVERTIME,
                        quotationPage1, event
                    )
                )
                pageMarkets.addAll(
                    FenroFen.buildNextGoalMarkets(
                        QuotationTime.PENALTIES,
                        quotationPage1,
                        event
                    )
                )
                marketDatas = pageMarkets.toTypedArray()
            }

            // Period markets for the 1st, 2nd and 3rd periods, appended in that order, each built
            // by FenroFen.buildPeriodMarkets.
            32 -> {
                val periodMarkets = ArrayList<MarketData>()
                periodMarkets.addAll(
                    FenroFen.buildPeriodMarkets(quotationPage1, event, QuotationTime.PERIOD_1ST)
                )
                periodMarkets.addAll(
                    FenroFen.buildPeriodMarkets(quotationPage1, event, QuotationTime.PERIOD_2ND)
                )
                periodMarkets.addAll(
                    FenroFen.buildPeriodMarkets(quotationPage1, event, QuotationTime.PERIOD_3RD)
                )
                marketDatas = periodMarkets.toTypedArray()
            }

            else -> marketDatas = emptyArray()
        }

        // The object returned by copy() is the one that is filled and returned, not the template
        // from the array.
        for (market in marketDatas) {
            val market = market.copy()
            // The event is attached before filling, so every helper below works on a market that
            // already refers to this event.
            market.event = event
            when (market.marketTypeRef) {
                // A template whose marketTypeRef is NONE aborts the whole build with an exception
                // rather than being skipped.
                MarketGroup.NONE -> throw NoWhenBranchMatchedException()

                // A two-way market with home and away outcomes, labelled with the competitors'
                // names.
                MarketGroup.MAIN -> MarketHelpers.fillTwoWay(
                    context,
                    market,
                    event,
                    BetType2.HOME,
                    BetType2.AWAY,
                    event.homeCompetitor,
                    event.awayCompetitor
                )

                // Home, draw and away outcomes. The middle label comes from a string resource
                // rather than a competitor name.
                SoccerFullMarketType.RESULT_1X2 -> MarketHelpers.fillThreeWay(
                    context,
                    market,
                    event,
                    BetType2.HOME,
                    BetType2.DRAW,
                    BetType2.AWAY,
                    event.homeCompetitor,
                    context.getString(R.string.ice_hockey_draw_odd),
                    event.awayCompetitor
                )

                // Uses the same HOME and AWAY bet types as MAIN. The only difference is the market
                // template passed in, which carries the PENALTIES time.
                SoccerFullMarketType.PENALTIES_TO_WIN -> MarketHelpers.fillTwoWay(
                    context,
                    market,
                    event,
                    BetType2.HOME,
                    BetType2.AWAY,
                    event.homeCompetitor,
                    event.awayCompetitor
                )

                // The even outcome comes first and the odd outcome second, each with a resource
                // label.
                SoccerFullMarketType.GOALS_ODD_EVEN -> MarketHelpers.fillTwoWay(
                    context,
                    market,
                    event, BetType2.GOALS_EVEN, BetType2.GOALS_ODD,
                    context.getString(R.string.ice_hockey_even_goals_odd),
                    context.getString(R.string.ice_hockey_odd_goals_odd)
                )

                // Only GroupedMarket templates are filled here. A BasicMarketData with this type
                // passes through with no odds. All quotations for the market's time are added as
                // singles.
                SoccerFullMarketType.GOALS_UNDER_OVER -> {
                    val qtime = market.quotationTime
                    if (market is GroupedMarket) {
                        MarketHelpers.prepareMarket(market as GroupedMarket, context)
                        market.addSingles(event.getOdds(qtime, BetType2.GOALS_OVER_UNDER))
                    }
                }

                // Filled from the team over/under line odds by MarketHelpers.fillLineMarket.
                SoccerFullMarketType.TEAM_GOALS_UNDER_OVER -> MarketHelpers.fillLineMarket(
                    context,
                    market,
                    event,
                    BetType2.TEAM_GOALS_OVER_UNDER
                )

                // Filled from the ASIAN_HANDICAP odds by the same line-market helper as team
                // totals.
                SoccerFullMarketType.ASIAN_HANDICAP -> MarketHelpers.fillLineMarket(
                    context,
                    market,
                    event,
                    BetType2.ASIAN_HANDICAP
                )

                // Keeps only the next-goal quotations whose oddVariant equals the market's own.
                // For example, a market with variant 2 keeps only variant-2 quotations. The title
                // is then rebuilt from groupedMarket.index used as a format resource, with the
                // ordinal label of that variant.
                SoccerFullMarketType.NEXT_GOAL -> {
                    val marketTime = market.quotationTime
                    if (market is GroupedMarket) {
                        val groupedMarket = market as GroupedMarket
                        val quotations =
                            event.getOdds(marketTime, BetType2.NEXT_GOAL) as Iterable<SoccerQuotation>
                        val filteredQuotations: MutableList<SoccerQuotation> = ArrayList()

                        for (quotation in quotations) {
                            if (quotation.oddVariant == groupedMarket.oddVariant) {
                                filteredQuotations.add(quotation)
                            }
                        }
                        val matchingQuotations = filteredQuotations.toMutableList()
                        // When nothing matches, the title is left as built and an empty list is
                        // added.
                        if (!matchingQuotations.isEmpty()) {
                            val firstVariation =
                                matchingQuotations.first().oddVariant
                            val variationLabel = BetTextFormatter.getOrdinalLabel(context, firstVariation)
                            groupedMarket.title = context.getString(
                                groupedMarket.index, variationLabel
                            )
                        }
                        MarketHelpers.prepareMarket(market as GroupedMarket, context)
                        market.addSingles(matchingQuotations)
                    }
                }

                // Yes and no outcomes for the home clean sheet, labelled from shared yes/no
                // resources.
                SoccerFullMarketType.HOME_CLEAN_SHEET -> MarketHelpers.fillTwoWay(
                    context,
                    market,
                    event,
                    BetType2.HOME_CLEAN_SHEET_YES,
                    BetType2.HOME_CLEAN_SHEET_NO,
                    context.getString(R.string.ice_hockey_yes_odd),
                    context.getString(R.string.ice_hockey_no_odd)
                )

                // The same yes/no layout, built from the away clean-sheet bet types.
                SoccerFullMarketType.AWAY_CLEAN_SHEET -> MarketHelpers.fillTwoWay(
                    context,
                    market,
                    event,
                    BetType2.AWAY_CLEAN_SHEET_YES,
                    BetType2.AWAY_CLEAN_SHEET_NO,
                    context.getString(R.string.ice_hockey_yes_odd),
                    context.getString(R.string.ice_hockey_no_odd)
                )

                // Nine outcomes split over two lists. The first holds 0-1, 3, 5, 7 and 9+; the
                // second holds 2, 4, 6 and 8. The third argument is null.
                SoccerFullMarketType.EXACT_GOALS_FULL_MATCH -> {
                    val fullmatche = market.quotationTime
                    if (market is GroupedMarket) {
                        MarketHelpers.prepareMarket(market as GroupedMarket, context)
                        (market as GroupedMarket).addGroupBets(
                            listOf(
                                event.getOdd(fullmatche, BetType2.EXACT_TOTAL_GOALS_0_1),
                                event.getOdd(fullmatche, BetType2.EXACT_TOTAL_GOALS_3),
                                event.getOdd(fullmatche, BetType2.EXACT_TOTAL_GOALS_5),
                                event.getOdd(fullmatche, BetType2.EXACT_TOTAL_GOALS_7),
                                event.getOdd(fullmatche, BetType2.EXACT_TOTAL_GOALS_9_PLUS)
                            ),
                            listOf(
                                event.getOdd(fullmatche, BetType2.EXACT_TOTAL_GOALS_2),
                                event.getOdd(fullmatche, BetType2.EXACT_TOTAL_GOALS_4),
                                event.getOdd(fullmatche, BetType2.EXACT_TOTAL_GOALS_6),
                                event.getOdd(fullmatche, BetType2.EXACT_TOTAL_GOALS_8)
                            ), null
                        )
                    }
                }

                // The split differs from the full-match one. The first list holds 0, 2, 4, 6 and
                // 8; the second holds 1, 3, 5, 7 and 9+.
                SoccerFullMarketType.EXACT_GOALS_FULL_TIME -> {
                    val time = market.quotationTime
                    if (market is GroupedMarket) {
                        MarketHelpers.prepareMarket(market as GroupedMarket, context)
                        (market as GroupedMarket).addGroupBets(
                            listOf(
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_0),
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_2),
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_4),
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_6),
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_8)
                            ),
                            listOf(
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_1),
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_3),
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_5),
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_7),
                                event.getOdd(time, BetType2.EXACT_TOTAL_GOALS_9_PLUS)
                            ), null
                        )
                    }
                }

                // Only BasicMarketData is handled. The four resources and the four quotations are
                // paired by position, so the HIGHEST_SCORING_EQUAL quotation gets the "2 or more
                // periods" label.
                SoccerFullMarketType.HIGHEST_SCORING_PERIOD -> {
                    val time = market.quotationTime
                    if (market is BasicMarketData) {
                        MarketHelpers.prepareMarket(market as BasicMarketData, context)
                        (market as BasicMarketData).setResources(
                            R.string.ice_hockey_highest_scoring_1st_period,
                            R.string.ice_hockey_highest_scoring_2nd_period,
                            R.string.ice_hockey_highest_scoring_3rd_period,
                            R.string.ice_hockey_highest_scoring_2_or_more_periods
                        )
                        (market as BasicMarketData).setQuotations(
                            event.getOdd(time, BetType2.HIGHEST_SCORING_1ST_PERIOD),
                            event.getOdd(time, BetType2.HIGHEST_SCORING_2ND_PERIOD),
                            event.getOdd(time, BetType2.HIGHEST_SCORING_3RD_PERIOD),
                            event.getOdd(time, BetType2.HIGHEST_SCORING_EQUAL)
                        )
                    }
                }

                // Yes and no outcomes for overtime, using the shared yes/no labels.
                SoccerFullMarketType.WILL_THERE_BE_OVERTIME -> MarketHelpers.fillTwoWay(
                    context,
                    market,
                    event,
                    BetType2.WILL_THERE_BE_OVERTIME_YES,
                    BetType2.WILL_THERE_BE_OVERTIME_NO,
                    context.getString(R.string.ice_hockey_yes_odd),
                    context.getString(R.string.ice_hockey_no_odd)
                )

                // The labels are formatted with competitor names. The middle outcome,
                // HOME_OR_AWAY, takes both names as arguments.
                SoccerFullMarketType.DOUBLE_CHANCE -> MarketHelpers.fillThreeWay(
                    context,
                    market,
                    event, BetType2.HOME_OR_DRAW, BetType2.HOME_OR_AWAY, BetType2.DRAW_OR_AWAY,
                    context.getString(
                        R.string.ice_hockey_home_or_draw_odd,
                        event.homeCompetitor
                    ),
                    context.getString(
                        R.string.ice_hockey_home_or_away_odd, event.homeCompetitor, event.awayCompetitor
                    ),
                    context.getString(
                        R.string.ice_hockey_draw_or_away_odd,
                        event.awayCompetitor
                    )
                )

                // Yes and no outcomes for both teams scoring.
                SoccerFullMarketType.BOTH_TEAMS_TO_SCORE -> MarketHelpers.fillTwoWay(
                    context,
                    market,
                    event,
                    BetType2.BOTH_TEAMS_TO_SCORE_YES,
                    BetType2.BOTH_TEAMS_TO_SCORE_NO,
                    context.getString(R.string.ice_hockey_yes_odd),
                    context.getString(R.string.ice_hockey_no_odd)
                )

                // The middle outcome is "no goal", placed between the home and away outcomes.
                SoccerFullMarketType.LAST_TEAM_TO_SCORE -> MarketHelpers.fillThreeWay(
                    context,
                    market, event,
                    BetType2.LAST_TEAM_TO_SCORE_HOME,
                    BetType2.LAST_TEAM_TO_SCORE_NO_GOAL,
                    BetType2.LAST_TEAM_TO_SCORE_AWAY,
                    event.homeCompetitor,
                    context.getString(R.string.ice_hockey_no_goal_odd), event.awayCompetitor
                )

                // Two outcomes, each labelled from a resource formatted with one competitor's
                // name.
                SoccerFullMarketType.DRAW_NO_BET -> MarketHelpers.fillTwoWay(
                    context,
                    market,
                    event,
                    BetType2.HOME_DRAW_NO_BET,
                    BetType2.AWAY_DRAW_NO_BET,
                    context.getString(
                        R.string.ice_hockey_draw_no_bet_home_odd,
                        event.homeCompetitor
                    ),
                    context.getString(
                        R.string.ice_hockey_draw_no_bet_away_odd,
                        event.awayCompetitor
                    )
                )

                // Overrides all three outcome names with home, draw and away, and sets
                // namesOverridden, before adding every result-and-total quotation for the market's
                // time.
                SoccerFullMarketType.RESULT_AND_TOTAL -> {
                    val qtime30 = market.quotationTime
                    if (market is GroupedMarket) {
                        MarketHelpers.prepareMarket(market as GroupedMarket, context)
                        (market as GroupedMarket).primaryName = event.homeCompetitor
                        (market as GroupedMarket).secondaryName =
                            context.getString(R.string.ice_hockey_draw_odd)
                        (market as GroupedMarket).tertiaryName = event.awayCompetitor
                        (market as GroupedMarket).namesOverridden = true
                        (market as GroupedMarket).addSingles(
                            event.getOdds(qtime30, BetType2.RESULT_TOTAL_GOALS)
                        )
                    }
                }

                // The first list holds home wins by 1, 2 and 3+. The second holds away wins by 1,
                // 2 and 3+, followed by the draw.
                SoccerFullMarketType.WINNING_MARGIN -> {
                    val time1 = market.quotationTime
                    if (market is GroupedMarket) {
                        MarketHelpers.prepareMarket(market as GroupedMarket, context)
                        (market as GroupedMarket).setOddNames(event.homeCompetitor, event.awayCompetitor)
                        (market as GroupedMarket).addGroupBets(
                            listOf(
                                event.getOdd(time1, BetType2.HOME_WIN_BY_1),
                                event.getOdd(time1, BetType2.HOME_WIN_BY_2),
                                event.getOdd(time1, BetType2.HOME_WIN_BY_3_PLUS)
                            ),
                            listOf(
                                event.getOdd(time1, BetType2.AWAY_WIN_BY_1),
                                event.getOdd(time1, BetType2.AWAY_WIN_BY_2),
                                event.getOdd(time1, BetType2.AWAY_WIN_BY_3_PLUS),
                                event.getOdd(time1, BetType2.DRAW_WIN_MARGIN)
                            ), null
                        )
                    }
                }

                // One odds list holds every threshold; only quotations whose name equals the
                // market's secondName belong to this copy, e.g. one market per X from
                // buildTotalMarkets. ALL_PERIODS_UNDER_X is filled the same way from its own
                // odds list.
                SoccerFullMarketType.ALL_PERIODS_OVER_X, SoccerFullMarketType.ALL_PERIODS_UNDER_X -> {
                    val qtime2 = market.quotationTime
                    val xgoals: MutableList<SoccerQuotation> = ArrayList()
                    if (market is GroupedMarket) {
                        run {
                            var i = 0
                            // The odds list is chosen from marketTypeRef, so an UNDER market reads
                            // only under quotations even though both types share this branch.
                            val odds =
                                event.getOdds(
                                    qtime2,
                                    if (market.marketTypeRef == SoccerFullMarketType.ALL_PERIODS_UNDER_X) BetType2.ALL_PERIODS_UNDER_X else BetType2.ALL_PERIODS_OVER_X
                                )
                            while (i < odds.size) {
                                val quotation =
                                    odds.get(i) as SoccerQuotation
                                // The match is on the quotation's name against the market's
                                // subtitle. For example, a market whose subtitle is "2.5" keeps
                                // only quotations named "2.5".
                                if (quotation.name == market.subtitle) {
                                    xgoals.add(quotation)
                                }
                                i++
                            }
                        }
                        MarketHelpers.prepareMarket(market as GroupedMarket, context)
                        (market as GroupedMarket).addSingles(xgoals.toMutableList())
                    }
                }

                // Unlike the other grouped branches, this one does not call prepareMarket.
                // Competitor names are set first, then markets with sortIndex 2 are closed, and
                // only then are the quotations added.
                SoccerFullMarketType.CORRECT_SCORE -> if (market is GroupedMarket) {
                    market.setOddNames(
                        event.homeCompetitor, event.awayCompetitor
                    )
                    if (market.sortIndex == 2) {
                        market.close()
                    }
                    market.addSingles(
                        event.getOdds(market.quotationTime, BetType2.CORRECT_SCORE)
                    )
                }

                else -> {}
            }
            // Every selection on the current bet for this event is offered to every market built
            // in this pass.
            for (quotation in selections) {
                market.addQuotation(quotation)
            }

            // Disabled markets are dropped. Enabled ones are always added but hidden when the
            // event is LIVE and updatesEnabled is false, for example after refresh().
            if (market.enabled) {
                market.visible = eventMode != EventMode.LIVE || updatesEnabled
                markets.add(market)
            }
        }
        return markets
    }


    /**
     * Replaces the event wholesale. A change carrying a non-IceHockey event publishes null.
     * Because it assigns LiveData.value, this must be called on the main thread.
     */
    override fun onEventChange(change: EventChange) {
        eventData.value = change.event as? IceHockey
    }

    /**
     * Starts true. hasSelections returns it, and buildSelectedEvents reads it for live visibility.
     */
    private var updatesEnabled = true
    /**
     * Builds a separate list from the bet's events and toggles the given one in it; the bet itself
     * is not modified. For example, with A and B on the bet, passing B sends [A] and passing C
     * sends [A, B, C]. Passing null sends the list unchanged.
     */
    override fun selectQuotation(event: SelectedEvent?) {
        val l: MutableList<SelectedEvent> = ArrayList<SelectedEvent>()
        l.addAll(betsRepo.currentBet.events)
        if (event != null) {
            // Membership is decided by SelectedEvent equality, so an equal but distinct object
            // also counts as already selected.
            if (betsRepo.currentBet.events.contains(event)) {
                l.remove(event)
            } else {
                l.add(event)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            when (val result =
                eventsRepository.getAvailableEventsFilter(this@IceHockeyOddsViewModel.eventId, l)) {
                is ApiResult.Success -> {
                    loaded = true
                    val response: AvailableSelectionsFilterResponse =
                        result.data as AvailableSelectionsFilterResponse
                    // A filter error only publishes the response type. The previous filter
                    // response and event stay as they were.
                    if (response.responseType == CustomBetResponseType.AVAILABLE_SELECTIONS_FILTER_ERROR) {
                        responseTypeData.value =
                            CustomBetResponseType.AVAILABLE_SELECTIONS_FILTER_ERROR
                    } else {
                        selectionsFilterData.value = response
                        // An empty event list leaves the shown event unchanged. Otherwise the
                        // first event replaces it, or null if that event is not IceHockey.
                        if (!response.events.isEmpty()) {
                            val event: Event? = response.events.first()
                            eventData.value = event as? IceHockey
                        }
                    }
                }
                is ApiResult.Failure -> {
                    Log.d("IceHockeyOddsViewModel", result.toString())
                    // Unlike reset, a failure here still sets loaded to true. loadingData is not
                    // touched in either branch.
                    loaded = true
                    errorData.value = null
                }
            }
        }
    }

    /**
     * Returns the updatesEnabled flag: true until refresh() is called.
     */
    override fun hasSelections(): Boolean {
        return updatesEnabled
    }

    /**
     * False until one of the loads above sets loaded.
     */
    override fun isReady(): Boolean {
        return loaded
    }

    override fun getQuotationPageGroup(): QuotationPage {
        return quotationPage
    }

    /**
     * Never returns null: when nothing is loaded, each call creates a new blank Event.
     */
    override val event: Event get() {
        val event = eventLiveData.getValue()
        return if (event == null) Event() else event
    }

    override val filterResponses: LiveData<AvailableSelectionsFilterResponse?> get() {
        return selectionsFilterLiveData
    }

    /**
     * Only stores the page. Nothing is rebuilt until the next buildSelectedEvents call. After a
     * successful load, reset will not fetch again for the new page.
     */
    override fun setQuotationPageGroup(quotationPage: QuotationPage) {
        this.quotationPage = quotationPage
    }

    /**
     * Holds the three repositories and passes them to each new view model.
     */
    class ViewModelFactory(
        private val repository: EventsRepository,
        private val companyRepository: CompanyRepository,
        private val betsRepository: BetsRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds an IceHockeyOddsViewModel. The cast to T is
         * unchecked, so a request for any other class fails where the result is used.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IceHockeyOddsViewModel(
                repository,
                companyRepository,
                betsRepository
            ) as T
        }
    }
}
