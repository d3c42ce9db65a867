package app.listevents

import app.common.getTypeMessageResId
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment

internal fun ListEventsFragment.showListEventsError(error: RequestError) {
    // Connection failures get their own message; every other type maps through the shared
    // request-error table.
    val errorMessage = if (error.type != RequestError.Type.CONNECTION_ERROR) {
        getTypeMessageResId(error)
    } else {
        R.string.load_games_connection_error_msg
    }
    // Unlike the empty-list case, load errors pass true for both flags.
    showError(errorMessage, true, true)
}
