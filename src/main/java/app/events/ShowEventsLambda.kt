package app.events

import albezo.com.albezo.view.register_bet.list_external_championship_events.ListExternalChampionshipEventsFragment
import app.event.diff.EventAdapter
import app.ui.championshipevents.EventsLoadedCoroutine
import kotlin.coroutines.Continuation

/**
 * Applies a loaded list of external championship events to the screen (see
 * [EventsLoadedCoroutine]), on the dispatcher it is launched on. The completion callers pass as
 * null is not used.
 */
class ShowEventsLambda(
    private val fragment: ListExternalChampionshipEventsFragment,
    private val events: List<*>,
    completion: Continuation<*>? = null
) : suspend () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() = EventsLoadedCoroutine(fragment, events as List<EventAdapter.DataItem>)
}
