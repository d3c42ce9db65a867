package app.bonus

import app.base.handleUnauthorizedError
import app.base.showRequestErrorDialog
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.http.RequestError
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment
import kotlin.coroutines.Continuation

/**
 * Handles a failed bonus transfer on the bonus detail screen, and can also be run as a suspend
 * lambda through invoke.
 */
class TransferBonusErrorHandler(
    private val fragment: CasinoBonusDetailFragment,
    private val error: RequestError
) : suspend () -> Unit {

    /** The form the coroutine starters call; [completion] is not used. */
    constructor(fragment: CasinoBonusDetailFragment, error: RequestError, completion: Continuation<*>?) :
        this(fragment, error)

    override suspend fun invoke() = invokeSuspend()

    /**
     * Handles unauthorized errors first, then shows the transfer error dialog. The dialog's
     * dismiss listener clears fragment.dialog, so the fragment no longer holds the closed dialog.
     */
    fun invokeSuspend() {
        fragment.handleUnauthorizedError(error)
        fragment.showRequestErrorDialog(R.string.transfer_bonus_error_msg, error).setOnDismissListener {
            fragment.dialog = null
        }
    }
}
