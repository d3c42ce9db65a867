/*
 * Wraps remote withdrawal calls in apiRequest and keeps a cache of withdrawals plus the last
 * fetched availability. Single-withdrawal reads come from the cache unless refresh is set. Full
 * list reads replace the cache, and paged reads add to it unless refreshing. Any failed list read
 * empties the cache. Successful create and bonus transfer calls replace currentWithdraw with a new
 * draft.
 */
package withdraw.repository

import app.common.ApiResult
import app.common.Page
import app.common.RemoteApi
import app.common.SafeApiRequest
import app.common.SimpleResponse
import app.storage.DataObjectCache
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.withdraw.Withdraw
import albezo.com.albezo.data.withdraw.WithdrawAvailability

class WithdrawRepository(
    val api: RemoteApi
) : SafeApiRequest() {

    val withdrawCache = DataObjectCache<Withdraw>()
    var availability: WithdrawAvailability? = null

    suspend fun getWithdrawAvailability(): ApiResult<WithdrawAvailability> {
        return apiRequest {
            api.getWithdrawAvailability()
        }.also {
            // Every call overwrites availability, so a failed request sets it to null rather than
            // keeping the last good value.
            availability = (it as? ApiResult.Success)?.data
        }
    }

    suspend fun getWithdraw(
        id: String,
        refresh: Boolean
    ): ApiResult<Withdraw> {
        // Serve from the cache unless a refresh is requested
        if (refresh.not() && withdrawCache.containsKey(id)) {
            // If the cached entry turns out null despite containsKey, control falls through to the
            // network request.
            withdrawCache[id]?.let { return ApiResult.Success(it, null) }
        }
        return apiRequest {
            api.getWithdrawById(id)
        }.also {
            if (it is ApiResult.Success)
                withdrawCache.put(it.data)
        }
    }

    suspend fun getWithdrawals(status: String, type: String): ApiResult<Collection<Withdraw>> {
        return apiRequest {
            api.getWithdraws(status, type)
        }.also {
            when (it) {
                is ApiResult.Failure -> withdrawCache.clear()
                is ApiResult.Success -> {
                    withdrawCache.clear()
                    withdrawCache.putAll(it.data)
                }
            }
        }
    }

    suspend fun getManualWithdrawals(
        status: String,
        type: String,
        page: Int,
        refresh: Boolean,
        limit: Int?
    ): ApiResult<Page<Withdraw>> {
        return apiRequest {
            api.getManualWithdraws(status, type, page, limit)
        }.also {
            when (it) {
                is ApiResult.Failure -> withdrawCache.clear()
                is ApiResult.Success -> {
                    // Without refresh, loading page 1 and then page 2 leaves both pages' items
                    // cached; with refresh, earlier pages are dropped before this page is stored.
                    if (refresh) withdrawCache.clear()
                    withdrawCache.putAll(it.data.items)
                }
            }
        }
    }

    suspend fun requestWithdraw(withdraw: Withdraw): ApiResult<Withdraw> {
        return apiRequest {
            api.createWithdraw(withdraw)
        }.also {
            if (it is ApiResult.Success) {
                withdrawCache.put(it.data)
                // The new draft is a plain Withdraw() with no method set, unlike the initial draft
                // that sets PIX.
                currentWithdraw = Withdraw()
            }
        }
    }

    suspend fun requestTransferBonus(withdraw: Withdraw): ApiResult<SimpleResponse> {
        return apiRequest {
            api.convertBonusToCredits(withdraw)
        }.also {
            if (it is ApiResult.Success)
                currentWithdraw = Withdraw()
        }
    }

    /**
     * Initial draft withdrawal, with its method preset to PIX; a successful requestWithdraw or
     * requestTransferBonus replaces it.
     */
    var currentWithdraw = Withdraw().apply { method = TransactionMethod.PIX }
}
