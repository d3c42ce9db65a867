package albezo.com.albezo.app

import live.LiveViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [LiveViewModel.Factory].
 */
internal object LiveViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return LiveViewModel.Factory(
            scope.instance(),
        )
    }
}
