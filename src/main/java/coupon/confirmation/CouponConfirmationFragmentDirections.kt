package coupon.confirmation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet.R

/** Actions leaving the bet confirmation screen. */
class CouponConfirmationFragmentDirections private constructor() {
    companion object {
        /** Back to the slip, dropping the confirmation step. */
        fun actionBetConfirmationFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_bet_confirmation_fragment_to_main_fragment)
    }
}
