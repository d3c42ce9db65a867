/*
 * Shows a request error on the transactions list fragment: it passes the error to
 * handleUnauthorizedError, then shows the message resource chosen for the error's type.
 */
package app.transactions

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.transactions.ListTransactionsFragment

class ShowRequestErrorContinuation(
    private val fragment: ListTransactionsFragment,
    private val error: RequestError
) {

    fun show() {
        fragment.handleUnauthorizedError(error)
        val messageResId = RequestErrorMessages.getTypeMessageResId(error)
        fragment.showError(messageResId, true)
    }
}
