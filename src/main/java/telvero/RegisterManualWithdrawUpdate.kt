/*
 * Publishes the created withdrawal on the main thread and clears loading, then refreshes the
 * user's credits.
 */
package telvero

import androidx.lifecycle.MutableLiveData
import app.common.ApiResult
import albezo.com.albezo.data.withdraw.Withdraw

class RegisterManualWithdrawUpdate(
    private val viewModel: NewWithdrawViewModel,
    private val result: ApiResult.Success<Withdraw>
) {
    /**
     * The cast throws unless withdrawResult is a MutableLiveData.
     */
    suspend fun run() {
        (viewModel.withdrawResult as MutableLiveData<Withdraw>).value = result.data
        viewModel.loading.value = false
        viewModel.userRepository.updateUserCredits()
    }
}
