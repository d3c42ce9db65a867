/*
 * Loads one baseball event, publishes it through LiveData, and turns it into the ordered list of
 * betting markets for the chosen quotation page. loadEvent and reset fill the event LiveData, from
 * the repository cache or from a network fetch, and the event getter reads it back.
 * buildSelectedEvents works in two phases: it picks a list of market templates for
 * quotationPageGroup, then copies and fills each one with odds from that event. selectQuotation
 * toggles one selection against the current bet and publishes the filter result. eventId must be
 * set before reset, clear or selectQuotation, and the page group before buildSelectedEvents,
 * because all of them read these fields when called.
 */
package baseball.odds

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.bets.BetsRepository
import app.common.ApiResult
import app.company.data.CompanyRepository
import app.labels.BetTextFormatter
import app.model.quotation.Quotation
import app.odds.store.OddsSet
import app.sort.SortByRank
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.company.CustomBetConfig
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.AvailableSelectionsResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import app.soccer.markets.BetOddsUtil
import events.EventsRepository
import factory.MarketFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import market.BaseballMarketType
import market.BasicMarketData
import market.GroupedMarket
import market.MarketData
import market.MarketGroup
import app.quotation.baseball.BaseballBetType
import app.quotation.baseball.BaseballQuotation
import quotation.QuotationPage
import quotation.QuotationViewModel

/**
 * The events repository supplies cached and fetched events and the custom-bet filter calls. The
 * company repository supplies the custom bet configuration. The bets repository holds the current
 * bet, whose events and selected quotations are read here.
 */
class BaseballOddsViewModel(
    private val repository: EventsRepository,
    private val companyRepository: CompanyRepository,
    private val betsRepository: BetsRepository,
) : ViewModel(), QuotationViewModel {

    /**
     * Set to true by the cache path of reset, by a successful fetch, and by both outcomes of clear
     * and selectQuotation. Only a failed fetch in reset sets it back to false. reset reads it to
     * decide whether a network fetch is still needed, and isReady returns it.
     */
    private var eventLoaded: Boolean = false
    /**
     * When this is LIVE, reset always takes the cache path. Together with liveUpdatesEnabled, it
     * also decides the visible flag of every market that buildSelectedEvents returns.
     */
    override var eventMode: EventMode = EventMode.PRE_MATCH
    /**
     * Picks which template set buildSelectedEvents uses, and is passed to getEvent in reset. It
     * starts on the main page.
     */
    private var quotationPageGroup: QuotationPage = QuotationPage.BASEBALL_MAIN
    /**
     * Empty until loadEvent or a caller sets it. reset, clear and selectQuotation all send it to
     * the repository, and clear compares responses against it.
     */
    override var eventId: String = ""

    /**
     * Each failure branch of reset, clear and selectQuotation posts to this.
     */
    private val loadError: MutableLiveData<OddsSet> = MutableLiveData()
    /**
     * Every path that changes the current event writes here. A cast that fails posts null instead
     * of an event.
     */
    private val eventLiveData: MutableLiveData<Event> = MutableLiveData()
    /**
     * This is the same object as eventLiveData, not a copy, so any write to one is seen through
     * the other. getSelectionState and the event getter read through this name.
     */
    private val eventLiveDataView: MutableLiveData<Event> = eventLiveData
    /**
     * clear sets this to true before its request. Both clear and reset set it to false after their
     * request finishes, whatever the outcome. reset never sets it to true itself.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts as true, and refresh is the only code shown that changes it, setting it to false.
     * hasSelections returns it, and buildSelectedEvents uses it to hide markets in LIVE mode.
     */
    private var liveUpdatesEnabled: Boolean = true
    /**
     * selectQuotation posts successful, non-error filter responses here.
     */
    private val filterResponse: MutableLiveData<AvailableSelectionsFilterResponse> = MutableLiveData()
    /**
     * This is the same object as filterResponse. The filterResponses property exposes it typed as
     * read-only LiveData.
     */
    private val filterResponseView: MutableLiveData<AvailableSelectionsFilterResponse> = filterResponse
    /**
     * Posted only when a filter response comes back with the AVAILABLE_SELECTIONS_FILTER_ERROR
     * type. Successful responses go to filterResponse instead.
     */
    private val responseType: MutableLiveData<CustomBetResponseType> = MutableLiveData()

    /**
     * Returns the mutable instance itself, so callers can observe it and also write to it.
     */
    override fun isLoading(): MutableLiveData<Boolean> {
        return loading
    }

    /**
     * Returns the shared event LiveData. Observers receive every event posted by reset, loadEvent,
     * clear, onEventChange and selectQuotation, including null.
     */
    override fun getSelectionState(): MutableLiveData<Event> {
        return eventLiveDataView
    }

    /**
     * Uses the network only while no load has succeeded and the mode is not LIVE. For example, a
     * PRE_MATCH event fetches on the first call, and again after a failed fetch. Once loaded, or
     * whenever the mode is LIVE, it reposts the cached event synchronously.
     */
    override fun reset() {
        if (!eventLoaded && eventMode != EventMode.LIVE) {
            // The fetch runs on Dispatchers.Main, so the setValue calls below run on the main
            // thread, which LiveData requires.
            CoroutineScope(Dispatchers.Main).launch {
                // The page group is sent with the request, so changing quotationPageGroup before
                // reset changes what is fetched.
                when (val result = repository.getEvent(eventId, quotationPageGroup)) {
                    is ApiResult.Success -> {
                        // The flag is set on success only, so a failed load is tried again by
                        // the next reset().
                        eventLoaded = true
                        // A result that is not a Baseball posts null rather than a wrong type.
                        eventLiveData.setValue(result.data as? Baseball)
                    }

                    is ApiResult.Failure -> {
                        Log.d("NewBasketOddsViewModel", result.toString())
                        eventLoaded = false
                        loadError.setValue(null)
                        // After a failure, observers see null and the event getter falls back to a
                        // plain Event, so buildSelectedEvents returns an empty list until a load
                        // succeeds.
                        eventLiveData.setValue(null)
                    }
                }
                // Runs after both branches, so loading is always cleared once the fetch returns.
                loading.setValue(false)
            }
        } else {
            // The flag is set even if the cache holds nothing for this id, so later reset calls
            // stay on the cache path.
            eventLoaded = true
            // The third argument, true, is passed the same way in loadEvent.
            val event = repository.getCachedEvent(SportType.BASEBALL, eventId, true)
            eventLiveData.setValue(event as? Baseball)
        }
    }

    /**
     * Sets the id and posts whatever the cache holds, or null if it holds nothing or holds a
     * non-Baseball event. It leaves eventLoaded unchanged, so a later reset on a non-LIVE event
     * still fetches.
     */
    override fun loadEvent(eventId: String) {
        this.eventId = eventId
        val event = repository.getCachedEvent(SportType.BASEBALL, eventId, true)

        eventLiveData.setValue(event as? Baseball)
    }

    /**
     * This only clears the flag and starts no reload. Afterwards hasSelections returns false, and
     * markets built in LIVE mode come back with visible set to false.
     */
    override fun refresh() {
        liveUpdatesEnabled = false
    }

    /**
     * Fetches the available selections for the current eventId and raises the loading flag for the
     * duration of the request.
     */
    override fun clear() {
        loading.setValue(true)
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = repository.getAvailableEvents(eventId)) {
                is ApiResult.Success -> {
                    // Set on both outcomes, so after clear, reset takes the cache path even if
                    // this request failed.
                    eventLoaded = true
                    // A hard cast: a success payload of any other type throws ClassCastException
                    // inside the coroutine.
                    val response = result.data as AvailableSelectionsResponse

                    // The id is read again after the suspension, so a response for an id that was
                    // replaced meanwhile is dropped. A matching event that is not Baseball posts
                    // null.
                    if (response.event.id == eventId) {
                        eventLiveData.setValue(response.event as? Baseball)
                    }
                }

                is ApiResult.Failure -> {
                    eventLoaded = true
                    loadError.setValue(null)
                }
            }

            // Runs after both branches, pairing with the true set before the launch.
            loading.setValue(false)
        }
    }

    /**
     * Returns the mutable instance, which only selectQuotation writes, and only for the filter
     * error type.
     */
    override fun getResponseType(): MutableLiveData<CustomBetResponseType> {
        return responseType
    }

    /**
     * Returns fresh copies of the page's market templates, each filled with names, titles and odds
     * from the current event, in template order. Only markets whose enabled flag is true after
     * filling are kept. An unknown page group, or an event that is not Baseball, gives an empty
     * list.
     */
    override fun buildSelectedEvents(context: Context): java.util.ArrayList<MarketData> {
        val marketDatas = java.util.ArrayList<MarketData>()
        // An empty list is returned when the current event is not Baseball. That includes
        // the plain Event that event gives before anything is loaded.
        val event = this.event as? Baseball ?: return marketDatas
        // These are the current bet's quotations for this event. Every built market is offered all
        // of them further down.
        val selectedQuotations: List<Quotation> = betsRepository.currentBet.getSelectedQuotations(
            event.id
        )
        // Reads the app's private bet_plus preferences through the application context, so the
        // Context passed in is not kept by this call.
        val pref = context.getApplicationContext()
            .getSharedPreferences("bet_plus", Context.MODE_PRIVATE)
        // The config comes from the company repository and may be null, so the next line reads it
        // through a safe call.
        val customBetConfig: CustomBetConfig? = companyRepository.getCustomBetConfig()
        customBetConfig?.enableOdds
        val baseballGroup: QuotationPage = quotationPageGroup
        // The flag defaults to true when the key is missing.
        val loadPlayersMarketsOnDemand =
            pref?.getBoolean("LOAD_PLAYERS_MARKETS_ON_DEMAND", true)!!
        // The two times are different values. Each template picks one, and both are exempt from
        // the resolveTitle calls in the fill loop.
        val fullMatch = QuotationTime.FULL_MATCH
        val fullTime = QuotationTime.FULL_TIME

        // Only the three baseball pages are handled. Any other page gives an empty array, so
        // nothing is filled and the method returns an empty list.
        val marketData: Array<MarketData> = when (baseballGroup) {
            QuotationPage.BASEBALL_MAIN -> {
                // List order is display order. For every BasicMarketData template on this page,
                // the integer equals the number of quotations the fill loop passes to
                // setQuotations: 2 for MAIN (home, away), 3 for RESULT_1X2 (home, draw, away), 6
                // for WINNING_MARGIN.
                val marketsData = arrayListOf<MarketData>(
                    BasicMarketData(
                        fullMatch,
                        baseballGroup,
                        MarketGroup.MAIN,
                        2,
                        R.string.baseball_full_match_main_title
                    ),
                    BasicMarketData(
                        fullTime,
                        baseballGroup,
                        BaseballMarketType.RESULT_1X2,
                        3,
                        R.string.baseball_result_1x2_title
                    ),
                    BasicMarketData(
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.RUNS_ODD_EVEN,
                        2,
                        R.string.baseball_full_match_runs_odd_even_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.RUNS_OVER_UNDER,
                        2,
                        R.string.baseball_full_match_runs_over_under_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.RUNS_OVER_UNDER_EXACTLY,
                        2,
                        R.string.baseball_full_match_runs_over_under_exactly_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL_TEAMS,
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.TEAMS_RUNS_OVER_UNDER,
                        2,
                        R.string.baseball_full_match_teams_runs_over_under_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.RUNS_HANDICAP,
                        2,
                        R.string.baseball_full_match_runs_handicap
                    ),
                )
                // MarketFactory gets the event, so how many race-to-X markets are added depends on
                // what it returns for this event. The RACE_TO_X_RUNS fill branch later keeps, for
                // each market, only the odds whose variant equals that market's selectionCount.
                marketsData.addAll(MarketFactory.createPairedMarket(
                    fullMatch,
                    baseballGroup,
                    event,
                    BaseballMarketType.RACE_TO_X_RUNS,
                    BaseballBetType.RACE_TO_X_RUNS,
                    R.string.baseball_full_match_race_to_x_points_title
                ))
                // Placed between the paired blocks so it is shown after race-to-X and before the
                // xth-run markets.
                marketsData.add(BasicMarketData(
                    fullMatch,
                    baseballGroup,
                    BaseballMarketType.TO_WIN_THE_REST_OF_MATCH,
                    3,
                    R.string.baseball_full_match_to_win_the_rest_of_match_title
                ))
                // The markets returned here are filled by the XTH_RUN branch, which filters odds
                // by selectionCount and names each by team.
                marketsData.addAll(MarketFactory.createPairedMarket(
                    fullMatch,
                    baseballGroup,
                    event,
                    BaseballMarketType.XTH_RUN,
                    BaseballBetType.XTH_RUN,
                    R.string.baseball_full_match_xth_run_title
                ))
                // The markets returned here are filled by the WHEN_WILL_THE_XTH_RUN_BE_SCORED
                // branch, which titles each by its variant and names each odd by inning.
                marketsData.addAll(MarketFactory.createPairedMarket(
                    fullMatch,
                    baseballGroup,
                    event,
                    BaseballMarketType.WHEN_WILL_THE_XTH_RUN_BE_SCORED,
                    BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED,
                    R.string.baseball_full_match_when_will_the_xth_run_be_scored_title
                ))
                // The HOME_TO_BAT_IN_9TH_INNING template has no title resource, because its fill
                // branch formats the title with the home competitor's name. HIGHEST_SCORING_INNING
                // is the only MULTIPLE market here, and it is filled with three groups instead of
                // singles.
                marketsData.addAll(arrayListOf<MarketData>(
                    BasicMarketData(
                        fullTime,
                        baseballGroup,
                        BaseballMarketType.WIN_MORE_INNINGS,
                        3,
                        R.string.baseball_full_time_win_more_innings_title
                    ),
                    BasicMarketData(
                        fullTime,
                        baseballGroup,
                        BaseballMarketType.TEAM_WITH_HIGHEST_SCORING_INNING,
                        3,
                        R.string.baseball_full_time_highest_scoring_inning_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.MULTIPLE,
                        fullTime,
                        baseballGroup,
                        BaseballMarketType.HIGHEST_SCORING_INNING,
                        3,
                        R.string.baseball_full_time_highest_scoring_winning_title
                    ),
                    BasicMarketData(
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.WINNING_MARGIN,
                        6,
                        R.string.baseball_winning_margin_title
                    ),
                    BasicMarketData(
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.WILL_THERE_EXTRA_INNING,
                        2,
                        R.string.baseball_will_there_extra_inning_title
                    ),
                    BasicMarketData(
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.HOME_TO_BAT_IN_9TH_INNING,
                        2
                    ),
                    BasicMarketData(
                        fullTime,
                        baseballGroup,
                        BaseballMarketType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM,
                        6,
                        R.string.baseball_full_time_maximum_consecutive_runs_by_either_team_title
                    ),
                    BasicMarketData(
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.WHEN_THE_MATCH_WILL_BE_DECIDED,
                        3,
                        R.string.baseball_full_match_when_the_match_will_be_decided_title
                    ),
                    BasicMarketData(
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.RUN_RANGE,
                        6,
                        R.string.baseball_full_match_run_range_title
                    ),
                    BasicMarketData(
                        fullTime,
                        baseballGroup,
                        BaseballMarketType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING,
                        6,
                        R.string.baseball_full_exact_runs_in_highest_scoring_inning_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.HITS_OVER_UNDER,
                        2,
                        R.string.baseball_full_match_hits_over_under_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL_TEAMS,
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.TEAM_HITS_OVER_UNDER,
                        2,
                        R.string.baseball_full_match_teams_hits_over_under_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL_TEAMS,
                        fullMatch,
                        baseballGroup,
                        BaseballMarketType.WINNER_AND_TOTAL,
                        2,
                        R.string.baseball_full_match_winner_and_total_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        fullTime,
                        baseballGroup,
                        BaseballMarketType.SCORELESS_INNINGS_OVER_UNDER,
                        2,
                        R.string.baseball_full_match_scoreless_innings_over_under_title
                    ),
                ))
                // These templates are built per event rather than fixed: one market per distinct
                // quotation name among the full-match BOTH_TEAMS_OVER_X odds. For example, odds
                // named X, X and Y give two markets, one for X and one for Y.
                val bothTeamsOverXMarkets = java.util.ArrayList<MarketData>()
                // Only full-match odds are read, so odds at other times add no markets here.
                val bothTeamsOverXOdds = event.getOdds(
                    fullMatch,
                    BaseballBetType.BOTH_TEAMS_OVER_X
                )
                // one market per distinct quotation name
                val quotationNames: HashSet<String?> = HashSet<String?>()
                val bothTeamsOverXQuotations = java.util.ArrayList<BaseballQuotation>()

                for (odd in bothTeamsOverXOdds) {
                    // HashSet.add returns false for a name already seen, so only the first odd
                    // with each name is kept. A null name counts as one distinct value.
                    if (quotationNames.add(odd.name)) {
                        bothTeamsOverXQuotations.add(odd)
                    }
                }

                // Sorting happens after deduplication, so the rank of the first odd seen for each
                // name decides where its market goes.
                val quotations = bothTeamsOverXQuotations.sortedWith(SortByRank())
                for (quotation in quotations) {
                    bothTeamsOverXMarkets.add(
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            fullMatch,
                            baseballGroup,
                            BaseballMarketType.BOTH_TEAMS_OVER_X,
                            2,
                            R.string.baseball_full_match_both_teams_over_x_title,
                            quotationName = quotation.name
                        )
                    )
                }
                // Appended after the scoreless-innings market and before the home-run markets.
                marketsData.addAll(bothTeamsOverXMarkets.toTypedArray<MarketData>())
                // These use QuotationTime.FULL_MATCH directly, which is the same value held in
                // fullMatch.
                marketsData.addAll(arrayListOf(
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        QuotationTime.FULL_MATCH,
                        baseballGroup,
                        BaseballMarketType.HOME_RUNS_OVER_UNDER,
                        2,
                        R.string.baseball_full_match_home_runs_over_under_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL_TEAMS,
                        QuotationTime.FULL_MATCH,
                        baseballGroup,
                        BaseballMarketType.TEAM_HOME_RUNS_OVER_UNDER,
                        2,
                        R.string.baseball_full_match_team_home_runs_over_under_title
                    ),
                ))
                // This array is the result of the MAIN branch of the when expression.
                marketsData.toTypedArray<MarketData>()
            }

            // Nine factory calls, one per inning from 1 to 9, in display order. The event is not
            // passed to the factory. None of the inline template lists contains TEAMS_TO_SCORE or
            // BOTH_TEAMS_TO_SCORE, so only markets returned by MarketFactory can reach those fill
            // branches.
            QuotationPage.BASEBALL_INNINGS -> {
                val inningMarkets = java.util.ArrayList<MarketData>()
                inningMarkets.addAll(MarketFactory.createInningMarket(
                    QuotationTime.INNING_1ST,
                    baseballGroup
                ))
                inningMarkets.addAll(MarketFactory.createInningMarket(
                    QuotationTime.INNING_2ND,
                    baseballGroup
                ))
                inningMarkets.addAll(MarketFactory.createInningMarket(
                    QuotationTime.INNING_3RD,
                    baseballGroup
                ))
                inningMarkets.addAll(MarketFactory.createInningMarket(
                    QuotationTime.INNING_4TH,
                    baseballGroup
                ))
                inningMarkets.addAll(MarketFactory.createInningMarket(
                    QuotationTime.INNING_5TH,
                    baseballGroup
                ))
                inningMarkets.addAll(MarketFactory.createInningMarket(
                    QuotationTime.INNING_6TH,
                    baseballGroup
                ))
                inningMarkets.addAll(MarketFactory.createInningMarket(
                    QuotationTime.INNING_7TH,
                    baseballGroup
                ))
                inningMarkets.addAll(MarketFactory.createInningMarket(
                    QuotationTime.INNING_8TH,
                    baseballGroup
                ))
                inningMarkets.addAll(MarketFactory.createInningMarket(
                    QuotationTime.INNING_9TH,
                    baseballGroup
                ))
                // Converts the accumulated inning markets into the array the fill loop walks.
                inningMarkets.toTypedArray()
            }

            // Every template on this page uses INNINGS_1_TO_5, which is neither FULL_TIME nor
            // FULL_MATCH. Fill branches that check the time therefore call resolveTitle on these
            // markets, for example MAIN and RESULT_1X2.
            QuotationPage.BASEBALL_INNINGS_1_TO_5 -> {
                val firstFiveInnings = QuotationTime.INNINGS_1_TO_5
                arrayListOf<MarketData>(
                    BasicMarketData(
                        firstFiveInnings,
                        baseballGroup,
                        MarketGroup.MAIN,
                        2,
                        R.string.baseball_main_title
                    ),
                    BasicMarketData(
                        firstFiveInnings,
                        baseballGroup,
                        BaseballMarketType.RESULT_1X2,
                        3,
                        R.string.baseball_result_1x2_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        firstFiveInnings,
                        baseballGroup,
                        BaseballMarketType.RUNS_OVER_UNDER,
                        2,
                        R.string.baseball_runs_over_under_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL_TEAMS,
                        firstFiveInnings,
                        baseballGroup,
                        BaseballMarketType.TEAMS_RUNS_OVER_UNDER,
                        2,
                        R.string.baseball_teams_runs_over_under_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        firstFiveInnings,
                        baseballGroup,
                        BaseballMarketType.RUNS_HANDICAP,
                        2,
                        R.string.baseball_runs_handicap
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        firstFiveInnings,
                        baseballGroup,
                        BaseballMarketType.HITS_OVER_UNDER,
                        2,
                        R.string.baseball_hits_over_under_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL_TEAMS,
                        firstFiveInnings,
                        baseballGroup,
                        BaseballMarketType.TEAM_HITS_OVER_UNDER,
                        2,
                        R.string.baseball_teams_hits_over_under_title
                    ),
                ).toTypedArray()
            }

            else -> emptyArray<MarketData>()
        }
        // Each template is copied and the copy is filled, so the template array itself is not the
        // object that gets odds and selections. The copy also receives the event before any branch
        // runs.
        for (`i` in marketData.indices) {
            val marketData_ = marketData[i].copy()
            marketData_.event = event
            val marketType = marketData_.marketType
            // A NONE template aborts the whole build with NotImplementedError, so no list is
            // returned at all.
            if (marketType === MarketGroup.NONE) {
                throw NotImplementedError()
            }
            // Each branch reads its odds for this time, so the same market type gives full-match
            // odds on the main page and first-five-innings odds on that page.
            val quotationTime: QuotationTime = marketData_.quotationTime
            // Dispatch compares marketType by identity. If a template is not the subclass a branch
            // expects, that branch does nothing, and the unfilled copy is still returned when it
            // is enabled.
            if (marketType === MarketGroup.MAIN) {
                if (marketData_ is BasicMarketData) {
                    // Only non-full times get a resolved title. Full-match and full-time markets
                    // keep the title from their resource.
                    if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                        BetOddsUtil.resolveTitle(marketData_, context)
                    }
                    val homeName = event.homeCompetitor
                    val awayName = event.awayCompetitor
                    // The names are given in the same order as the quotations below: home first,
                    // away second.
                    marketData_.setNames(homeName, awayName)
                    val inning1ToEightOddHome =
                        event.getOdd(quotationTime, BaseballBetType.HOME)
                    val inning1ToEightOddAway =
                        event.getOdd(quotationTime, BaseballBetType.AWAY)
                    marketData_.setQuotations(
                        inning1ToEightOddHome,
                        inning1ToEightOddAway
                    )
                }
            } else if (marketType === BaseballMarketType.RESULT_1X2) {
                if (marketData_ is BasicMarketData) {
                    if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                        BetOddsUtil.resolveTitle(marketData_, context)
                    }
                    val homeName = event.homeCompetitor
                    // The 1X2 market uses the short draw label. The rest-of-match, more-innings
                    // and highest-inning markets use the full baseball_draw string.
                    val draw = context.getString(R.string.baseball_draw_odd_short)
                    val awayName = event.awayCompetitor
                    // This sets three names to match the three quotations below, in home, draw,
                    // away order.
                    marketData_.setNames(homeName, draw, awayName)
                    val inning1ToEightOddHome =
                        event.getOdd(quotationTime, BaseballBetType.HOME_1X2)
                    val inning1ToEightOddDraw =
                        event.getOdd(quotationTime, BaseballBetType.DRAW_1X2)
                    val inning1ToEightOddAway =
                        event.getOdd(quotationTime, BaseballBetType.AWAY_1X2)
                    marketData_.setQuotations(
                        inning1ToEightOddHome,
                        inning1ToEightOddDraw,
                        inning1ToEightOddAway
                    )
                }
            } else if (marketType === BaseballMarketType.RUNS_ODD_EVEN) {
                if (marketData_ is BasicMarketData) {
                    // String resources are given instead of literal names, odd first and even
                    // second, matching RUNS_ODD then RUNS_EVEN below.
                    marketData_.setResources(
                        R.string.baseball_odd,
                        R.string.baseball_even
                    )
                    val inning1ToEightOddHome = event.getOdd(
                        quotationTime,
                        BaseballBetType.RUNS_ODD
                    )
                    val inning1ToEightOddAway = event.getOdd(
                        quotationTime,
                        BaseballBetType.RUNS_EVEN
                    )
                    marketData_.setQuotations(
                        inning1ToEightOddHome,
                        inning1ToEightOddAway
                    )
                }
            } else if (marketType === BaseballMarketType.RUNS_OVER_UNDER) {
                // Over/under markets take every odd of this type and time as singles. An event
                // with no such odds adds none.
                if (marketData_ is GroupedMarket) {
                    if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                        BetOddsUtil.resolveTitle(marketData_, context)
                    }
                    val inning1ToEightOdd = event.getOdds(
                        quotationTime,
                        BaseballBetType.RUNS_OVER_UNDER
                    )
                    marketData_.addSingles(inning1ToEightOdd)
                }
            } else if (marketType === BaseballMarketType.RUNS_OVER_UNDER_EXACTLY) {
                // Unlike the plain over/under branch, this one never calls resolveTitle, whatever
                // the time.
                if (marketData_ is GroupedMarket) {
                    val inning1ToEightOdd = event.getOdds(
                        quotationTime,
                        BaseballBetType.RUNS_OVER_UNDER_EXACTLY
                    )
                    marketData_.addSingles(inning1ToEightOdd)
                }
            } else if (marketType === BaseballMarketType.TEAMS_RUNS_OVER_UNDER) {
                if (marketData_ is GroupedMarket) {
                    if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                        BetOddsUtil.resolveTitle(marketData_, context)
                    }
                    val homeName = event.homeCompetitor
                    val awayName = event.awayCompetitor
                    // The competitor names are set before the odds are added, so both team columns
                    // are named.
                    marketData_.setOddNames(homeName, awayName)
                    val inning1ToEightRunsOverUnder =
                        event.getOdds(
                            quotationTime,
                            BaseballBetType.TEAM_RUNS_OVER_UNDER
                        )
                    marketData_.addSingles(inning1ToEightRunsOverUnder)
                }
            } else if (marketType === BaseballMarketType.TEAM_HITS_OVER_UNDER) {
                if (marketData_ is GroupedMarket) {
                    val homeName = event.homeCompetitor
                    val awayName = event.awayCompetitor
                    marketData_.setOddNames(homeName, awayName)
                    // The order differs from the runs branch, but names, title and singles are all
                    // set before the market is used.
                    if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                        BetOddsUtil.resolveTitle(marketData_, context)
                    }
                    val inning1ToEightRunsOverUnder =
                        event.getOdds(
                            quotationTime,
                            BaseballBetType.TEAM_HITS_OVER_UNDER
                        )
                    marketData_.addSingles(inning1ToEightRunsOverUnder)
                }
            } else if (marketType === BaseballMarketType.RUNS_HANDICAP) {
                // Handicap odds are added as singles for this time, with home and away as the odd
                // names.
                if (marketData_ is GroupedMarket) {
                    if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                        BetOddsUtil.resolveTitle(marketData_, context)
                    }
                    val homeName = event.homeCompetitor
                    val awayName = event.awayCompetitor
                    marketData_.setOddNames(homeName, awayName)
                    val inning1ToEightRunsOverUnder =
                        event.getOdds(
                            quotationTime,
                            BaseballBetType.RUNS_HANDICAP
                        )
                    marketData_.addSingles(inning1ToEightRunsOverUnder)
                }
            } else {
                // The index field is used as a format string resource. Each titled branch below
                // passes it to getString with one argument.
                val marketTitleId = marketData_.index
                if (marketType === BaseballMarketType.RACE_TO_X_RUNS) {
                    if (marketData_ is GroupedMarket) {
                        // Only odds whose variant equals this market's selectionCount are kept.
                        // For example, selectionCount 3 keeps only the variant-3 race odds, so
                        // each paired market shows one target.
                        val quotations = event.getOdds(quotationTime, BaseballBetType.RACE_TO_X_RUNS)
                            .filter { it.variant == marketData_.selectionCount }
                            .toMutableList()
                        if (quotations.isNotEmpty()) {
                            // The title is formatted with the ordinal label of the first kept
                            // odd's variant, for example the label for 3. When no odd matches, the
                            // title is left unchanged.
                            marketData_.title = context.getString(
                                marketTitleId,
                                BetTextFormatter.getOrdinalLabel(context, quotations.first().variant)
                            )
                        }
                        for (quotation in quotations) {
                            // Any team other than HOME, not only AWAY, gets the away competitor's
                            // name.
                            if (quotation.team === QuotationTeam.HOME) {
                                quotation.name = event.homeCompetitor
                            } else {
                                quotation.name = event.awayCompetitor
                            }
                        }
                        marketData_.addSingles(quotations)
                    }
                } else if (marketType === BaseballMarketType.TO_WIN_THE_REST_OF_MATCH) {
                    // This is a three-way market: home, draw, away, in the same order for names
                    // and odds.
                    if (marketData_ is BasicMarketData) {
                        if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                            BetOddsUtil.resolveTitle(marketData_, context)
                        }
                        marketData_.setNames(
                            event.homeCompetitor,
                            context.getString(R.string.baseball_draw),
                            event.awayCompetitor
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.TO_WIN_THE_REST_OF_MATCH_HOME),
                            event.getOdd(quotationTime, BaseballBetType.TO_WIN_THE_REST_OF_MATCH_DRAW),
                            event.getOdd(quotationTime, BaseballBetType.TO_WIN_THE_REST_OF_MATCH_AWAY)
                        )
                    }
                } else if (marketType === BaseballMarketType.XTH_RUN) {
                    if (marketData_ is GroupedMarket) {
                        val quotations = event.getOdds(quotationTime, BaseballBetType.XTH_RUN)
                            .filter { it.variant == marketData_.selectionCount }
                            .toMutableList()
                        if (quotations.isNotEmpty()) {
                            marketData_.title = context.getString(
                                marketTitleId,
                                BetTextFormatter.getOrdinalLabel(context, quotations.first().variant)
                            )
                        }
                        for (quotation in quotations) {
                            val team = quotation.team
                            // This is a three-way naming: home competitor, away competitor, or the
                            // run-will-not-be-scored label for any other team value.
                            if (team === QuotationTeam.HOME) {
                                quotation.name = event.homeCompetitor
                            } else if (team === QuotationTeam.AWAY) {
                                quotation.name = event.awayCompetitor
                            } else {
                                quotation.name = context.getString(R.string.baseball_run_will_not_be_scored_odd)
                            }
                        }
                        marketData_.addSingles(quotations)
                    }
                } else if (marketType === BaseballMarketType.WHEN_WILL_THE_XTH_RUN_BE_SCORED) {
                    if (marketData_ is GroupedMarket) {
                        val quotations = event.getOdds(quotationTime, BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED)
                            .filter { it.variant == marketData_.selectionCount }
                            .toMutableList()
                        if (quotations.isNotEmpty()) {
                            marketData_.title = context.getString(
                                marketTitleId,
                                BetTextFormatter.getOrdinalLabel(context, quotations.first().variant)
                            )
                        }
                        for (quotation in quotations) {
                            // Odds with the SCORE header are named after the inning in variant2.
                            // For example, variant2 equal to 4 formats the inning string with the
                            // ordinal label of 4. Every other header gets the
                            // not-scored-or-other-inning label.
                            if (quotation.header === QuotationHeader.SCORE) {
                                quotation.name = context.getString(
                                    R.string.baseball_xth_inning_odd,
                                    BetTextFormatter.getOrdinalLabel(context, quotation.variant2)
                                )
                            } else {
                                quotation.name = context.getString(R.string.baseball_run_not_scored_or_other_inning_odd)
                            }
                        }
                        marketData_.addSingles(quotations)
                    }
                } else if (marketType === BaseballMarketType.WIN_MORE_INNINGS) {
                    // This branch never calls resolveTitle. Names and odds both follow home, draw,
                    // away order.
                    if (marketData_ is BasicMarketData) {
                        marketData_.setNames(
                            event.homeCompetitor,
                            context.getString(R.string.baseball_draw),
                            event.awayCompetitor
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.WIN_MORE_INNINGS_HOME),
                            event.getOdd(quotationTime, BaseballBetType.WIN_MORE_INNINGS_DRAW),
                            event.getOdd(quotationTime, BaseballBetType.WIN_MORE_INNINGS_AWAY)
                        )
                    }
                } else if (marketType === BaseballMarketType.TEAM_WITH_HIGHEST_SCORING_INNING) {
                    if (marketData_ is BasicMarketData) {
                        marketData_.setNames(
                            event.homeCompetitor,
                            context.getString(R.string.baseball_draw),
                            event.awayCompetitor
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_INNING_HOME),
                            event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_INNING_DRAW),
                            event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_INNING_AWAY)
                        )
                    }
                } else if (marketType === BaseballMarketType.HIGHEST_SCORING_INNING) {
                    if (marketData_ is GroupedMarket) {
                        // The first list has four odds (innings 1, 4 and 7, plus the equal
                        // outcome). The other two have three each. An inning lands in the list
                        // given by its position modulo three, so inning 5 goes to the second list.
                        marketData_.addGroups(
                            listOf(
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_1ST_INNING),
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_4TH_INNING),
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_7TH_INNING),
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_EQUAL)
                            ),
                            listOf(
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_2ND_INNING),
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_5TH_INNING),
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_8TH_INNING)
                            ),
                            listOf(
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_3RD_INNING),
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_6TH_INNING),
                                event.getOdd(quotationTime, BaseballBetType.HIGHEST_SCORING_9TH_INNING)
                            )
                        )
                    }
                } else if (marketType === BaseballMarketType.WINNING_MARGIN) {
                    if (marketData_ is BasicMarketData) {
                        // The six resources repeat win-by-1, win-by-2 and win-by-3-plus twice. The
                        // first three line up with the home odds below and the last three with the
                        // away odds, with both competitor names set as odd names.
                        marketData_.setOddNames(event.homeCompetitor, event.awayCompetitor)
                        marketData_.setResources(
                            R.string.baseball_team_win_by_1_odd,
                            R.string.baseball_team_win_by_2_odd,
                            R.string.baseball_team_win_by_3_plus_odd,
                            R.string.baseball_team_win_by_1_odd,
                            R.string.baseball_team_win_by_2_odd,
                            R.string.baseball_team_win_by_3_plus_odd
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.HOME_WIN_BY_1),
                            event.getOdd(quotationTime, BaseballBetType.HOME_WIN_BY_2),
                            event.getOdd(quotationTime, BaseballBetType.HOME_WIN_BY_3_PLUS),
                            event.getOdd(quotationTime, BaseballBetType.AWAY_WIN_BY_1),
                            event.getOdd(quotationTime, BaseballBetType.AWAY_WIN_BY_2),
                            event.getOdd(quotationTime, BaseballBetType.AWAY_WIN_BY_3_PLUS)
                        )
                    }
                } else if (marketType === BaseballMarketType.WILL_THERE_EXTRA_INNING) {
                    if (marketData_ is BasicMarketData) {
                        marketData_.setResources(
                            R.string.baseball_yes_odd,
                            R.string.baseball_no_odd
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.WILL_THERE_EXTRA_INNING_YES),
                            event.getOdd(quotationTime, BaseballBetType.WILL_THERE_EXTRA_INNING_NO)
                        )
                    }
                } else if (marketType === BaseballMarketType.HOME_TO_BAT_IN_9TH_INNING) {
                    if (marketData_ is BasicMarketData) {
                        // The title is built here from the home competitor's name, because this
                        // template has no title resource.
                        marketData_.title = context.getString(
                            R.string.baseball_home_to_bat_in_9th_inning_title,
                            event.homeCompetitor
                        )
                        marketData_.setResources(
                            R.string.baseball_yes_odd,
                            R.string.baseball_no_odd
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.HOME_TO_BAT_IN_9TH_INNING_YES),
                            event.getOdd(quotationTime, BaseballBetType.HOME_TO_BAT_IN_9TH_INNING_NO)
                        )
                    }
                } else if (marketType === BaseballMarketType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM) {
                    if (marketData_ is BasicMarketData) {
                        // Literal digits name the first five outcomes. The sixth uses the 5-plus
                        // string, matching the six odds from 0 to 5_PLUS in order.
                        marketData_.setNames(
                            "0", "1", "2", "3", "4",
                            context.getString(R.string.baseball_max_consecutive_runs_by_either_team_5_plus_odd)
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_0),
                            event.getOdd(quotationTime, BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_1),
                            event.getOdd(quotationTime, BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_2),
                            event.getOdd(quotationTime, BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_3),
                            event.getOdd(quotationTime, BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_4),
                            event.getOdd(quotationTime, BaseballBetType.MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM_5_PLUS)
                        )
                    }
                } else if (marketType === BaseballMarketType.WHEN_THE_MATCH_WILL_BE_DECIDED) {
                    if (marketData_ is BasicMarketData) {
                        // Three resources line up, in order, with the top-of-9th, bottom-of-9th
                        // and extra-inning odds.
                        marketData_.setResources(
                            R.string.baseball_when_the_match_will_be_decided_top_of_9th_inning_odd,
                            R.string.baseball_when_the_match_will_be_decided_bottom_of_9th_inning_odd,
                            R.string.baseball_when_the_match_will_be_decided_any_extra_inning_odd
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.MATCH_BE_DECIDED_TOP_OF_9TH_INNING),
                            event.getOdd(quotationTime, BaseballBetType.MATCH_BE_DECIDED_BOTTOM_OF_9TH_INNING),
                            event.getOdd(quotationTime, BaseballBetType.MATCH_BE_DECIDED_ANY_EXTRA_INNING)
                        )
                    }
                } else if (marketType === BaseballMarketType.RUN_RANGE) {
                    if (marketData_ is BasicMarketData) {
                        // Six range labels line up, in order, with the six RUN_RANGE odds from 0_4
                        // to 14_PLUS.
                        marketData_.setResources(
                            R.string.baseball_run_range_0_4_odd,
                            R.string.baseball_run_range_5_6_odd,
                            R.string.baseball_run_range_7_8_odd,
                            R.string.baseball_run_range_9_10_odd,
                            R.string.baseball_run_range_11_13_odd,
                            R.string.baseball_run_range_14_plus_odd
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.RUN_RANGE_0_4),
                            event.getOdd(quotationTime, BaseballBetType.RUN_RANGE_5_6),
                            event.getOdd(quotationTime, BaseballBetType.RUN_RANGE_7_8),
                            event.getOdd(quotationTime, BaseballBetType.RUN_RANGE_9_10),
                            event.getOdd(quotationTime, BaseballBetType.RUN_RANGE_11_13),
                            event.getOdd(quotationTime, BaseballBetType.RUN_RANGE_14_PLUS)
                        )
                    }
                } else if (marketType === BaseballMarketType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING) {
                    if (marketData_ is BasicMarketData) {
                        // Six labels line up with exact runs 0 to 4 and then 5-plus, in order.
                        marketData_.setResources(
                            R.string.baseball_0_odd,
                            R.string.baseball_1_odd,
                            R.string.baseball_2_odd,
                            R.string.baseball_3_odd,
                            R.string.baseball_4_odd,
                            R.string.baseball_5_or_more_odd
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_0),
                            event.getOdd(quotationTime, BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_1),
                            event.getOdd(quotationTime, BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_2),
                            event.getOdd(quotationTime, BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_3),
                            event.getOdd(quotationTime, BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_4),
                            event.getOdd(quotationTime, BaseballBetType.EXACT_RUNS_IN_HIGHEST_SCORING_INNING_5_PLUS)
                        )
                    }
                } else if (marketType === BaseballMarketType.HITS_OVER_UNDER) {
                    // Only this branch and the plain runs branch call resolveTitle among the
                    // over/under singles markets in the else block.
                    if (marketData_ is GroupedMarket) {
                        if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                            BetOddsUtil.resolveTitle(marketData_, context)
                        }
                        marketData_.addSingles(event.getOdds(quotationTime, BaseballBetType.HITS_OVER_UNDER))
                    }
                } else if (marketType === BaseballMarketType.WINNER_AND_TOTAL) {
                    if (marketData_ is GroupedMarket) {
                        // Competitor names are set as odd names before the singles are added, as
                        // in the other team-based grouped markets.
                        marketData_.setOddNames(event.homeCompetitor, event.awayCompetitor)
                        marketData_.addSingles(event.getOdds(quotationTime, BaseballBetType.WINNER_AND_TOTAL))
                    }
                } else if (marketType === BaseballMarketType.SCORELESS_INNINGS_OVER_UNDER) {
                    if (marketData_ is GroupedMarket) {
                        marketData_.addSingles(event.getOdds(quotationTime, BaseballBetType.SCORELESS_INNINGS_OVER_UNDER))
                    }
                } else if (marketType === BaseballMarketType.BOTH_TEAMS_OVER_X) {
                    if (marketData_ is GroupedMarket) {
                        // Each market keeps only the odds whose name equals the quotationName it
                        // was built with. The title is then formatted with that name, so the X
                        // market shows only X odds.
                        val quotations = event.getOdds(quotationTime, BaseballBetType.BOTH_TEAMS_OVER_X)
                            .filter { it.name == marketData_.quotationName }
                            .toMutableList()
                        if (quotations.isNotEmpty()) {
                            marketData_.title = context.getString(marketTitleId, quotations.first().name)
                        }
                        marketData_.addSingles(quotations)
                    }
                } else if (marketType === BaseballMarketType.HOME_RUNS_OVER_UNDER) {
                    if (marketData_ is GroupedMarket) {
                        // Home-run totals for the event, added without odd names.
                        marketData_.addSingles(event.getOdds(quotationTime, BaseballBetType.HOME_RUNS_OVER_UNDER))
                    }
                } else if (marketType === BaseballMarketType.TEAM_HOME_RUNS_OVER_UNDER) {
                    if (marketData_ is GroupedMarket) {
                        // Team home-run totals carry both competitor names, as the other
                        // TOTAL_TEAMS markets do.
                        marketData_.setOddNames(event.homeCompetitor, event.awayCompetitor)
                        marketData_.addSingles(event.getOdds(quotationTime, BaseballBetType.TEAM_HOME_RUNS_OVER_UNDER))
                    }
                } else if (marketType === BaseballMarketType.TEAMS_TO_SCORE) {
                    if (marketData_ is BasicMarketData) {
                        if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                            BetOddsUtil.resolveTitle(marketData_, context)
                        }
                        marketData_.setOddNames(event.homeCompetitor, event.awayCompetitor)
                        // The resources run yes, yes, no, no, to match the quotations below: home
                        // yes, away yes, home no, away no.
                        marketData_.setResources(
                            R.string.baseball_yes_odd,
                            R.string.baseball_yes_odd,
                            R.string.baseball_no_odd,
                            R.string.baseball_no_odd
                        )
                        marketData_.setQuotations(
                            event.getOdd(quotationTime, BaseballBetType.HOME_TO_SCORE_YES),
                            event.getOdd(quotationTime, BaseballBetType.AWAY_TO_SCORE_YES),
                            event.getOdd(quotationTime, BaseballBetType.HOME_TO_SCORE_NO),
                            event.getOdd(quotationTime, BaseballBetType.AWAY_TO_SCORE_NO)
                        )
                    }
                } else if (marketType === BaseballMarketType.BOTH_TEAMS_TO_SCORE && marketData_ is BasicMarketData) {
                    if (quotationTime !== QuotationTime.FULL_TIME && quotationTime !== QuotationTime.FULL_MATCH) {
                        BetOddsUtil.resolveTitle(marketData_, context)
                    }
                    marketData_.setResources(
                        R.string.baseball_both_odd,
                        R.string.baseball_not_both_odd
                    )
                    marketData_.setQuotations(
                        event.getOdd(quotationTime, BaseballBetType.BOTH_TEAMS_TO_SCORE_YES),
                        event.getOdd(quotationTime, BaseballBetType.BOTH_TEAMS_TO_SCORE_NO)
                    )
                }
            }

            // Every market is offered every selected quotation of this event. Which ones it keeps
            // is decided by MarketData.addQuotation.
            for (quotation: Quotation in selectedQuotations) {
                marketData_.addQuotation(quotation)
            }
            // Disabled markets are dropped after filling. visible is false only when the mode is
            // LIVE and refresh has cleared liveUpdatesEnabled. PRE_MATCH markets are always
            // visible, and LIVE markets are visible until refresh.
            if (marketData_.enabled) {
                marketData_.visible = eventMode != EventMode.LIVE || liveUpdatesEnabled
                marketDatas.add(marketData_)
            }
        }

        return marketDatas
    }

    /**
     * Posts the changed event, or null if it is not Baseball. setValue requires the caller to be
     * on the main thread.
     */
    override fun onEventChange(change: EventChange) {
        val event = change.event
        eventLiveData.setValue(event as? Baseball)
    }

    /**
     * Builds a separate list from the current bet's events and toggles the given event in it. The
     * event is removed if already present by equals, and added otherwise. A null event sends the
     * current list unchanged. The bet held by betsRepository is not modified here.
     */
    override fun selectQuotation(event: SelectedEvent?) {
        val events: java.util.ArrayList<SelectedEvent> = java.util.ArrayList()
        events.addAll(betsRepository.currentBet.events)
        if (event != null) {
            if (betsRepository.currentBet.events.contains(event)) {
                events.remove(event)
            } else {
                events.add(event)
            }
        }
        // The request runs on Main, so the LiveData posts below may use setValue. The loading flag
        // is not touched by this path.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = repository.getAvailableEventsFilter(eventId, events)) {
                is ApiResult.Success -> {
                    eventLoaded = true
                    // A hard cast: a success payload of any other type throws ClassCastException
                    // inside the coroutine.
                    val response = result.data as AvailableSelectionsFilterResponse

                    // An error-type response only posts responseType. filterResponse and the
                    // current event keep their previous values.
                    if (response.responseType === CustomBetResponseType.AVAILABLE_SELECTIONS_FILTER_ERROR) {
                        responseType.setValue(CustomBetResponseType.AVAILABLE_SELECTIONS_FILTER_ERROR)
                    } else {
                        filterResponse.setValue(response)
                        // An empty event list leaves the current event as it was. Otherwise the
                        // first event is posted, or null if it is not Baseball.
                        if (!response.events.isEmpty()) {
                            val firstEvent = response.events.first()
                            eventLiveData.setValue(firstEvent as? Baseball)
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // Set on failure too, so a later reset takes the cache path.
                    eventLoaded = true
                    loadError.setValue(null)
                }
            }
        }
    }

    /**
     * Reports liveUpdatesEnabled: true until refresh is called, false afterwards.
     */
    override fun hasSelections(): Boolean {
        return liveUpdatesEnabled
    }

    /**
     * True after any load or filter attempt marked the event loaded. Only a failed fetch in reset
     * sets it back to false.
     */
    override fun isReady(): Boolean {
        return eventLoaded
    }

    override fun getQuotationPageGroup(): QuotationPage {
        return quotationPageGroup
    }

    /**
     * Never null: while the LiveData is empty, a new plain Event is returned on each read. That
     * fallback is not a Baseball, so buildSelectedEvents returns an empty list for it.
     */
    override val event: Event get() {
        return eventLiveDataView.getValue() ?: Event()
    }

    /**
     * Exposes the same instance that selectQuotation writes, typed as read-only LiveData.
     */
    override val filterResponses: LiveData<AvailableSelectionsFilterResponse> get() {
        return filterResponseView
    }

    /**
     * Only stores the page. The next buildSelectedEvents call uses it for templates, and the next
     * network fetch in reset sends it.
     */
    override fun setQuotationPageGroup(quotationPageGroup: QuotationPage) {
        this.quotationPageGroup = quotationPageGroup
    }


    /**
     * Builds the ViewModel from the three repositories it was given. modelClass is ignored and the
     * cast to T is unchecked, so this factory must only be asked for BaseballOddsViewModel.
     */
    class Factory(
        private val repository: EventsRepository,
        private val companyRepository: CompanyRepository,
        private val betsRepository: BetsRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BaseballOddsViewModel(
                repository,
                companyRepository,
                betsRepository
            ) as T
        }
    }
}
