/*
 * Cancels one event within a bet through the repository and reports the outcome to the view model.
 * On success it stores the returned bet, sets cancelSucceeded to true, clears loading and
 * refreshes the user's credits. On failure it sets the error and sets cancelSucceeded to false.
 */
package app.bets.detail

import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancelEventCoroutine(
    private val viewModel: CouponDetailViewModel,
    private val betId: String,
    private val eventId: String
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.cancelEvent(betId = betId, eventId = eventId)
        if (response is ApiResult.Success) {
            // Switch to main thread before updating UI
            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) {
                    val betObj = response.data
                    // The bet returned by the cancel call is written into repository.bets before
                    // the success flag is raised.
                    viewModel.repository.bets.put(betObj)
                    viewModel.cancelSucceeded.value = true
                    viewModel.loading.value = false
                    viewModel.userRepository.updateUserCredits()
                }
            }
        } else if (response is ApiResult.Failure) {
            // Switch to main thread before updating UI
            withContext(Dispatchers.Main) {
                viewModel.error.value = response.error
                viewModel.cancelSucceeded.value = false
                viewModel.loading.value = false
            }
        }
    }
}
