/*
 * Applies a loaded event list to the fragment: a non-empty list goes to the adapter and is shown
 * with search enabled, while an empty one shows the no-games message without retry.
 */
package app.ui.championshipevents

import android.text.TextUtils
import android.view.View
import app.event.diff.EventAdapter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.register_bet.list_external_championship_events.ListExternalChampionshipEventsFragment

internal fun EventsLoadedCoroutine(fragment: ListExternalChampionshipEventsFragment, events: List<EventAdapter.DataItem>){

    with(fragment){
        if(events.isNotEmpty()) {
            // Non-empty results set both flags to true.
            listEventsViewModel.hasPendingUpdate = true
            listEventsViewModel.isPaused = true
            searchMenuItem?.isVisible = true
            printMenuItem?.isVisible = false
            eventsAdapter?.submitList(events)
            eventsRecyclerView.visibility = View.VISIBLE
            error.visibility = View.GONE
        }else {
            // During a search, an empty result keeps both menu items and both flags as they were.
            // Only with no query are the menu items hidden and the flags cleared.
            if (TextUtils.isEmpty(listEventsViewModel.searchQuery)) {
                searchMenuItem?.isVisible = false
                printMenuItem?.isVisible = false

                listEventsViewModel.hasPendingUpdate = false
                listEventsViewModel.isPaused = false
            }

            showErrorState(R.string.no_games_in_date_msg, isNoInternet = false, showRetryButton = false)
        }

        // Runs in both branches, so loading ends whatever the result.
        loading.visibility = View.GONE
    }
}
