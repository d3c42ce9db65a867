/*
 * Copies the bettor field's text into the current bet on each text change, going through the
 * fragment's view model to reach the bets repository.
 */
package app.coupon.resume

import android.text.Editable
import android.text.TextWatcher
import albezo.com.albezo.view.coupon.resume.CouponFragment

class BettorNameWatcher(private val fragment: CouponFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable) { }
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
    /**
     * Only this callback acts; the whole text overwrites the stored name, so deletions are saved
     * too.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.viewModel.run {
            betsRepository.currentBet.bettor = fragment.bettor.text.toString()
        }
    }
}
