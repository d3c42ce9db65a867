/*
 * Loads the events of one championship, optionally narrowed by an event group and sub-menu, and
 * publishes them on filteredItems, errorState and loadingState. On success, item building runs on
 * a separately launched Default-dispatcher coroutine and posts on the main thread, so the suspend
 * function returns before the items appear. On failure, the error is posted directly. Both
 * outcomes end with loadingState set to false.
 */
package app.listevents

import android.content.Context
import app.common.ApiResult
import app.event.diff.EventAdapter
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ListEventsViewModel.loadExternalChampionshipEvents(
    dorneRelType: DorneRelType,
    championShipId: String,
    eventGroupId: String?,
    subEventMenu: DorneRelType,
    context: Context
) {
    val response = favoriteEventsRepository.openEvents(
        dorneRelType.sportType,
        championShipId,
        eventGroupId,
        subEventMenu
    )
    when (response) {
        is ApiResult.Success -> {
            CoroutineScope(Dispatchers.Default).launch {
                championshipEventsProcessor(
                    response,
                    context,
                    dorneRelType
                )
            }


        }

        is ApiResult.Failure -> {
            withContext(Dispatchers.Main) {
                championshipEventsErrorContinuation(response)
            }
        }
    }
}

// Builds the list items off the main thread, then publishes them on it
private suspend fun ListEventsViewModel.championshipEventsProcessor(
    response: ApiResult.Success<Collection<Event>>,
    context: Context,
    dorneRelType: DorneRelType
) {
    // selectedEvents is replaced with the loaded events before the items are built from them.
    selectedEvents.clear()
    selectedEvents.addAll(response.data)
    val companyConfig = companyRepository.getCompanyInfo()?.config
    // Null when the company info or its config is missing; it is passed to the builder unchanged.
    val favoriteLeagues = companyConfig?.favoriteLeagues
    val items = EventAdapter.ItemBuilder.buildItems(
        context,
        dorneRelType,
        response.data,
        betsRepository.currentBet,
        eventDay,
        eventMode,
        isShowFlagsEnabled(),
        favoriteLeagues,
        isWidgetEnabled()
    )
    withContext(Dispatchers.Main) {
        championshipEventsPostContinuation(
            items
        )
    }
}


private fun ListEventsViewModel.championshipEventsPostContinuation(items: List<EventAdapter.DataItem>) {
    // Clearing the error lets a successful load replace an earlier failure on screen.
    errorState.value = null
    filteredItems.value = items
    loadingState.value = false
}


private fun ListEventsViewModel.championshipEventsErrorContinuation(response: ApiResult.Failure) {
    errorState.value = response.error
    // The list is set to null rather than left at its previous items.
    filteredItems.value = null
    loadingState.value = false
}
