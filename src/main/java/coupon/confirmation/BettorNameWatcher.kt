package coupon.confirmation

import android.text.Editable
import android.text.TextWatcher
import albezo.com.albezo.view.coupon.confirmation.CouponConfirmationFragment

/**
 * Only onTextChanged does work; the other callbacks are required by the interface.
 */
class BettorNameWatcher(private val fragment: CouponConfirmationFragment) : TextWatcher {
    /** This method is called to notify the TextWatcher
     * that the substring of text is about to be replaced with new text.
     * */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Intentionally empty. No logic is required when the text is about to change for the bettor name.
    }

    /**
     * This method is called to notify the TextWatcher that the text within the view has been changed.
     * It updates the bet's bettor name based on the current content within the text field.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.apply {
            // Writes the whole field text on each change, so the bet always mirrors what is shown,
            // including an empty string once cleared. Nothing is trimmed or validated here.
            viewModel.bet.bettor = s.toString()
        }
    }

    /** This method is called to notify the TextWatcher
     * that the text for the bettor name has now been changed.
     * */
    override fun afterTextChanged(s: Editable) {
        // Intentionally empty. No logic is required when the text has been changed for the bettor name.
    }
}
