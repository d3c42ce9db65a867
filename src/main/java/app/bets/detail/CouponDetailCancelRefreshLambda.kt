/*
 * Binds the stored bet to the cancel fragment through bindBet when called, as a plain,
 * non-suspending operator.
 */
package app.bets.detail

import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment

class CouponDetailCancelRefreshLambda(
    private val fragment: CouponDetailCancelFragment,
    private val bet: Bet
) {
    operator fun invoke() {
        CouponDetailCancelFragment.bindBet(fragment, bet)
    }
}
