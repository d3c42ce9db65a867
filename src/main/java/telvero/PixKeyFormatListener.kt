/*
 * Feeds masked Pix key input into the view model's withdraw.
 */
package telvero

import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment
import mask.AmountFormatter

class PixKeyFormatListener(val fragment: NewWithdrawFragment) :
    AmountFormatter.MaskedInputListener {

    override fun onValueExtracted(extractedValue: String, formattedValue: String, isComplete: Boolean) {
        // Keeps the unmasked value, even when isComplete is false.
        fragment.viewModel.withdraw.pix.key = extractedValue
    }
}
