package albezo.com.albezo.app

import events.EventRepository
import search.SearchViewModel
import session.SessionRepository
import sports.SportRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [SearchViewModel.Factory].
 */
internal object SearchViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        val sessionRepository = scope.instance<SessionRepository>()
        val sportRepository = scope.instance<SportRepository>()
        val eventRepository = scope.instance<EventRepository>()
        // The constructor takes event, sport, then session, so it is not the fetch order above.
        return SearchViewModel.Factory(
            eventRepository,
            sportRepository,
            sessionRepository,
        )
    }
}
