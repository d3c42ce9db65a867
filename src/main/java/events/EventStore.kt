/*
 * Holds sport events in one cache per sport and keeps them current as updates arrive. Every read,
 * removal and merge first picks a cache from a sport type through getSportEvents. That method
 * returns null for types it does not list, so for those types reads return an empty list and
 * removals do nothing. mergeEvent is the write path. When an event's id is already cached, its
 * odds are folded into the stored instance and that instance is returned, so references held
 * elsewhere keep seeing the updates. getEvents and removeEvents both select entries with an
 * EventFilter built from relation type, mode and day.
 */
package events

import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import app.fight.odds.FightResult
import app.fight.odds.FightSnapshot
import app.sport2.SportInfo
import app.storage.DataObjectCache
import data.odds.VolleySecondaryMarkets
import java.util.Date

/**
 * Each cache below is keyed by event id, as the containsKey and get calls in mergeEvent show. The
 * casts in mergeEvent assume a cache only holds the subclass matching its sport, which holds as
 * long as entries are added through mergeEvent.
 */
class EventStore {
    val soccerEvents = DataObjectCache<Event>()
    val basketballEvents = DataObjectCache<Event>()
    val baseballEvents = DataObjectCache<Event>()
    val mideLiaEvents = DataObjectCache<Event>()
    val iceHockeyEvents = DataObjectCache<Event>()
    val fightEvents = DataObjectCache<Event>()
    val boxingEvents = DataObjectCache<Event>()
    val mmaEvents = DataObjectCache<Event>()
    val challengeEvents = DataObjectCache<Event>()
    val futsalEvents = DataObjectCache<Event>()
    /**
     * Indoor and beach volley events are sorted into these two caches by whether the event
     * implements VolleySecondaryMarkets, not by its VOLLEY or BEACH_VOLLEY type; see mergeEvent.
     */
    val volleyEvents = DataObjectCache<Event>()
    val beachVolleyEvents = DataObjectCache<Event>()
    val tennisEvents = DataObjectCache<Event>()
    /**
     * Outright and challenge events are written here by a plain put, with no merging of odds.
     */
    val outrightEvents = DataObjectCache<Event>()
    val tableTennisEvents = DataObjectCache<Event>()
    /**
     * For each SportInfo key, holds one Date per EventDay.
     */
    val eventDatesByKey = HashMap<SportInfo, MutableMap<EventDay, Date>>()

    /**
     * Deletes every cached event of the relation type's sport that the filter accepts. The cache
     * is chosen from dorneRelType.sportType, while getEvents uses getRealSportType(day), so where
     * the two differ, removal and reading look at different caches.
     */
    fun removeEvents(dorneRelType: DorneRelType, mode: EventMode, day: EventDay) {
        val cache = getSportEvents(dorneRelType.sportType)
        val filter = EventFilter(dorneRelType, mode, day)
        (cache?.values() as MutableCollection<Event>?)?.apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (filter.matches(entry)) {
                    // Removing through the iterator rather than through the collection avoids a
                    // ConcurrentModificationException from changing the collection during the
                    // walk.
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Always returns a fresh list, so callers may change it without touching the caches.
     */
    fun getEvents(dorneRelType: DorneRelType, mode: EventMode, day: EventDay): ArrayList<Event> {
        // NONE with HIGH_LIGHT is the one combination that spans sports. It gathers highlights of
        // soccer, basketball, boxing and MMA, in that order, each over EventDay.ALL, so the day
        // passed in is ignored. The recursive calls never pass NONE, so they go straight to the
        // filtering path below.
        if (dorneRelType == DorneRelType.NONE && mode == EventMode.HIGH_LIGHT) {
            return arrayListOf<Event>().apply {
                addAll(getEvents(DorneRelType.SOCCER, EventMode.HIGH_LIGHT, EventDay.ALL))
                addAll(getEvents(DorneRelType.BASKETBALL, EventMode.HIGH_LIGHT, EventDay.ALL))
                addAll(getEvents(DorneRelType.BOXING, EventMode.HIGH_LIGHT, EventDay.ALL))
                addAll(getEvents(DorneRelType.MMA, EventMode.HIGH_LIGHT, EventDay.ALL))
            }
        }

        val filter = EventFilter(dorneRelType, mode, day)
        // The cache comes from getRealSportType(day), so the day can decide which sport's cache is
        // read; the filter then applies mode and day within that cache.
        val cache = getSportEvents(dorneRelType.getRealSportType(day))
        // A missing cache yields an empty list rather than null.
        return cache?.values()?.filterTo(arrayListOf()) { filter.matches(it) } ?: arrayListOf()
    }


    /**
     * Maps a sport type to its cache, and returns null for any type not listed. FIGHT, BOXING and
     * MMA each have a cache of their own.
     */
    fun getSportEvents(sportType: SportType): DataObjectCache<Event>? {
        return when (sportType) {
            SportType.SOCCER -> soccerEvents
            SportType.BASKETBALL -> basketballEvents
            SportType.FIGHT -> fightEvents
            SportType.BOXING -> boxingEvents
            SportType.MMA -> mmaEvents
            SportType.FUTSAL -> futsalEvents
            SportType.VOLLEY -> volleyEvents
            SportType.BEACH_VOLLEY -> beachVolleyEvents
            SportType.TENNIS -> tennisEvents
            SportType.CHALLENGE -> challengeEvents
            SportType.AMERICAN_FOOTBALL -> mideLiaEvents
            SportType.OUTRIGHT -> outrightEvents
            SportType.TABLE_TENNIS -> tableTennisEvents
            SportType.BASEBALL -> baseballEvents
            SportType.ICE_HOCKEY -> iceHockeyEvents
            else -> null
        }
    }

    /**
     * Stores or updates one event and returns the instance the store now holds. For sports with
     * merge logic, a known id keeps the existing object and merges each odds group of the incoming
     * event into it, and the incoming object is not stored. An unknown id stores the incoming
     * object and returns it. event.type must agree with the runtime class, because each branch
     * casts and a mismatch throws ClassCastException.
     */
    fun mergeEvent(event: Event): Event {
        when (event.type) {
            SportType.ICE_HOCKEY -> {
                with(event as IceHockey) {
                    return if (iceHockeyEvents.containsKey(this.id)) {
                        (iceHockeyEvents.get(this.id) as IceHockey).also {
                            // Each market group is merged into the stored odds one by one, so a
                            // group not named in this list keeps its stored values.
                            it.odds.markets2.mergeQuotation(this.odds.markets2)
                            it.odds.markets5.mergeQuotation(this.odds.markets5)
                            it.odds.markets6.mergeQuotation(this.odds.markets6)
                            it.odds.markets4.mergeQuotation(this.odds.markets4)
                            it.odds.markets3.mergeQuotation(this.odds.markets3)
                            it.odds.markets7.mergeQuotation(this.odds.markets7)
                            it.odds.markets1.mergeQuotation(this.odds.markets1)
                        }
                    } else {
                        iceHockeyEvents.put(this)
                        this
                    }
                }

            }

            SportType.BASEBALL -> {
                with(event as Baseball) {
                    return if (baseballEvents.containsKey(this.id)) {
                        (baseballEvents.get(this.id) as Baseball).also {
                            // Same pattern as ice hockey, here with mergeFrom over full time, full
                            // match, each of the nine innings and innings one to five.
                            it.odds.fullTime.mergeFrom(this.odds.fullTime)
                            it.odds.fullMatch.mergeFrom(this.odds.fullMatch)
                            it.odds.inning1st.mergeFrom(this.odds.inning1st)
                            it.odds.inning2nd.mergeFrom(this.odds.inning2nd)
                            it.odds.inning3rd.mergeFrom(this.odds.inning3rd)
                            it.odds.inning4th.mergeFrom(this.odds.inning4th)
                            it.odds.inning5th.mergeFrom(this.odds.inning5th)
                            it.odds.inning6th.mergeFrom(this.odds.inning6th)
                            it.odds.inning7th.mergeFrom(this.odds.inning7th)
                            it.odds.inning8th.mergeFrom(this.odds.inning8th)
                            it.odds.inning9th.mergeFrom(this.odds.inning9th)
                            it.odds.innings1To5.mergeFrom(this.odds.innings1To5)
                        }
                    } else {
                        baseballEvents.put(this)
                        this
                    }
                }

            }

            SportType.TABLE_TENNIS -> {
                with(event as TableTennis) {
                    return if (tableTennisEvents.containsKey(this.id)) {
                        (tableTennisEvents.get(this.id) as TableTennis).also {
                            // Table tennis merges its eight odds slots with merge, again into the
                            // stored instance.
                            it.odds.oddsSlot1.merge(this.odds.oddsSlot1)
                            it.odds.oddsSlot2.merge(this.odds.oddsSlot2)
                            it.odds.oddsSlot3.merge(this.odds.oddsSlot3)
                            it.odds.oddsSlot4.merge(this.odds.oddsSlot4)
                            it.odds.oddsSlot5.merge(this.odds.oddsSlot5)
                            it.odds.oddsSlot6.merge(this.odds.oddsSlot6)
                            it.odds.oddsSlot7.merge(this.odds.oddsSlot7)
                            it.odds.oddsSlot8.merge(this.odds.oddsSlot8)
                        }
                    } else {
                        tableTennisEvents.put(this)
                        this
                    }
                }

            }

            // Outright events are put without a containsKey check or merge. Control then falls
            // through to the final return of the incoming event.
            SportType.OUTRIGHT -> {
                outrightEvents.put(event)
            }

            // Uses the smart-cast event directly instead of with, but follows the same
            // keep-and-merge pattern.
            SportType.AMERICAN_FOOTBALL -> {
                event as MideLia
                return if (mideLiaEvents.containsKey(event.id)) {
                    (mideLiaEvents.get(event.id) as MideLia).also {
                        it.odds.fullMatch.mergeFrom(event.odds.fullMatch)
                        it.odds.fullTime.mergeFrom(event.odds.fullTime)
                        it.odds.firstTime.mergeFrom(event.odds.firstTime)
                        it.odds.secondTime.mergeFrom(event.odds.secondTime)
                        it.odds.firstQuarter.mergeFrom(event.odds.firstQuarter)
                        it.odds.secondQuarter.mergeFrom(event.odds.secondQuarter)
                        it.odds.thirdQuarter.mergeFrom(event.odds.thirdQuarter)
                        it.odds.fourthQuarter.mergeFrom(event.odds.fourthQuarter)
                    }
                } else {
                    mideLiaEvents.put(event)
                    event
                }
            }

            // Like outright, there is no merge step here, and the incoming event is returned at
            // the end.
            SportType.CHALLENGE -> {
                challengeEvents.put(event)
            }

            SportType.TENNIS -> {
                with(event as Tennis) {
                    return if (tennisEvents.containsKey(this.id)) {
                        (tennisEvents.get(this.id) as Tennis).also {
                            it.odds.primary.mergeOdds(this.odds.primary)
                            it.odds.secondary.mergeOdds(this.odds.secondary)
                            it.odds.tertiary.mergeOdds(this.odds.tertiary)
                            it.odds.quaternary.mergeOdds(this.odds.quaternary)
                            it.odds.quinary.mergeOdds(this.odds.quinary)
                            it.odds.senary.mergeOdds(this.odds.senary)
                            // The variant is copied before applyOddsVariant runs, so that call
                            // works on the merged markets together with the incoming variant.
                            it.oddsVariant = this.oddsVariant
                            it.applyOddsVariant()
                        }
                    } else {
                        tennisEvents.put(this)
                        this
                    }
                }
            }


            SportType.VOLLEY, SportType.BEACH_VOLLEY -> {
                event as BaseVolley
                // Indoor and beach volley events are kept in separate caches
                val cache = if (event is VolleySecondaryMarkets) volleyEvents else beachVolleyEvents
                return if (cache.containsKey(event.id)) {
                    (cache.get(event.id) as BaseVolley).also {
                        // Volley groups use updateFrom rather than mergeFrom, applied to the
                        // cached instance found in the chosen cache.
                        it.odds.primaryOdds.updateFrom(event.odds.primaryOdds)
                        it.odds.secondaryOdds.updateFrom(event.odds.secondaryOdds)
                        it.odds.thirdOdds.updateFrom(event.odds.thirdOdds)
                        it.odds.fourthOdds.updateFrom(event.odds.fourthOdds)
                        it.odds.fifthOdds.updateFrom(event.odds.fifthOdds)
                        it.odds.sixthOdds.updateFrom(event.odds.sixthOdds)
                    }
                } else {
                    cache.put(event)
                    event
                }
            }

            SportType.FUTSAL -> {
                event as Futsal
                // Futsal merges four groups: full match, full time and both halves.
                return if (futsalEvents.containsKey(event.id)) {
                    (futsalEvents.get(event.id) as Futsal).also {
                        it.odds.fullMatch.mergeFrom(event.odds.fullMatch)
                        it.odds.fullTime.mergeFrom(event.odds.fullTime)
                        it.odds.secondTime.mergeFrom(event.odds.secondTime)
                        it.odds.firstTime.mergeFrom(event.odds.firstTime)
                    }
                } else {
                    futsalEvents.put(event)
                    event
                }
            }

            SportType.MMA -> {
                // Unlike the market-by-market branches, the fight branches hand the whole incoming
                // event to odds.update on the stored instance. MMA expects FightResult, boxing
                // expects FightSnapshot and FIGHT expects Fight.
                return (event as FightResult).let {
                    if (mmaEvents.containsKey(event.id)) {
                        (mmaEvents.get(event.id) as FightResult).apply {
                            // apply returns the stored event itself, which becomes the result of
                            // the branch.
                            odds.update(event)
                        }
                    } else {
                        mmaEvents.put(event)
                        event
                    }
                }
            }

            SportType.BOXING -> {
                return (event as FightSnapshot).let {
                    if (boxingEvents.containsKey(event.id)) {
                        (boxingEvents.get(event.id) as FightSnapshot).apply {
                            odds.update(event)
                        }
                    } else {
                        boxingEvents.put(event)
                        event
                    }
                }
            }

            SportType.FIGHT -> {
                return (event as Fight).let {
                    if (fightEvents.containsKey(event.id)) {
                        (fightEvents.get(event.id) as Fight).apply {
                            odds.update(event)
                        }
                    } else {
                        fightEvents.put(event)
                        event
                    }
                }
            }

            SportType.BASKETBALL -> {
                with(event as Basketball) {
                    return if (basketballEvents.containsKey(this.id)) {
                        (basketballEvents.get(this.id) as Basketball).also {
                            it.odds.preMatch.mergeFrom(this.odds.preMatch)
                            it.odds.inPlay.mergeFrom(this.odds.inPlay)
                            it.odds.corners.mergeFrom(this.odds.corners)
                            it.odds.goals.mergeFrom(this.odds.goals)
                            it.odds.cards.mergeFrom(this.odds.cards)
                            it.odds.handicap.mergeFrom(this.odds.handicap)
                            it.odds.halfTime.mergeFrom(this.odds.halfTime)
                            it.odds.fullTime.mergeFrom(this.odds.fullTime)
                            // The last two groups use updateFrom instead of mergeFrom, the same
                            // split the soccer branch makes for its player groups.
                            it.odds.extraMarkets.updateFrom(this.odds.extraMarkets)
                            it.odds.specials.updateFrom(this.odds.specials)
                        }
                    } else {
                        basketballEvents.put(this)
                        this
                    }
                }
            }

            SportType.SOCCER -> {

                with(event as Soccer) {
                    return if (soccerEvents.containsKey(this.id)) {
                        (soccerEvents.get(this.id) as Soccer).also {
                            it.odds.primaryOdds.mergeFrom(this.odds.primaryOdds)
                            it.odds.secondaryOdds.mergeFrom(this.odds.secondaryOdds)
                            it.odds.handicapOdds.mergeFrom(this.odds.handicapOdds)
                            it.odds.cornerOdds.mergeFrom(this.odds.cornerOdds)
                            it.odds.correctScoreOdds.mergeFrom(this.odds.correctScoreOdds)
                            it.odds.goalScorerOdds.mergeFrom(this.odds.goalScorerOdds)
                            it.odds.cardOdds.mergeFrom(this.odds.cardOdds)
                            // The player groups use updateFrom while the other soccer groups use
                            // mergeFrom.
                            it.odds.playerGroup.updateFrom(this.odds.playerGroup)
                            it.odds.playerGroupAlt.updateFrom(this.odds.playerGroupAlt)
                            // As for tennis, the variant is taken from the incoming event and
                            // applied only after all groups are merged.
                            it.oddsVariant = this.oddsVariant
                            it.applyOddsVariant()
                        }
                    } else {
                        soccerEvents.put(this)
                        this
                    }
                }

            }

            else -> {}
        }
        // Reached by the outright and challenge branches and by any type without a branch; such
        // types are returned without being stored.
        return event
    }
}
