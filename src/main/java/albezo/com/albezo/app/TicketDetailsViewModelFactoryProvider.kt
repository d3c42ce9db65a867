package albezo.com.albezo.app

import ticketdetails.TicketDetailsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [TicketDetailsViewModel.Factory].
 */
internal object TicketDetailsViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return TicketDetailsViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
        )
    }
}
