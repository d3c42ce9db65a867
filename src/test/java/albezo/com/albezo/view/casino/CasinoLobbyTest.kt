/*
 * Walks the casino screens reached from the sport menu under Robolectric, with a server started
 * before and stopped after each test. The main activity is told that a menu entry was picked. The
 * screen helper then waits until the nav host's top fragment has the expected type and a view, and
 * the rows helper advances the looper and waits for a list's adapter to fill before laying it out.
 * One test covers the grouped lobby, a touch on a game's picture, the name search and one type's
 * list. A second covers the live casino's list and its play sheet, and a third checks that the
 * play sheet does not outlive the activity being recreated.
 */
package albezo.com.albezo.view.casino

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.casino.CasinoGame
import albezo.com.albezo.data.casino.CasinoGameType
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.casino.list.CasinoGamesFragment
import albezo.com.albezo.view.casino.list.GroupedCasinoGamesFragment
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** C1/C2: the lobby from the sport menu, grouped by type, its search, a type's games and the live casino. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class CasinoLobbyTest {
    /**
     * Set again in start for each test and handed to StandInApp.stop after it.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    /**
     * The function is inline with a reified T so the as? check can run inside the wait; a fragment
     * of another type gives null, and the poll keeps going.
     */
    private inline fun <reified T : Fragment> BaseMainActivity.screen(): T {
        var found: T? = null
        StandInApp.waitFor("the screen ${T::class.simpleName}") {
            // Only the last child of the nav host counts, so the awaited screen must be on top.
            found = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.lastOrNull() as? T
            found?.view != null
        }
        // found is non-null here, because the wait only ends once found has a view.
        return found!!
    }

    /** The rows of [id]'s list once it holds [count] or more. */
    private fun Fragment.rows(id: Int, count: Int): List<*> {
        val list = requireView().findViewById<RecyclerView>(id)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)) // the first load waits 350 ms
        // currentList is the list last submitted to the adapter, so the count is what the screen
        // shows.
        StandInApp.waitFor("$count rows") { ((list.adapter as ListAdapter<*, *>).currentList.size >= count) }
        // Laying out on a 1080 by 4000 frame makes the holders exist, so callers can reach rows by
        // adapter position.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Returned untyped; each caller casts it to the row type of its own list.
        return (list.adapter as ListAdapter<*, *>).currentList
    }

    /**
     * Builds a Customization for the given menu type; every test here passes the same fixed values
     * for the other arguments.
     */
    private fun menu(type: DorneRelType) = Customization(type, true, false, 13, "", false, true, false)

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun theLobbyGroupsTheGamesByTypeSearchesAndShowsAType() {
        val main = StandInApp.openMain().get() as BaseMainActivity
        // Calls the activity's menu handler directly, with the casino entry and an empty
        // Customization as the second one, instead of tapping the menu.
        main.onDorneRelSelected(EventMode.LIVE, menu(DorneRelType.CASINO), Customization.createEmpty())
        val lobby = main.screen<GroupedCasinoGamesFragment>()
        // The lobby's rows are pairs of a game type and its games; the wait is for five rows, the
        // highlight group plus the four types checked below.
        @Suppress("UNCHECKED_CAST")
        val groups = lobby.rows(R.id.grouped_casino_games_recycler_view, 5) as List<Pair<CasinoGameType, List<CasinoGame>>>
        // The super highlight first, then one group per type; live games stay in the live casino.
        assertEquals(listOf(CasinoGameType.SUPER_HIGHLIGHTS to listOf("Gates of Olympus")), groups.take(1).map { it.first to it.second.map { g -> g.name } })
        // Compared as a set, so the order of the type groups is not checked.
        assertEquals(setOf(CasinoGameType.SLOT, CasinoGameType.INSTANT, CasinoGameType.BINGO, CasinoGameType.ROULETTE), groups.drop(1).map { it.first }.toSet())
        // The groups below the first show their games, and their "see all" reads as it is.
        val read = StandInApp.drawn(main.window.decorView)
        assertTrue(read.toString(), read.containsAll(listOf("Bingo Salsa", "Aviator Midas", main.getString(R.string.see_all))))
        // A group's games sit side by side, and a finger on a game's picture opens its play sheet.
        assertTrue(read.toString(), "Keno Salsa" in read)
        // The bingo group is found by its type rather than its position, and then the first game
        // in that group's inner list.
        val bingo = lobby.requireView().findViewById<RecyclerView>(R.id.grouped_casino_games_recycler_view)
            .findViewHolderForAdapterPosition(groups.indexOfFirst { it.first == CasinoGameType.BINGO })!!.itemView
            .findViewById<RecyclerView>(R.id.grouped_casino_game_adapter_see_more_recycler).findViewHolderForAdapterPosition(0)!!.itemView
        // A down and an up at the centre of the picture's visible rect are sent through the decor
        // view, so the touch reaches whatever view sits at that point, as a finger's would.
        val picture = android.graphics.Rect().also { bingo.findViewById<View>(R.id.grouped_casino_game_item_image).getGlobalVisibleRect(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, picture.exactCenterX(), picture.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The nullable cast lets a missing sheet show up as a null name in the next assertion.
        val sheet = main.supportFragmentManager.findFragmentByTag("CASINO_GAME_PLAY") as DialogFragment?
        assertEquals("Bingo Salsa", sheet?.view?.findViewById<TextView>(R.id.casino_game_name)?.text?.toString())
        // Dismissed so the sheet does not cover the search steps that follow.
        sheet!!.dismiss()

        // The search button opens the search; a query of three letters or more searches by name.
        lobby.requireView().findViewById<View>(R.id.casino_search_btn).performClick()
        // Two letters are below the three-letter minimum, so only the info text shows.
        lobby.onQueryTextChange("ro")
        assertEquals(View.VISIBLE, lobby.casinoSearchInfo.visibility)
        lobby.onQueryTextChange("roleta")
        // One second of looper time carries the query past the debounce so the search runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the search's debounce
        StandInApp.waitFor("the games found") {
            // Compared as a set; the live roulette is found here even though the grouped lobby
            // keeps live games out.
            lobby.viewModel.searchResultsLive.value?.map { it.name }?.toSet() == setOf("Roleta Europeia", "Roleta Mobi", "Roleta Ao Vivo")
        }
        // The query is emptied and focus dropped before navigating away from the lobby.
        lobby.onQueryTextChange("")
        lobby.searchView?.clearFocus()
        shadowOf(Looper.getMainLooper()).idle()

        // "See all" of a group (SeeAllClickListener) opens that type's games.
        androidx.navigation.Navigation.findNavController(lobby.requireView())
            .navigate(R.id.list_casino_games_action, android.os.Bundle().apply { putSerializable("casinoGameType", CasinoGameType.SLOT) })
        // The new screen must read SLOT back from its navigation arguments.
        val type = main.screen<CasinoGamesFragment>()
        assertEquals(CasinoGameType.SLOT, type.args.casinoGameType)
        // The loading shows while the games load, and goes when they are in.
        val loading = type.requireView().findViewById<View>(R.id.loading)
        val whileLoading = mutableListOf<Int?>()
        // Records the loading view's visibility each time loading turns true; the observer is
        // added before the rows are awaited so the first load is seen.
        type.viewModel.loading.observe(type.viewLifecycleOwner) { if (it) whileLoading += loading?.visibility }
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Gates of Olympus", "Sugar Rush", "Fortune Tiger"),
            (type.rows(R.id.casino_games_recycler_view, 3) as List<CasinoGame>).map { it.name })
        // They show under the type's title, laid out as the screen lays them.
        type.requireView().requestLayout()
        assertTrue(StandInApp.drawn(main.window.decorView).contains("Sugar Rush"))
        // One VISIBLE caught while loading, then GONE once the rows are in; a second load would
        // add another VISIBLE.
        assertEquals(listOf(View.VISIBLE, View.GONE), whileLoading + loading?.visibility)
        // Its search button opens the search.
        val search = type.requireView().findViewById<View>(R.id.casino_search_btn)
        search.performClick()
        // The button hides itself and the search view shows.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(search.visibility, type.searchView?.visibility))
    }

    @Test
    fun theLiveCasinoListsItsGamesAndATapOpensThePlaySheet() {
        val main = StandInApp.openMain().get() as BaseMainActivity
        main.onDorneRelSelected(EventMode.LIVE, menu(DorneRelType.LIVE_CASINO), Customization.createEmpty())
        // Pops every activity the selection asked to start until none is queued; the test then
        // goes on with the fragment in the main activity.
        while (shadowOf(main).nextStartedActivity != null) Unit
        val live = main.screen<CasinoGamesFragment>()
        assertEquals(CasinoGameType.LIVE, live.args.casinoGameType)
        // The live games arrive in this order, with the same Roleta Ao Vivo that the lobby search
        // found.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Baccarat Ao Vivo", "Roleta Ao Vivo"), (live.rows(R.id.casino_games_recycler_view, 2) as List<CasinoGame>).map { it.name })
        // A click on the first row's checkable view is what opens the play sheet.
        live.requireView().findViewById<RecyclerView>(R.id.casino_games_recycler_view).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.casino_item_checkable_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("CASINO_GAME_PLAY")!!.requireView()
        assertEquals("Baccarat Ao Vivo", sheet.findViewById<TextView>(R.id.casino_game_name).text.toString())
    }

    @Test
    fun aPlaySheetTurnedWithTheScreenGoesAndATapOpensItAgain() {
        val opened = StandInApp.openMain()
        // A local helper, so the same steps run on the first activity and on the recreated one.
        fun tapFirstGame(main: BaseMainActivity) {
            main.onDorneRelSelected(EventMode.LIVE, menu(DorneRelType.LIVE_CASINO), Customization.createEmpty())
            val live = main.screen<CasinoGamesFragment>()
            live.rows(R.id.casino_games_recycler_view, 2)
            live.requireView().findViewById<RecyclerView>(R.id.casino_games_recycler_view).findViewHolderForAdapterPosition(0)!!
                .itemView.findViewById<View>(R.id.casino_item_checkable_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tapFirstGame(opened.get() as BaseMainActivity)
        // The sheet the screen makes again has no game to show, so it goes.
        val turned = opened.recreate().get() as BaseMainActivity
        shadowOf(Looper.getMainLooper()).idle()
        // A null lookup shows that the restored sheet removed itself once the looper ran.
        assertEquals(null, turned.supportFragmentManager.findFragmentByTag("CASINO_GAME_PLAY"))
        // Tapping again on the new activity must open a sheet that shows the game.
        tapFirstGame(turned)
        val sheet = turned.supportFragmentManager.findFragmentByTag("CASINO_GAME_PLAY")!!.requireView()
        assertEquals("Baccarat Ao Vivo", sheet.findViewById<TextView>(R.id.casino_game_name).text.toString())
    }
}
