/*
 * Switches to the main dispatcher to apply a successful withdrawal result, and suspends until that
 * update finishes, including the credit refresh.
 */
package telvero

import app.common.ApiResult
import albezo.com.albezo.data.withdraw.Withdraw
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterManualWithdrawLaunch(
    private val viewModel: NewWithdrawViewModel,
    private val result: ApiResult.Success<Withdraw>
) {
    suspend fun run() =
        withContext(Dispatchers.Main)
        {
            RegisterManualWithdrawUpdate(viewModel, result).run()
        }
}
