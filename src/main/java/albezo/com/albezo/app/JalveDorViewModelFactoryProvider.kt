package albezo.com.albezo.app

import balance.BalanceRepository
import jalvedor.JalveDorViewModel
import selection.SelectionRepository
import session.SessionRepository
import settings.SettingsRepository
import ticket.TicketRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [JalveDorViewModel.Factory].
 */
internal object JalveDorViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // Each dependency is looked up by its type; a missing binding fails at creation.
        return JalveDorViewModel.Factory(
            scope.instance<TicketRepository>(),
            scope.instance<BalanceRepository>(),
            scope.instance<SessionRepository>(),
            scope.instance<SelectionRepository>(),
            scope.instance<SettingsRepository>(),
        )
    }
}
