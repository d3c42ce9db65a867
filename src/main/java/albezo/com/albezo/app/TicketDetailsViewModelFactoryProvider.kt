package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import events.EventRepository
import settings.SettingsRepository
import table.TableRepository
import ticketdetails.TicketDetailsViewModel
import tokens.TicketDetailsBalanceRepositoryToken
import tokens.TicketDetailsBetRepositoryToken
import tokens.TicketDetailsEventRepositoryToken
import tokens.TicketDetailsSettingsRepositoryToken
import tokens.TicketDetailsTableRepositoryToken

/**
 * Kodein provider for [TicketDetailsViewModel.Factory].
 */
internal object TicketDetailsViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // The Factory takes bet, balance, event, settings and table repositories in this exact
        // order, each found by its own token.
        return TicketDetailsViewModel.Factory(
            scope.c().b(mj.l0_2.a(TicketDetailsBetRepositoryToken().a)) as BetRepository,
            scope.c().b(mj.l0_2.a(TicketDetailsBalanceRepositoryToken().a)) as BalanceRepository,
            scope.c().b(mj.l0_2.a(TicketDetailsEventRepositoryToken().a)) as EventRepository,
            scope.c().b(mj.l0_2.a(TicketDetailsSettingsRepositoryToken().a)) as SettingsRepository,
            scope.c().b(mj.l0_2.a(TicketDetailsTableRepositoryToken().a)) as TableRepository,
        )
    }
}
