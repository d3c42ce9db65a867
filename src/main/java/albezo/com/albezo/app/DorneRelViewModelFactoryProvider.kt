package albezo.com.albezo.app

import dornerel.DorneRelViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [DorneRelViewModel.Factory].
 */
internal object DorneRelViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return DorneRelViewModel.Factory(
            scope.instance(),
        )
    }
}
