/*
 * Sends the view model's held withdraw to the repository as a bonus transfer and posts the outcome
 * on the main thread; both branches end the loading state that transfer() set to true. The wrapper
 * class exposes the same call to Java coroutine starters.
 */
package bonus.transfer

import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun TransferCreditViewModel.requestTransfer() {
    val repoResult = repository.requestTransferBonus(withdraw)
    if (repoResult is ApiResult.Success) {
        CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                transferResult.value = repoResult.data
                loading.value = false
                // Credits are refreshed only after a successful transfer, once its result is
                // published.
                userRepository.updateUserCredits()
            }
        }

    } else if (repoResult is ApiResult.Failure) {
        withContext(Dispatchers.Main) {
            transferError.value = repoResult.error
            loading.value = false
        }
    }
}

/** [requestTransfer] as a block that Java callers hand to a coroutine starter. */
class RequestTransferCoroutine(
    private val viewModel: TransferCreditViewModel,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.requestTransfer()
}
