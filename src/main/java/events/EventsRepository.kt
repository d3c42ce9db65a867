/*
 * Serves sports events to the app by combining remote API calls with an in-memory per-sport
 * EventStore, and adjusts odds by a percentage tied to the signed-in user or the company config.
 * Cache reads and network fetches both apply that percentage only when it is nonzero, and the
 * cache itself keeps the unadjusted server data. openEvents chooses between the cache and the
 * network using per-key load timestamps, and after a successful fetch it replaces the cached slice
 * and records the time. The live polling methods hand results to LiveEventUpdater or drop events
 * from the cache, and they announce changes as EventChange posts on the default EventBus.
 */
package events

import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.common.ApiResult
import app.common.RemoteApi
import app.common.SafeApiRequest

import app.captcha.CaptchaVerifier

import app.session.UserRepository

import app.company.data.CompanyRepository

import app.soccer.markets.LiveEventUpdater

import app.sport2.SportInfo

import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.custom_bet.AvailableSelectionsFilterResponse
import albezo.com.albezo.data.custom_bet.AvailableSelectionsResponse
import albezo.com.albezo.data.custom_bet.CustomBetRequestBody
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportSubType
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.menu.CountEvents
import albezo.com.albezo.data.summary.LiveSummary
import albezo.com.albezo.data.user.User
import albezo.com.albezo.http.RequestError

import odds.OddsPercentageCalculator
import albezo.com.albezo.repository.events.SportId
import kotlinx.coroutines.runBlocking

import quotation.QuotationPage

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * Every cache read, write and removal goes through the sport-type switches below, so adding a
 * sport means extending each switch and the removal list in liveEvent.
 */
class EventsRepository(
        private val api: RemoteApi,
        private val userRepository: UserRepository,
        private val companyRepository: CompanyRepository,
) : SafeApiRequest() {
    /**
     * Private store shared by all methods here and exposed unchanged through eventsStore.
     */
    private val cache = EventStore()

    /**
     * Starts with a default CountEvents, so observers get a non-null value before the first load;
     * only loadAvailableEventsCounter changes it.
     */
    val eventsCounter = MutableLiveData<CountEvents>().apply { value = CountEvents() }

    /**
     * Recomputed on every read. With no user the result is 0f. A CLIENT user gets the company's
     * client percentage, or 0f if any link in that chain is null. Any other user type gets its own
     * percentage. Throughout this class 0f means leave the odds untouched; for example, a client
     * whose company config holds 5f yields 5f.
     */
    val oddsPercentage: Float get() = userRepository.getUser()?.let {
        if (it.type == User.Type.CLIENT) {
            companyRepository.getCompanyInfo()?.config?.client?.oddsPercentage ?: 0f
        } else {
            it.getOddPercentage()
        }
    } ?: 0f

    /**
     * Sport types outside the switch return null. With adjustment on and a nonzero percentage, the
     * caller gets the result of event.clone(percentage) rather than the cached instance.
     */
    fun getCachedEvent(sportType: SportType, id: String, adjustOddsPercentage: Boolean): Event? {
        val event = when (sportType) {
            SportType.SOCCER -> cache.soccerEvents[id]
            SportType.BASKETBALL -> cache.basketballEvents[id]
            SportType.BASEBALL -> cache.baseballEvents[id]
            SportType.AMERICAN_FOOTBALL -> cache.mideLiaEvents[id]
            SportType.FIGHT -> cache.fightEvents[id]
            SportType.BOXING -> cache.boxingEvents[id]
            SportType.MMA -> cache.mmaEvents[id]
            SportType.CHALLENGE -> cache.challengeEvents[id]
            SportType.FUTSAL -> cache.futsalEvents[id]
            SportType.TENNIS -> cache.tennisEvents[id]
            SportType.TABLE_TENNIS -> cache.tableTennisEvents[id]
            SportType.VOLLEY -> cache.volleyEvents[id]
            SportType.BEACH_VOLLEY -> cache.beachVolleyEvents[id]
            SportType.OUTRIGHT -> cache.outrightEvents[id]
            SportType.ICE_HOCKEY -> cache.iceHockeyEvents[id]
            else -> null
        }
        // The percentage is read once into a local, because each read of the getter queries both
        // repositories.
        return if (adjustOddsPercentage) {
            val percentage = oddsPercentage
            if (event != null && percentage != 0f) {
                event.clone(percentage)
            } else {
                event
            }
        } else {
            event
        }
    }

    /**
     * Returns the cached slice for this dorneRelType, mode and day. With a nonzero percentage,
     * each event goes through applyPercentage and null results are dropped, so the list can be
     * shorter than the slice.
     */
    fun getEvents(
            dorneRelType: DorneRelType,
            eventMode: EventMode = EventMode.PRE_MATCH,
            eventDay: EventDay = EventDay.ALL,
    ): ArrayList<Event> {
        val events = cache.getEvents(dorneRelType, eventMode, eventDay)
        val percentage = oddsPercentage
        return if (percentage == 0f) events else ArrayList(events.mapNotNull {
            OddsPercentageCalculator.applyPercentage(it, percentage)
        })
    }

    /**
     * Fetches the custom-bet selections for one event without touching the cache. A success is
     * rewrapped with the same data and headers; a failure is returned as is.
     */
    suspend fun getAvailableEvents(eventId: String): ApiResult<AvailableSelectionsResponse> {
        val request = CustomBetRequestBody(eventId)
        val apiResult = apiRequest { api.getAvailableCustomBetSelections(request) }
        if (apiResult is ApiResult.Success) {
            Log.d("SOCCER_PAGE_MEASURE", "After get event: ")
            return ApiResult.Success(
                data = apiResult.data,
                headers = apiResult.headers
            )
        } else {
            return apiResult
        }
    }

    /**
     * Same as getAvailableEvents, but the request also carries the already selected events so the
     * server can filter what remains selectable.
     */
    suspend fun getAvailableEventsFilter(
        eventId: String,
        selectedEvents: List<SelectedEvent>
    ): ApiResult<AvailableSelectionsFilterResponse> {
        val request = CustomBetRequestBody(eventId, selectedEvents)
        val apiResult = apiRequest { api.filterCustomBetSelections(request) }
        if (apiResult is ApiResult.Success) {
            Log.d("SOCCER_PAGE_MEASURE", "After get event: ")
            return ApiResult.Success(
                data = apiResult.data,
                headers = apiResult.headers
            )
        } else {
            return apiResult
        }
    }

    /**
     * The odd group is the QuotationPage name, or null when no page is given.
     */
    suspend fun getEvent(id: String, quotationPage: QuotationPage?): ApiResult<Event> {
        Log.d("SOCCER_PAGE_MEASURE", "Will get event: ")
        val apiResult = apiRequest { api.getEventById(id = id, oddGroup = quotationPage?.name) }
        if (apiResult is ApiResult.Success) {
            // The raw event is merged into the cache before the percentage is applied, so the
            // cache never holds adjusted odds. If the clone comes back null, the original
            // unadjusted result is returned.
            val event = cache.mergeEvent(apiResult.data)
            val percentage = oddsPercentage
            val clonedEvent = if (percentage != 0f) event.clone(percentage) else event
            if (clonedEvent != null) {
                Log.d("SOCCER_PAGE_MEASURE", "After get event: ")
                return ApiResult.Success(
                    data = clonedEvent,
                    headers = apiResult.headers
                )
            }
        }
        return apiResult
    }

    /**
     * Same fetch as getEvent, but with no odd group and no cache write. A null body or a null
     * clone returns the original result.
     */
    suspend fun getEventNoCache(id: String): ApiResult<Event> {
        Log.d("SOCCER_PAGE_MEASURE", "Will get event: ")
        return apiRequest { api.getEventById(id, null) }.let {
            if (it is ApiResult.Success) {
                val percentage = oddsPercentage
                val clonedEvent = it.data?.let { event -> if (percentage != 0f) event.clone(percentage) else event }
                if (clonedEvent != null) {
                    Log.d("SOCCER_PAGE_MEASURE", "After get event: ")
                    ApiResult.Success(
                        data = clonedEvent,
                        headers = it.headers
                    )
                } else {
                    it
                }
            } else {
                it
            }
        }
    }

    /**
     * Stores the event in the map for its own type; types outside the switch are ignored.
     */
    fun updateEvent(event: Event) {
        when (event.type) {
            SportType.SOCCER -> cache.soccerEvents.put(event)
            SportType.BASKETBALL -> cache.basketballEvents.put(event)
            SportType.BASEBALL -> cache.baseballEvents.put(event)
            SportType.AMERICAN_FOOTBALL -> cache.mideLiaEvents.put(event)
            SportType.FIGHT -> cache.fightEvents.put(event)
            SportType.BOXING -> cache.boxingEvents.put(event)
            SportType.MMA -> cache.mmaEvents.put(event)
            SportType.CHALLENGE -> cache.challengeEvents.put(event)
            SportType.FUTSAL -> cache.futsalEvents.put(event)
            SportType.TABLE_TENNIS -> cache.tableTennisEvents.put(event)
            SportType.TENNIS -> cache.tennisEvents.put(event)
            SportType.VOLLEY -> cache.volleyEvents.put(event)
            SportType.BEACH_VOLLEY -> cache.beachVolleyEvents.put(event)
            SportType.OUTRIGHT -> cache.outrightEvents.put(event)
            SportType.ICE_HOCKEY -> cache.iceHockeyEvents.put(event)
            else -> {}
        }
    }

    /**
     * Polls one live event and returns nothing; its effects are cache changes and EventBus posts.
     */
    suspend fun liveEvent(eventId: String) {
        when (val result = apiRequest { api.getLiveEventById(eventId, null) }) {
            is ApiResult.Success -> {
                val event = result.data
                val percentage = oddsPercentage
                // An event that is no longer LIVE is dropped. It is removed from the cache before
                // the post, so a subscriber that reads the cache on receipt no longer finds it.
                if (event.status != SportStatus.LIVE) {
                    removeCachedEvent(event.type, event.id)
                    Log.d("LiveManagerRemove", "Notify removed event ${event.id} with Status: ${event.status}")
                    EventBus.getDefault().post(EventChange(event.id, EventChange.Type.EVENT_REMOVED, event))
                } else {
                    // The diff is posted only when LiveEventUpdater returns a non-null change.
                    LiveEventUpdater.diffEvent(this, event, percentage)?.let {
                        EventBus.getDefault().post(it)
                    }
                }
            }
            is ApiResult.Failure -> {
                // Only these two error codes remove the event; any other failure leaves the cache
                // unchanged.
                if (result.error.code == RequestError.Msg.LIVE_EVENT_UNAVAILABLE.code ||
                    result.error.code == RequestError.Msg.LIVE_EVENTS_ARE_DISABLED.code) {
                    Log.d("LiveManagerRemove", "Notify removed event $eventId")
                    // The failure carries no sport type, so the id is removed from all fifteen
                    // sport maps. The post then carries no event.
                    cache.soccerEvents.remove(eventId)
                    cache.tennisEvents.remove(eventId)
                    cache.tableTennisEvents.remove(eventId)
                    cache.basketballEvents.remove(eventId)
                    cache.baseballEvents.remove(eventId)
                    cache.mideLiaEvents.remove(eventId)
                    cache.fightEvents.remove(eventId)
                    cache.boxingEvents.remove(eventId)
                    cache.mmaEvents.remove(eventId)
                    cache.challengeEvents.remove(eventId)
                    cache.futsalEvents.remove(eventId)
                    cache.volleyEvents.remove(eventId)
                    cache.beachVolleyEvents.remove(eventId)
                    cache.outrightEvents.remove(eventId)
                    cache.iceHockeyEvents.remove(eventId)
                    EventBus.getDefault().post(EventChange(eventId, EventChange.Type.EVENT_REMOVED))
                }
            }
        }
    }

    /**
     * Requests LIVE events for the sport and its comma-joined subtype names; for example, subtypes
     * A and B give "A,B", and no subtypes give "". The result is returned unchanged; only
     * LiveEventUpdater receives the percentage.
     */
    suspend fun liveEvents(dorneRelType: DorneRelType): ApiResult<Collection<Event>> {
        return apiRequest {
            api.getEventsByCategory(
                    dorneRelType.sportType.name,
                    dorneRelType.subTypes.map { it.name }.toTypedArray().joinToString(","),
                    status = SportStatus.LIVE
            )
        }.let {
            when (it) {
                is ApiResult.Success -> {
                    LiveEventUpdater.updateSports(this, dorneRelType, it.data, oddsPercentage)
                }
                is ApiResult.Failure -> {
                    if (it.error.code == RequestError.Msg.LIVE_EVENTS_ARE_DISABLED.code) {
                        LiveEventUpdater.disableLiveEvents(this)
                    }
                }
            }
            it
        }
    }

    /**
     * For each dorneRelType that LiveSummary lists, the summary's events of that sport type are
     * passed to updateSports. These updates all finish before the LIVE_SUMMARY_UPDATE post.
     */
    suspend fun liveSummary(): ApiResult<LiveSummary> {
        val result = apiRequest { api.getLiveSummary() }
        when (result) {
            is ApiResult.Success -> {
                LiveSummary.dorneRelTypes().forEach {
                    val events = result.data.events.filter { event -> event.type == it.sportType }
                    LiveEventUpdater.updateSports(this, it, events.toMutableList(), oddsPercentage)
                }
                val eventChange = EventChange(EventChange.Type.LIVE_SUMMARY_UPDATE)
                // Uses totals when present and falls back to total when it is null.
                eventChange.liveSummaryCount = result.data.totals ?: result.data.total
                EventBus.getDefault().post(eventChange)
            }
            is ApiResult.Failure -> {
                if (result.error.code == RequestError.Msg.LIVE_EVENTS_ARE_DISABLED.code) {
                    LiveEventUpdater.disableLiveEvents(this)
                }
            }
        }
        return result
    }

    /**
     * Failures leave the counter as it is, and a result that equals the current value causes no
     * post, so observers are not notified again for the same counts.
     */
    suspend fun loadAvailableEventsCounter() {
        val result = apiRequest { api.getEventCount() }
        if (result is ApiResult.Success) {
            if (result.data != eventsCounter.value) {
                eventsCounter.postValue(result.data)
            }
        }
    }

    suspend fun loadSharedBet(id: String, code: String): ApiResult<Bet> {
        // The captcha type sent with the code depends only on CaptchaVerifier.gmsAvailable.
        val captchaType = if (CaptchaVerifier.gmsAvailable) "MOBILE_ENTERPRISE" else "HCAPTCHA"
        return apiRequest { api.getSharedBet(id, captchaType, code) }
    }

    /**
     * Returns events for one tab, either from the cache when its timestamps are fresh or from the
     * network, and refreshes the cache after a successful fetch.
     */
    suspend fun openEvents(
            dorneRelType: DorneRelType,
            eventMode: EventMode,
            eventDay: EventDay,
            forceRefresh: Boolean
    ): ApiResult<Collection<Event>> {
        // Categories are joined when any exist or when the sport is OUTRIGHT, which gives "" if
        // OUTRIGHT has none. A NONE category gives "", and otherwise the category name is used.
        val tabs = when {
            dorneRelType.categories.isNotEmpty() || dorneRelType.sportType == SportType.OUTRIGHT -> dorneRelType.categories.joinToString(",")
            dorneRelType.sportCategory == SportCategory.NONE -> ""
            else -> dorneRelType.sportCategory.name
        }
        // This string forms part of the cache key, built by concatenation with no separator. For
        // example, subtypes A and B with tabs "X" give "A,BX" followed by includingCategory.
        val tabTypes = dorneRelType.subTypes.map { it.name }.toTypedArray().joinToString(",") +
                tabs + dorneRelType.includingCategory

        // Non-live events are served from the cache while their last load is at most five minutes old
        val shouldFetch = if (eventMode == EventMode.LIVE || forceRefresh) {
            true
        } else {
            // The key uses the real sport type for the requested day plus tabTypes. A missing key
            // or a null dates map forces a fetch.
            val sportType = dorneRelType.getRealSportType(eventDay)
            val eventKey = SportInfo(sportType, tabTypes)
            cache.eventDatesByKey.let {
                if (!it.containsKey(eventKey)) {
                    true
                } else {
                    val dates = it[eventKey]
                    if (dates == null) {
                        true
                    } else {
                        // An ALL timestamp under five whole minutes old serves the cache for any
                        // day. Otherwise the day's own timestamp decides. TimeUnit.convert
                        // truncates, so an ALL stamp 5m30s old counts as 5 and is stale, while a
                        // day stamp 5m30s old is still served. For example, with ALL loaded 7
                        // minutes ago and TODAY 3 minutes ago, a TODAY request uses the cache.
                        val allTypes = dates[EventDay.ALL]
                        if (allTypes == null || TimeUnit.MINUTES.convert(Date().time - allTypes.time, TimeUnit.MILLISECONDS) >= 5) {
                            if (!dates.containsKey(eventDay)) {
                                true
                            } else {
                                TimeUnit.MINUTES.convert(Date().time - dates[eventDay]!!.time, TimeUnit.MILLISECONDS) > 5
                            }
                        } else {
                            false
                        }
                    }
                }
            }
        }

        when (shouldFetch) {
            // The cached answer has null headers and is adjusted the same way as in getEvents.
            false -> cache.getEvents(dorneRelType, eventMode, eventDay).let {
                val percentage = oddsPercentage
                val events = if (percentage == 0f) it else ArrayList(it.mapNotNull { event -> OddsPercentageCalculator.applyPercentage(event, percentage) })
                return ApiResult.Success(events, null)
            }
            true -> {}
        }

        // Modes other than PRE_MATCH and HIGH_LIGHT request live events with only the NONE
        // subtype, unlike liveEvents, which sends the dorneRelType's subtypes.
        return apiRequest {
            when (eventMode) {
                EventMode.PRE_MATCH -> {
                    val sportType = dorneRelType.getRealSportType(eventDay)
                    val types = dorneRelType.subTypes.map { it.name }.toTypedArray().joinToString(",")
                    val calendar = Calendar.getInstance()
                    // ALL and OUTRIGHT send an empty date. Any other day sends the current date,
                    // moved forward one day for TOMORROW or two for AFTER_TOMORROW, in MM/dd/yyyy
                    // form; Calendar.add rolls over month and year ends.
                    val date = when (eventDay) {
                        EventDay.ALL, EventDay.OUTRIGHT -> ""
                        else -> {
                            if(eventDay == EventDay.TOMORROW) {
                                calendar.add(Calendar.DATE, 1)
                            }
                            else if(eventDay == EventDay.AFTER_TOMORROW) {
                                calendar.add(Calendar.DATE, 2)
                            }

                            val sdf = SimpleDateFormat("MM/dd/yyyy", java.util.Locale.getDefault())
                            sdf.format(calendar.time)
                        }
                    }

                    api.getFilteredEvents(
                        sportType.name,
                        types,
                        tabs,
                        dorneRelType.includingCategory,
                        date,
                        null
                    )
                }
                EventMode.HIGH_LIGHT -> api.getHighlightEvents(null)
                else -> {
                    api.getEventsByCategory(
                        dorneRelType.sportType.name,
                        arrayOf(SportSubType.NONE.name).joinToString(","),
                        status = SportStatus.LIVE
                    )
                }
            }
        }.let {
            // The old slice is removed first, so events the server no longer returns drop out of
            // the cache.
            if (it is ApiResult.Success) {
                cache.removeEvents(dorneRelType, eventMode, eventDay)
                val sportType = dorneRelType.getRealSportType(eventDay)
                val data = it.data
                // With a NONE sport type the response can mix sports, so each event is merged on
                // its own. Otherwise the batch goes into that sport's map, and nothing is stored
                // if getSportEvents returns null.
                if (sportType != SportType.NONE) {
                    // Only PRE_MATCH loads are timestamped, so other modes never pass the
                    // freshness check; LIVE is always fetched anyway.
                    if (eventMode == EventMode.PRE_MATCH) {
                        val eventKey = SportInfo(sportType, tabTypes)
                        val dates = cache.eventDatesByKey
                        if (dates.containsKey(eventKey)) {
                            // The stamp goes under the requested day, so an ALL load covers every
                            // day of this key for the next five minutes.
                            dates[eventKey]!![eventDay] = Date()
                        } else {
                            dates[eventKey] = mutableMapOf(eventDay to Date())
                        }
                    }
                    cache.getSportEvents(sportType)?.putAll(data)
                } else {
                    for (event in data) {
                        cache.mergeEvent(event)
                    }
                }

                // Callers get adjusted events while the cache keeps the raw ones; events for which
                // applyPercentage returns null are left out. With a zero percentage, the original
                // result and its raw data are returned.
                val percentage = oddsPercentage
                if (percentage != 0f) {
                    return ApiResult.Success(
                        data = data.mapNotNull { OddsPercentageCalculator.applyPercentage(it, percentage) },
                        headers = it.headers
                    )
                }
            }
            it
        }
    }

    /**
     * Ids are removed per sport, and unknown types do nothing.
     */
    fun removeCachedEvent(sportType: SportType, id: String) {
        when (sportType) {
            SportType.SOCCER -> cache.soccerEvents.remove(id)
            SportType.BASKETBALL -> cache.basketballEvents.remove(id)
            SportType.BASEBALL -> cache.baseballEvents.remove(id)
            SportType.AMERICAN_FOOTBALL -> cache.mideLiaEvents.remove(id)
            SportType.FIGHT -> cache.fightEvents.remove(id)
            SportType.BOXING -> cache.boxingEvents.remove(id)
            SportType.MMA -> cache.mmaEvents.remove(id)
            SportType.CHALLENGE -> cache.challengeEvents.remove(id)
            SportType.FUTSAL -> cache.futsalEvents.remove(id)
            SportType.TENNIS -> cache.tennisEvents.remove(id)
            SportType.TABLE_TENNIS -> cache.tableTennisEvents.remove(id)
            SportType.VOLLEY -> cache.volleyEvents.remove(id)
            SportType.BEACH_VOLLEY -> cache.beachVolleyEvents.remove(id)
            SportType.OUTRIGHT -> cache.outrightEvents.remove(id)
            SportType.ICE_HOCKEY -> cache.iceHockeyEvents.remove(id)
            else -> {}
        }
    }

    /**
     * Blocking form of the count poll for the polling thread of NewCountEventsService: reloads
     * the sports' event counters.
     */
    fun getEvents(sportId: SportId) {
        // Only ONLY_SPORTS does anything. runBlocking holds the calling thread until the request
        // and any postValue call return.
        when (sportId) {
            SportId.ONLY_SPORTS -> runBlocking { loadAvailableEventsCounter() }
        }
    }

    /** The cached events, for callers that clear whole sports at once. */
    val eventsStore: EventStore
        get() = cache
}
