package albezo.com.albezo.app

import app.main.viewmodel.MainViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [MainViewModel.Factory].
 */
internal object MainViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return MainViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
            scope.instance(),
        )
    }
}
