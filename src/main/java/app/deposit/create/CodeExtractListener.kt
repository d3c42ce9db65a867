/*
 * Copies each unmasked code from a masked input into the fragment's view model.
 */
package app.deposit.create

import android.view.View
import albezo.com.albezo.view.deposit.create.NewDepositFragment
import mask.AmountFormatter.MaskedInputListener

class CodeExtractListener(private val fragment: NewDepositFragment) : MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, hideError: Boolean) {
        fragment.viewModel.code = extractedValue
        // The formatted value is ignored, and the code error is hidden only when the caller asks.
        if (hideError)
            fragment.codeError.visibility = View.GONE
    }
}
