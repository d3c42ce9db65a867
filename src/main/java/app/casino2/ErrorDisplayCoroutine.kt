/*
 * Shows a request error on the casino games fragment, and wraps that call as a suspend block so
 * coroutine code can run it later for a fixed fragment and error.
 */
package app.casino2

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.casino.list.CasinoGamesFragment

fun CasinoGamesFragment.displayError(error: RequestError) {
    // Unauthorized handling runs first, then the typed message with the no-internet icon.
    handleUnauthorizedError(error)
    showError(RequestErrorMessages.getTypeMessageResId(error), R.drawable.ic_msg_no_internet)
}

/** [displayError] as a block for the coroutine starters. */
class ErrorDisplayCoroutine(
    private val fragment: CasinoGamesFragment,
    private val error: RequestError,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.displayError(error)
}
