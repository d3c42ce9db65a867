/*
 * Asks the repository for a preview of cancelling one bet and publishes the outcome through the
 * view model's observable values: the data on success or the error on failure, with loading
 * cleared in both cases.
 */
package app.bets.detail

import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancelBetPreviewCoroutine(
    private val viewModel: CouponDetailViewModel,
    private val betId: String,
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.cancelBetPreview(betId = betId)
        // On success the update is launched in a separate scope, so invoke can return before
        // cancelledBet and loading are set; a result that is neither Success nor Failure changes
        // nothing.
        if (response is ApiResult.Success) {
            // Switch to main thread before updating UI
            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) {
                    viewModel.cancelledBet.value = response.data
                    viewModel.loading.value = false
                }
            }
        } else if (response is ApiResult.Failure) {
            // Switch to main thread before updating UI
            withContext(Dispatchers.Main) {
                viewModel.error.value = response.error
                viewModel.loading.value = false
            }
        }
    }
}
