/*
 * Handles a failed cash-out request on the cancel screen as a suspend function. It picks the
 * dialog title by the error's code and, for one code, binds the bet held in the view model's
 * betData again.
 */
package app.bets.detail

import app.base.showRequestErrorDialog
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment
import kotlin.coroutines.Continuation

class CouponDetailCancelErrorLambda(
    private val error: RequestError,
    private val fragment: CouponDetailCancelFragment
) : suspend () -> Unit {

    /** The form the coroutine starters call; [completion] is not used. */
    constructor(error: RequestError, fragment: CouponDetailCancelFragment, completion: Continuation<*>?) :
        this(error, fragment)

    override suspend fun invoke() {
        // Only the value-changed-over-threshold code re-binds the bet, after its dialog is shown;
        // any other code shows just the generic cannot-cash-out dialog.
        if (error.code == RequestError.Msg.CANNOT_CASHOUT_BET_BECAUSE_VALUE_CHANGED_OVER_THRESHOLD.code) {
            fragment.showRequestErrorDialog(R.string.cashout_value_changed_title, error)
            // betData's value is read twice, and this null check skips the re-bind when it holds
            // null.
            if (fragment.viewModel.betData.value != null) {
                CouponDetailCancelFragment.bindBet(fragment, fragment.viewModel.betData.value!!)
            }
        } else {
            fragment.showRequestErrorDialog(R.string.cannot_cashout_bet_title, error)
        }
    }
}
