package albezo.com.albezo.app

import eventdetails.EventDetailsViewModel
import events.EventRepository
import selection.SelectionRepository
import settings.SettingsRepository
import tokens.EventDetailsEventRepositoryToken
import tokens.EventDetailsSelectionRepositoryToken
import tokens.EventDetailsSettingsRepositoryToken

/**
 * Kodein provider for [EventDetailsViewModel.Factory].
 */
internal object EventDetailsViewModelFactoryProvider : (pj.j_2) -> Any {
    override fun invoke(scope: pj.j_2): Any {
        // Selection comes before event and settings here, unlike providers that pass the event
        // repository first.
        return EventDetailsViewModel.Factory(
            scope.c().b(mj.l0_2.a(EventDetailsSelectionRepositoryToken().a)) as SelectionRepository,
            scope.c().b(mj.l0_2.a(EventDetailsEventRepositoryToken().a)) as EventRepository,
            scope.c().b(mj.l0_2.a(EventDetailsSettingsRepositoryToken().a)) as SettingsRepository,
        )
    }
}
