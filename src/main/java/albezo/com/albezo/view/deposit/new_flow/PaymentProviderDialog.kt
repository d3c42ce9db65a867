/*
 * Builds an information dialog for one payment provider. Its title is the provider label, and its
 * message lists the transaction method and then any minimum and maximum values from the provider's
 * config. The PaymentProviderInfo travels in the arguments, so the text is rebuilt from them each
 * time the dialog is created.
 */
package albezo.com.albezo.view.deposit.new_flow

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.deposit.PaymentProviderInfo
import app.base.Formats
import app.labels.BetTextFormatter

/** Shows the details of a payment provider: its method and the value range it accepts. */
class PaymentProviderDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val info = requireArguments().getSerializable(ARG_PROVIDER_INFO) as PaymentProviderInfo
        val context = requireContext()
        // The method line always comes first; each limit line is added only when config and that
        // limit are non-null. With a minimum of 10 and no maximum, the message has two lines.
        val lines = mutableListOf(BetTextFormatter.transactionMethodText(context, info.method))
        info.config?.minValue?.let {
            // The limit is turned into a Float for formatCurrency, so it is shown as currency.
            lines.add(getString(R.string.payment_provider_min_value, Formats.formatCurrency(it.toFloat())))
        }
        info.config?.maxValue?.let {
            lines.add(getString(R.string.payment_provider_max_value, Formats.formatCurrency(it.toFloat())))
        }
        return AlertDialog.Builder(context)
            .setTitle(BetTextFormatter.getPaymentProviderLabel(context, info.provider))
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_PROVIDER_INFO = "paymentProviderInfo"

        /**
         * Only builds the dialog with its arguments; the caller still has to call show on it.
         */
        fun showAgent(paymentProviderInfo: PaymentProviderInfo): PaymentProviderDialog =
            PaymentProviderDialog().apply {
                arguments = bundleOf(ARG_PROVIDER_INFO to paymentProviderInfo)
            }
    }
}
