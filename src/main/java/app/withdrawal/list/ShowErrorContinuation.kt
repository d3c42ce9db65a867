/*
 * Reports a RequestError on the given ListWithdrawalsFragment: it hides the search menu item,
 * passes the error to handleUnauthorizedError, then shows the message that RequestErrorMessages
 * picks for the error's type.
 */
package app.withdrawal.list

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.withdraw.list.ListWithdrawalsFragment
import kotlin.coroutines.Continuation

class ShowErrorContinuation(private val fragment: ListWithdrawalsFragment, private val error: RequestError, completion: Continuation<*>? = null) : suspend () -> Unit {
    override suspend fun invoke() = fragment.run {
        setSearchMenuItemVisible(false)
        handleUnauthorizedError(error)
        showError(RequestErrorMessages.getTypeMessageResId(error), true)
    }
}
