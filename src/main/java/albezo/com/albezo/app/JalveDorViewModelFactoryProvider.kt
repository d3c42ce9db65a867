package albezo.com.albezo.app

import balance.BalanceRepository
import jalvedor.JalveDorViewModel
import selection.SelectionRepository
import session.SessionRepository
import settings.SettingsRepository
import ticket.TicketRepository
import tokens.BetSlipBalanceRepositoryToken
import tokens.BetSlipSelectionRepositoryToken
import tokens.BetSlipSessionRepositoryToken
import tokens.BetSlipSettingsRepositoryToken
import tokens.BetSlipTicketRepositoryToken

/**
 * Kodein provider for [JalveDorViewModel.Factory].
 */
internal object JalveDorViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // Each cast fails with ClassCastException at runtime if a token is bound to a different
        // type.
        return JalveDorViewModel.Factory(
            scope.c().b(mj.l0_2.a(BetSlipTicketRepositoryToken().a)) as TicketRepository,
            scope.c().b(mj.l0_2.a(BetSlipBalanceRepositoryToken().a)) as BalanceRepository,
            scope.c().b(mj.l0_2.a(BetSlipSessionRepositoryToken().a)) as SessionRepository,
            scope.c().b(mj.l0_2.a(BetSlipSelectionRepositoryToken().a)) as SelectionRepository,
            scope.c().b(mj.l0_2.a(BetSlipSettingsRepositoryToken().a)) as SettingsRepository,
        )
    }
}
