package albezo.com.albezo.app

import history.HistoryViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [HistoryViewModel.Factory].
 */
internal object HistoryViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return HistoryViewModel.Factory(
            scope.instance(),
            scope.instance(),
        )
    }
}
