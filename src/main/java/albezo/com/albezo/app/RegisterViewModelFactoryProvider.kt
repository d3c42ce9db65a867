package albezo.com.albezo.app

import events.EventRepository
import register.RegisterViewModel
import session.SessionRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [RegisterViewModel.Factory].
 */
internal object RegisterViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        val sessionRepository = scope.instance<SessionRepository>()
        val eventRepository = scope.instance<EventRepository>()
        // The event repository goes first even though the session repository is fetched first.
        return RegisterViewModel.Factory(
            eventRepository,
            sessionRepository,
        )
    }
}
