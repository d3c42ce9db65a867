/*
 * Prints a ticket for the credit held in creditLiveData, then on the main thread stores the
 * printer service's result as printerConfig and sets progressLiveData to false.
 */
package app.credit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrintQuareRioTicketSuspend(private val viewModel: QuareRioDetailViewModel) {
    suspend operator fun invoke() {
        // With no credit loaded, nothing is printed and progressLiveData keeps its current value.
        val values = viewModel.creditLiveData.value ?: return
        val result = viewModel.printerService.printQuareRioTicket(values)
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.printerConfig = result
            viewModel.progressLiveData.value = false
        }
    }
}

/** Prints the ticket of the credit loaded in [viewModel]; see PrintQuareRioTicketSuspend. */
suspend fun printQuareRioTicketSuspend(viewModel: QuareRioDetailViewModel) {
    PrintQuareRioTicketSuspend(viewModel)()
}
