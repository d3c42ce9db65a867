package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import albezo.com.albezo.br_bet.R

/** Asks the user to confirm an action; the listener hears the answer. */
class ConfirmationDialog(
    private val listener: Listener,
    private val title: Int = R.string.confirmation_dialog_title,
    private val message: Int = R.string.confirmation_dialog_message
) : DialogFragment() {

    interface Listener {
        fun onConfirmed()
        fun onCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onConfirmed() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onCancelled() }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener.onCancelled()
    }
}
