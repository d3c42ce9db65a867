/*
 * Publishes the withdrawal error and clears loading; LiveData is set directly, so call this on the
 * main thread.
 */
package telvero

import app.common.ApiResult

class RegisterManualWithdrawFailure(
    private val viewModel: NewWithdrawViewModel,
    private val result: ApiResult.Failure
) {
    fun run() {
        viewModel.withdrawError.value = result.error
        viewModel.loading.value = false
    }
}
