package albezo.com.albezo.app

import eventdetails.EventDetailsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [EventDetailsViewModel.Factory].
 */
internal object EventDetailsViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return EventDetailsViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
        )
    }
}
