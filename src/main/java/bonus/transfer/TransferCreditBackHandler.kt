/*
 * Handles the transfer screen's action callback by sending a back press to the fragment's host
 * activity.
 */
package bonus.transfer

import app.base.ActionCallback
import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment

class TransferCreditBackHandler(val fragment: TransferCreditFragment) : ActionCallback {
    override fun onAction() {
        fragment.requireActivity().onBackPressed()
    }

}
