/*
 * Requests a preview of cancelling one event in a bet. It exposes the returned bet through
 * cancelledBet or the failure through error, and clears loading when the result is either Success
 * or Failure.
 */
package app.bets.detail

import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancelEventPreviewCoroutine(
    private val viewModel: CouponDetailViewModel,
    private val betId: String,
    private val eventId: String
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.cancelEventPreview(betId = betId, eventId = eventId)
        if (response is ApiResult.Success) {
            // Switch to main thread before updating UI
            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) {
                    val betObj = response.data
                    viewModel.cancelledBet.value = betObj
                    viewModel.loading.value = false
                }
            }
        } else if (response is ApiResult.Failure) {
            // Switch to main thread before updating UI
            withContext(Dispatchers.Main) {
                // Unlike the success path, this update runs inside invoke, which suspends until
                // error and loading are set on the main dispatcher.
                viewModel.error.value = response.error
                viewModel.loading.value = false
            }
        }
    }
}
