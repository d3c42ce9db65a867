/*
 * Wraps each bet-related RemoteApi call in apiRequest from SafeApiRequest and returns the
 * resulting ApiResult to the caller. A successful registerBet or fetch by code stores the returned
 * Bet in the bets cache. getCoupons replaces the whole cache with the user's list, and leaves it
 * empty when the request fails. registerBet also resets currentBet and pendingBet after a success,
 * and on three known failure messages it edits the submitted Bet. getCoupon, the cancel, cashout
 * and prebet calls and the fast bet status check return their results without touching any of this
 * shared state.
 */
package app.bets

import app.common.ApiResult
import app.common.RemoteApi
import app.common.SafeApiRequest
import app.storage.DataObjectCache
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.http.RequestError
import com.google.gson.JsonObject
import albezo.com.albezo.data.fast_bet.FastBetConfirmation

/**
 * Bet requests against the API. Fetched coupons are kept in an in-memory cache.
 */
class BetsRepository(val api: RemoteApi) : SafeApiRequest() {

    /**
     * Indexed by a bet id string in linkBetToPlayer. Entries are added by registerBet and the two
     * by-code fetches, and the whole contents are replaced by getCoupons.
     */
    val bets = DataObjectCache<Bet>()

    /**
     * Replaced with a new empty Bet after any successful registerBet, whatever the BetType.
     */
    var currentBet = Bet()

    /**
     * Reset together with currentBet after every successful registerBet.
     */
    var pendingBet = Bet()

    /**
     * NORMAL and FINISH_PRE_BET both go to createBet, PRE_BET and FAST_BET go to createPrebet, and
     * BET_WITH_CARD goes to createBetCard. On failure, the passed bet is changed in place only for
     * the three messages handled below; any other failure returns with the bet unchanged.
     */
    suspend fun registerBet(type: BetType, bet: Bet): ApiResult<Bet> {
        val result = when (type) {
            BetType.NORMAL -> apiRequest { api.createBet(bet) }
            BetType.PRE_BET, BetType.FAST_BET -> apiRequest { api.createPrebet(bet) }
            BetType.BET_WITH_CARD -> apiRequest { api.createBetCard(bet) }
            BetType.FINISH_PRE_BET -> apiRequest { api.createBet(bet) }
            // CANCEL only reports a bet type sheet closed without a choice; there is nothing to send.
            BetType.CANCEL -> throw IllegalArgumentException("No bet is registered for BetType.CANCEL")
        }

        if (result is ApiResult.Success) {
            bets.put(result.data)
            currentBet = Bet()
            pendingBet = Bet()
        } else if (result is ApiResult.Failure) {
            when {
                result.error.msg() == RequestError.Msg.INVALID_EVENTS_TO_BET -> {
                    // Only String items of a collection stored under "events" in the error info
                    // are kept. If there is no such entry, markUnavailableEvents is called with an
                    // empty list.
                    val invalidEvents = ArrayList<String>()
                    val info = result.error.info
                    try {
                        if (info != null && info.containsKey("events")) {
                            val v = info["events"]
                            if (v is MutableCollection<*>) {
                                for (s in v) {
                                    if (s is String) {
                                        invalidEvents.add(s)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    bet.markUnavailableEvents(invalidEvents)
                }

                // The error names the event whose odd moved past the threshold and gives its new
                // value, and both are copied into the bet.
                result.error.msg() == RequestError.Msg.CANNOT_PLACE_BET_ODD_CHANGED_OVER_THRESHOLD -> {
                    bet.updateEventOdd(
                        result.error.extractStringValue("event"),
                        result.error.extractFloatValue("new_odd")
                    )
                }

                // The single event named in the error is marked unavailable, using the same call
                // as the invalid-events case.
                result.error.msg() == RequestError.Msg.CANNOT_PLACE_BET_INVALID_ODD_VALUE -> {
                    bet.markUnavailableEvents(listOf(result.error.extractStringValue("event")))
                }
            }
        }

        return result
    }

    suspend fun getCouponByCodePublic(code: String, phone: String): ApiResult<Bet> {
        val result = apiRequest { api.getBetByPublicCode(code, phone) }
        if (result is ApiResult.Success) bets.put(result.data)
        return result
    }

    suspend fun getCouponByCode(code: String): ApiResult<Bet> {
        val result = apiRequest { api.getBetByCode(code) }
        if (result is ApiResult.Success) bets.put(result.data)
        return result
    }

    suspend fun getCoupon(couponId: String): ApiResult<Bet> {
        return apiRequest { api.getBetById(couponId) }
    }

    suspend fun getCoupons(type: String, from: String, to: String?): ApiResult<Collection<Bet>> {
        val result = apiRequest { api.getBetsOfUser(type, from, to) }
        if (result is ApiResult.Success) {
            // Clearing before putAll makes the cache hold exactly the fetched list, which drops
            // bets cached by earlier queries or registrations.
            bets.clear()
            bets.putAll(result.data)
        } else if (result is ApiResult.Failure) {
            // A failed fetch empties the cache as well, so no earlier list stays visible.
            bets.clear()
        }
        return result
    }

    /* Cancel/cashout */

    suspend fun cancelEventPreview(betId: String, eventId: String): ApiResult<Bet> {
        return apiRequest { api.getBetEndInfo(betId, eventId) }
    }

    suspend fun cancelEvent(betId: String, eventId: String): ApiResult<Bet> {
        // The event to end is sent in the body as {"event": eventId}, and betId is passed as a
        // separate argument.
        val requestPayload = JsonObject().apply {
            addProperty("event", eventId)
        }
        return apiRequest { api.endBet(betId, requestPayload) }
    }

    suspend fun cancelBetPreview(betId: String): ApiResult<Bet> {
        return apiRequest { api.getBetCancelInfo(betId) }
    }

    suspend fun cancelBet(betId: String): ApiResult<Bet> {
        return apiRequest { api.cancelBet(betId) }
    }

    suspend fun cashoutBet(betId: String, amount: Float?): ApiResult<Bet> {
        // The amount is sent in the body as cashout_value. Here the body is the first argument and
        // betId the second, the reverse of endBet.
        return apiRequest { api.cashOutBet(JsonObject().apply {
            addProperty("cashout_value", amount)
        }, betId) }
    }

    suspend fun getPreBet(prebetCode: String): ApiResult<Bet> {
        return apiRequest { api.getPrebetByCode(prebetCode) }
    }

    /**
     * Status of a fast bet ticket, polled by FastBetPollTask until the ticket is confirmed.
     */
    suspend fun getFastBetConfirmation(ticketId: String): ApiResult<FastBetConfirmation> {
        return apiRequest { fastBetConfirmationStatus(ticketId) }
    }

    /**
     * Links a cached bet to the player with the given CPF by storing the CPF on it; a bet not in
     * the cache is left alone.
     */
    fun linkBetToPlayer(betId: String, cpf: String) {
        bets[betId]?.cpf = cpf
    }
}
