package albezo.com.albezo.app

import leagues.LeaguesViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [LeaguesViewModel.Factory].
 */
internal object LeaguesViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return LeaguesViewModel.Factory(
            scope.instance(),
            scope.instance(),
            scope.instance(),
        )
    }
}
