package app.deposit.create

import android.content.DialogInterface

/**
 * Dismiss listener of the request-error dialogs of the deposit and withdraw forms ([kind] 1 is the
 * withdraw form). The form stays on screen as it was, so closing the dialog lets the user correct
 * it and send again.
 */
class DismissListener(val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Nothing to restore: the form was left visible when the dialog was shown.
    }
}
