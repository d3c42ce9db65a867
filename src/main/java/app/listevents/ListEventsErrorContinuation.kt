package app.listevents

import app.common.RequestErrorMessages
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment

internal fun ListEventsFragment.showListEventsError(error: RequestError) {
    // Connection failures get their own message; every other type maps through the shared
    // request-error table.
    val errorMessage = if (error.type != RequestError.Type.CONNECTION_ERROR) {
        RequestErrorMessages.getTypeMessageResId(error)
    } else {
        R.string.load_games_connection_error_msg
    }
    // Unlike the empty-list case, load errors pass true for both flags.
    showError(errorMessage, true, true)
}

/** [showListEventsError] as a block that Java callers hand to a coroutine starter; the completion is not used. */
class ListEventsErrorContinuation(
    private val error: RequestError,
    private val fragment: ListEventsFragment,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.showListEventsError(error)
}
