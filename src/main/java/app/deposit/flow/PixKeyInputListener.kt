/*
 * Writes the value extracted by the masked input into the withdraw key in the fragment's view
 * model; the formatted text and the validity flag are ignored.
 */
package app.deposit.flow

import mask.AmountFormatter
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment

class PixKeyInputListener(private val fragment: ProviderWithdrawFragment) :
    AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, isValid: Boolean) {
        fragment.viewModel.withdraw.pix.key = extractedValue
    }
}
