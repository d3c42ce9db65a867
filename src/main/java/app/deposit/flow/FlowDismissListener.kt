package app.deposit.flow

import android.content.DialogInterface

/**
 * Dismiss listener of the deposit-flow message dialogs. Mode 0 is the "could not accept the terms"
 * dialog of the provider deposit screen: closing it leaves the user on that screen, with its
 * content already shown again, so the acceptance can be retried.
 */
class FlowDismissListener(val mode: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // The dialog closes itself; the screen stays as it is for a new attempt.
    }
}
