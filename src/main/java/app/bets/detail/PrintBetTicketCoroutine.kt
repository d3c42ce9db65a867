/*
 * Prints a ticket for the view model's current bet as a normal bet, using its zone and return
 * percentage. It then stores the printer's result as pendingAction and clears submitting on the
 * main dispatcher.
 */
package app.bets.detail

import albezo.com.albezo.data.bet.BetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrintBetTicketCoroutine(private val viewModel: CouponDetailViewModel) {
    suspend operator fun invoke() {
        // If no bet is loaded, invoke returns at once, leaving submitting and pendingAction
        // unchanged.
        val b = viewModel.bet.value ?: return
        val z = viewModel.zone
        val rp = viewModel.returnPercentage
        val result =
            viewModel.printerService.printBetTicket(
                bet = b,
                zone = z,
                returnPercentage = rp,
                betType = BetType.NORMAL,
            )
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.pendingAction = result
            viewModel.submitting.value = false
        }
    }
}
