package albezo.com.albezo.app

import events.EventRepository
import live.LiveViewModel
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [LiveViewModel.Factory].
 */
internal object LiveViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // The single event repository is looked up by its type.
        return LiveViewModel.Factory(
            scope.instance<EventRepository>(),
        )
    }
}
