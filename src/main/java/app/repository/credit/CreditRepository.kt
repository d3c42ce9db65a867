/*
 * Wraps the remote credit and deposit calls and keeps two in-memory caches, one of credits and one
 * of deposits, in step with what the server returns. Each call goes through apiRequest from
 * SafeApiRequest, which yields an ApiResult, and only Success results are written to a cache. List
 * fetches replace a cache's contents and empty it on Failure, while single fetches and creations
 * add or overwrite one entry. getDeposit and getQuareRio read the caches first, so an earlier list
 * fetch can spare them a network call.
 */
package app.repository.credit

import app.common.ApiResult
import app.common.Page
import app.common.RemoteApi
import app.common.SafeApiRequest
import app.storage.DataObjectCache
import albezo.com.albezo.data.deposit.Deposit
import albezo.com.albezo.data.deposit.TransactionType
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.data.promotions.Promotion
import com.google.gson.JsonObject

class CreditRepository(
    internal val api: RemoteApi
) : SafeApiRequest() {
    /**
     * Shared by getQuareRio, getOnlineCredits, createQuareRio and cancelQuareRio, and public, so
     * callers can also read or change it directly.
     */
    val quareRioCache = DataObjectCache<QuareRio>()
    val depositCache = DataObjectCache<Deposit>()

    suspend fun cancelQuareRio(id: String): ApiResult<QuareRio> {
        val result = apiRequest { api.cancelQuareRio(id) }
        if (result is ApiResult.Success) {
            // The cancelled credit returned by the server overwrites the cached copy, so later
            // getQuareRio calls see the new state.
            quareRioCache.put(result.data)
        }
        return result
    }

    suspend fun createQuareRio(credit: QuareRio?): ApiResult<QuareRio> {
        val result = apiRequest { api.createQuareRio(credit) }
        if (result is ApiResult.Success) {
            quareRioCache.put(result.data)
        }
        return result
    }

    suspend fun getDeposit(
        id: String,
        forceRefresh: Boolean
    ): ApiResult<Deposit> {
        // Serve from the cache unless a refresh is requested
        if (!forceRefresh && depositCache.containsKey(id)) {
            // The key check and get are separate, so if get returns null the code falls through to
            // the network call; a cache hit is wrapped as Success with null as its second
            // argument.
            depositCache.get(id)?.let { return ApiResult.Success(it, null) }
        }
        val result = apiRequest { api.getDepositById(id) }
        if (result is ApiResult.Success) {
            depositCache.put(result.data)
        }
        return result
    }

    suspend fun getDeposits(id: String?, filter: String?): ApiResult<Collection<Deposit>> {
        val result = apiRequest { api.getDeposits(id, filter) }
        if (result is ApiResult.Success) {
            // Clearing before putAll means deposits missing from this response do not linger, so
            // after a filtered fetch the cache holds only the filtered set.
            depositCache.clear()
            depositCache.putAll(result.data)
        } else if (result is ApiResult.Failure) {
            // Emptying the cache on Failure forces later getDeposit calls to the network; any
            // other result leaves the cache untouched.
            depositCache.clear()
        }
        return result
    }

    suspend fun getManualDeposits(
        id: String?,
        filter: String?,
        page: Int,
        clearCache: Boolean,
        maxItems: Int?
    ): ApiResult<Page<Deposit>> {
        val result = apiRequest { api.getManualDeposits(id, filter, page, maxItems) }
        if (result is ApiResult.Success) {
            // Passing false lets successive pages pile up in the cache, while true makes it hold
            // only this page's items.
            if (clearCache) {
                depositCache.clear()
            }
            depositCache.putAll(result.data.items)
        } else if (result is ApiResult.Failure) {
            // A failure empties the cache even when clearCache is false, dropping pages loaded
            // earlier.
            depositCache.clear()
        }
        return result
    }

    suspend fun getQuareRio(
        id: String,
        forceRefresh: Boolean
    ): ApiResult<QuareRio> {
        // Serve from the cache unless a refresh is requested
        if (!forceRefresh && quareRioCache.containsKey(id)) {
            quareRioCache.get(id)?.let { return ApiResult.Success(it, null) }
        }
        val result = apiRequest { api.getQuareRioById(id) }
        if (result is ApiResult.Success) {
            quareRioCache.put(result.data)
        }
        return result
    }

    suspend fun getOnlineCredits(id: String?, filter: String?): ApiResult<Collection<QuareRio>> {
        val result = apiRequest { api.getOnlineCredits(id, filter) }
        if (result is ApiResult.Success) {
            quareRioCache.clear()
            quareRioCache.putAll(result.data)
        } else if (result is ApiResult.Failure) {
            quareRioCache.clear()
        }
        return result
    }

    suspend fun newDeposit(deposit: Deposit?): ApiResult<Deposit> {
        val result = apiRequest { api.createDeposit(deposit) }
        // Exceptions from the cache put are printed and swallowed, so the server result is still
        // returned if caching fails.
        try {
            if (result is ApiResult.Success) {
                depositCache.put(result.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    suspend fun newDepositAsGuest(reference: String?, value: Float?): ApiResult<Deposit> {
        // Request body carries the amount only when one is given
        val body = JsonObject()
        value?.let {
            // When value is null the request body stays an empty JSON object.
            body.addProperty("value", value)
        }
        val result = apiRequest { api.createGuestDeposit("MOBILE_ENTERPRISE", reference, body) }
        try {
            if (result is ApiResult.Success) {
                depositCache.put(result.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * These build a coroutine object with this repository and invoke it inside apiRequest, so its
     * outcome is wrapped the same way as the direct API calls.
     */
    suspend fun acceptKycTerms() = apiRequest { AcceptKycTermsCoroutine(this)() }

    suspend fun getAvailablePromotions(category: Promotion.Category) =
        apiRequest { LoadAvailablePromotionsCoroutine(this, category)() }

    suspend fun getAvailableProviders(transactionType: TransactionType) =
        apiRequest { GetAvailableProvidersCoroutine(this, transactionType)() }
}
