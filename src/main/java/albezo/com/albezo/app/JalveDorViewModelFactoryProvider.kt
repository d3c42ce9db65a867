package albezo.com.albezo.app

import jalvedor.JalveDorViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [JalveDorViewModel.Factory].
 */
internal object JalveDorViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return JalveDorViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
        )
    }
}
