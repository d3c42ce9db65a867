package telvero

import app.common.ApiResult
import albezo.com.albezo.data.withdraw.Withdraw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Submits a manual withdraw and routes the result to success or failure updates.
 */
class RegisterManualWithdrawCoroutine(
    private val viewModel: NewWithdrawViewModel,
    private val withdraw: Withdraw
) {
    suspend fun run() {
        val repo = viewModel.repository

        val result = repo.requestWithdraw(withdraw)

        // Success is launched detached in a new scope, while failure below is awaited on Main;
        // only the failure path completes before run() returns.
        if (result is ApiResult.Success) CoroutineScope(Dispatchers.IO).launch { RegisterManualWithdrawLaunch(viewModel, result).run() }

        else if (result is ApiResult.Failure) withContext(Dispatchers.Main)
        {
            RegisterManualWithdrawFailure(viewModel, result).run()
        }
    }
}
