/*
 * Reports a bet load failure on the coupon detail screen. It passes the error to
 * handleUnauthorizedError first, then shows a message chosen by error type and hides the load
 * view.
 */
package app.bets.detail

import android.view.View
import app.base.handleUnauthorizedError
import app.common.RequestErrorMessages
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.bets.detail.CouponDetailFragment

class CouponDetailLoadErrorLambda(
    private val fragment: CouponDetailFragment,
    private val error: RequestError
) {
    operator fun invoke() {
        // Called for every error type, and the message below is still shown afterwards.
        fragment.handleUnauthorizedError(error)
        val errorMessage =
            if (error.type === RequestError.Type.CONNECTION_ERROR) R.string.load_bet_error_msg else RequestErrorMessages.getTypeMessageResId(
                error
            )
        fragment.showError(errorMessage, true)
        fragment.load.setVisibility(View.GONE)
    }
}
