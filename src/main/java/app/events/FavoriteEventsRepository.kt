/*
 * Serves sport events either from an in-memory cache or from the remote API, and adjusts their
 * odds by a percentage before returning them. Cache reads go through EventCache, keyed by sport
 * and a category string. A successful remote read first replaces the cached entries for that key
 * and then returns the data. The odds percentage is looked up again on every call, and a value of
 * zero returns events unchanged. Because the cache stores the events as they came from the API,
 * the adjustment is applied again on each read.
 */
package app.events

import app.common.ApiResult
import app.common.RemoteApi
import app.common.SafeApiRequest
import app.company.data.CompanyRepository
import app.session.UserRepository
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.user.User
import odds.OddsPercentageCalculator

class FavoriteEventsRepository(
    private val api: RemoteApi,
    private val userRepository: UserRepository,
    private val companyRepository: CompanyRepository
) : SafeApiRequest() {

    val eventCache = EventCache()

    /**
     * Looks up the sport's map, then the externalEventId, then the id inside it. Null at any step
     * yields null, and sports without a branch always return null.
     */
    fun getCachedEvent(sportType: SportType, id: String, externalEventId: String): Event? {
        val rawEvent = when (sportType) {
            SportType.SOCCER -> eventCache.soccerEvents[externalEventId]?.get(id)
            SportType.TENNIS -> eventCache.tennisEvents[externalEventId]?.get(id)
            SportType.TABLE_TENNIS -> eventCache.tableTennisEvents[externalEventId]?.get(id)
            SportType.BASKETBALL -> eventCache.basketballEvents[externalEventId]?.get(id)
            SportType.BASEBALL -> eventCache.baseballEvents[externalEventId]?.get(id)
            SportType.AMERICAN_FOOTBALL -> eventCache.mideLiaEvents[externalEventId]?.get(id)
            SportType.FIGHT -> eventCache.fightEvents[externalEventId]?.get(id)
            SportType.BOXING -> eventCache.boxingEvents[externalEventId]?.get(id)
            SportType.MMA -> eventCache.mmaEvents[externalEventId]?.get(id)
            SportType.CHALLENGE -> eventCache.challengeEvents[externalEventId]?.get(id)
            SportType.FUTSAL -> eventCache.futsalEvents[externalEventId]?.get(id)
            // Beach volley and volley share one map, so their keys can collide.
            SportType.BEACH_VOLLEY, SportType.VOLLEY -> eventCache.volleyEvents[externalEventId]?.get(id)
            SportType.OUTRIGHT -> eventCache.outrightEvents[externalEventId]?.get(id)
            SportType.ICE_HOCKEY -> eventCache.iceHockeyEvents[externalEventId]?.get(id)
            else -> null
        }
        val oddsPercentage = this.getOddsPercentage()
        // The percentage is applied through clone only when an event was found and the percentage
        // is non-zero.
        return if (rawEvent != null && oddsPercentage != 0f) rawEvent.clone(oddsPercentage) else rawEvent
    }

    suspend fun getFavoriteLeagues(sportType: SportType, skipCache: Boolean): ApiResult<Collection<Event>> {
        val category = "favorite_leagues"
        // With skipCache set, the cache is bypassed. Otherwise the cache is used unless
        // shouldRefresh reports it stale. The category is fixed, but entries are still stored
        // separately for each sportType.
        if (!skipCache && !eventCache.shouldRefresh(sportType, category)) {
            val events = eventCache.getEvents(sportType, category)
            val p = getOddsPercentage()
            // mapNotNull drops any event for which applyPercentage returns null. Cached results
            // carry null headers.
            val processed = if (p != 0f) events.mapNotNull { e -> OddsPercentageCalculator.applyPercentage(e, p) } else events
            return ApiResult.Success(processed, null)
        }
        return when (val result = apiRequest { api.getFavoriteLeagueEvents() }) {
            is ApiResult.Success -> {
                // Clearing before merging keeps events missing from the new response from
                // lingering in the cache.
                eventCache.clearEvents(sportType, category)
                eventCache.mergeEvents(sportType, category, result.data)
                val p = getOddsPercentage()
                val processed = if (p != 0f) result.data.mapNotNull { e -> OddsPercentageCalculator.applyPercentage(e, p) } else result.data
                ApiResult.Success(processed, result.headers)
            }
            else -> result
        }
    }

    private fun getOddsPercentage(): Float {
        // With no user the percentage is 0, so no adjustment is made. Client users take the
        // company config value, and other users take their own value.
        val user = userRepository.getUser() ?: return 0f
        return if (user.type == User.Type.CLIENT) {
            companyRepository.getCompanyInfo()?.config?.client?.oddsPercentage ?: 0f
        } else user.getOddPercentage()
    }

    suspend fun openEvents(
        sportType: SportType,
        menuKey: String,
        leagueKey: String? = null,
        menu: DorneRelType? = null,
        skipCache: Boolean = false

    ): ApiResult<Collection<Event>> {
        // An empty or null leagueKey falls back to menuKey. For example, leagueKey null with
        // menuKey "live" gives the cache key "live".
        val key = if (!leagueKey.isNullOrEmpty()) leagueKey else menuKey
        if (!skipCache && !eventCache.shouldRefresh(sportType, key)) {
            val events = eventCache.getEvents(sportType, key)
            val p = getOddsPercentage()
            val processed = if (p != 0f) events.mapNotNull { e -> OddsPercentageCalculator.applyPercentage(e, p) } else events
            return ApiResult.Success(processed, null)
        }
        val result = when (sportType) {
            // CHALLENGE calls the highlights endpoint and ignores menuKey, leagueKey and menu, yet
            // its result is still cached under key.
            SportType.CHALLENGE -> apiRequest { api.getHighlightEvents(sportType) }
            else -> apiRequest {
                api.getEventsByMenu(
                    sportType.name,
                    menuKey,
                    leagueKey,
                    menu
                )
            }

        }
        // Non-success results are returned as they are, and the cache is left untouched, so
        // earlier entries for key remain.
        return when (result) {
            is ApiResult.Success -> {
                eventCache.clearEvents(sportType, key)
                eventCache.mergeEvents(sportType, key, result.data)
                val p = getOddsPercentage()
                val processed = if (p != 0f) result.data.mapNotNull { e -> OddsPercentageCalculator.applyPercentage(e, p) } else result.data
                ApiResult.Success(processed, result.headers)
            }

            else -> result
        }

    }
}
