package app.deposits.list

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.deposit.list.ListDepositsFragment
import kotlin.coroutines.Continuation

fun ListDepositsFragment.showDepositError(error: RequestError) {
    // The loading indicator is hidden before the error is handled, so it never stays on under the
    // error state.
    dismissLoading()

    handleUnauthorizedError(error)

    showErrorState(RequestErrorMessages.getTypeMessageResId(error), true)
}

/**
 * Task the deposits error observer launches on the main dispatcher: shows [error] on [fragment].
 * The completion callers pass as null is not used.
 */
class DepositErrorCoroutine(
    private val fragment: ListDepositsFragment,
    private val error: RequestError,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.showDepositError(error)
}
