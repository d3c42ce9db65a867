/*
 * Runs one casino game search for a fixed query and optional game type through the repository's
 * API.
 */
package app.casino3

import albezo.com.albezo.data.casino.CasinoGameType

class GetCasinoGamesByNameSuspend(
    private val repository: CasinoRepository,
    private val query: String,
    private val gameType: CasinoGameType?
) {
    suspend operator fun invoke() = repository.api.searchCasinoGames(query, gameType)
}
