/*
 * Maps a failed events request to a message resource and shows it as the fragment's error state,
 * either directly or through a suspend lambda that runs the same mapping when invoked.
 */
package app.ui.championshipevents

import app.common.RequestErrorMessages
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.register_bet.list_external_championship_events.ListExternalChampionshipEventsFragment

internal fun ErrorMessageCoroutine(it: RequestError, fragment: ListExternalChampionshipEventsFragment) {

    // Connection failures get a games-specific message, and every other type is resolved from the
    // error by RequestErrorMessages.
    val msgId = when (it.type) {
        RequestError.Type.CONNECTION_ERROR -> R.string.load_games_connection_error_msg
        else -> RequestErrorMessages.getTypeMessageResId(it)
    }

    // Retry is offered for every error type, and isNoInternet is true only for CONNECTION_ERROR,
    // matching the message picked above.
    fragment.showErrorState(msgId, isNoInternet = it.type == RequestError.Type.CONNECTION_ERROR, showRetryButton = true)


}

/** [ErrorMessageCoroutine] as a block for the coroutine starters. */
class ShowEventsErrorContinuation(
    private val error: RequestError,
    private val fragment: ListExternalChampionshipEventsFragment,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend () -> Unit {
    /**
     * Each invocation repeats the mapping with the stored error and fragment.
     */
    override suspend fun invoke() = ErrorMessageCoroutine(error, fragment)
}
