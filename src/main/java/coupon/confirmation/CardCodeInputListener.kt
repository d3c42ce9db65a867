/*
 * Copies the unmasked card code onto the current bet whenever the mask reports the entry as valid.
 */
package coupon.confirmation

import mask.AmountFormatter
import albezo.com.albezo.view.coupon.confirmation.CouponConfirmationFragment

class CardCodeInputListener(private val fragment: CouponConfirmationFragment) : AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(
        extractedValue: String,
        formattedValue: String,
        isValid: Boolean
    ) {
        fragment.apply {
            // Invalid or partial input leaves any earlier code on the bet unchanged.
            if (isValid)
                viewModel.bet.cardCode = extractedValue
        }
    }
}
