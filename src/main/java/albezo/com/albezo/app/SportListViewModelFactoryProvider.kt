package albezo.com.albezo.app

import events.EventRepository
import session.SessionRepository
import sportlist.SportListViewModel
import sports.SportRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [SportListViewModel.Factory].
 */
internal object SportListViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // The lookups run in a different order from the constructor arguments; only the argument
        // order below matters.
        val sportRepository = scope.instance<SportRepository>()
        val sessionRepository = scope.instance<SessionRepository>()
        val eventRepository = scope.instance<EventRepository>()
        // The event repository comes first, then sport, then session, whatever order they were
        // fetched in.
        return SportListViewModel.Factory(
            eventRepository,
            sportRepository,
            sessionRepository,
        )
    }
}
