package app.bonus

import app.base.handleUnauthorizedError
import app.base.showRequestErrorDialog
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment

class TransferBonusErrorHandler(
    private val fragment: CasinoBonusDetailFragment,
    private val error: RequestError
) {
    /**
     * Runs the unauthorized check, then shows the transfer error dialog.
     */
    fun invokeSuspend() {
        fragment.handleUnauthorizedError(error)
        fragment.showRequestErrorDialog(R.string.transfer_bonus_error_msg, error).setOnDismissListener {
            // Clears the fragment's dialog reference on dismissal.
            fragment.dialog = null
        }
    }
}
