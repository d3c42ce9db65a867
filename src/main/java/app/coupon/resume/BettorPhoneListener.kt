/*
 * Stores the unmasked phone value from a masked input into the current bet.
 */
package app.coupon.resume

import albezo.com.albezo.view.coupon.resume.CouponFragment
import mask.AmountFormatter

class BettorPhoneListener(private val fragment: CouponFragment) :
    AmountFormatter.MaskedInputListener {
    /**
     * Saves extractedValue even when isValid is false; formattedValue is not used.
     */
    override fun onValueExtracted(extractedValue: String, formattedValue: String, isValid: Boolean) {
        fragment.viewModel.betsRepository.currentBet.bettorPhone = extractedValue
    }
}
