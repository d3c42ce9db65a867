package app.casino2

import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.casino.list.CasinoGamesFragment

fun CasinoGamesFragment.displayError(error: RequestError) {
    // The unauthorized check runs first. The no-internet icon is shown for every error type.
    handleUnauthorizedError(error)
    showError(RequestErrorMessages.getTypeMessageResId(error), R.drawable.ic_msg_no_internet)
}
