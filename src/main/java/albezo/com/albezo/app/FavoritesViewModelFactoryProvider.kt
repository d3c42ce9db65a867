package albezo.com.albezo.app

import betting.BetRepository
import favorites.FavoritesViewModel
import selection.SelectionRepository
import tokens.FavoritesBetRepositoryToken
import tokens.FavoritesSelectionRepositoryToken

/**
 * Kodein provider for [FavoritesViewModel.Factory].
 */
internal object FavoritesViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // Bet repository first, then selection, each through a Favorites-specific token.
        return FavoritesViewModel.Factory(
            scope.c().b(mj.l0_2.a(FavoritesBetRepositoryToken().a)) as BetRepository,
            scope.c().b(mj.l0_2.a(FavoritesSelectionRepositoryToken().a)) as SelectionRepository,
        )
    }
}
