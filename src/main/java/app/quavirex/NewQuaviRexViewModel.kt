/*
 * Holds one fight event for a betting screen and turns its odds into the list of markets the
 * quotation screen shows. The event reaches fightLiveData in three ways: loadEvent() reads the
 * repository cache, reset() either rereads the cache or fetches the event in a coroutine, and
 * onEventChange() replaces it with a pushed update. buildSelectedEvents() then reads that current
 * value together with the current bet's entry for the event. The mode, page and live-update flag,
 * all set through the other overrides, decide which markets are built and whether they are
 * visible. eventId must be set, by loadEvent() or directly, before reset() runs, because both of
 * its branches read it.
 */
package app.quavirex

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bets.BetsRepository
import app.betting.BetType2 as BetType
import app.common.ApiResult
import app.fight.odds.FightSnapshot as FightBoxing
import app.fight.odds.FightResult as FightMMA
import app.fight.odds.QuaviRex
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.CustomBetResponseType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationTime
import events.EventsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import market.BasicMarketData
import market.GroupedMarket
import market.MarketData
import market.MarketGroup
import market.MmaMarketType
import quotation.QuotationPage
import quotation.QuotationViewModel
import yh.e_2

/**
 * Implements QuotationViewModel for fight events; Factory supplies both repositories.
 */
class NewQuaviRexViewModel(
    val repository: EventsRepository,
    val betsRepository: BetsRepository
) : ViewModel(), QuotationViewModel {

    /**
     * Switched through eventMode. LIVE makes reset() use the cache, and together with
     * liveUpdatesEnabled it decides market visibility in buildSelectedEvents().
     */
    private var mode: EventMode = EventMode.PRE_MATCH
    /**
     * Only MAIN yields markets in buildSelectedEvents(); any other page gives an empty list.
     */
    private var quotationPage: QuotationPage = QuotationPage.MAIN
    /**
     * Set true by a successful fetch or by the cache branch of reset(), and false by a failed
     * fetch. While it is true, reset() never goes to the network.
     */
    private var loaded: Boolean = false
    override var eventId = ""
    private val fightLiveData = MutableLiveData<Event>()
    /**
     * This is the same object as fightLiveData, and getSelectionState() hands it out too, so
     * observers of any of the three see every update.
     */
    val fightData = fightLiveData
    override fun getSelectionState() = fightData
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Cleared by refresh() and never set back to true in this class. In LIVE mode a false value
     * makes every built market invisible; hasSelections() reports this flag.
     */
    private var liveUpdatesEnabled: Boolean = true

    override val filterResponses: LiveData<AvailableSelectionsFilterResponse> =
        MutableLiveData<AvailableSelectionsFilterResponse>()
    private val customBetTypeLiveData = MutableLiveData<CustomBetResponseType>()
    /**
     * Receives null when a fetch in reset() fails. Observers are still notified, because setValue
     * notifies even for a null value.
     */
    val errorLiveData = MutableLiveData<QuaviRex?>()



    override fun isReady() : Boolean = loaded

    override fun isLoading(): MutableLiveData<Boolean> = loadingLiveData

    /**
     * Falls back to a new Event when nothing is loaded, so callers always get a non-null value.
     */
    override val event: Event get() = fightLiveData.value ?: Event()
    override fun hasSelections(): Boolean {
        return liveUpdatesEnabled
    }

    /**
     * Chooses between two paths: a synchronous read of the cache, or an asynchronous fetch whose
     * result arrives later through fightLiveData and loadingLiveData.
     */
    override fun reset() {
        // Once loaded, or while live, the cached event is used instead of a new request
        if (loaded || mode == EventMode.LIVE) {
            loaded = true
            // The sport type is picked from the value already held. An FightMMA value asks the
            // cache for MMA, a FightBoxing value asks for BOXING, and null or any other value asks
            // for FIGHT. A cache miss or a non-Fight result stores null.
            fightLiveData.setValue(repository.getCachedEvent(when(fightLiveData.value){
                is FightBoxing -> SportType.BOXING
                is FightMMA -> SportType.MMA
                else -> SportType.FIGHT
            }, eventId, true) as? Fight)
            return
        }


           // Dispatchers.Main is needed because LiveData.setValue must be called on the main
           // thread, and every write in this block uses setValue.
           CoroutineScope(Dispatchers.Main).launch {
               when (
                   val eventLoadResult = repository.getEvent(
                     eventId,
                     null
                   )
               ) {
                   is ApiResult.Success -> {
                       loaded = true
                       // A successful result that is not a Fight still marks the model loaded but
                       // stores null, so later reset() calls read the cache instead of retrying.
                       fightLiveData.setValue(eventLoadResult.data as? Fight)
                   }
                   is ApiResult.Failure -> {
                       Log.d("NewQuaviRexViewModel", eventLoadResult.toString())
                       // A failure does not count as loaded, so the next reset() requests the
                       // event again instead of reading the cache.
                       loaded = false
                       errorLiveData.setValue(null)
                       fightLiveData.setValue(null)
                   }
               }

               // Runs after both branches, so loading ends on success and on failure alike. The
               // cache branch above returns before any of this and never changes loadingLiveData.
               loadingLiveData.setValue(false)
           }

    }

    /**
     * Only records the id and shows what the cache holds; it never fetches and leaves loaded
     * unchanged.
     */
    override fun loadEvent(eventId: String) {
        this.eventId = eventId
        // The sport type comes from the event held before this call, not from the new id. The
        // first call, with nothing held yet, therefore asks the cache for FIGHT.
        val cachedEvent = repository.getCachedEvent(
            when (fightLiveData.value) {
                is FightBoxing -> SportType.BOXING
                is FightMMA -> SportType.MMA
                else -> SportType.FIGHT
            }, eventId, true
        ) as? Fight
        // A cache miss, or a cached event that is not a Fight, clears the held value to null.
        fightLiveData.setValue(cachedEvent)    }



    /**
     * Stops live markets from showing. From now on, buildSelectedEvents() marks markets invisible
     * whenever the mode is LIVE.
     */
    override fun refresh() {
        liveUpdatesEnabled = false
    }

    override fun clear() {
    }

    override fun getResponseType(): MutableLiveData<CustomBetResponseType> {
        return customBetTypeLiveData
    }

    /**
     * Backed by mode. Set it before reset(), because a LIVE value sends reset() to the cache even
     * on the first call.
     */
    override var eventMode: EventMode
        get() {
        return mode
    }
        set(eventMode) {
        mode = eventMode
    }

    override fun selectQuotation(event: SelectedEvent?) {
    }

    /**
     * Builds a fresh list on every call from templates and the current Fight. Each template is
     * copied, filled with names and odds by its market type, given the bet's quotation, and added
     * only if enabled. The list keeps the template order, minus markets that are not enabled.
     */
    override fun buildSelectedEvents(context: Context): ArrayList<MarketData> {
        val markets = arrayListOf<MarketData>()
        // No markets are built if the current value is not a Fight, including the plain Event
        // that event returns when nothing has been loaded yet.
        val event = this.event as? Fight ?: return markets

        // The current bet's entry for this fight. It may be null, in which case no quotation is
        // attached to any market below.
        val quotation = betsRepository.currentBet.getEvent(event.id)

        // Each template carries its time, page, market type, a count and a title resource. These
        // nine are the whole MAIN page.
        val singlesData = when (quotationPage) {
            QuotationPage.MAIN -> {
                arrayOf(
                    BasicMarketData(
                        QuotationTime.FULL_FIGHT, quotationPage, MarketGroup.MAIN, 2,
                        R.string.fight_to_win_the_fight_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_FIGHT, quotationPage, MmaMarketType.FIGHT_RESULT, 3,
                        R.string.fight_result_title
                    ),
                    BasicMarketData(
                        QuotationTime.FULL_FIGHT, quotationPage, MmaMarketType.WIN_BY_DECISION, 2,
                        R.string.fight_winner_by_decision_title
                    ), BasicMarketData(
                        QuotationTime.FULL_FIGHT, quotationPage, MmaMarketType.MAXIMUM_OF_ROUNDS, 2,
                        R.string.fight_maximum_number_of_rounds_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.MULTIPLE,
                        QuotationTime.FULL_FIGHT,
                        quotationPage,
                        MmaMarketType.ROUNDS_OVER_UNDER,
                        2,
                        R.string.fight_rounds_over_under_title,
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.MULTIPLE,
                        QuotationTime.FULL_FIGHT,
                        quotationPage,
                        MmaMarketType.WINNER_METHOD,
                        3,
                        R.string.fight_winner_method_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.MULTIPLE,
                        QuotationTime.FULL_FIGHT,
                        quotationPage,
                        MmaMarketType.WINNER_METHOD_DOUBLE_CHANCE,
                        3,
                        R.string.fight_winner_method_double_chance_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.MULTIPLE,
                        QuotationTime.FULL_FIGHT,
                        quotationPage,
                        MmaMarketType.ROUND_BETTING,
                        2,
                        R.string.fight_new_round_winner_title
                    ),
                    GroupedMarket(
                        MarketData.MarketDataType.MULTIPLE,
                        QuotationTime.FULL_FIGHT,
                        quotationPage,
                        MmaMarketType.TO_WIN_ON_ROUND,
                        3,
                        R.string.fight_new_round_winner_title
                    )
                )
            }
            else -> arrayOf()
        }

        singlesData.forEach {
            // Working on a copy keeps the template array unchanged while the copy is given this
            // event and its odds.
            val copy = it.copy()
            copy.event = event

            // Each branch fills the copy only if it has the expected class. A mismatched template
            // is left unfilled but can still be added below if it is enabled.
            when (copy.marketTypeRef) {
                MarketGroup.NONE -> {
                    // A template typed NONE ends the whole build with an exception, so the caller
                    // gets no list at all, not even a partial one.
                    throw e_2()
                }
                MarketGroup.MAIN -> {
                    (copy as? BasicMarketData)?.let {
                        it.setNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        // The odds are given in the same order as the names above: first fighter
                        // with home, second fighter with away.
                        it.setQuotations(
                            event.odds.basicOdds[BetType.FIGHTER_1],
                            event.odds.basicOdds[BetType.FIGHTER_2]
                        )
                    }
                }
                MmaMarketType.FIGHT_RESULT -> {
                    (copy as? BasicMarketData)?.let {
                        it.setNames(
                            event.homeCompetitor,
                            context.getString(R.string.fight_draw_odd),
                            event.awayCompetitor
                        )
                        // Three names pair with three odds by position: home, draw, away.
                        it.setQuotations(
                            event.odds.basicOdds[BetType.HOME],
                            event.odds.basicOdds[BetType.DRAW],
                            event.odds.basicOdds[BetType.AWAY]
                        )
                    }
                }
                MmaMarketType.WIN_BY_DECISION -> {
                    (copy as? BasicMarketData)?.let {
                        it.setNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        it.setQuotations(
                            event.odds.basicOdds[BetType.DECISION_FIGHTER_1],
                            event.odds.basicOdds[BetType.DECISION_FIGHTER_2]
                        )
                    }
                }
                MmaMarketType.MAXIMUM_OF_ROUNDS -> {
                    (copy as? BasicMarketData)?.let {
                        // Labels come from string resources instead of fighter names, with yes
                        // first and no second, matching the odds order.
                        it.setResources(R.string.fight_yes_odd, R.string.fight_no_odd)
                        it.setQuotations(
                            event.odds.basicOdds[BetType.GO_TO_THE_DISTANCE_YES],
                            event.odds.basicOdds[BetType.GO_TO_THE_DISTANCE_NO]
                        )
                    }
                }
                MmaMarketType.ROUNDS_OVER_UNDER -> {
                    (copy as? GroupedMarket)?.let {
                        // The selections come as a list from the odds object instead of from
                        // single basicOdds lookups.
                        it.addSingles(event.odds.getSelections(BetType.ROUNDS_OVER_UNDER))
                    }
                }
                MmaMarketType.WINNER_METHOD -> {
                    (copy as? GroupedMarket)?.let {
                        // Three groups: home, draw, away. The home group lists KO, decision,
                        // submission, and the away group lists the same methods in reverse order.
                        it.addGroupBets(
                            arrayListOf(
                                event.odds.basicOdds[BetType.WIN_METHOD_HOME_BY_KO],
                                event.odds.basicOdds[BetType.WIN_METHOD_HOME_BY_DECISION],
                                event.odds.basicOdds[BetType.WIN_METHOD_HOME_BY_SUBMISSION],
                            ),
                            arrayListOf(
                                event.odds.basicOdds[BetType.WIN_METHOD_DRAW],
                            ),
                            arrayListOf(
                                event.odds.basicOdds[BetType.WIN_METHOD_AWAY_BY_SUBMISSION],
                                event.odds.basicOdds[BetType.WIN_METHOD_AWAY_BY_DECISION],
                                event.odds.basicOdds[BetType.WIN_METHOD_AWAY_BY_KO],
                            )
                        )
                    }
                }
                MmaMarketType.WINNER_METHOD_DOUBLE_CHANCE -> {
                    (copy as? GroupedMarket)?.let {
                        // Same three-group layout as WINNER_METHOD, using the double-chance
                        // combinations; home and away list their pairs in the same order.
                        it.addGroupBets(
                            arrayListOf(
                                event.odds.basicOdds[BetType.WIN_METHOD_DOUBLE_CHANCE_HOME_BY_KO_OR_SUBMISSION],
                                event.odds.basicOdds[BetType.WIN_METHOD_DOUBLE_CHANCE_HOME_BY_KO_OR_POINTS],
                                event.odds.basicOdds[BetType.WIN_METHOD_DOUBLE_CHANCE_HOME_BY_SUBMISSION_OR_POINTS],
                            ),
                            arrayListOf(
                                event.odds.basicOdds[BetType.WIN_METHOD_DOUBLE_CHANCE_DRAW],
                            ),
                            arrayListOf(
                                event.odds.basicOdds[BetType.WIN_METHOD_DOUBLE_CHANCE_AWAY_BY_KO_OR_SUBMISSION],
                                event.odds.basicOdds[BetType.WIN_METHOD_DOUBLE_CHANCE_AWAY_BY_KO_OR_POINTS],
                                event.odds.basicOdds[BetType.WIN_METHOD_DOUBLE_CHANCE_AWAY_BY_SUBMISSION_OR_POINTS],
                            )
                        )
                    }
                }
                MmaMarketType.ROUND_BETTING -> {
                    (copy as? GroupedMarket)?.let {
                        // Fighter names are given as odd names before the round selections are
                        // added.
                        it.setOddNames(
                            event.homeCompetitor,
                            event.awayCompetitor
                        )
                        it.addSingles(event.odds.getSelections(BetType.ROUND_BETTING))
                    }
                }
                MmaMarketType.TO_WIN_ON_ROUND -> {
                    (copy as? GroupedMarket)?.let {
                        // Boxing fights offer rounds 6 to 12 as well
                        val isBoxing = event is FightBoxing
                        // A boxing fight gets decision plus rounds 1 to 12 per side (13 odds
                        // each), plus 1 draw, which is 27 odds in all.
                        if (isBoxing) {
                            it.addGroupBets(
                                arrayListOf(
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_DECISION],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_1],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_2],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_3],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_4],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_5],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_6],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_7],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_8],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_9],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_10],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_11],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_12],
                                ),

                                arrayListOf(
                                    event.odds.basicOdds[BetType.WIN_EXACT_ROUND_DRAW],
                                ),

                                arrayListOf(
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_DECISION],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_1],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_2],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_3],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_4],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_5],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_6],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_7],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_8],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_9],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_10],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_11],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_12],
                                ),
                            )
                        } else {
                            // Any other fight gets decision plus rounds 1 to 5 per side (6 odds
                            // each), plus 1 draw, which is 13 odds in all.
                            it.addGroupBets(
                                arrayListOf(
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_DECISION],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_1],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_2],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_3],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_4],
                                    event.odds.basicOdds[BetType.HOME_WIN_AND_ROUND_5],
                                ),

                                arrayListOf(
                                    event.odds.basicOdds[BetType.WIN_EXACT_ROUND_DRAW],
                                ),

                                arrayListOf(
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_DECISION],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_1],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_2],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_3],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_4],
                                    event.odds.basicOdds[BetType.AWAY_WIN_AND_ROUND_5],
                                ),
                            )
                        }
                    }
                }
            }

            if (quotation != null) {
                // Every market built in this call receives the same quotation from the bet entry,
                // whatever its market type.
                copy.addQuotation(quotation.quotation)
            }

            if (copy.enabled) {
                // A pre-match market is always visible. A live market is visible only until
                // refresh() has cleared liveUpdatesEnabled; for example, LIVE after refresh()
                // gives false, and the market is still added but hidden.
                copy.visible = mode != EventMode.LIVE || liveUpdatesEnabled
                markets.add(copy)
            }
        }

        return markets
    }

    override fun onEventChange(eventChange: EventChange) {
        // Replaces the held event outright. A change whose event is not a Fight clears it to null,
        // and loaded and loadingLiveData are left unchanged.
        fightLiveData.setValue(eventChange.event as? Fight)
    }

    /**
     * The page last set through setQuotationPageGroup(), MAIN by default.
     */
    override fun getQuotationPageGroup(): QuotationPage {
        return quotationPage
    }

    /**
     * Takes effect on the next buildSelectedEvents() call; the current list is not rebuilt here.
     */
    override fun setQuotationPageGroup(quotationPage: QuotationPage) {
        this.quotationPage = quotationPage
    }

    class Factory(
        private val repository: EventsRepository,
        private val betsRepository: BetsRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * The requested class is ignored; this factory always builds a NewQuaviRexViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Type erasure means this cast is not checked at this point; a caller asking for
            // another ViewModel class only fails later, where it uses the result as that class.
            @Suppress("UNCHECKED_CAST")
            return NewQuaviRexViewModel(repository,betsRepository) as T
        }
    }
}
