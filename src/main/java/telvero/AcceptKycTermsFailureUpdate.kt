/*
 * Marks the form invalid and publishes the error; LiveData values are set directly, so call this
 * on the main thread.
 */
package telvero

import app.common.ApiResult

class AcceptKycTermsFailureUpdate(
    private val viewModel: NewWithdrawViewModel,
    private val result: ApiResult.Failure
) {
    fun run() {
        viewModel.formValid.value = false
        viewModel.submitError.value = result.error
    }
}
