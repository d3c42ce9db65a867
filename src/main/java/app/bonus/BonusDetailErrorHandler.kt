package app.bonus

import android.view.View
import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment

/**
 * Shows the bonus detail screen's error state for a failed request on that screen.
 */
class BonusDetailErrorHandler(
    private val fragment: CasinoBonusDetailFragment,
    private val error: RequestError
)  {

    /**
     * Runs the unauthorized-error handling first, then hides the loading view and shows the error
     * view. Connection errors get their own message, and every other type gets the message that
     * RequestErrorMessages picks for the error.
     */
    fun invokeSuspend() {
        fragment.handleUnauthorizedError(error)
        val errorMessageResId = if (error.type == RequestError.Type.CONNECTION_ERROR) {
            R.string.load_bonus_error_msg
        } else {
            RequestErrorMessages.getTypeMessageResId(error)
        }
        // The no-internet icon is set for every error type, not only for connection errors.
        fragment.errorView.setIcon(R.drawable.ic_msg_no_internet)
        fragment.errorView.setMessage(errorMessageResId)
        fragment.errorView.visibility = View.VISIBLE
        fragment.loadingView.visibility = View.GONE
    }
}
