/*
 * Looks up a coupon by code and writes the result, or the request error, into the view model's
 * LiveData on the main thread, clearing loading in both cases.
 */
package app.bets.search

import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CouponSearchViewModel.findCoupon(isRecoverable: Boolean, code: String, document: String) {
    // true uses the public lookup, which also sends document; otherwise document is not used.
    val response = when (isRecoverable) {
        true -> this.repository.getCouponByCodePublic(code, document)
        else -> this.repository.getCouponByCode(code)
    }

    if (response is ApiResult.Success) {
        // The success path launches a new coroutine and does not wait for it, so findCoupon can
        // return before coupon is set; the failure path waits.
        CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                loading.setValue(false)
                coupon.setValue(response.data)
            }
        }
    } else if (response is ApiResult.Failure) {
        withContext(Dispatchers.Main) {
            loading.setValue(false)
            error.setValue(response.error)
        }
    }
}
