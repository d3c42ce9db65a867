/*
 * Submits a manual withdrawal through the repository and sends the outcome on. A success goes to a
 * launched IO coroutine that switches to the main dispatcher. A failure is applied on the main
 * dispatcher before run returns. As a suspend function type, the object itself can serve as a
 * coroutine body.
 */
package telvero

import app.common.ApiResult
import albezo.com.albezo.data.withdraw.Withdraw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class RegisterManualWithdrawCoroutine(
    private val viewModel: NewWithdrawViewModel,
    private val withdraw: Withdraw
) : suspend () -> Unit {
    /** The form the click listeners launch it in; the completion they pass as null is not used. */
    constructor(viewModel: NewWithdrawViewModel, withdraw: Withdraw, completion: Continuation<*>?) : this(viewModel, withdraw)

    override suspend fun invoke() = run()

    suspend fun run() {
        val repo = viewModel.repository

        val result = repo.requestWithdraw(withdraw)

        // This branch does not wait, so run can return before withdrawResult is set.
        if (result is ApiResult.Success) CoroutineScope(Dispatchers.IO).launch { RegisterManualWithdrawLaunch(viewModel, result).run() }

        else if (result is ApiResult.Failure) withContext(Dispatchers.Main)
        {
            RegisterManualWithdrawFailure(viewModel, result).run()
        }
    }
}
