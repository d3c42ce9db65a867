package albezo.com.albezo.app

import eventdetails.EventDetailsViewModel
import events.EventRepository
import selection.SelectionRepository
import settings.SettingsRepository
import di.core.ProviderScope
import org.kodein.di.instance

/**
 * Kodein provider for [EventDetailsViewModel.Factory].
 */
internal object EventDetailsViewModelFactoryProvider : (ProviderScope) -> Any {
    override fun invoke(scope: ProviderScope): Any {
        // Selection comes before event and settings here, unlike providers that pass the event
        // repository first.
        return EventDetailsViewModel.Factory(
            scope.instance<SelectionRepository>(),
            scope.instance<EventRepository>(),
            scope.instance<SettingsRepository>(),
        )
    }
}
