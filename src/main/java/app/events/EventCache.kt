/*
 * Keeps events in memory per sport, grouped under an external event id, and merges incoming events
 * so that cached event objects are updated in place where a per-sport merge exists. Each sport has
 * its own map from external id to a DataObjectCache bucket. getOrCreateBucket picks the map for a
 * SportType and creates the bucket on first access, and the read, clear and merge methods all go
 * through it. mergeEvents also stamps a fetch time per sport and id, which shouldRefresh reads to
 * decide whether five minutes have passed. Batches tagged NONE are split by each event's own type
 * and get no timestamp.
 */
package app.events

import app.favorite.FavoriteSportInfo as FavoriteSportKey
import app.storage.DataObjectCache
import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import data.odds.VolleySecondaryMarkets
import java.util.concurrent.TimeUnit
import java.util.Date

class EventCache() {

    /**
     * Each sport map goes from external event id to the bucket of events fetched for that id; a
     * null id is a valid HashMap key. Buckets are added lazily by getOrCreateBucket and never
     * taken out of the map, and clearEvents only empties them.
     */
    val soccerEvents = HashMap<String?, DataObjectCache<Event>>()
    val basketballEvents = HashMap<String?, DataObjectCache<Event>>()
    val baseballEvents = HashMap<String?, DataObjectCache<Event>>()
    val mideLiaEvents = HashMap<String?, DataObjectCache<Event>>()
    val fightEvents = HashMap<String?, DataObjectCache<Event>>()
    val boxingEvents = HashMap<String?, DataObjectCache<Event>>()
    val mmaEvents = HashMap<String?, DataObjectCache<Event>>()
    val challengeEvents = HashMap<String?, DataObjectCache<Event>>()
    val futsalEvents = HashMap<String?, DataObjectCache<Event>>()
    val volleyEvents = HashMap<String?, DataObjectCache<Event>>()
    /**
     * Only the single-sport path of mergeEvents with BEACH_VOLLEY fills this map; in a NONE batch
     * beach volley events go into volleyEvents, leaving just an empty bucket here.
     */
    val beachVolleyEvents = HashMap<String?, DataObjectCache<Event>>()
    val tennisEvents = HashMap<String?, DataObjectCache<Event>>()
    val tableTennisEvents = HashMap<String?, DataObjectCache<Event>>()
    val iceHockeyEvents = HashMap<String?, DataObjectCache<Event>>()
    val outrightEvents = HashMap<String?, DataObjectCache<Event>>()

    // last fetch time per sport and external event id
    private val lastUpdateTimes = HashMap<FavoriteSportKey, MutableMap<String?,Date>>()

    /**
     * Returns true when this sport and id were never merged with a concrete sport type, when no
     * time is stored, or when the last merge is more than five whole minutes old; otherwise false.
     */
    fun shouldRefresh(sportType: SportType, externalEventId: String): Boolean {

        // Both the outer key and the inner map use the external id, so each inner map only ever
        // holds the single entry mergeEvents writes for that id. The lookup relies on
        // FavoriteSportKey's equals and hashCode.
        val key = FavoriteSportKey(sportType, externalEventId)

        if (lastUpdateTimes.containsKey(key)) {
            val eventTimes = lastUpdateTimes.get(key) ?: return true
            val lastFetchedAt = eventTimes.get(externalEventId)
            if (lastFetchedAt == null) return true

            val diffInMillies = Date().time - lastFetchedAt.time
            // convert truncates to whole minutes: 5 min 59 s gives 5 and returns false, while 6
            // min 0 s gives 6 and returns true. A clock set back makes the difference negative, so
            // the result is false.
            val diffMinutes = TimeUnit.MINUTES.convert(diffInMillies, TimeUnit.MILLISECONDS)

            return diffMinutes > 5

        } else {
            return true
        }
    }


    /**
     * Empties the bucket but leaves lastUpdateTimes alone, so right after a merge and clear
     * shouldRefresh can keep returning false for up to five minutes while getEvents returns an
     * empty list. Calling it for an unknown id creates an empty bucket.
     */
    fun clearEvents(sportType: SportType, externalEventId: String) {

        val cache = getOrCreateBucket(sportType, externalEventId)

        if (cache != null) {
            // The removals reach the cached events only if values() gives a view backed by the
            // bucket; each element is removed right after next() as the iterator contract
            // requires.
            val iter = (cache.values() as MutableCollection<Event>).iterator()
            while (iter.hasNext()) {
                iter.next()
                iter.remove()
            }
        }
    }

    /**
     * Builds a new list on each call, but it holds the same Event objects as the bucket, so later
     * in-place merges in mergeEvents show up in lists already handed out. Sports without a map,
     * such as NONE, give an empty list.
     */
    fun getEvents(sportType: SportType, externalEventId: String?): ArrayList<Event> {

        val events = ArrayList<Event>()

        // Reading also creates an empty bucket for a new id.
        val cache = getOrCreateBucket(sportType, externalEventId)

        cache?.values()?.forEach {
            events.add(it)
        }

        return events
    }

    /**
     * Returns null for any SportType not listed, including NONE and a null sportType; callers
     * treat that as no bucket. For a listed type it always returns a bucket, creating one when the
     * id has none.
     */
    private fun getOrCreateBucket(sportType: SportType?, externalEventId: String?): DataObjectCache<Event>? {

        var map:HashMap<String?,DataObjectCache<Event>> = when (sportType) {
            SportType.SOCCER -> soccerEvents
            SportType.BASKETBALL -> basketballEvents
            SportType.BASEBALL -> baseballEvents
            SportType.AMERICAN_FOOTBALL -> mideLiaEvents
            SportType.FIGHT -> fightEvents
            SportType.BOXING -> boxingEvents
            SportType.MMA -> mmaEvents
            SportType.FUTSAL -> futsalEvents
            SportType.VOLLEY -> volleyEvents
            SportType.BEACH_VOLLEY -> beachVolleyEvents
            SportType.TENNIS -> tennisEvents
            SportType.TABLE_TENNIS -> tableTennisEvents
            SportType.OUTRIGHT -> outrightEvents
            SportType.CHALLENGE -> challengeEvents
            SportType.ICE_HOCKEY -> iceHockeyEvents
            else -> return null
        }

        // A stored bucket is never null, so the else branch runs only when the id is absent; there
        // the second lookup returns the bucket just stored.
        if (map.get(externalEventId) != null) {
            return map.get(externalEventId)
        } else {
            map[externalEventId] = DataObjectCache<Event>()
            return map.get(externalEventId)
        }
    }

    /**
     * Has two paths: a concrete sportType stamps the fetch time and hands the whole batch to the
     * bucket of that sport, while NONE dispatches event by event on each event's type, merging
     * odds into an already cached event with the same id and storing new ones.
     */
    fun mergeEvents(sportType: SportType, externalEventId: String, events: Collection<Event>) {

        // The timestamp is written before the events are stored, so it reflects the time of the
        // call, not how much of the batch was kept.
        if (sportType != SportType.NONE) {
            // if there are multiple sports mixed we don't set a last update time
            val key = FavoriteSportKey(sportType, externalEventId)

            if (lastUpdateTimes.containsKey(key)) {
                // get the hash map
                val eventTimes = lastUpdateTimes.get(key)!!
                // Overwrites the previous time for this id, so only the latest merge counts toward
                // the five-minute window.
                eventTimes.put(externalEventId, Date())

            } else {
                // no hash map for this key yet, so set it
                lastUpdateTimes[key] = mutableMapOf(Pair(externalEventId, Date()))
            }

            // On this path the batch goes to putAll as it is; no per-market merge happens, unlike
            // the NONE path below.
            val cache = getOrCreateBucket(sportType, externalEventId)

            // putAll goes through getOrCreateBucket, so the bucket is created if missing. Events
            // are not type-checked against sportType here.
            cache?.putAll(events)
        } else {
            // merge each event into map
            events.forEach { event ->
                // Creates the bucket of the event's sport when no earlier read made it.
                getOrCreateBucket(event.type, externalEventId)

                // The getOrCreateBucket call just above ensures that every get(externalEventId) in
                // the branches below finds a bucket for each mapped type. Types without a map
                // reach the empty else, and the event is dropped.
                when (event.type) {
                    // Fight, boxing, MMA, outright and challenge events are stored with put as
                    // they arrive, with no odds merge.
                    SportType.FIGHT -> {
                        val cache = fightEvents.get(externalEventId)

                        cache?.put(event)
                    }
                    SportType.BOXING -> {
                        val cache = boxingEvents.get(externalEventId)
                        cache?.put(event)
                    }
                    SportType.MMA -> {
                        val cache = mmaEvents.get(externalEventId)
                        cache?.put(event)
                    }
                    SportType.VOLLEY, SportType.BEACH_VOLLEY -> {

                        // An event typed VOLLEY or BEACH_VOLLEY that is not VolleySecondaryMarkets
                        // throws ClassCastException here. That ends the forEach, and events
                        // earlier in the batch stay merged.
                        val event = event as VolleySecondaryMarkets
                        val cache = getOrCreateBucket(SportType.VOLLEY, externalEventId) // same cache, merge beach volley events with volley events

                        // When the id is cached, the cached object is kept and its six odds groups
                        // take values from the incoming one through updateFrom, and the incoming
                        // object is discarded. Because both types share the volley bucket, a beach
                        // volley event with the same id as a cached volley event updates that
                        // volley event.
                        if (cache?.containsKey(event.id) == true) {
                            val cacheEvent: BaseVolley = (cache?.get(event.id) ?: throw NullPointerException("null cannot be cast to non-null type albezo.com.albezo.data.event.volley.Volley")) as VolleySecondaryMarkets
                            cacheEvent.odds.primaryOdds.updateFrom(event.odds.primaryOdds)
                            cacheEvent.odds.secondaryOdds.updateFrom(event.odds.secondaryOdds)
                            cacheEvent.odds.thirdOdds.updateFrom(event.odds.thirdOdds)
                            cacheEvent.odds.fourthOdds.updateFrom(event.odds.fourthOdds)
                            cacheEvent.odds.fifthOdds.updateFrom(event.odds.fifthOdds)
                            cacheEvent.odds.sixthOdds.updateFrom(event.odds.sixthOdds)
                        } else {
                            cache?.put(event)
                         }
                    }

                    // A cached soccer event keeps its identity: seven groups use mergeFrom, then
                    // the variant is copied over and applied.
                    SportType.SOCCER -> {
                        // this exact event with that exact id already is in the cache = update it
                        val event = event as Soccer
                        val cache = soccerEvents.get(externalEventId)

                        if (cache?.containsKey(event.id) == true) {
                            val cacheEvent = cache?.get(event.id) as Soccer
                            cacheEvent.odds.primaryOdds.mergeFrom(event.odds.primaryOdds)
                            cacheEvent.odds.secondaryOdds.mergeFrom(event.odds.secondaryOdds)
                            cacheEvent.odds.handicapOdds.mergeFrom(event.odds.handicapOdds)
                            cacheEvent.odds.cornerOdds.mergeFrom(event.odds.cornerOdds)
                            cacheEvent.odds.correctScoreOdds.mergeFrom(event.odds.correctScoreOdds)
                            cacheEvent.odds.goalScorerOdds.mergeFrom(event.odds.goalScorerOdds)
                            cacheEvent.odds.cardOdds.mergeFrom(event.odds.cardOdds)
                            // Here the player group is merged with updateFrom, while the seven time
                            // markets use mergeFrom.
                            cacheEvent.odds.playerGroup.updateFrom(event.odds.playerGroup)
                            // The variant is assigned before applyOddsVariant so the cached event
                            // applies the incoming variant to its freshly merged odds; swapping
                            // the two lines would apply the old variant.
                            cacheEvent.oddsVariant = event.oddsVariant
                            cacheEvent.applyOddsVariant()
                        } else {
                            cache?.put(event)
                        }

                    }
                    // Basketball merges its eight odds groups with mergeFrom and, unlike soccer
                    // and tennis, does not copy oddsVariant, so the cached variant stays.
                    SportType.BASKETBALL -> {
                        val event = event as Basketball
                        val cache = basketballEvents.get(externalEventId)

                        if (cache?.containsKey(event.id) == true) {
                            val cacheEvent = cache?.get(event.id) as Basketball
                            cacheEvent.odds.preMatch.mergeFrom(event.odds.preMatch)
                            cacheEvent.odds.inPlay.mergeFrom(event.odds.inPlay)
                            cacheEvent.odds.corners.mergeFrom(event.odds.corners)
                            cacheEvent.odds.goals.mergeFrom(event.odds.goals)
                            cacheEvent.odds.cards.mergeFrom(event.odds.cards)
                            cacheEvent.odds.handicap.mergeFrom(event.odds.handicap)
                            cacheEvent.odds.halfTime.mergeFrom(event.odds.halfTime)
                            cacheEvent.odds.fullTime.mergeFrom(event.odds.fullTime)
                        } else {
                            cache?.put(event)
                        }

                    }

                    // American football events are cast to MideLia and kept in mideLiaEvents;
                    // eight groups, from full match to the four quarters, are merged.
                    SportType.AMERICAN_FOOTBALL -> {
                        val event = event as MideLia
                        val cache = mideLiaEvents.get(externalEventId)

                        if (cache?.containsKey(event.id) == true) {
                            val cacheEvent = mideLiaEvents.get(externalEventId)?.get(event.id) as MideLia
                            cacheEvent.odds.fullMatch.mergeFrom(event.odds.fullMatch)
                            cacheEvent.odds.fullTime.mergeFrom(event.odds.fullTime)
                            cacheEvent.odds.firstTime.mergeFrom(event.odds.firstTime)
                            cacheEvent.odds.secondTime.mergeFrom(event.odds.secondTime)
                            cacheEvent.odds.firstQuarter.mergeFrom(event.odds.firstQuarter)
                            cacheEvent.odds.secondQuarter.mergeFrom(event.odds.secondQuarter)
                            cacheEvent.odds.thirdQuarter.mergeFrom(event.odds.thirdQuarter)
                            cacheEvent.odds.fourthQuarter.mergeFrom(event.odds.fourthQuarter)
                        } else {
                            cache?.put(event)
                        }

                    }
                    // Baseball merges full time, full match and innings one to six; any other odds
                    // on the cached event keep their old values.
                    SportType.BASEBALL -> {
                        val event = event as Baseball
                        val cache = baseballEvents.get(externalEventId)

                        if (cache?.containsKey(event.id) == true) {
                            val cacheEvent = baseballEvents.get(externalEventId)?.get(event.id) as Baseball
                            cacheEvent.odds.fullTime.mergeFrom(event.odds.fullTime)
                            cacheEvent.odds.fullMatch.mergeFrom(event.odds.fullMatch)
                            cacheEvent.odds.inning1st.mergeFrom(event.odds.inning1st)
                            cacheEvent.odds.inning2nd.mergeFrom(event.odds.inning2nd)
                            cacheEvent.odds.inning3rd.mergeFrom(event.odds.inning3rd)
                            cacheEvent.odds.inning4th.mergeFrom(event.odds.inning4th)
                            cacheEvent.odds.inning5th.mergeFrom(event.odds.inning5th)
                            cacheEvent.odds.inning6th.mergeFrom(event.odds.inning6th)
                        } else {
                            cache?.put(event)
                        }

                    }

                    SportType.FUTSAL -> {
                        val event = event as Futsal
                        val cache = futsalEvents.get(externalEventId)

                        if (cache?.containsKey(event.id) == true) {
                            val cacheEvent = futsalEvents.get(externalEventId)?.get(event.id) as Futsal
                            cacheEvent.odds.fullMatch.mergeFrom(event.odds.fullMatch)
                            cacheEvent.odds.fullTime.mergeFrom(event.odds.fullTime)
                            // Futsal merges its four time slots; any other odds on the cached
                            // event keep their old values.
                            cacheEvent.odds.secondTime.mergeFrom(event.odds.secondTime)
                            cacheEvent.odds.firstTime.mergeFrom(event.odds.firstTime)
                        } else {
                            cache?.put(event)
                        }
                    }
                    // Tennis merges its six groups with mergeOdds, then copies and applies
                    // oddsVariant in the same order as soccer.
                    SportType.TENNIS -> {
                        val event = event as Tennis
                        val cache = tennisEvents.get(externalEventId)

                        if (cache?.containsKey(event.id) == true) {
                            val cacheEvent = tennisEvents.get(externalEventId)?.get(event.id) as Tennis

                            cacheEvent.odds.primary.mergeOdds(event.odds.primary)
                            cacheEvent.odds.secondary.mergeOdds(event.odds.secondary)
                            cacheEvent.odds.tertiary.mergeOdds(event.odds.tertiary)
                            cacheEvent.odds.quaternary.mergeOdds(event.odds.quaternary)
                            cacheEvent.odds.quinary.mergeOdds(event.odds.quinary)
                            cacheEvent.odds.senary.mergeOdds(event.odds.senary)
                            cacheEvent.oddsVariant = event.oddsVariant
                            cacheEvent.applyOddsVariant()

                        } else {
                            cache?.put(event)
                        }
                    }
                    // Table tennis merges its eight slots with merge and copies no variant.
                    SportType.TABLE_TENNIS -> {
                        val event = event as TableTennis
                        val cache = tableTennisEvents.get(externalEventId)

                        if (cache?.containsKey(event.id) == true) {
                            val cacheEvent = tableTennisEvents.get(externalEventId)?.get(event.id) as TableTennis

                           cacheEvent.odds.oddsSlot1.merge(event.odds.oddsSlot1)
                            cacheEvent.odds.oddsSlot2.merge(event.odds.oddsSlot2)
                            cacheEvent.odds.oddsSlot3.merge(event.odds.oddsSlot3)
                            cacheEvent.odds.oddsSlot4.merge(event.odds.oddsSlot4)
                            cacheEvent.odds.oddsSlot5.merge(event.odds.oddsSlot5)
                            cacheEvent.odds.oddsSlot6.merge(event.odds.oddsSlot6)
                            cacheEvent.odds.oddsSlot7.merge(event.odds.oddsSlot7)
                            cacheEvent.odds.oddsSlot8.merge(event.odds.oddsSlot8)

                        } else {
                            // This inner cache is the same bucket as the outer one; it only
                            // shadows it.
                            val cache = tableTennisEvents.get(externalEventId)

                            cache?.put(event)
                        }
                    }

                    // Here cache is the whole ice hockey map, not a bucket, so each access goes
                    // through get(externalEventId).
                    SportType.ICE_HOCKEY -> {
                        val event = event as IceHockey
                        val cache = iceHockeyEvents

                        // This branch looks up the bucket for each event rather than once before
                        // the check.
                        if (cache.get(externalEventId)?.containsKey(event.id) == true) {
                            val cacheEvent = cache.get(externalEventId)?.get(event.id) as IceHockey

                            // Ice hockey merges markets1 to markets7 with mergeQuotation. The order of
                            // the calls carries no meaning.
                            cacheEvent.odds.markets3.mergeQuotation(event.odds.markets3)
                            cacheEvent.odds.markets2.mergeQuotation(event.odds.markets2)
                            cacheEvent.odds.markets4.mergeQuotation(event.odds.markets4)
                            cacheEvent.odds.markets6.mergeQuotation(event.odds.markets6)
                            cacheEvent.odds.markets5.mergeQuotation(event.odds.markets5)
                            cacheEvent.odds.markets7.mergeQuotation(event.odds.markets7)
                            cacheEvent.odds.markets1.mergeQuotation(event.odds.markets1)
                        }
                        else {
                            // Stores a new ice hockey event in the bucket that getOrCreateBucket
                            // ensured earlier in this iteration.
                            val cache = iceHockeyEvents.get(externalEventId)

                            cache?.put(event)
                        }
                    }
                    // Outright events have no merge step, so put decides what happens to an event
                    // whose id is already cached.
                    SportType.OUTRIGHT -> {
                        val cache = outrightEvents.get(externalEventId)
                        cache?.put(event)
                    }

                    // Challenge events are handled like outright events: stored in their own
                    // bucket with put and no odds merge.
                    SportType.CHALLENGE -> {
                        val cache = challengeEvents.get(externalEventId)
                        cache?.put(event)
                    }

                    else -> {

                    }
                }
            }
        }
    }
}
