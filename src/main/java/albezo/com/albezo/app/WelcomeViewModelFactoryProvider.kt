package albezo.com.albezo.app

import login.WelcomeViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [WelcomeViewModel.Factory].
 */
internal object WelcomeViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return WelcomeViewModel.Factory(
            scope.instance(),
        )
    }
}
