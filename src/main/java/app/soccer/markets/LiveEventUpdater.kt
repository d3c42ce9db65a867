/*
 * Diffs live events against the copies cached in EventsRepository and turns each difference into
 * an EventChange that is posted on the default EventBus. updateSports drives the flow. It calls
 * diffEvent for each incoming event, posts all additions together, posts other changes one by one,
 * and then drops cached live events of that sport that no longer arrive. diffEvent chooses a
 * branch from the runtime classes of the cached and the incoming event. It merges each odds
 * section through a sport-specific helper, stores the incoming event when something changed and
 * attaches the merged odds to the event it returns. disableLiveEvents clears live events for a
 * list of sports, and defaultValue serves the ConfigProvider contract.
 */
package app.soccer.markets

import android.util.Log
import app.betting.BetType2
import app.betting.FightQuotation
import org.greenrobot.eventbus.EventBus
import app.fight.odds.QuaviRex
import app.measurement.work.Constants
import app.measurement.work.ConfigProvider
import app.model.quotation.Direction
import app.odds.OddsStorage
import odds.model.MideLiaOdds
import app.odds.store.OddsStore
import app.quotation2.PlayerQuotationSet
import app.quotation7.OutrightMarket
import app.quotation7.OutrightMarketType
import app.quotation7.OutrightQuotation
import settings.SportSettings
import data.odds.VolleyPrimaryMarkets
import data.odds.VolleySecondaryMarkets
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import events.EventsRepository
import odds.OddsSheet
import odds2.TimedOdds
import odds4.OddsBundle

/**
 * Compares incoming live events with the ones cached in [EventsRepository] and publishes the resulting changes.
 */
object LiveEventUpdater : ConfigProvider {

    /**
     * Each sport branch checks odds first and live info second, so an event whose odds and score
     * both moved yields one EVENT_CHANGED, not two changes. Null comes back when nothing
     * reportable changed or the two events are not the same handled class, and in those paths the
     * repository keeps the old event. When localThreshold is exactly 0f the incoming event itself
     * is returned. Any other value returns event.clone(localThreshold), and oddsChange is set on
     * that returned object.
     */
    fun diffEvent(repository: EventsRepository, event: Event, localThreshold: Float): EventChange? {
        val currentEvent = repository.getCachedEvent(event.type, event.id, false)
        // First sighting: the event is stored as it came and returned as EVENT_ADDED without any
        // merge.
        if (currentEvent == null) {
            repository.updateEvent(event)
            return EventChange(event.id, EventChange.Type.EVENT_ADDED, event)
        }
        when {
            currentEvent is Soccer && event is Soccer -> {
                val currentSoccerEvent = currentEvent
                val newSoccerEvent = event
                // applyOddsVariant runs on the incoming event before any merge, so the merges and
                // the oddsVariant comparison below see the event as it is after that call.
                newSoccerEvent.applyOddsVariant()
                // Each section is filled by one mergeDranoTix call for one QuotationTime. The
                // field that receives a time is fixed by these assignments: for example,
                // cornerOdds takes PENALTIES and cardOdds takes FULL_MATCH.
                val eventChange = PlayerQuotationSet()
                eventChange.primaryOdds =
                    BetOddsUtil.mergeDranoTix(QuotationTime.FULL_TIME, currentSoccerEvent, newSoccerEvent)
                eventChange.secondaryOdds =
                    BetOddsUtil.mergeDranoTix(QuotationTime.FIRST_TIME, currentSoccerEvent, newSoccerEvent)
                eventChange.handicapOdds =
                    BetOddsUtil.mergeDranoTix(QuotationTime.SECOND_TIME, currentSoccerEvent, newSoccerEvent)
                eventChange.correctScoreOdds =
                    BetOddsUtil.mergeDranoTix(QuotationTime.OVERTIME, currentSoccerEvent, newSoccerEvent)
                eventChange.goalScorerOdds =
                    BetOddsUtil.mergeDranoTix(QuotationTime.OVERTIME_FIRST_TIME, currentSoccerEvent, newSoccerEvent)
                eventChange.cardOdds =
                    BetOddsUtil.mergeDranoTix(QuotationTime.FULL_MATCH, currentSoccerEvent, newSoccerEvent)
                eventChange.cornerOdds =
                    BetOddsUtil.mergeDranoTix(QuotationTime.PENALTIES, currentSoccerEvent, newSoccerEvent)
                // Any non-empty section, a non-empty player map or a different oddsVariant counts
                // as an odds change. A variant change alone is enough even when every merged
                // section is empty.
                if (eventChange.primaryOdds.isNotEmpty ||
                    eventChange.secondaryOdds.isNotEmpty ||
                    eventChange.handicapOdds.isNotEmpty ||
                    eventChange.correctScoreOdds.isNotEmpty ||
                    eventChange.goalScorerOdds.isNotEmpty ||
                    eventChange.cornerOdds.isNotEmpty ||
                    eventChange.cardOdds.isNotEmpty ||
                    eventChange.playerGroup.playerDataMap.isNotEmpty() ||
                    eventChange.playerGroupAlt.playerDataMap.isNotEmpty() ||
                    currentSoccerEvent.oddsVariant != newSoccerEvent.oddsVariant
                ) {
                    repository.updateEvent(newSoccerEvent)
                    // oddsChange is set on result, which is the same object just stored in the
                    // repository when localThreshold is 0f.
                    val result = if (localThreshold != 0f) newSoccerEvent.clone(localThreshold) else newSoccerEvent
                    // If the clone is not a Soccer, nothing is returned here and control falls
                    // through to the time and score check below, which can store the event a
                    // second time.
                    if (result is Soccer) {
                        result.oddsChange = eventChange
                        return EventChange(newSoccerEvent.id, EventChange.Type.EVENT_CHANGED, result)
                    }
                }
                // For soccer only liveTime and shortScore signal an info change, not liveInfo. A
                // new liveTime with unchanged odds yields EVENT_INFO_CHANGED, and the returned
                // event gets no oddsChange.
                if (currentSoccerEvent.liveTime != newSoccerEvent.liveTime ||
                    currentSoccerEvent.shortScore != newSoccerEvent.shortScore
                ) {
                    Log.d("LiveManager", "Send EventChange in EVENT_INFO_CHANGED")
                    repository.updateEvent(newSoccerEvent)
                    val result = if (localThreshold != 0f) newSoccerEvent.clone(localThreshold) else newSoccerEvent
                    if (result is Soccer) {
                        return EventChange(newSoccerEvent.id, EventChange.Type.EVENT_INFO_CHANGED, result)
                    }
                }
                // Nothing reportable changed: the incoming event is not stored and the cached one
                // stays as it was.
                return null
            }
            currentEvent is Basketball && event is Basketball -> {
                val currentItem = currentEvent
                val newItem = event
                // Eight sections are merged by BasketballOddsMerger, one QuotationTime each. The
                // when below returns from the first arm that matches.
                val eventChange = OddsSheet()
                eventChange.inPlay =
                    BasketballOddsMerger.merge(QuotationTime.FULL_TIME, currentItem, newItem)
                eventChange.preMatch =
                    BasketballOddsMerger.merge(QuotationTime.FULL_MATCH, currentItem, newItem)
                eventChange.corners =
                    BasketballOddsMerger.merge(QuotationTime.FIRST_TIME, currentItem, newItem)
                eventChange.goals =
                    BasketballOddsMerger.merge(QuotationTime.SECOND_TIME, currentItem, newItem)
                eventChange.cards =
                    BasketballOddsMerger.merge(QuotationTime.FIRST_QUARTER, currentItem, newItem)
                eventChange.handicap =
                    BasketballOddsMerger.merge(QuotationTime.SECOND_QUARTER, currentItem, newItem)
                eventChange.halfTime =
                    BasketballOddsMerger.merge(QuotationTime.THIRD_QUARTER, currentItem, newItem)
                eventChange.fullTime =
                    BasketballOddsMerger.merge(QuotationTime.FOURTH_QUARTER, currentItem, newItem)
                return when {
                    eventChange.preMatch.hasOdds() ||
                        eventChange.inPlay.hasOdds() ||
                        eventChange.corners.hasOdds() ||
                        eventChange.goals.hasOdds() ||
                        eventChange.cards.hasOdds() ||
                        eventChange.handicap.hasOdds() ||
                        eventChange.halfTime.hasOdds() ||
                        eventChange.fullTime.hasOdds() ||
                        eventChange.extraMarkets.playerDataMap.isNotEmpty() ||
                        eventChange.specials.playerDataMap.isNotEmpty() -> {
                        repository.updateEvent(newItem)
                        // If the clone is not a Basketball it is still returned as EVENT_CHANGED,
                        // only without oddsChange. The soccer branch instead falls through in that
                        // case.
                        val result = if (localThreshold != 0f) event.clone(localThreshold) else event
                        if (result is Basketball) {
                            result.oddsChange = eventChange
                        }
                        EventChange(newItem.id, EventChange.Type.EVENT_CHANGED, result)
                    }

                    // The info arm compares liveInfo and still attaches eventChange, whose
                    // sections all reported no odds by the time this arm is reached.
                    currentEvent.liveInfo != event.liveInfo -> {
                        repository.updateEvent(event)
                        val result = if (localThreshold != 0f) event.clone(localThreshold) else event
                        if (result is Basketball) {
                            result.oddsChange = eventChange
                        }
                        EventChange(event.id, EventChange.Type.EVENT_INFO_CHANGED, result)
                    }

                    else -> null
                }
            }
            currentEvent is Baseball && event is Baseball -> {
                val currentItem = currentEvent
                val newItem = event
                // Baseball merges twelve sections through BaseballOddsMerger: full time, full
                // match, innings one to nine and the innings-one-to-five block.
                val eventChange = OddsStore()
                eventChange.fullTime =
                    BaseballOddsMerger.merge(QuotationTime.FULL_TIME, currentItem, newItem)
                eventChange.fullMatch =
                    BaseballOddsMerger.merge(QuotationTime.FULL_MATCH, currentItem, newItem)
                eventChange.inning1st =
                    BaseballOddsMerger.merge(QuotationTime.INNING_1ST, currentItem, newItem)
                eventChange.inning2nd =
                    BaseballOddsMerger.merge(QuotationTime.INNING_2ND, currentItem, newItem)
                eventChange.inning3rd =
                    BaseballOddsMerger.merge(QuotationTime.INNING_3RD, currentItem, newItem)
                eventChange.inning4th =
                    BaseballOddsMerger.merge(QuotationTime.INNING_4TH, currentItem, newItem)
                eventChange.inning5th =
                    BaseballOddsMerger.merge(QuotationTime.INNING_5TH, currentItem, newItem)
                eventChange.inning6th =
                    BaseballOddsMerger.merge(QuotationTime.INNING_6TH, currentItem, newItem)
                eventChange.inning7th =
                    BaseballOddsMerger.merge(QuotationTime.INNING_7TH, currentItem, newItem)
                eventChange.inning8th =
                    BaseballOddsMerger.merge(QuotationTime.INNING_8TH, currentItem, newItem)
                eventChange.inning9th =
                    BaseballOddsMerger.merge(QuotationTime.INNING_9TH, currentItem, newItem)
                eventChange.innings1To5 =
                    BaseballOddsMerger.merge(QuotationTime.INNINGS_1_TO_5, currentItem, newItem)
                return when {
                    // Same two-arm shape as basketball. Any section with odds gives EVENT_CHANGED,
                    // otherwise a liveInfo difference gives EVENT_INFO_CHANGED, and otherwise the
                    // result is null.
                    eventChange.fullMatch.hasOdds() ||
                        eventChange.fullTime.hasOdds() ||
                        eventChange.inning1st.hasOdds() ||
                        eventChange.inning2nd.hasOdds() ||
                        eventChange.inning3rd.hasOdds() ||
                        eventChange.inning4th.hasOdds() ||
                        eventChange.inning5th.hasOdds() ||
                        eventChange.inning6th.hasOdds() ||
                        eventChange.inning7th.hasOdds() ||
                        eventChange.inning8th.hasOdds() ||
                        eventChange.inning9th.hasOdds() ||
                        eventChange.innings1To5.hasOdds() -> {
                        repository.updateEvent(newItem)
                        val result = if (localThreshold != 0f) event.clone(localThreshold) else event
                        if (result is Baseball) {
                            result.oddsChange = eventChange
                        }
                        EventChange(newItem.id, EventChange.Type.EVENT_CHANGED, result)
                    }

                    currentEvent.liveInfo != event.liveInfo -> {
                        repository.updateEvent(event)
                        val result = if (localThreshold != 0f) event.clone(localThreshold) else event
                        if (result is Baseball) {
                            result.oddsChange = eventChange
                        }
                        EventChange(event.id, EventChange.Type.EVENT_INFO_CHANGED, result)
                    }

                    else -> null
                }
            }
            currentEvent is MideLia && event is MideLia -> {
                val currentItem = currentEvent
                val newItem = event
                // Eight sections are merged through FootballOddsMerger: full time, full match, the
                // two halves and the four quarters.
                val eventChange = MideLiaOdds()
                eventChange.fullTime =
                    FootballOddsMerger.merge(QuotationTime.FULL_TIME, currentItem, newItem)
                eventChange.fullMatch =
                    FootballOddsMerger.merge(QuotationTime.FULL_MATCH, currentItem, newItem)
                eventChange.firstTime =
                    FootballOddsMerger.merge(QuotationTime.FIRST_TIME, currentItem, newItem)
                eventChange.secondTime =
                    FootballOddsMerger.merge(QuotationTime.SECOND_TIME, currentItem, newItem)
                eventChange.firstQuarter =
                    FootballOddsMerger.merge(QuotationTime.FIRST_QUARTER, currentItem, newItem)
                eventChange.secondQuarter =
                    FootballOddsMerger.merge(QuotationTime.SECOND_QUARTER, currentItem, newItem)
                eventChange.thirdQuarter =
                    FootballOddsMerger.merge(QuotationTime.THIRD_QUARTER, currentItem, newItem)
                eventChange.fourthQuarter =
                    FootballOddsMerger.merge(QuotationTime.FOURTH_QUARTER, currentItem, newItem)
                return when {
                    eventChange.fullMatch.hasOdds() ||
                        eventChange.fullTime.hasOdds() ||
                        eventChange.firstTime.hasOdds() ||
                        eventChange.secondTime.hasOdds() ||
                        eventChange.firstQuarter.hasOdds() ||
                        eventChange.secondQuarter.hasOdds() ||
                        eventChange.thirdQuarter.hasOdds() ||
                        eventChange.fourthQuarter.hasOdds() -> {
                        repository.updateEvent(newItem)
                        // The odds arm clones newItem while the info arm clones event; both name
                        // the same incoming object.
                        val result = if (localThreshold != 0f) newItem.clone(localThreshold) else newItem
                        if (result is MideLia) {
                            result.oddsChange = eventChange
                        }
                        EventChange(newItem.id, EventChange.Type.EVENT_CHANGED, result)
                    }

                    currentEvent.liveInfo != event.liveInfo -> {
                        repository.updateEvent(event)
                        val result = if (localThreshold != 0f) event.clone(localThreshold) else event
                        if (result is MideLia) {
                            result.oddsChange = eventChange
                        }
                        EventChange(event.id, EventChange.Type.EVENT_INFO_CHANGED, result)
                    }

                    else -> null
                }
            }
            currentEvent is Tennis && event is Tennis -> {
                val currentItem = currentEvent
                val newSoccerEvent = event
                // As with soccer, applyOddsVariant runs before the merges, and a different
                // oddsVariant alone counts as an odds change.
                newSoccerEvent.applyOddsVariant()
                val eventChange = OddsStorage()
                // Six sections are merged: full time and sets one to five, each taken from one
                // TennisOddsHelper call.
                eventChange.primary = TennisOddsHelper.mergeTennisOdds(QuotationTime.FULL_TIME, currentItem, newSoccerEvent)
                eventChange.secondary = TennisOddsHelper.mergeTennisOdds(QuotationTime.SET_1ST, currentItem, newSoccerEvent)
                eventChange.tertiary = TennisOddsHelper.mergeTennisOdds(QuotationTime.SET_2ND, currentItem, newSoccerEvent)
                eventChange.quaternary = TennisOddsHelper.mergeTennisOdds(QuotationTime.SET_3RD, currentItem, newSoccerEvent)
                eventChange.quinary = TennisOddsHelper.mergeTennisOdds(QuotationTime.SET_4TH, currentItem, newSoccerEvent)
                eventChange.senary = TennisOddsHelper.mergeTennisOdds(QuotationTime.SET_5TH, currentItem, newSoccerEvent)

                if (eventChange.primary.hasOdds ||
                    eventChange.secondary.hasOdds ||
                    eventChange.tertiary.hasOdds ||
                    eventChange.quaternary.hasOdds ||
                    eventChange.quinary.hasOdds ||
                    eventChange.senary.hasOdds ||
                    currentItem.oddsVariant != newSoccerEvent.oddsVariant
                ) {
                    repository.updateEvent(newSoccerEvent)
                    val result = if (localThreshold != 0f) event.clone(localThreshold) else event
                    if (result is Tennis) {
                        result.oddsChange = eventChange
                        return EventChange(event.id, EventChange.Type.EVENT_CHANGED, result)
                    }
                }

                // Tennis, table tennis and outright use liveInfo as their info signal, like
                // basketball.
                if (currentEvent.liveInfo != event.liveInfo) {
                    Log.d("LiveManager", "Send EventChange in EVENT_INFO_CHANGED")
                    repository.updateEvent(event)
                    val result = if (localThreshold != 0f) event.clone(localThreshold) else event
                    if (result is Tennis) {
                        return EventChange(event.id, EventChange.Type.EVENT_INFO_CHANGED, result)
                    }
                }
                return null
            }
            currentEvent is TableTennis && event is TableTennis -> {
                val currentItem = currentEvent
                val newSoccerEvent = event
                // Eight slots are filled in order: full time, then games one to seven. No
                // applyOddsVariant call is made here, but oddsVariant is still compared below.
                val eventChange = OddsBundle()
                eventChange.oddsSlot1 = RequestFactory.mergeTableTennisOdds(QuotationTime.FULL_TIME, currentItem, newSoccerEvent)
                eventChange.oddsSlot2 = RequestFactory.mergeTableTennisOdds(QuotationTime.GAME_1ST, currentItem, newSoccerEvent)
                eventChange.oddsSlot3 = RequestFactory.mergeTableTennisOdds(QuotationTime.GAME_2ND, currentItem, newSoccerEvent)
                eventChange.oddsSlot4 = RequestFactory.mergeTableTennisOdds(QuotationTime.GAME_3RD, currentItem, newSoccerEvent)
                eventChange.oddsSlot5 = RequestFactory.mergeTableTennisOdds(QuotationTime.GAME_4TH, currentItem, newSoccerEvent)
                eventChange.oddsSlot6 = RequestFactory.mergeTableTennisOdds(QuotationTime.GAME_5TH, currentItem, newSoccerEvent)
                eventChange.oddsSlot7 = RequestFactory.mergeTableTennisOdds(QuotationTime.GAME_6TH, currentItem, newSoccerEvent)
                eventChange.oddsSlot8 = RequestFactory.mergeTableTennisOdds(QuotationTime.GAME_7TH, currentItem, newSoccerEvent)

                if (eventChange.oddsSlot1.hasOdds() ||
                    eventChange.oddsSlot2.hasOdds() ||
                    eventChange.oddsSlot3.hasOdds() ||
                    eventChange.oddsSlot4.hasOdds() ||
                    eventChange.oddsSlot5.hasOdds() ||
                    eventChange.oddsSlot6.hasOdds() ||
                    eventChange.oddsSlot7.hasOdds() ||
                    eventChange.oddsSlot8.hasOdds() ||
                    currentItem.oddsVariant != newSoccerEvent.oddsVariant
                ) {
                    repository.updateEvent(newSoccerEvent)
                    val result = if (localThreshold != 0f) event.clone(localThreshold) else event
                    if (result is TableTennis) {
                        result.oddsChange = eventChange
                        return EventChange(event.id, EventChange.Type.EVENT_CHANGED, result)
                    }
                }

                if (currentEvent.liveInfo != event.liveInfo) {
                    Log.d("LiveManager", "Send EventChange in EVENT_INFO_CHANGED")
                    repository.updateEvent(event)
                    val result = if (localThreshold != 0f) event.clone(localThreshold) else event
                    if (result is TableTennis) {
                        return EventChange(event.id, EventChange.Type.EVENT_INFO_CHANGED, result)
                    }
                }
                return null
            }
            currentEvent is Fight && event is Fight -> {
                val currentFight = currentEvent
                val fight: Fight = event

                // Results go to two places: single-selection bet types land in basicOdds and
                // round-based ones in listOdds.
                val eventChange = QuaviRex()
                val basicOdds = eventChange.basicOdds
                // Every BetType2 is visited, and isNotRoundBased decides which of the two merge
                // paths it takes.
                for (betType in BetType2.values()) {
                    if (betType.isNotRoundBased()) {
                        // A single-selection type is recorded only when mergeSingleOdd returns a
                        // FightQuotation. A null result leaves the type out of basicOdds, which
                        // the change check below reads.
                        val odds = SingleOddMerger.mergeSingleOdd(
                            currentFight.odds.basicOdds[betType],
                            fight.odds.basicOdds[betType]
                        )
                        if (odds != null && odds is FightQuotation) {
                            basicOdds[betType] = odds
                        }
                    } else {
                        val currentOdds = currentFight.odds.getSelections(betType)
                        val newOdds = fight.odds.getSelections(betType)
                        // Round-based lists are matched by equals through indexOf. A quote found
                        // on both sides is merged, a quote only in the new list is added
                        // unchanged, and a quote only in the cached list is reset and kept. Cached
                        // [A, B] and new [B, C] give [merged B, C, reset A], or [C, reset A] when
                        // merging B returns null.
                        val odds = mutableListOf<FightQuotation>()
                        for (newQuote in newOdds) {
                            val indexOf = currentOdds.indexOf(newQuote)
                            if (indexOf != -1) {
                                val mergedQuotation = SingleOddMerger.mergeSingleOdd(currentOdds.elementAt(indexOf), newQuote)
                                // A null merge result drops that quote from the list for this
                                // type.
                                if (mergedQuotation != null) {
                                    odds.add(mergedQuotation as FightQuotation)
                                }
                            } else {
                                odds.add(newQuote)
                            }
                        }
                        for (currentQuote in currentOdds) {
                            val indexOf = newOdds.indexOf(currentQuote)
                            if (indexOf == -1) { // no longer in the new odds: reset and keep it
                                // The reset sets value to 1f and direction to NONE on the quote
                                // object taken from the cached event's selections.
                                currentQuote.value = 1f
                                currentQuote.direction = Direction.NONE
                                odds.add(currentQuote)
                            }
                        }
                        // A list is stored for every round-based type, even an empty one.
                        eventChange.listOdds[betType] = odds
                    }
                }

                return when {
                    // The change test is true when basicOdds has any entry or any round-based type
                    // reports selections in eventChange.
                    basicOdds.isNotEmpty() || BetType2.values().any {
                        !it.isNotRoundBased() && eventChange.getSelections(it).isNotEmpty()
                    } -> {
                        repository.updateEvent(fight)
                        val result = if (localThreshold != 0f) fight.clone(localThreshold) else fight
                        if (result is Fight) {
                            result.oddsChange = eventChange
                        }
                        EventChange(fight.id, EventChange.Type.EVENT_CHANGED, result)
                    }

                    // The info arm compares liveInfo and attaches eventChange, as in the
                    // basketball branch.
                    currentFight.liveInfo != fight.liveInfo -> {
                        repository.updateEvent(fight)
                        val result = if (localThreshold != 0f) fight.clone(localThreshold) else fight
                        if (result is Fight) {
                            result.oddsChange = eventChange
                        }
                        EventChange(fight.id, EventChange.Type.EVENT_INFO_CHANGED, result)
                    }

                    else -> null
                }
            }
            currentEvent is Futsal && event is Futsal -> {
                val currentItem = currentEvent
                val newSoccerEvent = event
                // Four QuotationTimes fill four TimedOdds fields: FULL_TIME goes to fullMatch,
                // FIRST_TIME to fullTime, OVERTIME to firstTime and PENALTIES to secondTime.
                val eventChange = TimedOdds()
                eventChange.fullMatch = FutsalOddsMerger.merge(QuotationTime.FULL_TIME, currentItem, newSoccerEvent)
                eventChange.fullTime = FutsalOddsMerger.merge(QuotationTime.FIRST_TIME, currentItem, newSoccerEvent)
                eventChange.firstTime = FutsalOddsMerger.merge(QuotationTime.OVERTIME, currentItem, newSoccerEvent)
                eventChange.secondTime = FutsalOddsMerger.merge(QuotationTime.PENALTIES, currentItem, newSoccerEvent)
                if (eventChange.fullMatch.hasOdds() ||
                    eventChange.fullTime.hasOdds() ||
                    eventChange.firstTime.hasOdds() ||
                    eventChange.secondTime.hasOdds()
                ) {
                    repository.updateEvent(newSoccerEvent)
                    val result = if (localThreshold != 0f) newSoccerEvent.clone(localThreshold) else newSoccerEvent
                    if (result is Futsal) {
                        result.oddsChange = eventChange
                        return EventChange(newSoccerEvent.id, EventChange.Type.EVENT_CHANGED, result)
                    }
                }

                // Like soccer, futsal takes liveTime and shortScore as its info signal, not
                // liveInfo.
                if (currentItem.liveTime != newSoccerEvent.liveTime ||
                    currentItem.shortScore != newSoccerEvent.shortScore
                ) {
                    Log.d("LiveManager", "Send EventChange in EVENT_INFO_CHANGED")
                    repository.updateEvent(newSoccerEvent)
                    val result = if (localThreshold != 0f) newSoccerEvent.clone(localThreshold) else newSoccerEvent
                    if (result is Futsal) {
                        return EventChange(newSoccerEvent.id, EventChange.Type.EVENT_INFO_CHANGED, result)
                    }
                }
                return null
            }

            currentEvent is VolleyPrimaryMarkets && event is VolleyPrimaryMarkets -> {
                // Both volley kinds go to VolleyOddsHelper with the cached and incoming events
                // cast to BaseVolley, and the cast throws ClassCastException for any other class.
                // localThreshold is passed on as itemPosition.
                return VolleyOddsHelper.createEventChange(
                    eventsRepository = repository,
                    oldEvent = currentEvent as BaseVolley,
                    newEvent = event as BaseVolley,
                    itemPosition = localThreshold)
            }
            currentEvent is VolleySecondaryMarkets && event is VolleySecondaryMarkets -> {
                return VolleyOddsHelper.createEventChange(
                    eventsRepository = repository,
                    oldEvent = currentEvent as BaseVolley,
                    newEvent = event as BaseVolley,
                    itemPosition = localThreshold)
            }
            currentEvent is Outright && event is Outright -> {
                val currentItem = currentEvent
                val newSoccerEvent = event
                // countersByType collects the result per OutrightMarketType. Only markets present
                // in both cached and incoming data, matched by equals, produce an output market,
                // so a market that appears or vanishes is not reported by this loop.
                val eventChange = SportSettings()
                val countersByType = eventChange.countersByType
                // An entry is written for every OutrightMarketType, possibly an empty list, so the
                // scan below has to test emptiness rather than presence.
                for (outrightMarketType in OutrightMarketType.values()) {
                    val outrightMarkets =
                        currentItem.odds.countersByType[outrightMarketType] as List<OutrightMarket?>?
                    val outrightMarkets2 =
                        newSoccerEvent.odds.countersByType[outrightMarketType] as MutableList<OutrightMarket>?
                    val list: MutableList<OutrightMarket> = ArrayList()
                    // If either side has no list for this type, the type gets an empty list.
                    if (outrightMarkets != null && outrightMarkets2 != null) {
                        for (outrightMarket in outrightMarkets2) {
                            val indexOf = outrightMarkets.indexOf(outrightMarket)
                            if (indexOf != -1) {
                                val outrightMarket2 = outrightMarkets[indexOf]
                                // The output market is a new OutrightMarket holding only the type,
                                // the incoming name and the quotations built below.
                                val outrightMarket3 = OutrightMarket(outrightMarketType, "")
                                outrightMarket3.name = outrightMarket.name
                                val quotations = outrightMarket2!!.quotations
                                val quotations2 = outrightMarket.quotations
                                val list2: MutableList<OutrightQuotation> = ArrayList()
                                // If either quotation list is null, the market is still added,
                                // with no quotations.
                                if (quotations != null && quotations2 != null) {
                                    for (outrightQuotation in quotations2) {
                                        val indexOf2 = quotations.indexOf(outrightQuotation)
                                        if (indexOf2 != -1) {
                                            val outrightQuotation2 = quotations[indexOf2]
                                            var mergedQuotation: OutrightQuotation? = outrightQuotation
                                            // A changed value sets the same direction on both the
                                            // incoming and the cached quote. It is UP when the new
                                            // value is higher and the old one was not 1f, DOWN
                                            // when the new value is lower and is not 1f, and NONE
                                            // otherwise. So 2.0 to 2.5 is UP, 1.0 to 2.5 is NONE,
                                            // 2.5 to 1.8 is DOWN and 2.5 to 1.0 is NONE.
                                            if (outrightQuotation2?.value != outrightQuotation?.value) {
                                                val direction: Direction
                                                if (outrightQuotation != null) {

                                                    if (outrightQuotation2 != null) {
                                                        if (outrightQuotation.value > outrightQuotation2.value) {
                                                            direction = if (outrightQuotation2.value != 1f) {
                                                                Direction.UP
                                                            } else {
                                                                Direction.NONE
                                                            }
                                                        } else {
                                                            direction = if (outrightQuotation.value < outrightQuotation2.value && outrightQuotation.value != 1f) {
                                                                Direction.DOWN
                                                            } else {
                                                                Direction.NONE
                                                            }
                                                        }
                                                    } else {
                                                        direction = Direction.NONE
                                                    }

                                                    outrightQuotation.direction = direction
                                                    outrightQuotation2?.direction = direction
                                                } else {
                                                    // A null incoming quotation whose value differs is
                                                    // not reported.
                                                    mergedQuotation = null
                                                }
                                            } else {
                                                // An unchanged value inherits the cached direction
                                                // and is left out of the change list.
                                                if (outrightQuotation2 != null && outrightQuotation != null) {
                                                    outrightQuotation.direction = outrightQuotation2.direction
                                                }
                                                mergedQuotation = null
                                            }

                                            mergedQuotation?.let {
                                                list2.add(it)
                                            }
                                        } else {
                                            // A quotation the cached market does not have is
                                            // reported as it arrived.
                                            list2.add(outrightQuotation)
                                        }

                                    }

                                    // quotations missing from the new data are reset and kept
                                    for (quote in quotations) {
                                        // Cached [X, Y] with incoming [Y] appends X after its
                                        // reset.
                                        if (quotations2.indexOf(quote) == -1) {
                                            // The !! throws NullPointerException on a null entry
                                            // in the cached list.
                                            quote!!.value = 1f
                                            quote.direction = Direction.NONE
                                            list2.add(quote)
                                        }
                                    }
                                }
                                outrightMarket3.quotations = list2
                                list.add(outrightMarket3)
                            }
                        }
                    }
                    countersByType.put(outrightMarketType, list)
                }
                // hasOdds turns true as soon as any type holds at least one matched market, even
                // when that market's quotation list came out empty.
                var hasOdds = false
                for (type in OutrightMarketType.values()) {
                    val outrightMarketList = countersByType[type] as List<*>?
                    if (outrightMarketList != null && outrightMarketList.isNotEmpty()) {
                        hasOdds = true
                        break
                    }
                }
                if (hasOdds) {
                    repository.updateEvent(newSoccerEvent)
                    val result = if (localThreshold != 0f) newSoccerEvent.clone(localThreshold) else newSoccerEvent

                    if (result is Outright) {
                        result.oddsChange = eventChange
                        return EventChange(newSoccerEvent.id, EventChange.Type.EVENT_CHANGED, result)
                    }
                }

                // When only liveInfo differs the result is EVENT_INFO_CHANGED without oddsChange.
                // It is null if the clone is not an Outright.
                return if (currentItem.liveInfo != newSoccerEvent.liveInfo) {
                    Log.d("LiveManager", "Send EventChange in EVENT_INFO_CHANGED")
                    repository.updateEvent(newSoccerEvent)
                    val result = if (localThreshold != 0f) newSoccerEvent.clone(localThreshold) else newSoccerEvent
                    if (result is Outright) {
                        EventChange(newSoccerEvent.id, EventChange.Type.EVENT_INFO_CHANGED, result)
                    } else {
                        null
                    }
                } else null
            }

            // Ice hockey diffing is handed off entirely to the IceHockeyOddsMerger helper.
            currentEvent is IceHockey && event is IceHockey -> {
                // The helper gets the same repository and localThreshold, and its result is
                // returned unchanged.
                return IceHockeyOddsMerger.createEventChange(repository, currentEvent, event, localThreshold)
            }
        }
        // This is reached only when the two events differ in class or match no branch. In that
        // case the repository is not touched.
        return null
    }

    /**
     * Removes live events of twelve sports from eventsStore across EventDay.ALL, then posts a
     * single LIVE_EVENT_DISABLED change.
     */
    fun disableLiveEvents(eventsRepository: EventsRepository) {
        eventsRepository.eventsStore.run {
            removeEvents(DorneRelType.SOCCER, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.BASKETBALL, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.MMA, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.BOXING, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.FUTSAL, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.VOLLEY, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.BEACH_VOLLEY, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.AMERICAN_FOOTBALL, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.BASEBALL, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.ICE_HOCKEY, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.TENNIS, EventMode.LIVE, EventDay.ALL)
            removeEvents(DorneRelType.TABLE_TENNIS, EventMode.LIVE, EventDay.ALL)

        }
        EventBus.getDefault().post(EventChange(EventChange.Type.LIVE_EVENT_DISABLED))
    }

    /**
     * Any cached live event of uiSport whose id is absent from events is removed. Every change
     * posted here is stamped with uiSport.sportType.
     */
    fun updateSports(
        eventsRepository: EventsRepository,
        uiSport: DorneRelType,
        events: Collection<Event>,
        localThreshold: Float
    ) {
        val added: MutableList<Event> = ArrayList()
        // Non-add changes are posted as soon as they are found, while additions wait for one post
        // after the loop.
        for (event in events) {
            val eventChange = diffEvent(eventsRepository, event, localThreshold)
            eventChange?.let {
                it.sportType = uiSport.sportType
                if (it.type == EventChange.Type.EVENT_ADDED) {
                    // An EVENT_ADDED whose event is null is dropped here.
                    it.event?.let { addedEvent -> added.add(addedEvent) }
                } else {
                    EventBus.getDefault().post(it)
                }
            }
        }

        if (added.isNotEmpty()) {
            // Suppose cached ids are 1, 2, 3 and incoming ids are 2, 3, 4. The result is one
            // EVENT_ADDED holding event 4, separate posts for 2 and 3 only if they changed, and
            // one EVENT_REMOVED for 1.
            val change = EventChange(EventChange.Type.EVENT_ADDED, added)
            change.sportType = uiSport.sportType
            EventBus.getDefault().post(change)
        }

        //Remove old events
        val oldCachedEvents = eventsRepository.getEvents(uiSport, EventMode.LIVE).toMutableList()
        // Events just added by diffEvent are already cached, but their ids are in this list, so
        // they are kept. An empty events collection removes every cached live event of uiSport.
        // currentEventIds is a List, so each contains call scans it.
        val currentEventIds = events.map { it.id }
        oldCachedEvents.removeAll { currentEventIds.contains(it.id) }
        if (oldCachedEvents.isNotEmpty()) {
            Log.d("LiveManagerRemove", "Remove Events: Game: $oldCachedEvents")
            oldCachedEvents.forEach {
                eventsRepository.removeCachedEvent(it.type, it.id)
            }
            // One EVENT_REMOVED carries all removed events and is posted after they have left the
            // cache.
            EventBus.getDefault().post(EventChange(EventChange.Type.EVENT_REMOVED, oldCachedEvents))
        }
    }

    /**
     * Returns what y7_2's a() yields for the object z7_2.g.a() returns. The cast throws
     * ClassCastException when that object is of another type.
     */
    override fun defaultValue(): Any? {
        // reading the flag list makes sure its holder is initialised
        Constants.items
        return (z7_2.g.a() as y7_2).a()
    }
}
