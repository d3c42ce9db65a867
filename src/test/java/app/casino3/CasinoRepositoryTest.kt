/*
 * Checks how CasinoRepository reuses the full games list. A reflection proxy stands in for
 * RemoteApi: it answers each getPublicCasinoGames call with one new game and logs the requested
 * type. The tests read that log to see which calls reached the server. A second full load must
 * come from the cache, and a load of a single type must not stop the next full load from going
 * out.
 */
package app.casino3

import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoGameType
import app.common.ApiResult
import app.common.RemoteApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

/** C1/C2: the casino lobby's games come from the server and are reused for 10 minutes. */
class CasinoRepositoryTest {
    /**
     * The proxy fills this in call order. Its size also numbers the games, so the nth request
     * returns game gn.
     */
    private val requestedTypes = ArrayList<CasinoGameType?>()

    private fun game(id: String, type: CasinoGameType) = CasinoGame(gameId = id, type = type, sequence = null, casinoBetConfig = null).apply { this.id = id }

    // Answers getPublicCasinoGames with one game of the requested type (slot when none) and
    // records each request.
    private val api = Proxy.newProxyInstance(RemoteApi::class.java.classLoader, arrayOf(RemoteApi::class.java)) { _, method, args ->
        check(method.name == "getPublicCasinoGames") { method.name }
        // The first argument is the type filter, and null asks for the full list.
        val type = args[0] as CasinoGameType?
        requestedTypes.add(type)
        Response.success(listOf(game("g${requestedTypes.size}", type ?: CasinoGameType.SLOT)))
    } as RemoteApi

    private val repository = CasinoRepository(api)

    /**
     * Casts the result to Success, so any other result fails the test with a ClassCastException.
     */
    private fun games() = (runBlocking { repository.getCasinoGames() } as ApiResult.Success).data

    @Test
    fun fullListIsServedFromCacheAfterTheFirstFetch() {
        assertEquals(listOf("g1"), games().map { it.id })
        assertEquals(listOf("g1"), games().map { it.id })
        assertEquals(listOf<CasinoGameType?>(null), requestedTypes)
    }

    @Test
    fun aTypedLiveFetchDoesNotMakeTheFullListFresh() {
        runBlocking { repository.getCasinoGamesByType(CasinoGameType.LIVE) }
        games()
        assertEquals(listOf(CasinoGameType.LIVE, null), requestedTypes)
    }

    @Test
    fun aTypedSlotFetchDoesNotMakeTheFullListFresh() {
        runBlocking { repository.getCasinoGamesByType(CasinoGameType.SLOT) }
        // The full load is the second call to reach the server, so it returns g2 and not the slot
        // game g1 from the typed call.
        assertEquals(listOf("g2"), games().map { it.id })
        assertEquals(listOf(CasinoGameType.SLOT, null), requestedTypes)
    }
}
