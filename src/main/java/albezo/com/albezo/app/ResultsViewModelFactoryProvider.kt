package albezo.com.albezo.app

import results.ResultsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [ResultsViewModel.Factory].
 */
internal object ResultsViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return ResultsViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
        )
    }
}
