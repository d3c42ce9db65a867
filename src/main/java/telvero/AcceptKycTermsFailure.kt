/*
 * Switches to the main dispatcher to apply a failed KYC terms result, and returns once that update
 * finishes.
 */
package telvero

import app.common.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AcceptKycTermsFailure(
    private val viewModel: NewWithdrawViewModel,
    private val result: ApiResult.Failure
) {
    suspend fun run() =
        withContext(Dispatchers.Main)
        {
            AcceptKycTermsFailureUpdate(viewModel, result).run()
        }
}
