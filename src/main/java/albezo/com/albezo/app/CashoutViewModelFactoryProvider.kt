package albezo.com.albezo.app

import cashout.CashoutViewModel
import session.SessionRepository
import ticket.TicketRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [CashoutViewModel.Factory].
 */
internal object CashoutViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // The ticket repository goes before the session repository, as the Factory constructor
        // expects.
        return CashoutViewModel.Factory(
            scope.instance<TicketRepository>(),
            scope.instance<SessionRepository>(),
        )
    }
}
