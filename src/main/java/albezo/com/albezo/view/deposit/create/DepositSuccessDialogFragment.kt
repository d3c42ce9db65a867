/*
 * Shows a one-button alert confirming that a deposit was registered, with its formatted value and
 * its id. The deposit travels in the fragment's arguments, so the dialog can rebuild its text
 * whenever it is recreated.
 */
package albezo.com.albezo.view.deposit.create

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.deposit.Deposit
import app.base.Formats

/** Tells the agent that the deposit was registered, with its value and identifier. */
class DepositSuccessDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was made without arguments, so open it through
        // show below, which always sets them.
        val deposit = requireArguments().getSerializable(ARG_DEPOSIT) as Deposit
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.deposit_success_title)
            .setMessage(getString(R.string.deposit_success_message, Formats.formatCurrency(deposit.value), deposit.id))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        const val TAG = "DepositSuccessDialogFragment"
        private const val ARG_DEPOSIT = "deposit"

        /**
         * Sets the arguments before showing, so a recreated dialog reads the same deposit; TAG
         * lets callers find the dialog in the FragmentManager.
         */
        fun show(deposit: Deposit, fragmentManager: FragmentManager): DepositSuccessDialogFragment =
            DepositSuccessDialogFragment().apply {
                arguments = bundleOf(ARG_DEPOSIT to deposit)
                show(fragmentManager, TAG)
            }
    }
}
