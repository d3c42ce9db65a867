package albezo.com.albezo.app

import favorites.FavoritesViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Kodein provider for [FavoritesViewModel.Factory].
 */
internal object FavoritesViewModelFactoryProvider : (DirectDI) -> Any {
    override fun invoke(scope: DirectDI): Any {
        // Each argument is the instance bound to its parameter's type.
        return FavoritesViewModel.Factory(
            scope.instance(),
            scope.instance(),
        )
    }
}
