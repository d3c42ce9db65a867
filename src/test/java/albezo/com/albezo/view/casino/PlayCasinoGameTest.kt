package albezo.com.albezo.view.casino

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.view.BaseMainActivity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.casino.ChargeMode
import app.misadex.CasinoGameBottomSheet
import app.session.UserRepository
import app.session.UserSession
import app.casino3.CasinoRepository
import app.common.ApiResult
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** C3/C4: a game's play sheet on the main screen, the game screen and its provider launch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class PlayCasinoGameTest {
    private lateinit var server: StandInServer
    /**
     * Resolved through the running application on every access rather than stored in a field.
     */
    private val di get() = (RuntimeEnvironment.getApplication() as AlbeZoApp).di

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    /**
     * Blocks until the login call returns, so the session already holds the client when a screen
     * reads it.
     */
    private fun login() = runBlocking { di.direct.instance<UserRepository>().login("cliente", "senha123", null, "t", null, null) }

    /** The lobby's game [id], fetched as the lobby fetches it. */
    private fun game(id: String): CasinoGame = runBlocking {
        (di.direct.instance<CasinoRepository>().getCasinoGames() as ApiResult.Success).data.first { it.gameId == id }
    }

    /** Taps the game's tile (its play sheet on the main screen), then [button]; returns what it started. */
    private fun tapPlay(main: FragmentActivity, gameId: String, button: Int): Intent? {
        // Reading nextStartedActivity removes the intent it returns, so this empty loop drains
        // intents queued earlier, such as the one from opening the main screen. The value returned
        // at the end is then only what the tap started.
        while (shadowOf(main).nextStartedActivity != null) Unit
        // The sheet is built directly with the lobby's game and the current session, and shown
        // under a fixed tag so it can be found again once the looper has run.
        CasinoGameBottomSheet(game(gameId), di.direct.instance<UserSession>()).show(main.supportFragmentManager, "CASINO_GAME_PLAY")
        // Showing a DialogFragment is posted, so the main looper must run before the fragment
        // exists and its view is inflated; without this, findFragmentByTag returns null.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("CASINO_GAME_PLAY")!!
        sheet.requireView().findViewById<TextView>(button).performClick()
        // Runs whatever the click posted, such as starting an activity or showing the login
        // dialog, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Null when the click started nothing, as for a guest whose real-money tap shows a dialog
        // instead.
        return shadowOf(main).nextStartedActivity
    }

    /** Starts the game screen from [intent] and waits for the URL its web view loads. */
    private fun loadedUrl(intent: Intent): Pair<ActivityController<PlayCasinoGameActivity>, String> {
        // setup() drives create, start and resume, which the activity needs before it loads
        // anything into its web view.
        val game = Robolectric.buildActivity(PlayCasinoGameActivity::class.java, intent).setup()
        var url: String? = null
        // The URL may arrive later than setup. waitFor repeats the check, and also{} records each
        // value read, so url holds the first non-null one.
        StandInApp.waitFor("the game URL") { shadowOf(game.get().webView).lastLoadedUrl.also { url = it } != null }
        return game to url!!
    }

    @Test
    fun realMoneyLaunchesThePragmaticGameAndTheBalanceReloadsAfterPlay() {
        // Logged in, so the play button starts the real-money game instead of asking for a login.
        login()
        val main = StandInApp.openMain().get() as FragmentActivity
        // The !! fails the test at once if the play button started no activity.
        val intent = tapPlay(main, "vs20olympgate", R.id.casino_game_play_btn)!!
        val (game, url) = loadedUrl(intent)
        // The URL is passed as the assertion message, so a failure shows the whole address that
        // was loaded.
        assertTrue(url, url.contains("/casino/play?provider=pragmatic&game=vs20olympgate&mode=real"))
        assertEquals("Gates of Olympus", game.get().title)
        // One round of the game page debits its stake; leaving the game reloads the balance.
        (URL(url).openConnection() as HttpURLConnection).also { assertEquals(200, it.responseCode) }.disconnect()
        // Pausing the game screen is what triggers the balance reload. The next lines poll the
        // observed session state, because the reload finishes asynchronously and should end at 99
        // credits.
        game.pause()
        val user = di.direct.instance<UserSession>().userState
        StandInApp.waitFor("the new balance") { user.value?.credits == 99f }
    }

    @Test
    fun aGuestGetsTheLoginDialogForRealMoneyAndPlaysTheDemo() {
        // No login here, so the sheet acts for a guest; the cast gives access to
        // pendingCasinoIntent.
        val main = StandInApp.openMain().get() as BaseMainActivity
        // A guest's real-money tap starts no activity.
        assertEquals(null, tapPlay(main, "vs20sugarrush", R.id.casino_game_play_btn))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.login_required_title), dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(main.getString(R.string.cancel), dialog.findViewById<TextView>(R.id.cancel_btn).text.toString())
        // Instead of being started, the charged-mode intent is kept on the main activity, while
        // the dialog asks for a login.
        assertEquals(ChargeMode.CHARGED, main.pendingCasinoIntent!!.getSerializableExtra("CASINO_GAME_TYPE_FLAG"))
        // Dismissed so that the next tapPlay runs with no dialog left over the screen.
        dialog.dismiss()

        // The free-play button starts the game even for a guest, and the URL then carries
        // mode=demo.
        val demo = tapPlay(main, "vs20sugarrush", R.id.casino_game_play_for_free_btn)!!
        assertTrue(loadedUrl(demo).second.contains("provider=pragmatic&game=vs20sugarrush&mode=demo"))
    }

    /** Each provider's launch call, as the game screen picks it, gives a URL on the server (the sheet's intent). */
    @Test
    fun eachProviderLaunchesItsGame() {
        // A logged-in player, so CHARGED intents go straight to the game.
        login()
        val context = RuntimeEnvironment.getApplication()
        // Local helper that builds the play intent with the sheet's own createPlayIntent without
        // showing the sheet, then loads it and returns only the URL.
        fun url(id: String, mode: ChargeMode) =
            loadedUrl(CasinoGameBottomSheet(game(id), di.direct.instance<UserSession>()).createPlayIntent(context, mode)).second
        // Maps a lobby game id to the provider name expected in its URL, one entry per provider
        // the game screen can pick.
        mapOf("amz-fortune-tiger" to "amz", "km-aviator" to "kingmidas", "salsa-bingo" to "salsa",
            "gate-roulette" to "casino-gate", "mobi-roulette" to "cassino-mobi").forEach { (id, provider) ->
            val url = url(id, ChargeMode.CHARGED)
            // CHARGED becomes mode=real in the URL; the checks below show FREE becoming mode=demo.
            assertTrue(url, url.contains("provider=$provider&game=") && url.contains("mode=real"))
        }
        assertTrue(url("gate-roulette", ChargeMode.FREE).contains("provider=casino-gate&game=gate-roulette&mode=demo"))
        assertTrue(url("salsa-bingo", ChargeMode.FREE).contains("provider=salsa&game=salsa-bingo&mode=demo"))
    }

    /** C4: the sport menu's virtual sports ask a guest to log in, and open Pragmatic's lobby for a player. */
    @Test
    fun virtualSportsOpenThePragmaticLobby() {
        val main = StandInApp.openMain().get() as BaseMainActivity
        // A menu entry of type VIRTUAL_SPORTS; its other constructor arguments are fixed values
        // passed by position.
        val virtual = Customization(DorneRelType.VIRTUAL_SPORTS, true, false, 13, "", false, true, false)
        // Calls the activity's menu callback directly, as a selection of that row would, with an
        // empty customization as the last argument.
        main.onDorneRelSelected(EventMode.LIVE, virtual, Customization.createEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // A guest selection starts nothing and shows the casino login message instead.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.login_required_to_play_casino_msg),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())

        login()
        // Once logged in, the same selection starts the game screen without a dialog.
        main.onDorneRelSelected(EventMode.LIVE, virtual, Customization.createEmpty())
        val url = loadedUrl(shadowOf(main).nextStartedActivity).second
        // The lobby opens as the game vplobby, in real mode.
        assertTrue(url, url.contains("provider=pragmatic&game=vplobby&mode=real"))
    }
}
