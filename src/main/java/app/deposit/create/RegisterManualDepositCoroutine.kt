/*
 * Submits a new deposit, publishes the created deposit or the error on the main thread, and clears
 * the loading flag in both outcomes.
 */
package app.deposit.create

import androidx.lifecycle.MutableLiveData
import app.common.ApiResult
import albezo.com.albezo.data.deposit.Deposit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun DepositViewModel.registerManualDepositCoroutine(deposit: Deposit) {
    when (val result = repository.newDeposit(deposit)) {
        is ApiResult.Success -> {
            CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) {
                    (depositResult as MutableLiveData<Deposit>).value = result.data
                    loading.value = false
                    // Credits are refreshed after the result is shown, and the refresh result is
                    // discarded here.
                    userRepository.updateUserCredits()
                }
            }
        }
        is ApiResult.Failure -> {
            // Unlike the success path, this path suspends until the error is set.
            withContext(Dispatchers.Main) {
                depositError.value = result.error
                loading.value = false
            }
        }
    }
}
