package albezo.com.albezo.app

import balance.BalanceRepository
import betting.BetRepository
import events.EventRepository
import settings.SettingsRepository
import table.TableRepository
import ticketdetails.TicketDetailsViewModel
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [TicketDetailsViewModel.Factory].
 */
internal object TicketDetailsViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // The Factory takes bet, balance, event, settings and table repositories in this exact
        // order, each looked up by its type.
        return TicketDetailsViewModel.Factory(
            scope.instance<BetRepository>(),
            scope.instance<BalanceRepository>(),
            scope.instance<EventRepository>(),
            scope.instance<SettingsRepository>(),
            scope.instance<TableRepository>(),
        )
    }
}
