package app.bets.detail

import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment

/**
 * Callable wrapper that rebinds the given bet into the cancel fragment when invoked.
 */
class CouponDetailCancelBetLambda(
    private val fragment: CouponDetailCancelFragment,
    private val bet: Bet
) {
    operator fun invoke() {
        CouponDetailCancelFragment.bindBet(fragment, bet)
    }
}
