package app.casino3

import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoGameType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** The lobby's cache is fresh only after a full (untyped) load; every load adds its games. */
class CasinoGameCacheTest {
    private fun game(id: String) = CasinoGame(gameId = id, sequence = null, casinoBetConfig = null).apply { this.id = id }

    @Test
    fun liveLoadsAddGamesWithoutMarkingTheCacheFresh() {
        val cache = CasinoGameCache()
        cache.addGames(listOf(game("a")), CasinoGameType.LIVE)
        assertNull(cache.lastUpdated)
        cache.addGames(listOf(game("b")), null)
        assertNotNull(cache.lastUpdated)
        assertEquals(setOf("a", "b"), cache.games.values().map { it.id }.toSet())
    }
}
