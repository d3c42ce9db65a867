package coupon

import android.widget.CompoundButton
import albezo.com.albezo.view.coupon.resume.CouponFragment

/**
 * Forwards the slip's checkbox to the bet, so the bet accepts or rejects odds changes exactly as
 * the box is checked.
 */
class AcceptOddsChangeListener(private val fragment: CouponFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        fragment.viewModel.betsRepository.currentBet.acceptOddsChange = checked
    }
}
