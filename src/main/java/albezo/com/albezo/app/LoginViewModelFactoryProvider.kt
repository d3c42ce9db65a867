package albezo.com.albezo.app

import login.LoginViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [LoginViewModel.Factory].
 */
internal object LoginViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return LoginViewModel.Factory(
            scope.instance(),
        )
    }
}
