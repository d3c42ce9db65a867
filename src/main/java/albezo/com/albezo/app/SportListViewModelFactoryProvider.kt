package albezo.com.albezo.app

import events.EventRepository
import session.SessionRepository
import sportlist.SportListViewModel
import sports.SportRepository
import tokens.SportListEventRepositoryToken
import tokens.SportListSessionRepositoryToken
import tokens.SportListSportRepositoryToken

/**
 * Kodein provider for [SportListViewModel.Factory].
 */
internal object SportListViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // The lookups run in a different order from the constructor arguments; only the argument
        // order below matters.
        val sportRepository = scope.c().b(mj.l0_2.a(SportListSportRepositoryToken().a)) as SportRepository
        val sessionRepository = scope.c().b(mj.l0_2.a(SportListSessionRepositoryToken().a)) as SessionRepository
        val eventRepository = scope.c().b(mj.l0_2.a(SportListEventRepositoryToken().a)) as EventRepository
        // The event repository comes first, then sport, then session, whatever order they were
        // fetched in.
        return SportListViewModel.Factory(
            eventRepository,
            sportRepository,
            sessionRepository,
        )
    }
}
