package albezo.com.albezo.app

import events.EventRepository
import login.WelcomeViewModel
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [WelcomeViewModel.Factory].
 */
internal object WelcomeViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // Only an event repository is needed, looked up by its type.
        return WelcomeViewModel.Factory(
            scope.instance<EventRepository>(),
        )
    }
}
