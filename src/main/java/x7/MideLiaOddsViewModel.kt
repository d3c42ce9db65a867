/*
 * Supplies a bet-market screen with odds for one MideLia event. loadEvent and reset fill eventData
 * from the events repository's cache or, for a pre-match event that has not yet been fetched, from
 * a network fetch, and onEventChange replaces the event with pushed updates. buildSelectedEvents
 * then reads that event and picks a fixed list of market templates by the ordinal of the current
 * quotation page. It fills each template's labels and odds from the event and returns the enabled
 * ones. The loaded flag gates isReady, refreshEnabled (turned off by clear) hides the markets of
 * live events, and quotationPageGroup must be set before a fetch or a build because both read it.
 */
package x7

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.soccer.markets.BetOddsUtil

import app.common.ApiResult

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationTime

import events.EventsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import market.BasicMarketData
import market.FootballMarketType
import market.GroupedMarket
import market.MarketData
import market.MarketGroup
import market.MarketKind

import midelia.MideLiaBetType

import app.bets.BetsRepository
import quotation.QuotationViewModel
import quotation.QuotationPage

import odds.model.MideLiaTimeOdds

/**
 * Holds one event at a time: every write to eventData replaces the previous event, and a value
 * that is not a MideLia is published as null. Both repositories come in through the constructor,
 * as Factory below passes them, and this class only reads from them.
 */
class MideLiaOddsViewModel(private val repository: EventsRepository, private val betsRepository: BetsRepository) : ViewModel(), QuotationViewModel {
    /**
     * Set true by a successful fetch or by any pass through the cache branch of reset. It is read
     * by isReady and by reset itself, so once it is true every later reset skips the network. Only
     * the failure branch of the fetch puts it back to false.
     */
    private var loaded: Boolean = false
    /**
     * Decides two things. reset never fetches while this is LIVE, and buildSelectedEvents hides
     * the markets of a LIVE event once clear has run. It starts as PRE_MATCH, so for a live event
     * a caller must set it before reset.
     */
    override var eventMode: EventMode = EventMode.PRE_MATCH
    /**
     * The network fetch in reset and buildSelectedEvents both read this. A page set after the
     * first successful reset does not trigger a refetch; it only changes which layout the next
     * build uses. Its ordinal is what buildSelectedEvents switches on.
     */
    private var quotationPageGroup: QuotationPage = QuotationPage.AMERICAN_FOOTBALL_MAIN
    override fun getQuotationPageGroup() = quotationPageGroup
    /**
     * Only stores the page. Nothing is fetched or rebuilt here, so a caller runs reset or
     * buildSelectedEvents again for the new page to take effect.
     */
    override fun setQuotationPageGroup(quotationPageGroup: QuotationPage) {
        this.quotationPageGroup = quotationPageGroup
    }
    /**
     * Written only by loadEvent. reset and its repository calls use whatever value this holds, so
     * loadEvent has to run before reset.
     */
    override var eventId: String = ""
        private set
    private val selectionsLiveData: MutableLiveData<MideLiaTimeOdds> = MutableLiveData()
    private val eventData: MutableLiveData<Event> = MutableLiveData()
    /**
     * eventLiveData and getSelectionState hand out this same MutableLiveData. Observers of either
     * one see every value written here, including the null published for a cache miss or for a
     * non-MideLia event.
     */
    val eventLiveData: MutableLiveData<Event> = eventData
    override fun getSelectionState() = eventLiveData
    /**
     * The fetch coroutine sets this to false when it ends, whether the result was a success, a
     * failure or neither. The cache branch of reset does not touch it.
     */
    private val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    override fun isLoading() = isLoading
    /**
     * Starts true, and clear is the only method that writes it, setting it to false; no method
     * here sets it back to true. hasSelections returns it, and buildSelectedEvents uses it to keep
     * the markets of live events visible.
     */
    private var refreshEnabled: Boolean = true
    private val availableSelectionsLiveData: MutableLiveData<AvailableSelectionsFilterResponse> = MutableLiveData()
    private val betTypeLiveData: MutableLiveData<CustomBetResponseType> = MutableLiveData()
    override fun getResponseType() = betTypeLiveData

    /**
     * Falls back to a fresh Event when nothing is loaded, so buildSelectedEvents builds no
     * markets in that state.
     */
    override val event: Event
        get() = eventData.value ?: Event()

    override fun selectQuotation(event: SelectedEvent?) {

    }

    /**
     * Reads only the repository cache, never the network, and publishes synchronously. Setting
     * MutableLiveData.value must happen on the main thread, so this has to be called there. It
     * does not touch loaded, so isReady keeps its previous answer until reset runs.
     */
    override fun loadEvent(eventId: String) {
        this.eventId = eventId
        val event: Event? =
            repository.getCachedEvent(SportType.AMERICAN_FOOTBALL, this.eventId, true)
        // A cached event that is not MideLia, or a cache miss, publishes null.
        eventData.value = event as? MideLia
    }

    override fun refresh() {
    }

    /**
     * Uses the eventId from loadEvent, and quotationPageGroup for the fetch. The cache branch
     * publishes before it returns. The network branch returns at once and publishes later from a
     * coroutine, so eventData, loaded and isLoading change only after reset has returned. Example:
     * a PRE_MATCH model with loaded false launches a fetch; after Success, a second reset reads
     * the cache; after Failure, the next reset launches another fetch.
     */
    override fun reset() {
        // Only the first pre-match load goes to the network; live events, and any call after a
        // successful fetch, read the cache instead.
        if (!loaded && eventMode != EventMode.LIVE) {
            // The scope is created for each call on Dispatchers.Main, so the LiveData writes
            // inside the coroutine run on the main thread and may assign value directly.
            CoroutineScope(Dispatchers.Main).launch {
                // getEvent suspends inside the coroutine. The result is checked only for Success
                // and Failure; any other ApiResult skips both branches and goes straight to the
                // isLoading write.
                val result = repository.getEvent(eventId, quotationPageGroup)
                if (result is ApiResult.Success) {
                    // A failed fetch leaves loaded false, so isReady stays false and the next call
                    // fetches again.
                    loaded = true
                    // A fetched event that is not a MideLia still sets loaded to true but
                    // publishes null. The event getter then falls back to a plain Event, so
                    // buildSelectedEvents returns an empty list.
                    eventData.value = result.data as? MideLia
                } else if (result is ApiResult.Failure) {
                    Log.d("AmericanOddsViewModel", result.toString())
                    loaded = false
                    // Clearing both LiveData lets observers drop the previous event's data after a
                    // failed fetch instead of keeping stale odds on screen.
                    selectionsLiveData.value = null
                    eventData.value = null
                }
                // Runs after either branch and after any other result type, so the loading state
                // ends whatever getEvent returned.
                isLoading.value = false
            }
        } else {
            // loaded becomes true even when the cache misses and null is published. isReady then
            // reports ready for an empty event, and because only a failed fetch resets the flag,
            // no later reset fetches again.
            loaded = true
            // Makes the same cache lookup as loadEvent, with the same arguments, and applies the
            // same rule of publishing null for anything that is not a MideLia.
            val event = repository.getCachedEvent(SportType.AMERICAN_FOOTBALL, eventId, true)
            eventData.value = event as? MideLia
        }
    }

    /**
     * Returns refreshEnabled, not whether any market has odds: true until clear runs, and false
     * from then on.
     */
    override fun hasSelections(): Boolean {
        return refreshEnabled
    }

    /**
     * True after a successful fetch or after any pass through the cache branch of reset. The fetch
     * is asynchronous, so right after the first pre-match reset this still returns false.
     */
    override fun isReady(): Boolean {
        return loaded
    }

    /**
     * Only turns off refreshEnabled; the event, loaded and every LiveData keep their values. After
     * this, hasSelections returns false and buildSelectedEvents marks the markets of a LIVE event
     * invisible.
     */
    override fun clear() {
        refreshEnabled = false
    }

    /**
     * Replaces the whole published event with the event carried by the change. As in loadEvent and
     * reset, an event that is not a MideLia is published as null.
     */
    override fun onEventChange(change: EventChange) {
        val event = change.event
        eventData.value = event as? MideLia
    }

    /**
     * Exposes the MutableLiveData under the read-only LiveData type, so callers can observe it but
     * cannot set values on it through this property.
     */
    override val filterResponses: LiveData<AvailableSelectionsFilterResponse> get() {
        return availableSelectionsLiveData
    }

    /**
     * Reads event, quotationPageGroup, eventMode, refreshEnabled and the current bet on every
     * call, and keeps nothing between calls. It chooses the templates for the page, then handles
     * each one in turn: attach the event, fill names, resources and odds according to its market
     * kind, add the current bet's quotation if there is one, and keep it only if enabled. Returns
     * an empty list when no MideLia event is loaded or the page ordinal is not 9 to 12.
     */
    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        val marketDataList: ArrayList<MarketData> = ArrayList()
        // Requires an MideLia event to be loaded; with the base Event fallback no markets are
        // built.
        val event: MideLia = this.event as? MideLia ?: return marketDataList
        // Looked up once per build by the event's id. When the current bet holds nothing for this
        // event the result is null, and addQuotation is skipped for every market.
        val betEvent: SelectedEvent? = betsRepository.currentBet.getEvent(event.id)
        // Each template built below receives this page as its type argument.
        val type: QuotationPage = quotationPageGroup
        // Assigned in every branch of the when below, including else, which lets Kotlin accept it
        // as a val declared without an initial value.
        val currentPeriodMain: Array<MarketData>
        // Market layouts per quotation page, selected by the page's position in its enum
        when (type.ordinal) {
            // Example: this layout holds 16 templates in a fixed order, from the MAIN market to
            // the most-points-quarter market. The returned list keeps that order, minus any market
            // that ends up disabled. Every template here uses FULL_MATCH or FULL_TIME, so none of
            // the branches below calls resolveTitle for this layout.
            9 -> {
                // Two period values: FULL_MATCH for the match-wide templates and FULL_TIME for the
                // others. Each template's time is the one that getOdd and getOdds are later called
                // with.
                val time = QuotationTime.FULL_MATCH
                val timeDouble = QuotationTime.FULL_TIME

                // DRAW_NULL_BET is listed twice, once with each time, so the same branch asks the
                // event for draw-no-bet odds for both periods and the two entries get different
                // title resources.
                currentPeriodMain = arrayOf<MarketData>(
                    BasicMarketData(
                        time,
                        type,
                        MarketGroup.MAIN,
                        2,
                        R.string.american_football_main_title,
                    ),
                    BasicMarketData(
                        timeDouble,
                        type,
                        FootballMarketType.RESULT_1X2,
                        3,
                        R.string.american_football_result_1x2_title,
                    ),
                    BasicMarketData(
                        timeDouble,
                        type,
                        FootballMarketType.DRAW_NULL_BET,
                        2,
                        R.string.american_football_full_time_draw_null_bet_title,
                    ),
                    BasicMarketData(
                        timeDouble,
                        type,
                        FootballMarketType.FULL_TIME_DOUBLE_CHANCE,
                        3,
                        R.string.american_football_double_chance_title,
                    ),
                    BasicMarketData(
                        time,
                        type,
                        FootballMarketType.DRAW_NULL_BET,
                        2,
                        R.string.american_football_full_match_draw_null_bet_title,
                    ),
                    BasicMarketData(
                        time,
                        type,
                        FootballMarketType.FULL_MATCH_ODD_EVEN,
                        2,
                        R.string.american_football_full_match_odd_even_title,
                    ),
                    BasicMarketData(
                        timeDouble,
                        type,
                        FootballMarketType.FULL_TIME_ODD_EVEN,
                        2,
                        R.string.american_football_odd_even_title,
                    ),
                    BasicMarketData(
                        time,
                        type,
                        FootballMarketType.FULL_MATCH_TEAMS_ODD_EVEN,
                        4,
                        R.string.american_football_full_match_teams_odd_even_title,
                    ),
                    BasicMarketData(
                        timeDouble,
                        type,
                        FootballMarketType.FULL_TIME_TEAMS_ODD_EVEN,
                        4,
                        R.string.american_football_teams_odd_even_title,
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.MULTIPLE,
                        timeDouble,
                        type,
                        FootballMarketType.FULL_TIME_DOUBLE_RESULT,
                        3,
                        R.string.american_football_double_result_title,
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        time,
                        type,
                        FootballMarketType.FULL_MATCH_POINTS_OVER_UNDER,
                        2,
                        R.string.american_football_full_match_points_over_under_title,
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL_TEAMS,
                        time,
                        type,
                        FootballMarketType.FULL_MATCH_TEAM_POINTS_OVER_UNDER,
                        2,
                        R.string.american_football_full_match_team_points_over_under_title,
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.TOTAL,
                        time,
                        type,
                        FootballMarketType.FULL_MATCH_POINTS_HANDICAP,
                        2,
                        R.string.american_football_full_match_points_handicap_title,
                    ),
                    BasicMarketData(
                        time,
                        type,
                        FootballMarketType.FULL_MATCH_GAME_DECIDED_IN_EXTRA_TIME,
                        2,
                        R.string.american_football_game_decided_in_extra_time_title,
                    ),
                    BasicMarketData(
                        time,
                        type,
                        FootballMarketType.FULL_MATCH_MOST_POINTS_TIME,
                        3,
                        R.string.american_football_most_points_time_title,
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.MULTIPLE,
                        time,
                        type,
                        FootballMarketType.FULL_MATCH_MOST_POINTS_QUARTER,
                        2,
                        R.string.american_football_most_points_quarter_title,
                    ),
                )
            }
            // Example: 7 first-period templates followed by 7 second-period ones gives 14, in that
            // order. Every template here has a time other than FULL_MATCH and FULL_TIME, so each
            // branch below that checks the time calls resolveTitle for it.
            10 -> {
                // Each period is appended with addAll so the periods come out in order; the list
                // is turned into an array once both are in.
                val periodMarkets = ArrayList<MarketData>()
                val timeFirst = QuotationTime.FIRST_TIME
                // The handicap template reuses FULL_MATCH_POINTS_HANDICAP with the period time.
                // The same branch below therefore serves match and period handicaps, and only the
                // time passed to getOdds differs.
                periodMarkets.addAll(
                    arrayOf<MarketData>(
                        BasicMarketData(
                            timeFirst,
                            type,
                            FootballMarketType.RESULT_1X2,
                            3,
                            R.string.american_football_result_1x2_title,
                        ),
                        BasicMarketData(
                            timeFirst,
                            type,
                            FootballMarketType.DRAW_NULL_BET,
                            2,
                            R.string.american_football_full_time_draw_null_bet_title,
                        ),
                        BasicMarketData(
                            timeFirst,
                            type,
                            FootballMarketType.FULL_TIME_ODD_EVEN,
                            2,
                            R.string.american_football_odd_even_title,
                        ),
                        BasicMarketData(
                            timeFirst,
                            type,
                            FootballMarketType.FULL_TIME_TEAMS_ODD_EVEN,
                            4,
                            R.string.american_football_teams_odd_even_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeFirst,
                            type,
                            FootballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_full_time_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL_TEAMS,
                            timeFirst,
                            type,
                            FootballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_team_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeFirst,
                            type,
                            FootballMarketType.FULL_MATCH_POINTS_HANDICAP,
                            2,
                            R.string.american_football_full_time_points_handicap_title,
                        ),
                    )
                )
                // The second period adds overtime variants of draw no bet, points over/under and
                // points handicap, which the first period does not have.
                val timeSecond = QuotationTime.SECOND_TIME
                periodMarkets.addAll(
                    arrayOf<MarketData>(
                        BasicMarketData(
                            timeSecond,
                            type,
                            FootballMarketType.RESULT_1X2,
                            3,
                            R.string.american_football_result_1x2_title,
                        ),
                        BasicMarketData(
                            timeSecond,
                            type,
                            FootballMarketType.DRAW_NULL_BET_OVERTIME,
                            2,
                            R.string.american_football_full_match_draw_null_bet_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeSecond,
                            type,
                            FootballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_full_time_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeSecond,
                            type,
                            FootballMarketType.POINTS_OVER_UNDER_OVERTIME,
                            2,
                            R.string.basketball_full_match_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeSecond,
                            type,
                            FootballMarketType.FULL_MATCH_POINTS_HANDICAP,
                            2,
                            R.string.american_football_full_time_points_handicap_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeSecond,
                            type,
                            FootballMarketType.POINTS_HANDICAP_OVERTIME,
                            2,
                            R.string.american_football_full_match_points_handicap_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL_TEAMS,
                            timeSecond,
                            type,
                            FootballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER,
                            2,
                            R.string.american_football_full_time_team_points_over_under_title,
                        ),
                    )
                )
                currentPeriodMain = periodMarkets.toTypedArray()
            }
            // Example: 5 templates for each of the first three quarters and 8 for the fourth gives
            // 23. Only the fourth quarter carries the overtime draw-no-bet, over/under and
            // handicap templates.
            11 -> {
                val periodMarkets = ArrayList<MarketData>()
                // Each quarter repeats the same five market kinds with its own time. The branches
                // below tell them apart only by the time passed to getOdd and getOdds.
                val timeQ1 = QuotationTime.FIRST_QUARTER
                periodMarkets.addAll(
                    arrayOf<MarketData>(
                        BasicMarketData(
                            timeQ1,
                            type,
                            FootballMarketType.RESULT_1X2,
                            3,
                            R.string.american_football_result_1x2_title,
                        ),
                        BasicMarketData(
                            timeQ1,
                            type,
                            FootballMarketType.DRAW_NULL_BET,
                            2,
                            R.string.american_football_full_time_draw_null_bet_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ1,
                            type,
                            FootballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_full_time_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL_TEAMS,
                            timeQ1,
                            type,
                            FootballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_team_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ1,
                            type,
                            FootballMarketType.FULL_MATCH_POINTS_HANDICAP,
                            2,
                            R.string.american_football_full_time_points_handicap_title,
                        ),
                    )
                )
                val timeQ2 = QuotationTime.SECOND_QUARTER
                periodMarkets.addAll(
                    arrayOf<MarketData>(
                        BasicMarketData(
                            timeQ2,
                            type,
                            FootballMarketType.RESULT_1X2,
                            3,
                            R.string.american_football_result_1x2_title,
                        ),
                        BasicMarketData(
                            timeQ2,
                            type,
                            FootballMarketType.DRAW_NULL_BET,
                            2,
                            R.string.american_football_full_time_draw_null_bet_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ2,
                            type,
                            FootballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_full_time_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL_TEAMS,
                            timeQ2,
                            type,
                            FootballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_team_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ2,
                            type,
                            FootballMarketType.FULL_MATCH_POINTS_HANDICAP,
                            2,
                            R.string.american_football_full_time_points_handicap_title,
                        ),
                    )
                )
                val timeQ3 = QuotationTime.THIRD_QUARTER
                periodMarkets.addAll(
                    arrayOf<MarketData>(
                        BasicMarketData(
                            timeQ3,
                            type,
                            FootballMarketType.RESULT_1X2,
                            3,
                            R.string.american_football_result_1x2_title,
                        ),
                        BasicMarketData(
                            timeQ3,
                            type,
                            FootballMarketType.DRAW_NULL_BET,
                            2,
                            R.string.american_football_full_time_draw_null_bet_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ3,
                            type,
                            FootballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_full_time_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL_TEAMS,
                            timeQ3,
                            type,
                            FootballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_team_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ3,
                            type,
                            FootballMarketType.FULL_MATCH_POINTS_HANDICAP,
                            2,
                            R.string.american_football_full_time_points_handicap_title,
                        ),
                    )
                )
                // The fourth quarter's three extra templates use the OVERTIME market kinds
                // together with the fourth-quarter time, as the second period does in the ordinal
                // 10 layout.
                val timeQ4 = QuotationTime.FOURTH_QUARTER
                periodMarkets.addAll(
                    arrayOf<MarketData>(
                        BasicMarketData(
                            timeQ4,
                            type,
                            FootballMarketType.RESULT_1X2,
                            3,
                            R.string.american_football_result_1x2_title,
                        ),
                        BasicMarketData(
                            timeQ4,
                            type,
                            FootballMarketType.DRAW_NULL_BET,
                            2,
                            R.string.american_football_full_time_draw_null_bet_title,
                        ),
                        BasicMarketData(
                            timeQ4,
                            type,
                            FootballMarketType.DRAW_NULL_BET_OVERTIME,
                            2,
                            R.string.american_football_full_match_draw_null_bet_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ4,
                            type,
                            FootballMarketType.FULL_TIME_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_full_time_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ4,
                            type,
                            FootballMarketType.POINTS_OVER_UNDER_OVERTIME,
                            2,
                            R.string.basketball_full_match_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL_TEAMS,
                            timeQ4,
                            type,
                            FootballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER,
                            2,
                            R.string.basketball_team_points_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ4,
                            type,
                            FootballMarketType.FULL_MATCH_POINTS_HANDICAP,
                            2,
                            R.string.american_football_full_time_points_handicap_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            timeQ4,
                            type,
                            FootballMarketType.POINTS_HANDICAP_OVERTIME,
                            2,
                            R.string.american_football_full_match_points_handicap_title,
                        ),
                    )
                )
                currentPeriodMain = periodMarkets.toTypedArray()
            }
            // Example: four over/under templates, all with FULL_MATCH, and none of their branches
            // calls resolveTitle, so this layout yields at most 4 markets, each with its template
            // title.
            12 -> {
                val periodMarkets = ArrayList<MarketData>()
                val time = QuotationTime.FULL_MATCH
                periodMarkets.addAll(
                    arrayOf(
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            time,
                            type,
                            FootballMarketType.TOUCHDOWNS_OVER_UNDER,
                            2,
                            R.string.american_football_touchdowns_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            time,
                            type,
                            FootballMarketType.FIELD_GOALS_MADE_OVER_UNDER,
                            2,
                            R.string.american_football_field_goals_made_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            time,
                            type,
                            FootballMarketType.TURNOVERS_OVER_UNDER,
                            2,
                            R.string.american_football_turnovers_over_under_title,
                        ),
                        GroupedMarket(
                            MarketData.MarketDataType.TOTAL,
                            time,
                            type,
                            FootballMarketType.SACKS_OVER_UNDER,
                            2,
                            R.string.american_football_sacks_over_under_title,
                        ),
                    )
                )
                currentPeriodMain = periodMarkets.toTypedArray()
            }

            else -> currentPeriodMain = arrayOf()
        }

        // Walks the templates in layout order. A template whose kind matches no branch below still
        // gets its event and the bet quotation, and is kept if enabled.
        for (basicMarketData in currentPeriodMain) {
            // The event is set on the value returned by copy(). That value, not the template, is
            // what the branches fill and the list returns.
            val marketData = basicMarketData.copy()
            marketData.event = event
            // marketTypeRef is typed as MarketKind, which is why the when below can list
            // MarketGroup.MAIN next to FootballMarketType values.
            val marketGroup: MarketKind = marketData.marketTypeRef
            if (marketGroup == MarketGroup.NONE) {
                // A NONE kind throws out of the method, so no list is returned at all, including
                // the markets already built in earlier iterations.
                throw yh.e_2()
            }
            // Home and away are named once per market. MAIN and RESULT_1X2 use these locals; every
            // other branch names its bet types directly.
            val awayFootballBetType = MideLiaBetType.AWAY
            val homeFootballBetType = MideLiaBetType.HOME
            // Every getOdd and getOdds call below uses this template's time, so the same bet type
            // gives different odds for each period.
            val time: QuotationTime = marketData.quotationTime

            when (marketGroup) {
                // Two outcomes in home-then-away order: competitor names as labels, and the HOME
                // and AWAY odds in the same order.
                MarketGroup.MAIN -> {
                    if (marketData is BasicMarketData) {
                        marketData.setNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        marketData.setQuotations(
                            event.getOdd(time, homeFootballBetType),
                            event.getOdd(time, awayFootballBetType)
                        )
                    }
                }
                // Example: a FIRST_QUARTER template gets its title resolved, while the FULL_TIME
                // template of ordinal 9 does not. Names and odds go in home, draw, away order, and
                // the draw is labelled with a short string resource.
                FootballMarketType.RESULT_1X2 -> {
                    if (marketData is BasicMarketData) {
                        if (time != QuotationTime.FULL_TIME) BetOddsUtil.resolveTitle(marketData, context)
                        marketData.setNames(
                            event.homeCompetitor,
                            context.getString(R.string.american_football_draw_odd_short),
                            event.awayCompetitor
                        )
                        marketData.setQuotations(
                            event.getOdd(time, homeFootballBetType),
                            event.getOdd(time, MideLiaBetType.DRAW),
                            event.getOdd(time, awayFootballBetType)
                        )
                    }
                }
                // resolveTitle runs before the BasicMarketData check, so it is called even for a
                // template of another class, which then gets no names or odds here.
                FootballMarketType.DRAW_NULL_BET -> {
                    if (time != QuotationTime.FULL_MATCH && time != QuotationTime.FULL_TIME) {
                        BetOddsUtil.resolveTitle(marketData, context)
                    }
                    // Each name is a formatted string built from one competitor. The odds use the
                    // draw-no-bet bet types in the same home, away order.
                    if (marketData is BasicMarketData) {
                        marketData.setNames(
                            context.getString(
                                R.string.american_football_draw_null_bet_home_odd,
                                event.homeCompetitor
                            ),
                            context.getString(
                                R.string.american_football_draw_null_bet_away_odd,
                                event.awayCompetitor
                            )
                        )
                        marketData.setQuotations(
                            event.getOdd(time, MideLiaBetType.HOME_DRAW_NO_BET),
                            event.getOdd(time, MideLiaBetType.AWAY_DRAW_NO_BET)
                        )
                    }
                }
                // Same as DRAW_NULL_BET but uses the overtime draw-no-bet bet types, with the same
                // name formats.
                FootballMarketType.DRAW_NULL_BET_OVERTIME -> {
                    if (time != QuotationTime.FULL_MATCH && time != QuotationTime.FULL_TIME) {
                        BetOddsUtil.resolveTitle(marketData, context)
                    }
                    if (marketData is BasicMarketData) {
                        marketData.setNames(
                            context.getString(
                                R.string.american_football_draw_null_bet_home_odd,
                                event.homeCompetitor
                            ),
                            context.getString(
                                R.string.american_football_draw_null_bet_away_odd,
                                event.awayCompetitor
                            )
                        )
                        marketData.setQuotations(
                            event.getOdd(time, MideLiaBetType.HOME_DRAW_NO_BET_OVERTIME),
                            event.getOdd(time, MideLiaBetType.AWAY_DRAW_NO_BET_OVERTIME)
                        )
                    }
                }
                // Labels come from string resources rather than names. The ODD price goes first
                // and the EVEN price second, matching the order of the resources.
                FootballMarketType.FULL_MATCH_ODD_EVEN -> {
                    if (marketData is BasicMarketData) {
                        marketData.setResources(
                            R.string.american_football_odd,
                            R.string.american_football_even
                        )
                        marketData.setQuotations(
                            event.getOdd(time, MideLiaBetType.ODD),
                            event.getOdd(time, MideLiaBetType.EVEN)
                        )
                    }
                }
                // Unlike FULL_MATCH_ODD_EVEN, this resolves the title for period times. In ordinal
                // 9 its time is FULL_TIME, so the title is left as it is.
                FootballMarketType.FULL_TIME_ODD_EVEN -> {
                    if (marketData is BasicMarketData) {
                        if (time != QuotationTime.FULL_MATCH && time != QuotationTime.FULL_TIME) {
                            BetOddsUtil.resolveTitle(marketData, context)
                        }

                        marketData.setResources(
                            R.string.american_football_odd,
                            R.string.american_football_even
                        )
                        marketData.setQuotations(
                            event.getOdd(time, MideLiaBetType.ODD),
                            event.getOdd(time, MideLiaBetType.EVEN)
                        )
                    }
                }
                // Example of the four slots: resources odd, odd, even, even line up with HOME_ODD,
                // AWAY_ODD, HOME_EVEN, AWAY_EVEN. Slot 1 is therefore home-odd and slot 4 is
                // away-even, and setOddNames supplies the two competitor names.
                FootballMarketType.FULL_MATCH_TEAMS_ODD_EVEN -> {
                    if (marketData is BasicMarketData) {
                        marketData.setOddNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        marketData.setResources(
                            R.string.american_football_odd,
                            R.string.american_football_odd,
                            R.string.american_football_even,
                            R.string.american_football_even
                        )
                        marketData.setQuotations(
                            event.getOdd(time, MideLiaBetType.HOME_ODD),
                            event.getOdd(time, MideLiaBetType.AWAY_ODD),
                            event.getOdd(time, MideLiaBetType.HOME_EVEN),
                            event.getOdd(time, MideLiaBetType.AWAY_EVEN)
                        )
                    }
                }
                // Fills the market the same way as the full-match version, but first resolves the
                // title for any period time, and does so outside the type check.
                FootballMarketType.FULL_TIME_TEAMS_ODD_EVEN -> {
                    if (time != QuotationTime.FULL_MATCH && time != QuotationTime.FULL_TIME) {
                        BetOddsUtil.resolveTitle(marketData, context)
                    }
                    if (marketData is BasicMarketData) {
                        marketData.setOddNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        marketData.setResources(
                            R.string.american_football_odd,
                            R.string.american_football_odd,
                            R.string.american_football_even,
                            R.string.american_football_even
                        )
                        marketData.setQuotations(
                            event.getOdd(time, MideLiaBetType.HOME_ODD),
                            event.getOdd(time, MideLiaBetType.AWAY_ODD),
                            event.getOdd(time, MideLiaBetType.HOME_EVEN),
                            event.getOdd(time, MideLiaBetType.AWAY_EVEN)
                        )
                    }
                }
                // Fills three lists of two odds: one list per first outcome in home, draw, away
                // order, each holding the home and away second outcomes.
                FootballMarketType.FULL_MATCH_DOUBLE_RESULT -> {
                    if (marketData is GroupedMarket) {
                        marketData.addGroupBets(
                            listOf(
                                event.getOdd(time, MideLiaBetType.HOME_HOME),
                                event.getOdd(time, MideLiaBetType.HOME_AWAY)
                            ),
                            listOf(
                                event.getOdd(time, MideLiaBetType.DRAW_HOME),
                                event.getOdd(time, MideLiaBetType.DRAW_AWAY)
                            ),
                            listOf(
                                event.getOdd(time, MideLiaBetType.AWAY_HOME),
                                event.getOdd(time, MideLiaBetType.AWAY_AWAY)
                            )
                        )
                    }
                }
                // Fills a 3×3 grid: one list per first outcome in home, draw, away order. Inside
                // each list the second outcome runs home, away, draw. Example: the middle list's
                // last entry is DRAW_DRAW.
                FootballMarketType.FULL_TIME_DOUBLE_RESULT -> {
                    if (marketData is GroupedMarket) {
                        marketData.addGroupBets(
                            listOf(
                                event.getOdd(time, MideLiaBetType.HOME_HOME),
                                event.getOdd(time, MideLiaBetType.HOME_AWAY),
                                event.getOdd(time, MideLiaBetType.HOME_DRAW)
                            ),
                            listOf(
                                event.getOdd(time, MideLiaBetType.DRAW_HOME),
                                event.getOdd(time, MideLiaBetType.DRAW_AWAY),
                                event.getOdd(time, MideLiaBetType.DRAW_DRAW)
                            ),
                            listOf(
                                event.getOdd(time, MideLiaBetType.AWAY_HOME),
                                event.getOdd(time, MideLiaBetType.AWAY_AWAY),
                                event.getOdd(time, MideLiaBetType.AWAY_DRAW)
                            )
                        )
                    }
                }
                // The getOdds result is passed to addSingles as a whole. In the layouts this
                // template always has FULL_MATCH, and the branch never resolves a title.
                FootballMarketType.FULL_MATCH_POINTS_OVER_UNDER -> {
                    if (marketData is GroupedMarket) {
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.POINTS_OVER_UNDER
                            )
                        )
                    }
                }
                // Compares the time only with FULL_TIME, not FULL_MATCH, unlike most branches.
                // Every layout that uses this kind gives it a half or quarter time, so the title
                // is resolved each time.
                FootballMarketType.FULL_TIME_POINTS_OVER_UNDER -> {
                    if (marketData is GroupedMarket) {
                        if (time != QuotationTime.FULL_TIME) {
                            BetOddsUtil.resolveTitle(marketData, context)
                        }
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.POINTS_OVER_UNDER
                            )
                        )
                    }
                }
                // Competitor names are set through setOddNames before the team lines are added.
                FootballMarketType.FULL_MATCH_TEAM_POINTS_OVER_UNDER -> {
                    if (marketData is GroupedMarket) {
                        marketData.setOddNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.TEAM_POINTS_OVER_UNDER
                            )
                        )
                    }
                }
                // Same as the full-match team branch plus title resolution. In the layouts its
                // times are always halves or quarters, so the title is resolved for every one of
                // them.
                FootballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER -> {
                    if (marketData is GroupedMarket) {
                        if (time != QuotationTime.FULL_MATCH && time != QuotationTime.FULL_TIME) {
                            BetOddsUtil.resolveTitle(marketData, context)
                        }
                        marketData.setOddNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.TEAM_POINTS_OVER_UNDER
                            )
                        )
                    }
                }
                // Yes first and no second, from string resources, with the matching bet types in
                // the same order.
                FootballMarketType.FULL_MATCH_GAME_DECIDED_IN_EXTRA_TIME -> {
                    if (marketData is BasicMarketData) {
                        marketData.setResources(
                            R.string.american_football_yes_odd,
                            R.string.american_football_no_odd
                        )
                        marketData.setQuotations(
                            event.getOdd(
                                time,
                                MideLiaBetType.GAME_DECIDED_IN_EXTRA_TIME_YES
                            ),
                            event.getOdd(
                                time,
                                MideLiaBetType.GAME_DECIDED_IN_EXTRA_TIME_NO
                            )
                        )
                    }
                }
                // Three outcomes: first time, draw (the short draw resource) and second time, in
                // the same order in both the resources and the odds.
                FootballMarketType.FULL_MATCH_MOST_POINTS_TIME -> {
                    if (marketData is BasicMarketData) {
                        marketData.setResources(
                            R.string.american_football_first_time,
                            R.string.american_football_draw_odd_short,
                            R.string.american_football_second_time
                        )
                        marketData.setQuotations(
                            event.getOdd(
                                time,
                                MideLiaBetType.MOST_POINTS_FIRST_TIME
                            ),
                            event.getOdd(time, MideLiaBetType.MOST_POINTS_DRAW),
                            event.getOdd(
                                time,
                                MideLiaBetType.MOST_POINTS_SECOND_TIME
                            )
                        )
                    }
                }
                // Five bets in one list: the four quarters in order, with the quarter-draw outcome
                // last.
                FootballMarketType.FULL_MATCH_MOST_POINTS_QUARTER -> {
                    if (marketData is GroupedMarket) {
                        marketData.addSingleBets(
                            listOf(
                                event.getOdd(
                                    time,
                                    MideLiaBetType.MOST_POINTS_FIRST_QUARTER
                                ),
                                event.getOdd(
                                    time,
                                    MideLiaBetType.MOST_POINTS_SECOND_QUARTER
                                ),
                                event.getOdd(
                                    time,
                                    MideLiaBetType.MOST_POINTS_THIRD_QUARTER
                                ),
                                event.getOdd(
                                    time,
                                    MideLiaBetType.MOST_POINTS_FOURTH_QUARTER
                                ),
                                event.getOdd(
                                    time,
                                    MideLiaBetType.MOST_POINTS_QUARTER_DRAW
                                )
                            )
                        )
                    }
                }
                // Serves match, half and quarter handicaps alike. The title is resolved for every
                // time except FULL_MATCH and FULL_TIME, so the ordinal 9 handicap keeps its
                // template title while all period ones are resolved.
                FootballMarketType.FULL_MATCH_POINTS_HANDICAP -> {
                    if (marketData is GroupedMarket) {
                        if (time != QuotationTime.FULL_MATCH && time != QuotationTime.FULL_TIME) {
                            BetOddsUtil.resolveTitle(marketData, context)
                        }
                        marketData.setOddNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.POINTS_HANDICAP
                            )
                        )
                    }
                }
                // Three formatted names: home-or-draw with the home name, home-or-away with both
                // names, and away-or-draw with the away name. The odds follow in the same order,
                // with DRAW_OR_AWAY as the third bet type.
                FootballMarketType.FULL_TIME_DOUBLE_CHANCE -> {
                    if (marketData is BasicMarketData) {
                        marketData.setNames(
                            context.getString(
                                R.string.american_football_home_or_draw_odd,
                                event.homeCompetitor
                            ),
                            context.getString(
                                R.string.american_football_home_or_away_odd,
                                event.homeCompetitor,
                                event.awayCompetitor
                            ),
                            context.getString(
                                R.string.american_football_away_or_draw_odd,
                                event.awayCompetitor
                            )
                        )
                        marketData.setQuotations(
                            event.getOdd(time, MideLiaBetType.HOME_OR_DRAW),
                            event.getOdd(time, MideLiaBetType.HOME_OR_AWAY),
                            event.getOdd(time, MideLiaBetType.DRAW_OR_AWAY)
                        )
                    }
                }
                // Overtime handicap, filled like FULL_MATCH_POINTS_HANDICAP but from the overtime
                // bet type. In the layouts it appears only with SECOND_TIME and FOURTH_QUARTER.
                FootballMarketType.POINTS_HANDICAP_OVERTIME -> {
                    if (marketData is GroupedMarket) {
                        if (time != QuotationTime.FULL_MATCH && time != QuotationTime.FULL_TIME) {
                            BetOddsUtil.resolveTitle(marketData, context)
                        }
                        marketData.setOddNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.POINTS_HANDICAP_OVERTIME
                            )
                        )
                    }
                }
                // Overtime over/under. Unlike the handicap branches it sets no names. It also
                // appears only with SECOND_TIME and FOURTH_QUARTER.
                FootballMarketType.POINTS_OVER_UNDER_OVERTIME -> {
                    if (marketData is GroupedMarket) {
                        if (time != QuotationTime.FULL_MATCH && time != QuotationTime.FULL_TIME) {
                            BetOddsUtil.resolveTitle(marketData, context)
                        }
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.POINTS_OVER_UNDER_OVERTIME
                            )
                        )
                    }
                }
                // The four over/under kinds of ordinal 12 each pass their own bet type's lines
                // straight to addSingles, with no names and no title change.
                FootballMarketType.TOUCHDOWNS_OVER_UNDER -> {
                    if (marketData is GroupedMarket) {
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.TOUCHDOWNS_OVER_UNDER
                            )
                        )
                    }
                }
                FootballMarketType.FIELD_GOALS_MADE_OVER_UNDER -> {
                    if (marketData is GroupedMarket) {
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.FIELD_GOALS_MADE_OVER_UNDER
                            )
                        )
                    }
                }
                FootballMarketType.TURNOVERS_OVER_UNDER -> {
                    if (marketData is GroupedMarket) {
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.TURNOVERS_OVER_UNDER
                            )
                        )
                    }
                }
                FootballMarketType.SACKS_OVER_UNDER -> {
                    if (marketData is GroupedMarket) {
                        marketData.addSingles(
                            event.getOdds(
                                time,
                                MideLiaBetType.SACKS_OVER_UNDER
                            )
                        )
                    }
                }

                else -> {}
            }
            // The same current-bet quotation is passed to every market built in this call; which
            // market it belongs to is left to addQuotation.
            if (betEvent != null) {
                marketData.addQuotation(betEvent.quotation)
            }
            // enabled is read only after all filling and the quotation step, so its value at this
            // point decides whether the market is returned.
            if (marketData.enabled) {
                // Example: PRE_MATCH gives visible true; LIVE before clear gives true; LIVE after
                // clear gives false, and the market is still added to the list.
                marketData.visible = eventMode != EventMode.LIVE || refreshEnabled
                marketDataList.add(marketData)
            }
        }
        // Order follows the layout. An empty list means no MideLia event, a page ordinal outside 9
        // to 12, or no enabled markets.
        return marketDataList
    }

    /**
     * Builds the view model with both repositories; the requested class is not checked, so it must
     * only be asked for MideLiaOddsViewModel or the unchecked cast fails at the caller.
     */
    class Factory(private val repository: EventsRepository, private val betsRepository: BetsRepository) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * ViewModelProvider calls create only when its store holds no instance for the key, so the
         * view model made here keeps these two repositories for as long as it lives.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MideLiaOddsViewModel(repository, betsRepository) as T
        }
    }
}
