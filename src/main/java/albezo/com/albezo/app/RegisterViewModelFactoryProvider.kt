package albezo.com.albezo.app

import events.EventRepository
import register.RegisterViewModel
import session.SessionRepository
import tokens.RegisterEventRepositoryToken
import tokens.RegisterSessionRepositoryToken

/**
 * Kodein provider for [RegisterViewModel.Factory].
 */
internal object RegisterViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        val sessionRepository = scope.c().b(mj.l0_2.a(RegisterSessionRepositoryToken().a)) as SessionRepository
        val eventRepository = scope.c().b(mj.l0_2.a(RegisterEventRepositoryToken().a)) as EventRepository
        // The event repository goes first even though the session repository is fetched first.
        return RegisterViewModel.Factory(
            eventRepository,
            sessionRepository,
        )
    }
}
