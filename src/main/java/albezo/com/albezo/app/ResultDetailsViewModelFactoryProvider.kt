package albezo.com.albezo.app

import results.ResultDetailsViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [ResultDetailsViewModel.Factory].
 */
internal object ResultDetailsViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return ResultDetailsViewModel.Factory(
            scope.instance(),
            scope.instance(),
        )
    }
}
