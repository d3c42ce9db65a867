/*
 * Loads one credit through the view model's repository and publishes the outcome on the main
 * thread: success sets creditLiveData, failure sets cancelErrorLiveData. The top-level function
 * builds the class and invokes it once.
 */
package app.credit

import androidx.lifecycle.MutableLiveData
import app.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchQuareRioSuspend(private val viewModel: QuareRioDetailViewModel, private val creditId: String) {
    suspend operator fun invoke() {
        val result = viewModel.repository.getQuareRio(creditId, true)
        when (result) {
            is ApiResult.Success -> {
                // Success is written from a new coroutine that nothing awaits, so invoke can
                // return before creditLiveData changes.
                CoroutineScope(Dispatchers.Default).launch {
                    withContext(Dispatchers.Main) {
                        (viewModel.creditLiveData as MutableLiveData).value = result.data
                    }
                }
            }

            is ApiResult.Failure -> {
                withContext(Dispatchers.Main) { viewModel.cancelErrorLiveData.value = result.error }
            }
        }
    }
}

/** Loads the credit [creditId] into [viewModel]; see FetchQuareRioSuspend. */
suspend fun fetchQuareRioSuspend(viewModel: QuareRioDetailViewModel, creditId: String) {
    FetchQuareRioSuspend(viewModel, creditId)()
}
