/*
 * Loads the open challenge events and publishes them as grouped list items on sportItems and
 * hasResults. A successful response is grouped on a separately launched Default-dispatcher
 * coroutine, so the suspend function returns before the items are posted. A failure clears
 * pendingRemovals and resets both values on the main thread.
 */
package app.listevents

import android.util.Log
import app.common.ApiResult
import app.event.diff.EventAdapter
import app.event.odds.HighlightEventListAdapter
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ListEventsViewModel.loadExternalChallengeEvents() {
    val response = favoriteEventsRepository.openEvents(
        SportType.CHALLENGE,
        ""
    )
    when (response) {
        is ApiResult.Success -> {
            // The scope is new and has no parent job, so cancelling the caller does not stop the
            // grouping.
            CoroutineScope(Dispatchers.Default).launch { challengeEventsProcessor(response) }

        }

        is ApiResult.Failure -> {
            Log.d("Wagerline", "Call Debug 2ss ")
            pendingRemovals.clear()
            withContext(Dispatchers.Main) {
                challengeEventsErrorContinuation()
            }

        }
    }
}

// Groups the loaded events off the main thread, then publishes them on it
private suspend fun ListEventsViewModel.challengeEventsProcessor(response: ApiResult.Success<Collection<Event>>) {
    // pendingRemovals is replaced with exactly the loaded events before they are grouped against
    // the current bet.
    pendingRemovals.clear()
    pendingRemovals.addAll(response.data)
    val items = HighlightEventListAdapter.HighlightEventGrouping.groupEvents(
        response.data,
        betsRepository.currentBet,
        false
    )
    withContext(Dispatchers.Main) {
        challengeEventsPostContinuation(items)
    }

}

private fun ListEventsViewModel.challengeEventsPostContinuation(items: List<EventAdapter.DataItem>) {
    Log.d("Wagerline", "Call Debug 1 ")
    sportItems.value = items
    // hasResults reflects whether any items were published; it is false on failure.
    hasResults.value = items.isNotEmpty()
}

private fun ListEventsViewModel.challengeEventsErrorContinuation(
) {
    sportItems.value = null
    hasResults.value = false
}
