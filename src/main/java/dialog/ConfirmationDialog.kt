package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import albezo.com.albezo.br_bet.R

/**
 * Asks the user to confirm an action; the listener hears the answer. One the fragment manager
 * recreates was given no listener: the fragment that showed it, its parent, hears the answer.
 */
class ConfirmationDialog(
    listener: Listener? = null,
    private val title: Int = R.string.confirmation_dialog_title,
    private val message: Int = R.string.confirmation_dialog_message
) : DialogFragment() {

    private val listener: Listener? = listener
        get() = field ?: parentFragment as? Listener

    interface Listener {
        fun onConfirmed()
        fun onCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirmed() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancelled() }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled()
    }
}
