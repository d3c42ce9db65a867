/*
 * Applies a freshly built event list to the list screen, or shows an empty-day message when the
 * list is empty, and hides the loading view in both cases.
 */
package app.listevents

import android.text.TextUtils
import android.view.View
import app.event.diff.EventAdapter
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment

internal fun ListEventsFragment.updateListEvents(
    events: List<EventAdapter.DataItem>,
) {
    if (events.isNotEmpty()) {
        listEventsViewModel.hasPendingUpdate = true
        listEventsViewModel.isPaused = true
        setBottomMenuVisible(true)
        // The progress indicator for all items shows only for pre-match events on a screen that
        // supports search.
        setProgressVisibleForAll(listEventsViewModel.eventMode == EventMode.PRE_MATCH && supportsSearch)
        // With a null adapter, both the submit and the event-day update are skipped, yet the list
        // view below is still made visible.
        eventsAdapter?.submitList(events)
        eventsAdapter?.let {
            it.eventDay = listEventsViewModel.eventDay
        }

        eventsRecyclerView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    } else {
        // Without an active search there is nothing to filter, so the controls are reset
        if (TextUtils.isEmpty(listEventsViewModel.searchQuery)) {
            setBottomMenuVisible(false)
            setProgressVisibleForAll(false)
            listEventsViewModel.hasPendingUpdate = false
            listEventsViewModel.isPaused = false
        }

        // Shown even while a search is active, in which case the pause and pending-update flags
        // keep their previous values.
        showError(R.string.no_games_in_date_msg, false, false)
    }
    loadingView.visibility = View.GONE
}

/** [updateListEvents] as a block that Java callers hand to a coroutine starter; the completion is not used. */
class ListEventsUpdateContinuation(
    private val fragment: ListEventsFragment,
    private val events: List<EventAdapter.DataItem>,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = fragment.updateListEvents(events)
}
