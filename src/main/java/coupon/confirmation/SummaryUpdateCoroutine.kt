package coupon.confirmation

import app.base.Formats
import albezo.com.albezo.view.coupon.confirmation.CouponConfirmationFragment

/**
 * Refreshes the games count, the formatted return and the event list from the current bet. It
 * touches views, so it must run on the main thread.
 */
class SummaryUpdateCoroutine(private val fragment: CouponConfirmationFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.apply {
            // Set number of games and bet return
            numOfGames.setValue(viewModel.bet.qttValidEvents.toString())
            betReturnValue.setValue(Formats.formatCurrency(viewModel.bet.getReturnValue(viewModel.betConfig)))
            // Updates UI based on the new state of the BET object
            selectedEventAdapter.notifyDataSetChanged()
        }
    }
}
