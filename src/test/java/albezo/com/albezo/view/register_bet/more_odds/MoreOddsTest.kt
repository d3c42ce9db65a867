package albezo.com.albezo.view.register_bet.more_odds

import albezo.com.albezo.StandInApp
import albezo.com.albezo.StandInApp.quotationButtons
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.services.LiveEventChangeService
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.android.controller.ServiceController
import android.view.ViewGroup
import android.widget.TextView
import albezo.com.albezo.view.register_bet.more_odds.fight.QuaviRexFragment
import androidx.fragment.app.Fragment
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.coupon.CouponBetActivity
import androidx.navigation.NavDirections
import com.google.android.material.tabs.TabLayout
import androidx.navigation.fragment.NavHostFragment
import albezo.com.albezo.brbet.R
import app.navigation.actions.QuaviRexAction
import app.navigation.actions.MoreOddsTabAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.StandInServer
import albezo.com.albezo.view.shared.custom.fields.FieldView
import androidx.fragment.app.DialogFragment
import app.base.Formats
import app.session.UserRepository
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import app.market.viewholder.QuotationDiffCallback
import app.model.quotation.OutcomeType
import betting.market.PlayerQuotations
import betting.market.SoccerQuotation
import market.FootballMarketKind
import market.MarketData
import market.MultiHeaderMarket
import quotation.QuotationPage

/** The more-odds screen of an event, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MoreOddsTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInApp.startServer()
    }

    @After
    fun stop() {
        StandInApp.stop(server)
        service?.destroy()
    }

    private lateinit var main: NewMainActivity
    private var service: ServiceController<LiveEventChangeService>? = null

    /**
     * From the splash and the main screen, [action] through the main screen's nav controller, as a
     * list row, banner or fight row navigates; the screen once its odds show.
     */
    private fun open(action: NavDirections, wait: Boolean = true): View {
        if (!::main.isInitialized) main = StandInApp.openMain().get() as NewMainActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the page before finishes its delayed inflation
        main.navController.navigate(action)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        assertTrue(screen.toString(), screen is MoreQuotationsTabFragment || screen is QuaviRexFragment)
        if (wait) waitFor("the odds of $action") { quotationButtons(screen.requireView()).any { it.isShown } }
        return screen.requireView()
    }

    private fun open(sport: SportType, id: String, mode: EventMode = EventMode.PRE_MATCH): View =
        open(MoreOddsTabAction(sport, id, mode, null, false))

    private fun slip() = main.viewModel.betsRepository.currentBet.events.map { it.event.id to it.quotation.value }

    /** Runs the main looper, its clock with the real one (the odds pages inflate after delays), until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) = StandInApp.waitFor(what, clockMs = 20, done = done)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun soccerOddsShowAndATapAddsTheQuotationToTheSlip() {
        val view = open(SportType.SOCCER, "m1")
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Palmeiras", "Santos", "2.10")))
        quotationButtons(view).first { it.isShown && it.quotation?.value == 2.1f }.performClick()
        assertEquals(listOf("m1" to 2.1f), slip())
    }

    @Test
    fun fightOddsShowAndATapAddsTheFighterToTheSlip() {
        val view = open(QuaviRexAction("m5"))
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Lutador Um", "1.55", "2.40")))
        quotationButtons(view).first { it.isShown && it.quotation?.value == 2.4f }.performClick()
        assertEquals(listOf("m5" to 2.4f), slip())
    }

    @Test
    fun challengeAnswersShowAndATapAddsTheAnswerToTheSlip() {
        val view = open(SportType.CHALLENGE, "m11")
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("Haverá mais de 3 gols na final?", "Sim", "1.80")))
        quotationButtons(view).first { it.isShown && it.quotation?.value == 1.95f }.performClick()
        assertEquals(listOf("m11" to 1.95f), slip())
    }

    @Test
    fun aLiveEventsOddsFollowTheServerWhileItsPageIsOpen() {
        // Robolectric runs no service of its own: the bound service and its start are played here.
        val app = RuntimeEnvironment.getApplication()
        service = Robolectric.buildService(LiveEventChangeService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, LiveEventChangeService::class.java),
            ComponentName(app, LiveEventChangeService::class.java), service!!.get().onBind(Intent()))
        val tab = open(MoreOddsTabAction(SportType.SOCCER, "m2", EventMode.LIVE, null, false), wait = false)
        var started: Intent? = null
        waitFor("the live service to start") {
            started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == LiveEventChangeService::class.java.name }
            started != null
        }
        service!!.withIntent(started).startCommand(0, 1)
        val shown = { quotationButtons(tab).filter { it.isShown }.map { it.quotation?.value } }
        waitFor("the live odds") { 2.15f in shown() }
        waitFor("the next change of the live odds") { 2.1f in shown() && 2.15f !in shown() }
    }

    /** S5: an outright's buttons name its teams. */
    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun anOutrightsButtonsNameItsTeams() {
        val read = StandInApp.drawn(open(SportType.OUTRIGHT, "m12"))
        assertTrue(read.toString(), read.containsAll(listOf("Palmeiras", "Flamengo")))
    }

    /** A players market given again keeps its row while its players' odds are the same, and is drawn again when they change. */
    @Test
    fun aPlayersMarketIsDrawnAgainOnlyWhenItsOddsChange() {
        val player = PlayerInfo("Raphael Veiga", QuotationTeam.HOME, "p1", 0)
        fun odds(value: Float) = PlayerQuotations(player).apply {
            addQuotation(SoccerQuotation("q1", OutcomeType.X_TOTAL_SHOTS, value, QuotationTime.FULL_MATCH, player, false, "", ""))
        }
        fun market(odds: PlayerQuotations) = MultiHeaderMarket(MarketData.MarketDataType.PLAYERS_TEAMS, QuotationTime.FULL_MATCH,
            QuotationPage.MAIN, FootballMarketKind.PLAYERS_TOTAL_OF_SHOTS, choices = listOf(OutcomeType.X_TOTAL_SHOTS)).apply { addOutcomes(hashMapOf(player to odds)) }
        val shown = odds(2.1f)
        val diff = QuotationDiffCallback()
        assertEquals(listOf(true, false), listOf(diff.areContentsTheSame(market(shown), market(shown)), diff.areContentsTheSame(market(shown), market(odds(2.5f)))))
    }

    @Test
    fun everySportsMarketPageOpensWithItsOdds() {
        val events = listOf(SportType.BASKETBALL to "m3", SportType.TENNIS to "m4", SportType.BOXING to "m6",
            SportType.VOLLEY to "m7", SportType.BEACH_VOLLEY to "m8", SportType.ICE_HOCKEY to "m9", SportType.FUTSAL to "m10",
            SportType.OUTRIGHT to "m12", SportType.AMERICAN_FOOTBALL to "m13", SportType.BASEBALL to "m14", SportType.TABLE_TENNIS to "m15")
        val noOdds = RuntimeEnvironment.getApplication().getString(R.string.no_quotation_odds_in_group)
        // The quotations each page shows, or what stopped it.
        val shown = events.associate { (sport, id) ->
            sport to runCatching {
                val view = open(MoreOddsTabAction(sport, id, EventMode.PRE_MATCH, null, false), wait = false)
                waitFor("the page of $sport") { quotationButtons(view).any { it.isShown } || noOdds in texts(view) }
                quotationButtons(view).count { it.isShown && it.quotation != null }
            }.getOrElse { it.toString() }
        }
        assertTrue(shown.toString(), shown.values.all { it is Int && it > 0 })
    }

    /**
     * Taps [odd] on [view] and, through the slip's sheet, stakes 4 paid from the credits: the
     * confirmation's possible return; then confirms and waits for the ticket.
     */
    private fun logInClient() {
        runBlocking { (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance<UserRepository>().login("cliente", "senha123", null, "token", null, null) }
    }

    private fun placeFour(view: View, odd: Float): String {
        quotationButtons(view).first { it.isShown && it.quotation?.value == odd }.performClick()
        waitFor("the pick in the slip") { slip().any { it.second == odd } } // a bet builder's pick joins once the server combines it
        main.findViewById<View>(R.id.bet_69_bottom_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.bottomSheetDialog!!.window!!.decorView
        sheet.findViewById<TextInputLayout>(R.id.coupon_value_input).editText!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val keypad = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.isAdded }.requireView()
        keypad.findViewById<View>(R.id.btn_4).performClick(); keypad.findViewById<View>(R.id.confirm_btn).performClick()
        sheet.findViewById<View>(R.id.coupon_conclude_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = ShadowPopupMenu.getLatestPopupMenu() // with a bonus balance: which pays, the credits (a bet builder's bet has no choice)
        if (menu != null) shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_balance))
        shadowOf(Looper.getMainLooper()).idle()
        val coupon = Robolectric.buildActivity(CouponBetActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val possible = coupon.findViewById<FieldView>(R.id.return_value).valueTextView.text.toString()
        coupon.findViewById<View>(R.id.confirm_button).performClick()
        val msg = { coupon.findViewById<TextView>(R.id.bet_msg)?.text?.toString() }
        // The ticket's message, or the error dialog's texts (the loading dialog has none).
        val refusal = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView).filter { it.isNotBlank() } }.orEmpty() }
        waitFor("the bet's answer") { msg() == main.getString(R.string.bet_msg_success) || refusal().isNotEmpty() }
        assertEquals(refusal().toString(), main.getString(R.string.bet_msg_success), msg())
        coupon.finish()
        return possible
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aFightsATennisMatchsAnOutrightsAndABetBuildersPicksArePlacedAtTheirOdds() {
        logInClient()
        assertEquals(Formats.formatCurrency(9.6f), placeFour(open(QuaviRexAction("m5")), 2.4f))
        assertEquals(Formats.formatCurrency(7.6f), placeFour(open(SportType.TENNIS, "m4"), 1.9f))
        assertEquals(Formats.formatCurrency(16f), placeFour(open(SportType.OUTRIGHT, "m12"), 4.0f))
        // A bet builder pick: both teams to score.
        val builder = open(SportType.SOCCER, "m1").apply { findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select() }
        waitFor("the bet builder's selections") { quotationButtons(builder).any { it.isShown && it.quotation?.value == 1.85f } }
        assertEquals(Formats.formatCurrency(7.4f), placeFour(builder, 1.85f))
        assertEquals(84.0, server.userOf("cliente").get("credits").asDouble, 0.001)
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aFightsRoundPickIsPlacedAndNamedInItsDetailAndAmericanFootballShowsItsListMarkets() {
        logInClient()
        val shown = { view: View -> quotationButtons(view).filter { it.isShown }.map { it.quotation?.value } }
        // The fight's decision buttons, its rounds over/under group and a group for each round.
        val fight = open(QuaviRexAction("m5"))
        assertTrue(shown(fight).toString(), shown(fight).containsAll(listOf(2.75f, 3.8f, 1.7f, 2.05f, 4.5f, 7f, 5.5f, 8.5f)))
        assertTrue(texts(fight).toString(), texts(fight).containsAll(listOf(main.getString(R.string.fight_round_winner_title), "Round 1", "Round 2", "2.05", "8.50")))
        // Lutador Um in round 2, placed; its bet's detail names the pick.
        assertEquals(Formats.formatCurrency(22f), placeFour(fight, 5.5f))
        val (code, detail) = lastBetsDetail(1)
        assertTrue(detail.toString(), detail.containsAll(listOf(code, "Lutador Um x Lutador Dois", main.getString(R.string.fight_round_n, 2), "[5.50]")))
        // American football: the team points lines and the double result.
        val football = open(SportType.AMERICAN_FOOTBALL, "m13")
        waitFor("the list markets") { shown(football).containsAll(listOf(1.9f, 1.92f, 1.87f, 1.95f, 2.1f, 26f, 11f, 15f, 51f, 17f, 9.5f, 29f, 3.4f)) }
        assertTrue(texts(football).toString(), texts(football).containsAll(listOf(main.getString(R.string.american_football_full_match_team_points_over_under_title),
            main.getString(R.string.american_football_double_result_title), "1.92", "51.00")))
        assertTrue(texts(football).toString(), "Patriots/Jets" in texts(football)) // the double result's buttons name their picks
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun basketballTennisAndFutsalListsShowTheirLinesAndAPickOfEachIsPlaced() {
        logInClient()
        // Each page's two list markets read their lines with their odds; a line of each joins the slip, placed as one bet.
        val pages = listOf(Triple(SportType.BASKETBALL to "m3", listOf("Mais de 210.5", "1.83", "Menos de 215.5", "1.72", "Mais de 105.5", "1.88", "Menos de 102.5", "1.99"), 1.83f),
            Triple(SportType.TENNIS to "m4", listOf("Mais de 22.5", "2.12", "Menos de 21.5", "1.93", "Mais de 3.5", "3.30", "Menos de 2.5", "1.52"), 2.12f),
            Triple(SportType.FUTSAL to "m10", listOf("Mais de 5.5", "2.35", "Menos de 4.5", "2.02", "2 x 1", "8.50", "1 x 1", "7.25"), 2.35f))
        for ((event, lines, pick) in pages) {
            val view = open(event.first, event.second)
            assertTrue(StandInApp.drawn(view).toString(), StandInApp.drawn(view).containsAll(lines))
            if (event.first != SportType.FUTSAL) quotationButtons(view).first { it.isShown && it.quotation?.value == pick }.performClick()
            else placeFour(view, pick) // it reads "Sua aposta foi registrada com sucesso!"
        }
        // The drawer's bets list opens the bet's detail, which reads the three picks.
        val (code, detail) = lastBetsDetail(3)
        assertTrue(detail.toString(), detail.containsAll(listOf(code, "Lakers x Celtics", "Mais de 210.5", "Alcaraz x Sinner", "Mais de 22.5", "Magnus x Corinthians", "Mais de 5.5")))
    }

    /** A baseball runs over/under line is placed with the line's own source and producer. */
    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aBaseballRunsLineIsPlacedWithItsSourceAndProducer() {
        logInClient()
        placeFour(open(SportType.BASEBALL, "m14"), 1.91f)
        val sent = server.placed().last().getAsJsonArray("events").single().asJsonObject
        assertEquals(listOf("s-m14-over", "p3"), listOf(sent.get("source_id").asString, sent.get("producer_id").asString))
    }

    /** An event the server no longer answers when its next tab loads: that tab says its odds could not be loaded. */
    @Test
    fun aTabOfAnEventGoneFromTheServerSaysItsOddsCouldNotBeLoaded() {
        val view = open(SportType.TENNIS, "m4")
        server.eventOf("m4").addProperty("_id", "m4-encerrado") // m4 is asked for in vain from now on
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("the load error") { main.getString(R.string.could_not_load_event_odds) in texts(view) }
    }

    /** Opens the last placed bet's detail from the drawer's bets list: its code and the texts drawn once it lists its picks. */
    private fun lastBetsDetail(picks: Int): Pair<String, List<String>> {
        val code = server.placed().last().get("code").asString
        assertTrue(StandInApp.drawer(main, R.id.nav_bet_list))
        return code to StandInApp.betDetail(main, code, picks)
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun theBetBuilderKeepsOnlyTheSelectionsThatCombine() {
        val view = open(SportType.SOCCER, "m1")
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val shown = { quotationButtons(view).filter { it.isShown }.map { it.quotation?.value } }
        // The bet builder's page: the full-time markets and the first half's result (2.80).
        waitFor("the bet builder's selections") { 1.85f in shown() && 2.8f in shown() }
        // Its tab reads its name and its picks their odds.
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf(main.getString(R.string.custom_bet_odds_group), "1.85")))
        quotationButtons(view).first { it.isShown && it.quotation?.value == 1.85f }.performClick()
        // Both teams to score leaves the page; the result and double chance stay, as the server's filter answers.
        waitFor("the filtered selections") { 1.85f !in shown() && 1.3f in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf(2.1f, 3.2f, 3.5f, 1.3f, 1.35f, 1.6f)))
        val read = StandInApp.drawn(main.window.decorView)
        assertTrue(read.toString(), read.containsAll(listOf("Palmeiras", "Santos", main.getString(R.string.soccer_home_or_draw_odd, "Palmeiras")))
            && main.getString(R.string.soccer_both_odd) !in read)
        assertEquals(listOf("m1" to 1.85f), slip())
        // The slip's custom bet lists its pick, named as both teams to score.
        main.findViewById<View>(R.id.bet_69_bottom_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = StandInApp.drawn(main.bottomSheetDialog!!.window!!.decorView)
        assertTrue(sheet.toString(), sheet.any { it.startsWith(main.getString(R.string.soccer_full_time)) && main.getString(R.string.both_teams_to_score_yes_desc) in it })
        // On the confirmation, the custom bet's row is a card a user sees, listing its pick.
        val coupon = Robolectric.buildActivity(CouponBetActivity::class.java,
            Intent(main, CouponBetActivity::class.java).putExtra("type", "NORMAL").putExtra("IS_NEW_UI", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val confirmation = StandInApp.drawn(coupon.window.decorView)
        assertTrue(confirmation.toString(), StandInApp.onScreen(coupon.findViewById(R.id.event_item))
            && confirmation.any { it.startsWith(main.getString(R.string.soccer_full_time)) })
        // A second pick: the bet carries the combined odd and probability of the server's answer.
        quotationButtons(view).first { it.isShown && it.quotation?.value == 1.3f }.performClick()
        val bet = main.viewModel.betsRepository.currentBet
        waitFor("the combined odd") { bet.extractedOdd == 2.41f && bet.events.size == 2 }
        assertEquals(listOf(2.41f, 2.41f, 0.42f), bet.events.map { it.extractedOdd } + bet.probability)
        // A first-half result with the full-time one: the server refuses the combination, and the page says so.
        quotationButtons(view).first { it.isShown && it.quotation?.value == 2.1f }.performClick()
        waitFor("the full-time result") { bet.events.size == 3 }
        quotationButtons(view).first { it.isShown && it.quotation?.value == 2.8f }.performClick()
        val refusal = main.getString(R.string.custom_bet_invalid_odds_combination_title)
        waitFor("the refusal") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { it.isShowing && refusal in texts(it.window!!.decorView) } == true }
    }

    /**
     * Soccer's list markets: the goals over/under lines and the correct scores show with their odds;
     * a pick of each, joined in the bet builder (a slip holds one pick per event otherwise), is
     * placed, and the bet's detail names both. A tall screen, so both markets and the detail show.
     */
    @Test
    @Config(qualifiers = "w360dp-h1200dp-xxhdpi")
    fun soccersOverUnderLinesAndCorrectScoresShowAndAPickOfEachIsPlaced() {
        logInClient()
        val view = open(SportType.SOCCER, "m1")
        val lines = listOf("Menos de 1.5", "2.65", "Menos de 2.5", "1.75", "Mais de 1.5", "1.44", "Mais de 2.5", "2.05", "1 x 0", "7.50", "2 x 1", "9.25")
        waitFor("the over/under lines and the correct scores") { StandInApp.drawn(view).containsAll(lines) }
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val shown = { quotationButtons(view).filter { it.isShown }.map { it.quotation?.value } }
        waitFor("the bet builder's selections") { 2.8f in shown() && 2.05f in shown() }
        quotationButtons(view).first { it.isShown && it.quotation?.value == 2.05f }.performClick()
        waitFor("the selections that combine with over 2.5") { 2.05f !in shown() && 7.5f in shown() }
        assertEquals(Formats.formatCurrency(61.48f), placeFour(view, 7.5f))
        // The drawer's Apostas list shows the bet; its detail names both picks.
        val (code, detail) = lastBetsDetail(1)
        assertTrue(detail.toString(), detail.containsAll(listOf(code, "Tempo regulamentar: Total de gols: Mais de 2.5", "Tempo regulamentar: Placar exato: 1 x 0")))
    }

    /** S5/L3: the company's live widget of the event above its odds. */
    @Test
    fun anEventPageShowsItsLiveWidget() {
        server.stop()
        server = StandInApp.startServer {
            getAsJsonObject("company_info").getAsJsonObject("company").add("widgets", com.google.gson.JsonParser.parseString("""{"enable": true, "type": "SPORTRADAR"}"""))
            getAsJsonArray("markets_events")[0].asJsonObject.addProperty("widget_id", "sr-m1")
        }
        val widget = open(SportType.SOCCER, "m1").findViewById<ViewGroup>(R.id.expandable_layout)
        val web = (0 until widget.childCount).map { widget.getChildAt(it) }.filterIsInstance<android.webkit.WebView>().single()
        assertEquals("http://localhost:18085/sportradar/livescore/sr-m1", shadowOf(web).lastLoadedUrl)
        assertTrue(widget.isShown)
    }
}
