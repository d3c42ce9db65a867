/*
 * Backs a basketball odds screen: it loads one basketball event through EventsRepository, either
 * from the cache or from the network, publishes it through LiveData, and rebuilds the list of
 * market rows for the selected quotation page. All the methods share the fields eventId,
 * eventMode, quotationPageGroup, loaded and keepLiveOdds. Set eventId (directly or through
 * loadEvent) and the page before calling reset, clear, selectQuotation or buildSelectedEvents,
 * because each of them reads those values when it runs. Network calls run in coroutines on the
 * main dispatcher and write their results straight into the LiveData fields. buildSelectedEvents
 * then reads the current event and the current bet's selections to fill each market template with
 * names and odds.
 */
package app.basketball.odds

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.jalvedor.BetType2 as BetType
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTime
import quotation.basketball.BasketballMarkets
import app.soccer.markets.BetOddsUtil
import app.common.ApiResult
import app.company.data.CompanyRepository
import events.EventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import market.BasicMarketData
import market.BasketballMarketType
import market.FootballMarketType
import market.GroupedMarket
import market.MarketData
import market.MarketData.MarketDataType
import market.MarketGroup
import market.MultiHeaderMarket
import app.model.quotation.OutcomeType
import odds.OddsBook
import quotation.QuotationPage
import quotation.QuotationViewModel

/**
 * Takes EventsRepository for event lookups (cached, single, available and filtered),
 * CompanyRepository for the custom bet configuration, and BetsRepository for the current bet's
 * selected events and quotations.
 */
class BasketballOddsViewModel(
    private val repository: EventsRepository,
    private val companyRepository: CompanyRepository,
    private val betsRepository: BetsRepository) : ViewModel(), QuotationViewModel {

    /**
     * Set to true by a successful reset, by the cache branch of reset, and by both branches of
     * clear and selectQuotation. It is set back to false only when reset's network load fails.
     * isReady reports it, and reset uses it to skip the network.
     */
    private var loaded: Boolean = false

    // Changing the event id shows the cached event right away
    override var eventId: String = ""
        set(value) {
            // The initial "" assignment above writes the backing field directly and does not run
            // this setter. So the setter only runs on later assignments, and by then
            // eventLiveData, which is declared further down, has been initialised.
            field = value
            val localEvent = repository.getCachedEvent(SportType.BASKETBALL, value, true)
            // The safe cast publishes null when the cache has no entry or holds a non-basketball
            // event, which clears whatever event was shown before.
            eventLiveData.value = localEvent as? Basketball
        }
    /**
     * When this is LIVE, reset reads only the cache. buildSelectedEvents also hides markets once
     * refresh() has cleared keepLiveOdds.
     */
    override var eventMode: EventMode = EventMode.PRE_MATCH
    /**
     * Chooses which template set buildSelectedEvents builds, and is also sent with
     * repository.getEvent in reset. Change it before either call for the change to take effect.
     */
    private var quotationPageGroup: QuotationPage = QuotationPage.BASKETBALL_MAIN
    override fun getQuotationPageGroup() = quotationPageGroup
    override fun setQuotationPageGroup(quotationPageGroup: QuotationPage) {
        this.quotationPageGroup = quotationPageGroup
    }
    /**
     * Only assigns eventId, so the caller gets the cached copy at once. No network request is made
     * until reset, clear or selectQuotation runs.
     */
    override fun loadEvent(id: String) {
        eventId = id
    }

    /**
     * Every write shown in this class sets null, in the failure branches of reset, clear and
     * selectQuotation.
     */
    val errorState = MutableLiveData<OddsBook>()
    /**
     * Public and mutable. It is written by the eventId setter, reset, clear, selectQuotation and
     * onEventChange. Whichever of these runs last decides the event that observers see.
     */
    val eventLiveData = MutableLiveData<Event>()
    val eventData: LiveData<Event>
        get() = eventLiveData
    /**
     * Hands out the same read-only LiveData as eventData, so selection observers and event
     * observers see identical updates.
     */
    override fun getSelectionState() = eventData
    /**
     * Nothing is set here, so the value is null until the first write. clear sets it to true
     * before it requests. reset (network branch only) and clear set it back to false when their
     * coroutines finish.
     */
    private val isLoading = MutableLiveData<Boolean>()
    override fun isLoading() = isLoading
    /**
     * Reports keepLiveOdds. It stays true until refresh() is called.
     */
    override fun hasSelections()
        = keepLiveOdds

    /**
     * Starts as true and is only ever cleared by refresh(); nothing in this class sets it back.
     * buildSelectedEvents reads it for every market it builds.
     */
    private var keepLiveOdds = true

    /**
     * Written only by selectQuotation, when the filter response is not the error type.
     */
    private val filterResponse = MutableLiveData<AvailableSelectionsFilterResponse>()
    override val filterResponses: LiveData<AvailableSelectionsFilterResponse>
        get() = filterResponse
    /**
     * The only value this class ever stores here is AVAILABLE_SELECTIONS_FILTER_ERROR, set by
     * selectQuotation.
     */
    private val responseType2 = MutableLiveData<CustomBetResponseType>()
    override fun getResponseType() = responseType2

    override fun reset() {
        // Once a load has succeeded, or for a live event, the cached event is shown with no network
        // call. In that branch isLoading is left as it is.
        if (loaded || eventMode == EventMode.LIVE) {
            loaded = true
            val localEvent = repository.getCachedEvent(SportType.BASKETBALL, eventId, true)
            eventLiveData.value = localEvent as? Basketball
        } else {
            // Runs on Dispatchers.Main, so the LiveData .value writes below happen on the main
            // thread, as LiveData.setValue requires.
            CoroutineScope(Dispatchers.Main).launch {
                // Passes quotationPageGroup along with the id, so the page must be set before
                // reset is called.
                when (val result = repository.getEvent(eventId, quotationPageGroup)) {
                    is ApiResult.Success -> {
                        // loaded is set on success only, so a failed load is tried again by the
                        // next reset().
                        loaded = true
                        eventLiveData.value = result.data as? Basketball
                    }
                    is ApiResult.Failure -> {
                        // On failure both LiveData fields are set to null. Observers then see no
                        // event, and the event property falls back to Event().
                        Log.d("NewBasketOddsViewModel", result.toString())
                        loaded = false
                        errorState.value = null
                        eventLiveData.value = null
                    }
                }

                // Reached after either branch. Because the cache branch never touches isLoading, a
                // true value left by clear stays true if reset takes that path.
                isLoading.value = false
            }
        }
    }

    /**
     * Never returns null. Before any load, or after a failed one, callers get a fresh Event()
     * instead.
     */
    override val event: Event
        get() = eventData.value ?: Event()

    /**
     * Asks the repository for the available events of the current eventId and raises isLoading
     * before the request, so observers see the loading state at once. Both outcomes mark the model
     * as loaded.
     */
    override fun clear() {
        isLoading.value = true
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = repository.getAvailableEvents(eventId)) {
                is ApiResult.Success -> {
                    loaded = true
                    val filterResponse = result.data
                    val event = filterResponse.event
                    // A result is applied only if its event id still equals eventId when the
                    // response arrives. For example, if "A" was requested and eventId was then
                    // changed to "B", the response for "A" is dropped.
                    if (event.id == eventId) {
                        eventLiveData.value = event as? Basketball
                    }
                }
                is ApiResult.Failure -> {
                    // Unlike a failed reset, a failed call here still sets loaded to true, so the
                    // next reset takes the cache path.
                    loaded = true
                    errorState.value = null
                }
            }

            isLoading.value = false
        }
    }

    /**
     * Picks the template array for quotationPageGroup and copies each template onto the current
     * event. It then fills names and odds according to the market type, adds the current bet's
     * selections for this event, and returns only the enabled markets. Each call builds a new
     * list, so the caller gets fresh market objects every time.
     */
    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        val markets = arrayListOf<MarketData>()
        // event falls back to a plain Event() when nothing has loaded yet; no markets are built
        // then.
        val event = this.event as? Basketball ?: return markets
        // These are the current bet's selected quotations for this event id. Each one is added to
        // every market built below, whatever the market type.
        val betOdds = betsRepository.currentBet.getSelectedQuotations(event.id)

        val betConfig = companyRepository.getCustomBetConfig()
        // False both when no configuration exists and when enableOdds is off. It is passed as the
        // extra last argument to each template on the complements page.
        val oddsEnabled = betConfig != null && betConfig.enableOdds
        // Reads the "LOAD_PLAYERS_MARKETS_ON_DEMAND" flag from the private "bet_plus" preferences,
        // defaulting to true when unset. It becomes the expanded argument of the four player
        // over/under markets.
        val loadPlayersOnDemand =
            context.applicationContext.getSharedPreferences("bet_plus", Context.MODE_PRIVATE)
                .getBoolean("LOAD_PLAYERS_MARKETS_ON_DEMAND", true)

        // Any page not listed falls to the else branch, which yields an empty array and so an
        // empty result list.
        val mainMarkets: Array<MarketData> = when (quotationPageGroup) {
            QuotationPage.BASKETBALL_MAIN -> {
                // The main page has 13 templates. For each basic market, the integer argument
                // equals the number of names the fill step sets: for example 3 for RESULT_1X2
                // (home, draw, away) and 4 for FULL_MATCH_TEAMS_ODD_EVEN.
                arrayOf<MarketData>(
                    BasicMarketData(QuotationTime.FULL_MATCH, quotationPageGroup, MarketGroup.MAIN,
                        2, R.string.basketball_main_title),
                    BasicMarketData(QuotationTime.FULL_TIME, quotationPageGroup, BasketballMarketType.RESULT_1X2,
                        3, R.string.basketball_result_1x2_title),
                    BasicMarketData(QuotationTime.FULL_TIME, quotationPageGroup, BasketballMarketType.DRAW_NULL_BET,
                        2, R.string.basketball_draw_null_bet_title),
                    BasicMarketData(QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_ODD_EVEN,
                        2, R.string.basketball_full_match_odd_even_title),
                    BasicMarketData(QuotationTime.FULL_TIME, quotationPageGroup, BasketballMarketType.FULL_TIME_ODD_EVEN,
                        2, R.string.basketball_odd_even_title),
                    BasicMarketData(QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_TEAMS_ODD_EVEN,
                        4, R.string.basketball_full_match_teams_odd_even_title),
                    GroupedMarket(MarketDataType.MULTIPLE, QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_DOUBLE_RESULT,
                        3, R.string.basketball_full_match_double_result_title),
                    GroupedMarket(MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPageGroup, BasketballMarketType.FULL_TIME_DOUBLE_RESULT,
                        3, R.string.basketball_double_result_title),
                    GroupedMarket(MarketDataType.TOTAL, QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_match_points_over_under_title),
                    GroupedMarket(MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPageGroup, BasketballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_time_points_over_under_title),
                    GroupedMarket(MarketDataType.TOTAL_TEAMS, QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_TEAM_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_match_team_points_over_under_title),
                    GroupedMarket(MarketDataType.TOTAL_TEAMS, QuotationTime.FULL_TIME, quotationPageGroup, BasketballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER,
                        2, R.string.basketball_team_points_over_under_title),
                    BasicMarketData(QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_GAME_DECIDED_IN_EXTRA_TIME,
                        2, R.string.american_football_game_decided_in_extra_time_title)
                )
            }
            // The players page has 11 templates. The four totals carry UNDER and OVER headers, one
            // X_TOTAL_* choice each, and expanded from the preference above. The
            // first-point-scorer market is PLAYERS_MULTIPLE, and the six "number of" markets are
            // PLAYERS_COMBINATION with one choice each and the title passed as index.
            QuotationPage.BASKETBALL_PLAYERS -> {
                arrayOf<MarketData>(
                    MultiHeaderMarket(MarketDataType.PLAYERS_TEAMS, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_TOTAL_OF_POINTS,
                        2, R.string.basketball_players_total_of_points_title,
                        choices = arrayListOf(OutcomeType.X_TOTAL_POINTS), headers = arrayListOf(QuotationHeader.UNDER, QuotationHeader.OVER), expanded = loadPlayersOnDemand)
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_TEAMS, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_TOTAL_OF_ASSISTS,
                        2, R.string.basketball_players_total_of_assists_title,
                        choices = arrayListOf(OutcomeType.X_TOTAL_ASSISTS), headers = arrayListOf(QuotationHeader.UNDER, QuotationHeader.OVER), expanded = loadPlayersOnDemand)
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_TEAMS, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_TOTAL_OF_REBOUNDS,
                        2, R.string.basketball_players_total_of_rebounds_title,
                        choices = arrayListOf(OutcomeType.X_TOTAL_REBOUNDS), headers = arrayListOf(QuotationHeader.UNDER, QuotationHeader.OVER), expanded = loadPlayersOnDemand)
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_TEAMS, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_TOTAL_OF_TRIPLES,
                        2, R.string.basketball_players_total_of_triples_title,
                        choices = arrayListOf(OutcomeType.X_TOTAL_THREE_POINT_FIELD_GOALS), headers = arrayListOf(QuotationHeader.UNDER, QuotationHeader.OVER), expanded = loadPlayersOnDemand)
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_MULTIPLE, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_WHO_SCORES_FIRST_POINT,
                        index = R.string.basketball_players_first_point_scorer_title,
                        choices = arrayListOf(OutcomeType.FIRST_POINT_SCORER))
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_COMBINATION, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_NUMBER_OF_ASSISTS,
                        index = R.string.basketball_players_number_of_assists_title,
                        choices = arrayListOf(OutcomeType.ASSISTS))
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_COMBINATION, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_NUMBER_OF_POINTS,
                        index = R.string.basketball_players_number_of_points_title,
                        choices = arrayListOf(OutcomeType.POINTS))
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_COMBINATION, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_NUMBER_OF_BLOCKS,
                        index = R.string.basketball_players_number_of_blocks_title,
                        choices = arrayListOf(OutcomeType.BLOCKS))
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_COMBINATION, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_NUMBER_OF_REBOUNDS,
                        index = R.string.basketball_players_number_of_rebounds_title,
                        choices = arrayListOf(OutcomeType.REBOUNDS))
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_COMBINATION, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_NUMBER_OF_STEALS,
                        index = R.string.basketball_players_number_of_steals_title,
                        choices = arrayListOf(OutcomeType.STEALS))
                    ,
                    MultiHeaderMarket(MarketDataType.PLAYERS_COMBINATION, QuotationTime.PLAYERS, quotationPageGroup, BasketballMarketType.PLAYERS_NUMBER_OF_TRIPLES,
                        index = R.string.basketball_players_number_of_triples_title,
                        choices = arrayListOf(OutcomeType.THREE_POINTS_FIELD_GOALS))
                )
            }
            // The half-time page joins the BasketballMarkets templates for FIRST_TIME and then
            // SECOND_TIME, keeping that order in the result. These templates go through the same
            // fill step as the hand-built ones.
            QuotationPage.BASKETBALL_TIMES -> {
                val intervalMarkets = mutableListOf<MarketData>()
                intervalMarkets.addAll(
                    BasketballMarkets.createMarkets(QuotationTime.FIRST_TIME, quotationPageGroup))
                intervalMarkets.addAll(
                    BasketballMarkets.createMarkets(QuotationTime.SECOND_TIME, quotationPageGroup))
                intervalMarkets.toTypedArray()
            }
            // Quarter templates are appended from the first quarter to the fourth, so the list
            // shows them in game order.
            QuotationPage.BASKETBALL_QUARTERS -> {
                val quarterMarkets = mutableListOf<MarketData>()
                quarterMarkets.addAll(
                    BasketballMarkets.createMarkets(QuotationTime.FIRST_QUARTER, quotationPageGroup))
                quarterMarkets.addAll(
                    BasketballMarkets.createMarkets(QuotationTime.SECOND_QUARTER, quotationPageGroup))
                quarterMarkets.addAll(
                    BasketballMarkets.createMarkets(QuotationTime.THIRD_QUARTER, quotationPageGroup))
                quarterMarkets.addAll(
                    BasketballMarkets.createMarkets(QuotationTime.FOURTH_QUARTER, quotationPageGroup))
                quarterMarkets.toTypedArray()
            }
            // The complements page mixes full-match, half and quarter markets, each built with
            // oddsEnabled. The FULL_TIME_* types are reused with FIRST_TIME, SECOND_TIME and
            // quarter times. The fill step tells these apart by quotationTime and gives them a
            // resolved title when the time is not FULL_TIME.
            QuotationPage.BASKETBALL_COMPLEMENTS -> {
                arrayOf<MarketData>(
                    BasicMarketData(QuotationTime.FULL_MATCH, quotationPageGroup, MarketGroup.MAIN,
                        2, R.string.basketball_main_title, oddsEnabled),
                    BasicMarketData(QuotationTime.FULL_TIME, quotationPageGroup, BasketballMarketType.RESULT_1X2,
                        3, R.string.basketball_result_1x2_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL, QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_match_points_over_under_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL_TEAMS, QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_TEAM_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_match_team_points_over_under_title, oddsEnabled),
                    BasicMarketData(QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_ODD_EVEN,
                        2, R.string.basketball_full_match_odd_even_title, oddsEnabled),
                    BasicMarketData(QuotationTime.FULL_MATCH, quotationPageGroup, BasketballMarketType.FULL_MATCH_GAME_DECIDED_IN_EXTRA_TIME,
                        2, R.string.american_football_game_decided_in_extra_time_title, oddsEnabled),
                    BasicMarketData(QuotationTime.FIRST_TIME, quotationPageGroup, BasketballMarketType.RESULT_1X2,
                        3, R.string.basketball_result_1x2_title, oddsEnabled),
                    BasicMarketData(QuotationTime.FIRST_TIME, quotationPageGroup, BasketballMarketType.FULL_TIME_ODD_EVEN,
                        2, R.string.basketball_odd_even_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPageGroup, BasketballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_time_points_over_under_title, oddsEnabled),
                    BasicMarketData(QuotationTime.SECOND_TIME, quotationPageGroup, BasketballMarketType.RESULT_1X2,
                        3, R.string.basketball_result_1x2_title, oddsEnabled),
                    BasicMarketData(QuotationTime.SECOND_TIME, quotationPageGroup, BasketballMarketType.FULL_TIME_ODD_EVEN,
                        2, R.string.basketball_odd_even_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL, QuotationTime.SECOND_TIME, quotationPageGroup, BasketballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_time_points_over_under_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL, QuotationTime.FIRST_QUARTER, quotationPageGroup, BasketballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_time_points_over_under_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL_TEAMS, QuotationTime.FIRST_QUARTER, quotationPageGroup, BasketballMarketType.QUARTER_TEAM_POINTS_OVER_UNDER,
                        2, R.string.volley_full_match_points_over_under_teams_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL, QuotationTime.SECOND_QUARTER, quotationPageGroup, BasketballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_time_points_over_under_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL_TEAMS, QuotationTime.SECOND_QUARTER, quotationPageGroup, BasketballMarketType.QUARTER_TEAM_POINTS_OVER_UNDER,
                        2, R.string.volley_full_match_points_over_under_teams_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL, QuotationTime.THIRD_QUARTER, quotationPageGroup, BasketballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_time_points_over_under_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL_TEAMS, QuotationTime.THIRD_QUARTER, quotationPageGroup, BasketballMarketType.QUARTER_TEAM_POINTS_OVER_UNDER,
                        2, R.string.volley_full_match_points_over_under_teams_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL, QuotationTime.FOURTH_QUARTER, quotationPageGroup, BasketballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_time_points_over_under_title, oddsEnabled),
                    GroupedMarket(MarketDataType.TOTAL_TEAMS, QuotationTime.FOURTH_QUARTER, quotationPageGroup, BasketballMarketType.QUARTER_TEAM_POINTS_OVER_UNDER,
                        2, R.string.basketball_full_match_points_over_under_teams_title, oddsEnabled)
                )
            }
            else -> {
                arrayOf()
            }
        }

        mainMarkets.forEach { market1 ->
            val market = market1.copy()
            market.event = event

            // A template whose type is MarketGroup.NONE aborts the whole build by throwing, so
            // every template above must carry a real market type.
            val marketType = market.marketType
            if (marketType == MarketGroup.NONE) {
                throw yh.e_2()
            }

            // Each branch safe-casts to the class it expects. A template of another class, or a
            // type with no branch, is kept with only the event and bet quotations attached.
            when (marketType) {
                // The main market gets two names (home, away) and the HOME and AWAY odds at the
                // market's own quotationTime.
                MarketGroup.MAIN -> (market as? BasicMarketData)?.let { marketData ->
                    marketData.setNames(event.homeCompetitor, event.awayCompetitor)
                    marketData.setQuotations(
                        event.getOdd(market.quotationTime, BetType.HOME), event.getOdd(
                            market.quotationTime, BetType.AWAY))
                }
                // resolveTitle runs only when the time is not FULL_TIME, such as FIRST_TIME on the
                // complements page. The three names and the three odds are given in the same home,
                // draw, away order, so they pair up by position.
                BasketballMarketType.RESULT_1X2 -> (market as? BasicMarketData)?.let { marketData ->
                    if (market.quotationTime != QuotationTime.FULL_TIME) {
                        BetOddsUtil.resolveTitle(market, context)
                    }

                    val drawTitle = context.getString(R.string.basketball_draw_odd_short)
                    marketData.setNames(
                        event.homeCompetitor, drawTitle, event.awayCompetitor)
                    marketData.setQuotations(
                        event.getOdd(market.quotationTime, BetType.HOME),
                        event.getOdd(market.quotationTime, BetType.DRAW),
                        event.getOdd(market.quotationTime, BetType.AWAY))
                }
                // Both names are formatted strings that include a competitor, paired with the
                // HOME_DRAW_NO_BET and AWAY_DRAW_NO_BET odds in that order.
                BasketballMarketType.DRAW_NULL_BET -> (market as? BasicMarketData)?.let { marketData ->
                    if (market.quotationTime != QuotationTime.FULL_TIME) {
                        BetOddsUtil.resolveTitle(market, context)
                    }

                    val homeTitle = context.getString(
                        R.string.basketball_draw_null_bet_home_odd, event.homeCompetitor)
                    val awayTitle = context.getString(
                        R.string.basketball_draw_null_bet_away_odd, event.awayCompetitor)
                    marketData.setNames(homeTitle, awayTitle)
                    marketData.setQuotations(
                        event.getOdd(market.quotationTime, BetType.HOME_DRAW_NO_BET),
                        event.getOdd(market.quotationTime, BetType.AWAY_DRAW_NO_BET))
                }
                // Labels and odds are both given even first, then odd, so they line up by
                // position.
                BasketballMarketType.FULL_TIME_ODD_EVEN -> (market as? BasicMarketData)?.let { marketData ->
                    if (market.quotationTime != QuotationTime.FULL_TIME) {
                        BetOddsUtil.resolveTitle(market, context)
                    }

                    marketData.setResources(R.string.basketball_even, R.string.basketball_odd)
                    marketData.setQuotations(
                        event.getOdd(market.quotationTime, BetType.EVEN),
                        event.getOdd(market.quotationTime, BetType.ODD))
                }
                // This full-match variant gives both labels and odds in the opposite order, odd
                // first, then even.
                BasketballMarketType.FULL_MATCH_ODD_EVEN -> (market as? BasicMarketData)?.let { marketData ->
                    marketData.setResources(R.string.basketball_odd, R.string.basketball_even)
                    marketData.setQuotations(
                        event.getOdd(market.quotationTime, BetType.ODD),
                        event.getOdd(market.quotationTime, BetType.EVEN))
                }
                // The four formatted names pair by position with HOME_ODD, HOME_EVEN, AWAY_ODD and
                // AWAY_EVEN, which matches the 4 passed in its template.
                BasketballMarketType.FULL_MATCH_TEAMS_ODD_EVEN -> (market as? BasicMarketData)?.let { marketData ->
                    val homeOdd = context.getString(
                        R.string.basketball_full_match_home_odd, event.homeCompetitor)
                    val homeEven = context.getString(
                        R.string.basketball_full_match_home_even, event.homeCompetitor)
                    val awayOdd = context.getString(
                        R.string.basketball_full_match_away_odd, event.awayCompetitor)
                    val awayEven = context.getString(
                        R.string.basketball_full_match_away_even, event.awayCompetitor)
                    marketData.setNames(homeOdd, homeEven, awayOdd, awayEven)
                    marketData.setQuotations(
                        event.getOdd(market.quotationTime, BetType.HOME_ODD),
                        event.getOdd(market.quotationTime, BetType.HOME_EVEN),
                        event.getOdd(market.quotationTime, BetType.AWAY_ODD),
                        event.getOdd(market.quotationTime, BetType.AWAY_EVEN))
                }
                // The bets are grouped by first part (home, draw, away), with two outcomes per
                // group for the second part. The result is three groups of two.
                BasketballMarketType.FULL_MATCH_DOUBLE_RESULT -> (market as? GroupedMarket)?.let { marketData ->
                    val home = arrayListOf(
                        event.getOdd(market.quotationTime, BetType.HOME_HOME),
                        event.getOdd(market.quotationTime, BetType.HOME_AWAY))
                    val draw = arrayListOf(
                        event.getOdd(market.quotationTime, BetType.DRAW_HOME),
                        event.getOdd(market.quotationTime, BetType.DRAW_AWAY))
                    val away = arrayListOf(
                        event.getOdd(market.quotationTime, BetType.AWAY_HOME),
                        event.getOdd(market.quotationTime, BetType.AWAY_AWAY))

                    marketData.addGroupBets(home, draw, away)
                }
                // The full-time variant adds a DRAW second outcome to each group, giving three
                // groups of three. The home group, for example, is HOME_HOME, HOME_AWAY,
                // HOME_DRAW.
                BasketballMarketType.FULL_TIME_DOUBLE_RESULT -> (market as? GroupedMarket)?.let { marketData ->
                    val home = arrayListOf(
                        event.getOdd(market.quotationTime, BetType.HOME_HOME),
                        event.getOdd(market.quotationTime, BetType.HOME_AWAY),
                        event.getOdd(market.quotationTime, BetType.HOME_DRAW))
                    val draw = arrayListOf(
                        event.getOdd(market.quotationTime, BetType.DRAW_HOME),
                        event.getOdd(market.quotationTime, BetType.DRAW_AWAY),
                        event.getOdd(market.quotationTime, BetType.DRAW_DRAW))
                    val away = arrayListOf(
                        event.getOdd(market.quotationTime, BetType.AWAY_HOME),
                        event.getOdd(market.quotationTime, BetType.AWAY_AWAY),
                        event.getOdd(market.quotationTime, BetType.AWAY_DRAW))
                    marketData.addGroupBets(home, draw, away)
                }
                // getOdds returns a collection rather than a single odd, so a market can carry
                // several over/under lines for the same time.
                BasketballMarketType.FULL_MATCH_POINTS_OVER_UNDER -> (market as? GroupedMarket)?.let { marketData ->
                    marketData.addSingles(event.getOdds(
                        market.quotationTime, BetType.POINTS_OVER_UNDER))
                }
                // Same as the full-match variant, except that the title is resolved for half and
                // quarter times.
                BasketballMarketType.FULL_TIME_POINTS_OVER_UNDER -> (market as? GroupedMarket)?.let { marketData ->
                    if (market.quotationTime != QuotationTime.FULL_TIME) {
                        BetOddsUtil.resolveTitle(market, context)
                    }
                    marketData.addSingles(event.getOdds(
                        market.quotationTime, BetType.POINTS_OVER_UNDER))
                }
                // The home and away names label the odds, followed by every TEAM_POINTS_OVER_UNDER
                // line at this time.
                BasketballMarketType.FULL_MATCH_TEAM_POINTS_OVER_UNDER -> (market as? GroupedMarket)?.let { marketData ->
                    marketData.setOddNames(event.homeCompetitor, event.awayCompetitor)
                    marketData.addSingles(event.getOdds(
                        market.quotationTime, BetType.TEAM_POINTS_OVER_UNDER))
                }
                // Same as the full-match variant, but the title is resolved when the time is not
                // FULL_TIME.
                BasketballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER -> (market as? GroupedMarket)?.let { marketData ->
                    if (market.quotationTime != QuotationTime.FULL_TIME) {
                        BetOddsUtil.resolveTitle(market, context)
                    }
                    marketData.setOddNames(event.homeCompetitor, event.awayCompetitor)
                    marketData.addSingles(event.getOdds(
                        market.quotationTime, BetType.TEAM_POINTS_OVER_UNDER))
                }
                // The labels are yes then no, paired with the YES and NO odds in that same order.
                BasketballMarketType.FULL_MATCH_GAME_DECIDED_IN_EXTRA_TIME -> (market as? BasicMarketData)?.let { marketData ->
                    marketData.setResources(
                        R.string.american_football_yes_odd, R.string.american_football_no_odd)
                    marketData.setQuotations(
                        event.getOdd(market.quotationTime, BetType.GAME_DECIDED_IN_EXTRA_TIME_YES),
                        event.getOdd(market.quotationTime, BetType.GAME_DECIDED_IN_EXTRA_TIME_NO))
                }
                // The four player-total branches are identical: competitor names, under and over
                // column titles, and the event's FULL_MATCH player odds. They read FULL_MATCH no
                // matter which quotationTime the template carries.
                BasketballMarketType.PLAYERS_TOTAL_OF_POINTS -> (market as? MultiHeaderMarket)?.let { marketData ->
                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    val under = context.getString(R.string.basketball_player_under_column_title)
                    val over = context.getString(R.string.basketball_player_over_column_title)
                    marketData.setOddNames(under, over)
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }
                BasketballMarketType.PLAYERS_TOTAL_OF_ASSISTS -> (market as? MultiHeaderMarket)?.let { marketData ->
                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    val under = context.getString(R.string.basketball_player_under_column_title)
                    val over = context.getString(R.string.basketball_player_over_column_title)
                    marketData.setOddNames(under, over)
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }
                BasketballMarketType.PLAYERS_TOTAL_OF_REBOUNDS -> (market as? MultiHeaderMarket)?.let { marketData ->
                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    val under = context.getString(R.string.basketball_player_under_column_title)
                    val over = context.getString(R.string.basketball_player_over_column_title)
                    marketData.setOddNames(under, over)
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }
                BasketballMarketType.PLAYERS_TOTAL_OF_TRIPLES -> (market as? MultiHeaderMarket)?.let { marketData ->
                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    val under = context.getString(R.string.basketball_player_under_column_title)
                    val over = context.getString(R.string.basketball_player_over_column_title)
                    marketData.setOddNames(under, over)
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }

                // Passes the under title and then the over title, in the same order as the
                // player-total branches above.
                BasketballMarketType.PLAYERS_WHO_SCORES_FIRST_POINT -> (market as? MultiHeaderMarket)?.let { marketData ->

                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    val over = context.getString(R.string.basketball_player_under_column_title)
                    val under = context.getString(R.string.basketball_player_over_column_title)
                    marketData.setOddNames(over, under)
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }

                // Combination markets get only the competitor names and the FULL_MATCH player
                // odds; no column titles are set. The five branches below follow the same pattern.
                BasketballMarketType.PLAYERS_NUMBER_OF_ASSISTS -> (market as? MultiHeaderMarket)?.let { marketData ->

                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }
                BasketballMarketType.PLAYERS_NUMBER_OF_POINTS -> (market as? MultiHeaderMarket)?.let { marketData ->

                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }
                BasketballMarketType.PLAYERS_NUMBER_OF_BLOCKS -> (market as? MultiHeaderMarket)?.let { marketData ->

                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }
                BasketballMarketType.PLAYERS_NUMBER_OF_REBOUNDS -> (market as? MultiHeaderMarket)?.let { marketData ->

                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }
                BasketballMarketType.PLAYERS_NUMBER_OF_STEALS -> (market as? MultiHeaderMarket)?.let { marketData ->

                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }
                BasketballMarketType.PLAYERS_NUMBER_OF_TRIPLES -> (market as? MultiHeaderMarket)?.let { marketData ->

                    marketData.homeCompetitor = event.homeCompetitor
                    marketData.awayCompetitor = event.awayCompetitor
                    marketData.addOutcomes(event.getPlayerOdds(QuotationTime.FULL_MATCH))
                }
            }

            // Every selected quotation is added to each market, so a market receives selections
            // that belong to other market types too.
            betOdds.forEach {
                market.addQuotation(it)
            }

            // Disabled markets are dropped. A kept market is hidden only when the event is LIVE
            // and refresh() has cleared keepLiveOdds. For example, LIVE with keepLiveOdds false
            // gives visible = false, while PRE_MATCH always gives true.
            if (market.enabled) {
                market.visible = eventMode != EventMode.LIVE || keepLiveOdds
                markets.add(market)
            }
        }

        return markets
    }

    /**
     * Publishes the changed event without comparing its id to eventId. A change carrying a
     * non-basketball event publishes null.
     */
    override fun onEventChange(change: EventChange) {
        val event = change.event as? Basketball
        eventLiveData.value = event
    }

    /**
     * Has no other effect: later builds hide live markets and hasSelections reports false.
     */
    override fun refresh() {
        keepLiveOdds = false
    }

    override fun isReady(): Boolean {
        return loaded
    }

    /**
     * Toggles one selection on a copy of the bet's events: it is removed if already present and
     * added otherwise, matched by equality. A null event sends the current list unchanged. The
     * bet's own list is not modified here; only the copy is sent to the filter request.
     */
    override fun selectQuotation(event: SelectedEvent?) {
        val currentEvents = ArrayList<SelectedEvent>()
        currentEvents.addAll(betsRepository.currentBet.events)

        if (event != null) {
            if (betsRepository.currentBet.events.contains(event)) {
                currentEvents.remove(event)
            } else {
                currentEvents.add(event)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            // The request covers the whole resulting selection list, so the server sees the state
            // after the toggle. isLoading is not touched on this path.
            when (val result = repository.getAvailableEventsFilter(eventId, currentEvents)) {
                is ApiResult.Success -> {
                    loaded = true
                    val response = result.data
                    // An error-type response only sets responseType2. filterResponse and the shown
                    // event keep their previous values.
                    if (response.responseType == CustomBetResponseType.AVAILABLE_SELECTIONS_FILTER_ERROR) {
                        responseType2.value = CustomBetResponseType.AVAILABLE_SELECTIONS_FILTER_ERROR
                    } else {
                        filterResponse.value = response

                        // An empty events list leaves the current event in place. Otherwise only
                        // the first event is used, and a non-basketball one publishes null.
                        if (response.events.isNotEmpty()) {
                            val newEvent = response.events.first()
                            val event = newEvent as? Basketball
                            eventLiveData.value = event
                        }
                    }
                }
                is ApiResult.Failure -> {
                    // A failed filter request still marks the model as loaded, the same as a
                    // failure in clear.
                    loaded = true
                    errorState.value = null
                }
            }
        }
    }

    /**
     * Passes the three repositories into the view model, since the default NewInstanceFactory
     * cannot supply constructor arguments.
     */
    class Factory(
        private val repository: EventsRepository,
        private val companyRepository: CompanyRepository,
        private val betsRepository: BetsRepository) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and returns a new BasketballOddsViewModel for whatever class is
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BasketballOddsViewModel(
                repository, companyRepository, betsRepository) as T
        }
    }
}
