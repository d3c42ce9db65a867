/*
 * Waits 800 ms, cancellably, then searches games of the fragment's argument type.
 */
package app.casino2

import albezo.com.albezo.view.casino.list.CasinoGamesFragment
import kotlinx.coroutines.delay

suspend fun CasinoGamesFragment.queryDebounce() {
    delay(800)
    viewModel.searchForCasinoGames(args.casinoGameType)
}
