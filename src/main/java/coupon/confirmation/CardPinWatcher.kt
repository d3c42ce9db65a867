package coupon.confirmation

import android.text.Editable
import android.text.TextWatcher
import albezo.com.albezo.view.coupon.confirmation.CouponConfirmationFragment

/**
 * Only onTextChanged does work; the other callbacks stay empty.
 */
class CardPinWatcher(private val fragment: CouponConfirmationFragment) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Intentionally empty. No logic is required when the text is about to change for the card PIN.
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        fragment.apply {
            // Copies the raw text on every change with no validation, so a cleared field stores an
            // empty string rather than null.
            viewModel.bet.cardPin = s.toString()
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Intentionally empty. No logic is required after the text has changed for the card PIN.
    }
}
