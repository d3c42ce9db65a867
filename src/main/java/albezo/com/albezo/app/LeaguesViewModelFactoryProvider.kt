package albezo.com.albezo.app

import leagues.LeaguesViewModel
import selection.SelectionRepository
import settings.SettingsRepository
import sports.SportRepository
import tokens.LeaguesSelectionRepositoryToken
import tokens.LeaguesSettingsRepositoryToken
import tokens.LeaguesSportRepositoryToken

/**
 * Kodein provider for [LeaguesViewModel.Factory].
 */
internal object LeaguesViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // The order is sport, selection, settings, and each cast checks the type its token
        // resolves to.
        return LeaguesViewModel.Factory(
            scope.c().b(mj.l0_2.a(LeaguesSportRepositoryToken().a)) as SportRepository,
            scope.c().b(mj.l0_2.a(LeaguesSelectionRepositoryToken().a)) as SelectionRepository,
            scope.c().b(mj.l0_2.a(LeaguesSettingsRepositoryToken().a)) as SettingsRepository,
        )
    }
}
