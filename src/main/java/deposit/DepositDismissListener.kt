package deposit

import android.content.DialogInterface

/**
 * Closing the "could not accept the terms" dialog of the deposit form: the form was already shown
 * again before the dialog opened, so the screen stays as it is and the user can retry.
 */
class DepositDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = Unit
}
