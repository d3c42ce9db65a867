package albezo.com.albezo.app

import betting.BetRepository
import history.HistoryViewModel
import settings.SettingsRepository
import tokens.HistoryBetRepositoryToken
import tokens.HistorySettingsRepositoryToken

/**
 * Kodein provider for [HistoryViewModel.Factory].
 */
internal object HistoryViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // Bet repository first, then settings, matching the Factory constructor's parameter order.
        return HistoryViewModel.Factory(
            scope.c().b(mj.l0_2.a(HistoryBetRepositoryToken().a)) as BetRepository,
            scope.c().b(mj.l0_2.a(HistorySettingsRepositoryToken().a)) as SettingsRepository,
        )
    }
}
