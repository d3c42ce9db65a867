package albezo.com.albezo.app

import betting.BetRepository
import favorites.FavoritesViewModel
import selection.SelectionRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [FavoritesViewModel.Factory].
 */
internal object FavoritesViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // Bet repository first, then selection, each looked up by its type.
        return FavoritesViewModel.Factory(
            scope.instance<BetRepository>(),
            scope.instance<SelectionRepository>(),
        )
    }
}
