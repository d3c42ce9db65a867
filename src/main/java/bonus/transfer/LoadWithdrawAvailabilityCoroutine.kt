/*
 * Fetches withdraw availability from the repository and publishes the outcome to the view model's
 * LiveData on the main thread, recording the error on failure; loading is not touched here, so the
 * caller clears it. The wrapper class lets Java code start the same call.
 */
package bonus.transfer

import app.common.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TransferCreditViewModel.loadWithdrawAvailability() {
    val repoResult = repository.getWithdrawAvailability()
    if (repoResult is ApiResult.Success) {
        withContext(Dispatchers.Main) {
            withdrawAvailability.value = repoResult.data
        }
    } else if (repoResult is ApiResult.Failure) {
        withContext(Dispatchers.Main) {
            // Clearing first keeps an earlier availability from showing next to the new error.
            withdrawAvailability.value = null
            withdrawError.value = repoResult.error
        }
    }
}

/** [loadWithdrawAvailability] as a block that Java callers hand to a coroutine starter. */
class LoadWithdrawAvailabilityCoroutine(
    private val viewModel: TransferCreditViewModel,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.loadWithdrawAvailability()
}
