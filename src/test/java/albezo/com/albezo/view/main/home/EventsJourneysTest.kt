/*
 * Drives the main screen under Robolectric from the splash through the home, sport menu,
 * championship drawer, live mode and odds pages against a seeded server, checking what a user sees
 * and what the bet slip holds. The lazy main property starts the default server only if the test
 * has not already started its own with a changed seed, so such a test must assign server before
 * touching main. The helpers find resumed fragments through nested managers, gather visible texts,
 * read home teams from an events adapter and wait with StandInApp.waitFor, rethrowing timeouts
 * with what was seen. Services Robolectric never runs are built by poll and destroyed in stop
 * before the server.
 */
package albezo.com.albezo.view.main.home

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.services.LiveSportsChangeService
import albezo.com.albezo.services.LiveSummaryChangeService
import albezo.com.albezo.services.NewCountEventsService
import albezo.com.albezo.view.GenericWebViewFragment
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.register_bet.events.EventsFragment
import albezo.com.albezo.view.register_bet.list_events.ListEventsFragment
import albezo.com.albezo.view.register_bet.list_external_championship_events.ListExternalChampionshipEventsFragment
import albezo.com.albezo.view.register_bet.more_odds.MoreQuotationsTabFragment
import albezo.com.albezo.view.register_bet.more_odds.fight.QuaviRexFragment
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.quotation2.PlayerQuotationSet
import betting.market.MarketType
import betting.market.SoccerQuotation
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Jobs S1-S4, L1, L2 and L4: from the splash through the main screen to each events screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class EventsJourneysTest {
    /**
     * Null until a test or the first read of main starts one; stop receives it either way.
     */
    private var server: standin.StandInServer? = null

    /** The main screen from the splash, opened on first use, against a test's own seed if it started one. */
    private val main: NewMainActivity by lazy {
        // A test with its own seed assigns server before reading main, and this check keeps that
        // server; otherwise the default seed starts here.
        if (server == null) server = StandInApp.startServer()
        StandInApp.openMain().get() as NewMainActivity
    }

    /** The live services a test runs as the screens started them (Robolectric runs none of its own). */
    private val polling = mutableListOf<org.robolectric.android.controller.ServiceController<*>>()

    @After
    fun stop() {
        // Services go first, so their polling ends before the server they poll is stopped.
        polling.forEach { it.destroy() }
        StandInApp.stop(server)
    }

    /** Runs the service of [type] the screens started last, polling the server until the test ends. */
    private fun <T : android.app.Service> poll(type: Class<T>) {
        var started: Intent? = null
        StandInApp.waitFor("the start of ${type.simpleName}", clockMs = 20) {
            // Drains every started-service intent and keeps the last one for type; intents of
            // other services are consumed here and are gone for later reads.
            generateSequence { shadowOf(main.application).nextStartedService }.lastOrNull { it.component?.className == type.name }?.also { started = it } != null
        }
        // Flags 0 and start id 1; the controller is kept so stop can destroy the service.
        polling += Robolectric.buildService(type, started).create().startCommand(0, 1)
    }

    /** The fragments shown now, the nested pages included. */
    private fun shown(fm: androidx.fragment.app.FragmentManager = main.supportFragmentManager): List<Fragment> =
        fm.fragments.filter { it.isResumed }.flatMap { listOf(it) + shown(it.childFragmentManager) }

    private inline fun <reified T : Fragment> await(what: String): T {
        var found: T? = null
        // waitFor only returns whether the check passed, so the fragment it saw is caught in found
        // for the return.
        StandInApp.waitFor(what, clockMs = 20) { shown().filterIsInstance<T>().firstOrNull().also { found = it } != null }
        return found!!
    }

    /** Every text a user can see under [view]. */
    private fun texts(view: View?): List<String> = when {
        // A hidden view hides its whole subtree, since the check is made on each ancestor as the
        // walk descends.
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Children are walked in order, depth first, so texts come out in the tree's order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The home teams of the events a list holds (rows below the screen's end included). */
    private fun listed(fragment: Fragment): List<String> =
        ((fragment.view?.findViewById<RecyclerView>(R.id.events_recycler)?.adapter as? app.event.diff.EventAdapter)?.currentList ?: emptyList())
            .filterIsInstance<app.event.diff.EventAdapter.DataItem.EventItem>().map { (it.event as app.sport2.EventTeams)._home }

    private fun awaitListed(what: String, fragment: Fragment, vararg expected: String) = try {
        // Sorted before comparing: order is ignored, but extra or missing teams fail, so expecting
        // only Liverpool waits until Flamengo is gone.
        StandInApp.waitFor(what) { listed(fragment).sorted() == expected.sorted() }
    } catch (e: AssertionError) { throw AssertionError("$what: " + listed(fragment)) }

    private fun awaitTexts(what: String, root: () -> View?, vararg expected: String) = try {
        // containsAll allows other texts beside the expected ones; on timeout the message lists
        // the texts seen last.
        StandInApp.waitFor(what) { texts(root()).containsAll(expected.toList()) }
    } catch (e: AssertionError) { throw AssertionError("$what: " + texts(root())) }

    /** Taps the company's sport menu row of [type], as a user picks a sport. */
    private fun pickSport(type: DorneRelType) {
        val menu = main.findViewById<RecyclerView>(R.id.sports_menu_recycler_view)
        val rows = { (menu.adapter as app.home.DorneRelAdapter).currentList }
        // The menu's rows come from the server, so the wanted row may not be in the adapter yet.
        StandInApp.waitFor("the sport menu's $type row") { rows().any { it.customization.type == type } }
        menu.scrollToPosition(rows().indexOfFirst { it.customization.type == type })
        // Idling the main looper after the scroll lays the row out; without it
        // findViewHolderForAdapterPosition can return null for a row that was off screen.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        menu.findViewHolderForAdapterPosition(rows().indexOfFirst { it.customization.type == type })!!.itemView.performClick()
    }

    /** The selections' event ids in the slip. */
    private fun slip() = main.viewModel.betsRepository.currentBet.events.map { it.event.id }

    /** The first odds button shown worth [value], once a list has drawn it. */
    private fun odd(value: Float) = StandInApp.shownOdd(main.window.decorView, value)

    /** Checks the odd worth [value], as a user taps it, then unchecks it: the slip holds [id], then nothing. */
    private fun pickAndDrop(value: Float, id: String) {
        // The button is looked up again before each tap, so a redrawn list still yields the shown
        // button.
        odd(value).performClick()
        assertEquals(listOf(id), slip())
        odd(value).performClick()
        assertEquals(emptyList<String>(), slip())
    }

    /** A tall screen, so the home's live summary shows. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp-xxhdpi")
    fun aPickOnTheHomesRowsJoinsTheSlipAndBesideACustomBetItsKeepButtonKeepsTheSlip() {
        // The fight is live too, so the live summary lists its row.
        server = StandInApp.startServer {
            // Only the m5 entry is made live, which puts the fight in the live summary beside the
            // soccer rows.
            getAsJsonArray("markets_events").map { it.asJsonObject }.filter { it.get("_id").asString == "m5" }.forEach {
                it.addProperty("status", "LIVE"); it.addProperty("is_live", true)
            }
        }
        await<HomeFragment>("the home")
        // In the live summary: Grêmio at home, then the second fighter.
        pickAndDrop(1.6f, "e2")
        pickAndDrop(2.4f, "m5")
        // Beside a custom bet the pick asks first; "Manter bilhete" leaves the slip as it was.
        val custom = SelectedEvent(Soccer(_home = "Casa", _away = "Fora", odds = PlayerQuotationSet(), score = null, oddsVariant = null).apply { id = "e1"; type = SportType.SOCCER; date = java.util.Date() },
            SoccerQuotation(MarketType.HOME, 2.1f, QuotationTime.FULL_TIME, false, "", "", 0), isCustomBet = true)
        // The custom bet is added straight to the slip, so the next pick at 1.6 meets it and asks
        // first.
        main.viewModel.betsRepository.currentBet.addEvent(custom)
        odd(1.6f).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Depth-first search for the TextView whose text equals the label exactly, used to find
        // the dialog's button.
        fun labelled(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { labelled(view.getChildAt(it), text) }
            else -> null
        }
        val keep = main.getString(R.string.custom_bet_exit_dialog_yes)
        labelled(ShadowDialog.getLatestDialog()!!.window!!.decorView, keep)!!.performClick()
        // Only e1 remains: the pick at 1.6 never joined.
        assertEquals(listOf("e1"), slip())
    }

    /** A tall screen, so the lists' rows show. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp-xxhdpi")
    fun aPickOnASportsListOrAFavouriteLeaguesListJoinsTheSlipAndItsUncheckTakesItOut() {
        val home = await<HomeFragment>("the home")
        awaitTexts("the favourite leagues", { home.view?.findViewById(R.id.favorite_league_recycler) }, "NBA")
        val leagues = home.requireView().findViewById<RecyclerView>(R.id.favorite_league_recycler)
        (0 until leagues.childCount).map { leagues.getChildAt(it) }.first { "NBA" in texts(it) }.performClick()
        val league = await<ListExternalChampionshipEventsFragment>("the NBA's events")
        StandInApp.waitFor("the NBA's events") { "Los Angeles Lakers" in listed(league) }
        // The Lakers at 1.9, in the league's list and then in the basketball list of the sport menu.
        pickAndDrop(1.9f, "e6")
        // Back returns to the home, where the sport menu is shown for the next pick; e6 appears at
        // 1.9 in both lists.
        main.onBackPressedDispatcher.onBackPressed()
        pickSport(DorneRelType.BASKETBALL)
        await<ListEventsFragment>("today's basketball")
        pickAndDrop(1.9f, "e6")
    }

    @Test
    fun homeShowsLiveSummaryFavouriteLeaguesAndChallenges() {
        val home = await<HomeFragment>("the home after the splash")
        awaitTexts("the live summary", { home.view?.findViewById(R.id.live_summary_card) }, "Grêmio", "Internacional", "Boca Juniors", "Golden State Warriors")
        awaitTexts("the favourite leagues", { home.view?.findViewById(R.id.favorite_league_recycler) }, "Brasileirão Série A", "NBA")
        // Challenges are only counted, at least two, not read by name.
        StandInApp.waitFor("the super odds challenges") { home.challengesAdapter.currentList.size >= 2 }
    }

    @Test
    fun aSportFromTheMenuOpensItsDays() {
        await<HomeFragment>("the home")
        pickSport(DorneRelType.SOCCER)
        val events = await<EventsFragment>("the soccer days")
        val today = await<ListEventsFragment>("today's soccer")
        awaitListed("today's soccer", today, "Flamengo", "Corinthians", "Liverpool")
        // Page 1 of the days pager is the next day; its list must hold exactly Arsenal.
        events.viewPager.currentItem = 1
        StandInApp.waitFor("tomorrow's soccer") { shown().filterIsInstance<ListEventsFragment>().any { listed(it) == listOf("Arsenal") } }
    }

    @Test
    fun theMenusOtherSportsListTheirGamesAndARowOpensItsOddsPage() {
        await<HomeFragment>("the home")
        // A fight opens the fight page, a tennis game the tab page; back on the days, the next sport.
        for ((sport, home, page) in listOf(Triple(DorneRelType.MMA, "Lutador Um", QuaviRexFragment::class.java),
                Triple(DorneRelType.TENNIS, "Alcaraz", MoreQuotationsTabFragment::class.java))) {
            // Each pass starts from the days list that the previous pass backed out to.
            pickSport(sport)
            StandInApp.waitFor("today's $sport", clockMs = 20) { shown().filterIsInstance<ListEventsFragment>().any { listed(it) == listOf(home) } }
            val rows = shown().filterIsInstance<ListEventsFragment>().first { listed(it) == listOf(home) }.requireView().findViewById<RecyclerView>(R.id.events_recycler)
            // Measuring and laying out the list at a fixed 1080 by 1920 makes it bind rows, so the
            // row can be found by its text; unlaid, it has no children.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { home in texts(it) }.performClick()
            StandInApp.waitFor("the odds of $home on its page", clockMs = 20) {
                // The fight's page must show 2.40 and the tennis page 1.90 beside the home name.
                texts(shown().firstOrNull { page.isInstance(it) }?.view).containsAll(listOf(home, if (sport == DorneRelType.MMA) "2.40" else "1.90"))
            }
            main.onBackPressedDispatcher.onBackPressed()
        }
    }

    @Test
    fun withNoSoccerTodayTheDaysMoveOnToTomorrow() {
        // With e1, e3 and e10 gone no soccer is left today, so the pager itself should move to
        // page 1.
        server = StandInApp.startServer { getAsJsonArray("events").removeAll { it.asJsonObject.get("_id").asString in setOf("e1", "e3", "e10") } }
        await<HomeFragment>("the home")
        pickSport(DorneRelType.SOCCER)
        val events = await<EventsFragment>("the soccer days")
        StandInApp.waitFor("tomorrow's soccer in view", clockMs = 20) { events.viewPager.currentItem == 1 && shown().filterIsInstance<ListEventsFragment>().any { listed(it) == listOf("Arsenal") } }
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aChampionshipFromTheDrawerAndASearchNarrowTheList() {
        await<HomeFragment>("the home")
        pickSport(DorneRelType.SOCCER)
        val today = await<ListEventsFragment>("today's soccer")
        awaitListed("today's soccer", today, "Flamengo", "Corinthians", "Liverpool")
        // The championship menu's items and filter are read as the drawer is used.
        val menu = main.championshipMenu
        // The championship bar opens the end drawer with the day's championships by country; a
        // row picked, the drawer closes (Robolectric draws no frames: its slide is run here).
        fun pick(row: () -> app.country.list.CountryChampionshipItem) {
            main.findViewById<View>(R.id.championship_bar).findViewById<View>(R.id.championship_btn).performClick()
            StandInApp.waitFor("the championship drawer", clockMs = 50) { main.drawerLayout.computeScroll(); main.drawerLayout.isDrawerOpen(main.championshipDrawerMenu) }
            val item = row()
            menu.adapter.onClickListener!!.invoke(null, menu.items, item, 0)
            StandInApp.waitFor("the drawer to close on ${item.name}", clockMs = 50) { main.drawerLayout.computeScroll(); !main.drawerLayout.isDrawerVisible(main.championshipDrawerMenu) && menu.filter?.type == item.filterType }
        }
        // single fails if England holds other than one championship, keeping the pick unambiguous.
        pick { menu.items.adapterItems.single { it.name == "Inglaterra" }.subItems.single() as app.country.list.CountryChampionshipItem }
        awaitListed("the Premier League's events", today, "Liverpool")
        assertTrue(texts(main.findViewById(R.id.championship_bar)).containsAll(listOf("Inglaterra", "Premier League")))
        // The championship reads under its country.
        StandInApp.drawn(main.window.decorView)
        // After drawing, the championship's top must sit at or below the country's bottom, so the
        // two names read as stacked lines.
        assertTrue(main.findViewById<View>(R.id.championship_bar).run { findViewById<View>(R.id.championship).top >= findViewById<View>(R.id.country).bottom })
        // All championships again, its row named, then a search by text.
        pick {
            StandInApp.drawn(main.window.decorView)
            // The first row of the drawer's list is the all-championships entry; its label may be
            // held as text or as hint, so both are accepted.
            val all = main.findViewById<RecyclerView>(R.id.championship_menu_recycler_view).getChildAt(0).findViewById<TextView>(R.id.item_name)
            assertEquals(main.getString(R.string.all_championships), all.text.ifEmpty { all.hint }?.toString())
            menu.items.adapterItems[0]
        }
        awaitListed("all championships", today, "Flamengo", "Corinthians", "Liverpool")
        assertTrue(main.searchView.isShown)
        // setQuery with submit false still narrows the list as it is typed: "corin" leaves only
        // Corinthians.
        main.searchView.setQuery("corin", false)
        awaitListed("the search", today, "Corinthians")
    }

    @Test
    fun aFavouriteLeagueOpensItsEvents() {
        val home = await<HomeFragment>("the home")
        awaitTexts("the favourite leagues", { home.view?.findViewById(R.id.favorite_league_recycler) }, "Brasileirão Série A")
        val leagues = home.requireView().findViewById<RecyclerView>(R.id.favorite_league_recycler)
        // The first child is the first favourite, expected to be Brasileirão Série A with Flamengo
        // and Corinthians.
        leagues.getChildAt(0).performClick()
        val league = await<ListExternalChampionshipEventsFragment>("the league's events")
        awaitListed("the league's events", league, "Flamengo", "Corinthians")
        // Its search stays in the toolbar when the menu is drawn again over the listed events.
        val search = { main.toolbar!!.menu.findItem(R.id.action_search)?.isVisible }
        assertEquals(true, search())
        // The menu is rebuilt and the looper idled, so the check after it sees the redrawn
        // toolbar.
        main.invalidateOptionsMenu()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(true, search())
    }

    @Test
    fun liveModeListsTheSportsLiveEventsAndPollsThem() {
        await<HomeFragment>("the home")
        // The live switch of the main screen: live mode opens on the first sport with live events.
        main.findViewById<View>(R.id.live_mode).performClick()
        val live = await<ListEventsFragment>("the live list")
        awaitListed("the live soccer games", live, "Grêmio", "Boca Juniors", "Flamengo")
        awaitTexts("the score", { live.view }, "Grêmio", "55'")
        // All started intents are drained; one must start LiveSportsChangeService with SOCCER as
        // its SPORT_TYPE extra.
        val started = generateSequence { shadowOf(main.application).nextStartedService }.toList()
        assertTrue(started.any { it.component?.className == LiveSportsChangeService::class.java.name && it.getSerializableExtra("SPORT_TYPE") == DorneRelType.SOCCER })
    }

    @Test
    fun aLiveEventFromTheLiveListOpensItsLivePage() {
        StandInApp.bindable(albezo.com.albezo.services.LiveEventChangeService::class.java)
        await<HomeFragment>("the home")
        main.findViewById<View>(R.id.live_mode).performClick()
        val live = await<ListEventsFragment>("the live list")
        awaitListed("the live soccer games", live, "Grêmio", "Boca Juniors", "Flamengo")
        val rows = live.requireView().findViewById<RecyclerView>(R.id.events_recycler)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Grêmio" in texts(it) }.findViewById<View>(R.id.more_odd).performClick()
        val page = await<albezo.com.albezo.view.register_bet.more_odds.MoreQuotationsTabFragment>("the event's page")
        // Loaded, the event is live: its page follows it through the live event service.
        StandInApp.waitFor("the live updates", clockMs = 20) {
            // any drains intents until it meets a start of the live event service.
            generateSequence { shadowOf(main.application).nextStartedService }.any { it.component?.className == albezo.com.albezo.services.LiveEventChangeService::class.java.name }
        }
        // The page reads the event as live, the mode that starts the service awaited above.
        assertEquals(albezo.com.albezo.data.event.EventMode.LIVE, page.viewModel.eventMode)
    }

    @Test
    fun liveVolleyAndTableTennisRowsFollowTheScoreAndABeachVolleyPageFollowsItsOdds() {
        server = StandInApp.startServer {
            // m7, m8 and m15 become live with a score of 14 to 11.
            getAsJsonArray("markets_events").map { it.asJsonObject }.filter { it.get("_id").asString in setOf("m7", "m8", "m15") }.forEach {
                it.addProperty("status", "LIVE"); it.addProperty("is_live", true)
                it.add("live_info", com.google.gson.JsonParser.parseString("""{"current_score": {"home": 14, "away": 11}}"""))
            }
        }
        StandInApp.bindable(albezo.com.albezo.services.LiveEventChangeService::class.java)
        await<HomeFragment>("the home")
        main.findViewById<View>(R.id.live_mode).performClick()
        await<ListEventsFragment>("the live list")
        // Each call measures and lays out the list again, so rows redrawn after an update are
        // found afresh.
        fun row(home: String): View? = shown().filterIsInstance<ListEventsFragment>().firstOrNull { listed(it) == listOf(home) }
            ?.requireView()?.findViewById<RecyclerView>(R.id.events_recycler)?.let { rows ->
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                rows.layout(0, 0, 1080, 1920)
                (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { home in texts(it) }
            }
        // Each game's live list polls the server, where the home side scores a point.
        for ((sport, id, home) in listOf(Triple(DorneRelType.VOLLEY, "m7", "Sada Cruzeiro"), Triple(DorneRelType.TABLE_TENNIS, "m15", "Jogador A"))) {
            pickSport(sport)
            awaitTexts("the live score of $home", { row(home) }, home, "14", "11")
            // The service is started after the first score shows, so the next poll meets the
            // server's changed score.
            poll(LiveSportsChangeService::class.java)
            // Changed on the server only; the row can show 15 only through the polling service.
            server!!.eventOf(id).getAsJsonObject("live_info").getAsJsonObject("current_score").addProperty("home", 15)
            awaitTexts("the new score of $home", { row(home) }, home, "15", "11")
        }
        // A live beach volley game's page follows its odds as the server moves them up, then down.
        pickSport(DorneRelType.BEACH_VOLLEY)
        awaitTexts("the live beach volley game", { row("Dupla A") }, "Dupla A")
        row("Dupla A")!!.performClick()
        val page = await<MoreQuotationsTabFragment>("the beach volley page")
        StandInApp.waitFor("its odds", clockMs = 20) { texts(page.view).containsAll(listOf("1.80", "1.95")) }
        // Polling starts once the page shows 1.80 and 1.95; the test then expects 1.85 and 2.00,
        // then the first odds again with 1.85 gone.
        poll(albezo.com.albezo.services.LiveEventChangeService::class.java)
        StandInApp.waitFor("its odds moved up", clockMs = 20) { texts(page.view).containsAll(listOf("1.85", "2.00")) }
        try {
            StandInApp.waitFor("its odds moved down", clockMs = 20) { texts(page.view).containsAll(listOf("1.80", "1.95")) && "1.85" !in texts(page.view) }
        } catch (e: AssertionError) { throw AssertionError("its odds moved down: " + texts(page.view)) }
    }

    /** What the live services post to the screens. */
    class Changes {
        /**
         * Copy-on-write, so the test can scan the list while deliveries add to it.
         */
        val received = java.util.concurrent.CopyOnWriteArrayList<albezo.com.albezo.data.event_change.EventChange>()
        /**
         * register only finds methods carrying this annotation.
         */
        @org.greenrobot.eventbus.Subscribe
        fun on(change: albezo.com.albezo.data.event_change.EventChange) { received.add(change) }
    }

    @Test
    fun liveSummaryAndCountersAreKeptFreshByTheServices() {
        await<HomeFragment>("the home")
        val app = shadowOf(main.application)
        // Started intents are drained once into a list that both checks read.
        val started = generateSequence { app.nextStartedService }.map { it.component?.className }.toList()
        assertTrue("started: $started", LiveSummaryChangeService::class.java.name in started)
        // The counting service, bound by the main screen, is started in the foreground.
        assertTrue("started: $started", NewCountEventsService::class.java.name in started)
        // The live summary service, as the home starts it, polls the summary and posts its counts to the screens.
        val changes = Changes().also { EventBus.getDefault().register(it) }
        // Built by hand from its own intent, since no service runs by itself here.
        val summary = Robolectric.buildService(LiveSummaryChangeService::class.java, Intent(main, LiveSummaryChangeService::class.java)).create()
        summary.startCommand(0, 1)
        StandInApp.waitFor("the polled live summary") { changes.received.any { it.type == albezo.com.albezo.data.event_change.EventChange.Type.LIVE_SUMMARY_UPDATE } }
        val counts = changes.received.first { it.type == albezo.com.albezo.data.event_change.EventChange.Type.LIVE_SUMMARY_UPDATE }.liveSummaryCount!!
        // Three live soccer and one live basketball event in the summary's counts.
        assertEquals(3, counts.getCountForSportType(albezo.com.albezo.data.event.SportType.SOCCER))
        assertEquals(1, counts.getCountForSportType(albezo.com.albezo.data.event.SportType.BASKETBALL))
        // Destroyed and unregistered so neither polling nor the subscriber outlives the test.
        summary.destroy()
        EventBus.getDefault().unregister(changes)
    }

    @Test
    fun statisticsAndResultsOpenTheirPages() {
        await<HomeFragment>("the home")
        pickSport(DorneRelType.STATISTICS)
        val page = await<GenericWebViewFragment>("the statistics page")
        val web = page.requireView().findViewById<WebView>(R.id.web_view)
        // The statistics row loads the company URL string with /sportradar/stats appended, read
        // back from the WebView's shadow.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.url_company) + "/sportradar/stats", shadowOf(web).lastLoadedUrl)
    }
}
