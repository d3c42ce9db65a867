package albezo.com.albezo.app

import sportlist.SportListViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [SportListViewModel.Factory].
 */
internal object SportListViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return SportListViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
        )
    }
}
