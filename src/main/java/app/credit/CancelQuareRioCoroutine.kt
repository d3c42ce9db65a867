/*
 * Cancels the credit currently held by the view model and publishes the outcome. A success
 * replaces the credit with the returned one and refreshes the user's credits, and a failure posts
 * its error. Both switch to the main dispatcher, since LiveData's setValue must run on the main
 * thread. With no credit loaded, no request is sent and nothing changes.
 */
package app.credit

import app.common.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun QuareRioDetailViewModel.cancelQuareRio() {
    when (
        val response = creditLiveData.value?.let {
            repository.cancelQuareRio(it.id)
        }
    ) {
        is ApiResult.Success -> {
            withContext(Dispatchers.Main) {
                creditLiveData.value = response.data
                creditLiveData.value!!
                userRepository.updateUserCredits()
            }
        }
        is ApiResult.Failure -> withContext(Dispatchers.Main) {
            errorLiveData.value = response.error
        }
        else -> {}
    }
}

/** The cancel as a block to launch: runs [cancelQuareRio] on the view model. */
class CancelQuareRioCoroutine(
    private val viewModel: QuareRioDetailViewModel,
    completion: Continuation<*>? = null,
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.cancelQuareRio()
}
