package app.casino2

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment

private fun showErrorCoroutine(fragment: GroupedCasinoGamesFragment, showError: RequestError) {

    // The unauthorized case is handed off first, and the generic error message is then shown for
    // every error anyway.
    fragment.handleUnauthorizedError(showError)

    // The message follows the error type, but the icon is always the no-internet one.
    fragment.showError(RequestErrorMessages.getTypeMessageResId(showError),
        R.drawable.ic_msg_no_internet)

}

/** [showErrorCoroutine] as a block that Java callers hand to a coroutine starter; the completion is not used. */
class ShowErrorCoroutine(
    private val fragment: GroupedCasinoGamesFragment,
    private val error: RequestError,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = showErrorCoroutine(fragment, error)
}
