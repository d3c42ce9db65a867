/*
 * Fetches one deposit by the view model's id and publishes either the deposit or the error through
 * LiveData on the main thread.
 */
package app.deposit.create

import androidx.lifecycle.MutableLiveData
import app.common.ApiResult
import albezo.com.albezo.data.deposit.Deposit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun DepositViewModel.loadDepositCoroutine() {
    when (val result = repository.getDeposit(depositId, true)) {
        is ApiResult.Success -> {
            // The launch returns at once, so this function can finish before the LiveData is
            // updated; setting value directly needs the main thread.
            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) {
                    (depositSuccess as MutableLiveData<Deposit>).value = result.data
                }
            }
        }
        is ApiResult.Failure -> {
            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) {
                    depositError.value = result.error
                }
            }
        }
    }
}
