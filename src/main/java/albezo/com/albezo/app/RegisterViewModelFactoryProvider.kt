package albezo.com.albezo.app

import register.RegisterViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [RegisterViewModel.Factory].
 */
internal object RegisterViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return RegisterViewModel.Factory(
            scope.instance(),
            scope.instance(),
        )
    }
}
