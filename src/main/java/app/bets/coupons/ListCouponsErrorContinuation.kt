/*
 * Shows a coupon-list load failure on the fragment: unauthorized handling runs first, then a
 * message is picked by error type, loading is dismissed and the error shown; the class wraps this
 * as a suspend block.
 */
package app.bets.coupons

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.BetResources.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.bets.list.ListCouponsFragment

fun ListCouponsFragment.showLoadError(error: RequestError) {
    handleUnauthorizedError(error)

    val messageId = when (error.type) {
        // Connection errors get a list-specific message; other types use the shared per-type
        // lookup.
        RequestError.Type.CONNECTION_ERROR -> R.string.load_games_connection_error_msg
        else -> RequestErrorMessages.getTypeMessageResId(error)
    }

    dismissLoading()
    showError(messageId, true)
}

/** [showLoadError] as a block for the coroutine starters. */
class ListCouponsErrorContinuation(
    private val fragment: ListCouponsFragment,
    private val error: RequestError,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.showLoadError(error)
}
