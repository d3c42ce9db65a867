/*
 * Wraps a fragment and a bet as a no-argument suspend function whose invocation hands the bet to
 * the fragment's static bindBet.
 */
package app.bets.detail

import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.view.bets.detail.CouponDetailCancelFragment

class CouponDetailCancelBetLambda(
    private val fragment: CouponDetailCancelFragment,
    private val bet: Bet
) : suspend () -> Unit {

    /** The form the coroutine starters call; [completion] is not used. */
    constructor(fragment: CouponDetailCancelFragment, bet: Bet, completion: kotlin.coroutines.Continuation<*>?) :
        this(fragment, bet)

    /**
     * Passes the stored fragment and bet unchanged; nothing in this body suspends.
     */
    override suspend fun invoke() {
        CouponDetailCancelFragment.bindBet(fragment, bet)
    }
}
