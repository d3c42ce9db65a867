package albezo.com.albezo.app

import events.EventRepository
import search.SearchViewModel
import session.SessionRepository
import sports.SportRepository
import tokens.SearchEventRepositoryToken
import tokens.SearchSessionRepositoryToken
import tokens.SearchSportRepositoryToken

/**
 * Kodein provider for [SearchViewModel.Factory].
 */
internal object SearchViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        val sessionRepository = scope.c().b(mj.l0_2.a(SearchSessionRepositoryToken().a)) as SessionRepository
        val sportRepository = scope.c().b(mj.l0_2.a(SearchSportRepositoryToken().a)) as SportRepository
        val eventRepository = scope.c().b(mj.l0_2.a(SearchEventRepositoryToken().a)) as EventRepository
        // The constructor takes event, sport, then session, so it is not the fetch order above.
        return SearchViewModel.Factory(
            eventRepository,
            sportRepository,
            sessionRepository,
        )
    }
}
