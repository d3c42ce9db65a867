package events

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.quotation.QuotationTime
import app.common.ApiResult
import app.jalvedor.BetType2
import betting.market.MarketType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The event lists the screens rest on, through the app's API client against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class EventsRepositoryTest {
    /**
     * This runs as a field initialiser, once per test instance and before the test body.
     */
    private val server = StandInApp.startServer()
    /**
     * Taken from the application's DI, the repository reaches the server through the same client
     * the screens use.
     */
    private val repository = (RuntimeEnvironment.getApplication() as AlbeZoApp).di.direct.instance<EventsRepository>()

    @After
    fun stop() {
        server.stop()
        StandInApp.clearEventBus()
    }

    /**
     * Reads each event's home team and sorts the names, so the asserts do not depend on the order
     * the server sends.
     */
    private fun names(result: ApiResult<out Collection<albezo.com.albezo.data.event.Event>>) =
        (result as ApiResult.Success).data.map { (it as app.sport2.EventTeams)._home }.sorted()

    @Test
    fun eachDayAndSportGetsItsOwnEventsWithTheirOdds() = runBlocking {
        val today = repository.openEvents(DorneRelType.SOCCER, EventMode.PRE_MATCH, EventDay.TODAY, false)
        assertEquals(listOf("Corinthians", "Flamengo", "Liverpool"), names(today))
        val flamengo = (today as ApiResult.Success).data.first { (it as Soccer)._home == "Flamengo" } as Soccer
        // Odds are floats, so they are compared within 0.001.
        assertEquals(2.10f, flamengo.getOdd(QuotationTime.FULL_TIME, MarketType.HOME)!!.value, 0.001f)
        assertEquals(listOf("Arsenal"), names(repository.openEvents(DorneRelType.SOCCER, EventMode.PRE_MATCH, EventDay.TOMORROW, false)))
        assertEquals(listOf("Barcelona"), names(repository.openEvents(DorneRelType.SOCCER, EventMode.PRE_MATCH, EventDay.AFTER_TOMORROW, false)))
        // All days of basketball: the two NBA games and the test championship's, not the live one.
        val nba = repository.openEvents(DorneRelType.BASKETBALL, EventMode.PRE_MATCH, EventDay.ALL, false)
        // Lakers and Los Angeles Lakers are separate events, and both appear.
        assertEquals(listOf("Chicago Bulls", "Lakers", "Los Angeles Lakers"), names(nba))
        val lakers = (nba as ApiResult.Success).data.first { (it as Basketball)._home == "Los Angeles Lakers" } as Basketball
        // Basketball odds are read with FULL_MATCH and BetType2, where soccer odds use FULL_TIME
        // and MarketType.
        assertEquals(1.90f, lakers.getOdd(QuotationTime.FULL_MATCH, BetType2.HOME)!!.value, 0.001f)
    }

    @Test
    fun liveEventsCarryScoresAndTheSummaryCountsThemPerSport() = runBlocking {
        val live = repository.openEvents(DorneRelType.SOCCER, EventMode.LIVE, EventDay.ALL, false)
        // Live mode returns its own set, which can share a team with the pre-match list, as
        // Flamengo does.
        assertEquals(listOf("Boca Juniors", "Flamengo", "Grêmio"), names(live))
        val gremio = (live as ApiResult.Success).data.first { (it as Soccer)._home == "Grêmio" } as Soccer
        assertEquals(1, gremio.score!!.fullTime.home)
        val summary = (repository.liveSummary() as ApiResult.Success).data
        assertEquals(4, summary.events.size)
        // Of the summary's four events, three are soccer and one is basketball.
        assertEquals(3, summary.totals!!.getCountForSportType(SportType.SOCCER))
        assertEquals(1, summary.totals!!.getCountForSportType(SportType.BASKETBALL))
        repository.loadAvailableEventsCounter()
        // loadAvailableEventsCounter publishes through the eventsCounter LiveData, so the value is
        // read only after the main looper has run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(6, repository.eventsCounter.value!!.getCounter(EventMode.PRE_MATCH, SportType.SOCCER))
        // Without a sport, the live count covers all sports: four, which matches the summary.
        assertTrue(repository.eventsCounter.value!!.getCounter(EventMode.LIVE) == 4)
    }

    @Test
    fun favoriteLeaguesOfMixedSportsAreCachedForTheirScreens() = runBlocking {
        val favorites = (RuntimeEnvironment.getApplication() as AlbeZoApp).di.direct.instance<app.events.FavoriteEventsRepository>()
        // SportType.NONE asks for every sport, and the four leagues mix soccer and basketball.
        assertEquals(4, (favorites.getFavoriteLeagues(SportType.NONE, true) as ApiResult.Success).data.size)
        // After that load, each event can be read back from the cache by its sport, its id and the
        // favorite_leagues key.
        assertEquals("Flamengo", (favorites.getCachedEvent(SportType.SOCCER, "e1", "favorite_leagues") as Soccer)._home)
        assertEquals("Chicago Bulls", (favorites.getCachedEvent(SportType.BASKETBALL, "e7", "favorite_leagues") as Basketball)._home)
    }

    @Test
    fun aListOpensWithItsOutrightsBeforeTheMatches() = runBlocking {
        // getEventNoCache fetches single events by id, and m12 is the outright.
        val match = (repository.getEventNoCache("m1") as ApiResult.Success).data
        val outright = (repository.getEventNoCache("m12") as ApiResult.Success).data
        val items = app.event.diff.EventAdapter.buildItems(RuntimeEnvironment.getApplication(), DorneRelType.SOCCER,
            listOf(match, outright), null, EventDay.ALL, EventMode.PRE_MATCH)
        // The outright m12 comes first even though it was passed second. Only event items are
        // compared, so any other items in the list do not affect the result.
        assertEquals(listOf("m12", "m1"), items.filterIsInstance<app.event.diff.EventAdapter.DataItem.EventItem>().map { it.event.id })
    }
}
