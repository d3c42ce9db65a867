package withdraw

import android.content.DialogInterface

/**
 * Closing the "could not accept the terms" dialog of the withdrawal confirmation: the content was
 * already shown again before the dialog opened, so the screen stays as it is and the user can retry.
 */
class WithdrawDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = Unit
}
