/*
 * Shows a load failure on the cancel screen as a suspend function. It chooses a message resource
 * from the request error, puts it in the fragment's error view with a report icon, makes that view
 * visible and hides the load view.
 */
package app.bets.detail

import android.view.View
import app.common.RequestErrorMessages
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment
import kotlin.coroutines.Continuation

class CouponDetailCancelLoadErrorLambda(
    private val error: RequestError,
    private val fragment: CouponDetailCancelFragment
) : suspend () -> Unit {

    /** The form the coroutine starters call; [completion] is not used. */
    constructor(error: RequestError, fragment: CouponDetailCancelFragment, completion: Continuation<*>?) :
        this(error, fragment)

    override suspend fun invoke() {
        // A connection error gets the fixed load_games_connection_error_msg; every other type is
        // mapped to a resource by RequestErrorMessages.getTypeMessageResId.
        val errorMessage =
            if (error.type === RequestError.Type.CONNECTION_ERROR) R.string.load_games_connection_error_msg else RequestErrorMessages.getTypeMessageResId(
                error
            )
        fragment.errorView.setIcon(R.drawable.ic_report)
        fragment.errorView.setMessage(errorMessage)
        fragment.errorView.setVisibility(View.VISIBLE)
        // The load view is hidden last, so the error view takes its place.
        fragment.load.setVisibility(View.GONE)
    }
}
