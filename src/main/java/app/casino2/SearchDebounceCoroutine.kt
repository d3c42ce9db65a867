/*
 * Waits 800 ms, then runs the fragment's casino game search; cancelling during the wait skips the
 * search.
 */
package app.casino2

import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment

import kotlinx.coroutines.delay

suspend fun searchDebounceCoroutine(fragment: GroupedCasinoGamesFragment) {
    // Wait for 800 milliseconds
    delay(800)
    fragment.viewModel.searchForCasinoGames(null)
}
