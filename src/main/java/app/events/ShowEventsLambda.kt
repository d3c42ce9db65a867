package app.events

import android.view.View
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.register_bet.list_external_championship_events.ListExternalChampionshipEventsFragment
import app.event.diff.EventAdapter
import kotlin.coroutines.Continuation

/**
 * Shows a list of external championship events on the screen, on the dispatcher it is launched
 * on: the list goes to the adapter, an empty list shows the empty-list message without retry,
 * and the spinner is hidden either way. The completion callers pass as null is not used.
 */
class ShowEventsLambda(
    private val fragment: ListExternalChampionshipEventsFragment,
    private val events: List<*>,
    completion: Continuation<*>? = null
) : suspend () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() {
        fragment.eventsAdapter?.submitList(events as List<EventAdapter.DataItem>)
        if (events.isEmpty()) {
            fragment.showErrorState(R.string.empty_list_events, isNoInternet = false, showRetryButton = false)
        } else {
            fragment.error.visibility = View.GONE
            fragment.eventsRecyclerView.visibility = View.VISIBLE
        }
        fragment.loading.visibility = View.GONE
    }
}
