package albezo.com.albezo.view.printer

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.menu.DorneRelItem
import albezo.com.albezo.view.NewMainActivity
import albezo.com.albezo.view.main.home.HomeFragment
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.view.table.EventTableFragment
import android.app.Activity
import android.view.View
import app.printer.BasePrinter.ActionState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** PR4: the odds table of the chosen championships, printed from the events the app holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class EventTableTest {
    /**
     * Set in start before each test and released in stop after it.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInApp.startServer()
    }

    @After
    fun stop() = StandInApp.stop(server)

    @Test
    fun printsTheTableOfTheChosenChampionshipAfterPickingAPrinter() {
        // The stream the paired printer's socket writes into; it is read once, after printing, by
        // Printers.received.
        val sink = Printers.pair("MPT-II")
        // Cast because the test reaches NewMainActivity's viewModel and printTableBtn.
        val main = StandInApp.openMain().get() as NewMainActivity
        // The soccer menu, today's list, then the main screen's print-table button.
        fun shown(fm: androidx.fragment.app.FragmentManager): List<Any> = fm.fragments.filter { it.isResumed }.flatMap { listOf(it) + shown(it.childFragmentManager) }
        // shown walks resumed fragments and their children recursively, so a HomeFragment nested
        // under the nav host also counts.
        StandInApp.waitFor("the home") { shown(main.supportFragmentManager).any { it is HomeFragment } }
        // Throws if the repository holds no customizations or none of type SOCCER.
        val soccer = main.viewModel.companyRepository.getCustomizations()!!.first { it.type == DorneRelType.SOCCER }
        main.onSelectionChanged(DorneRelItem(soccer, EventMode.PRE_MATCH), Customization.createEmpty())
        // The button must be shown and wired; a click on a button without a listener would do
        // nothing.
        StandInApp.waitFor("today's soccer and the print button", clockMs = 50) { main.printTableBtn.isShown && main.printTableBtn.hasOnClickListeners() }
        main.printTableBtn.performClick()
        // Runs the navigation posted by the click so Printers.shown returns the new fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val table = Printers.shown(main) as EventTableFragment
        // The championship list fills asynchronously, so its count is polled rather than read at
        // once.
        StandInApp.waitFor("the championships") { table.championshipAdapter.itemCount > 0 }
        // Today's pre-match soccer has two championships, listed checked; with none checked, print asks for one.
        assertEquals(listOf("Brasileirão Série A", "Premier League"), table.championshipAdapter.currentList.map { it.championship })
        val print = table.requireView().findViewById<View>(R.id.print_btn)
        val rows = table.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.championship_recycler)
        // Lays the recycler out at 1000×1000 so its rows get view holders; without this,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        fun tap(position: Int) {
            rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
            rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        // Both rows start checked, so tapping both leaves none checked.
        tap(0); tap(1)
        print.performClick()
        assertTrue(Printers.dialogText().contains(table.getString(R.string.select_at_least_one_championship)))

        // Re-checks only the first row, so the ticket must hold its matches and none of the
        // second's.
        tap(0)
        print.performClick()
        // Robolectric records started activities without launching them; started drains them and
        // keeps the last picker intent.
        val pick = Printers.started { it.component?.className == SelectPrinterDialogActivity::class.java.name }
        val dialog = Robolectric.buildActivity(SelectPrinterDialogActivity::class.java, pick).setup().get()
        Printers.choose(dialog.supportFragmentManager.fragments.filterIsInstance<PrinterSettingsFragment>().single(), "MPT-II")
        dialog.findViewById<View>(R.id.print_btn).performClick()
        assertTrue(dialog.isFinishing)
        // The picker's result is delivered to the main activity by hand, since nothing else routes
        // it back.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null)

        // Up to 30 s, because printing runs asynchronously and sets printer only when it finishes.
        StandInApp.waitFor("the table to print", 30000) { table.viewModel.printer != null }
        assertEquals(ActionState.PRINT_SUCCESS, table.viewModel.printer)
        val ticket = Printers.received(sink)
        // The ticket is the failure message, so a failed check shows what was printed. The
        // championship name is expected here without its accents, unlike the adapter list above.
        assertTrue(ticket, ticket.contains("Brasileirao Serie A") && ticket.contains("Flamengo x Palmeiras") && ticket.contains("Corinthians x Santos") && !ticket.contains("Liverpool") && !ticket.contains("Boca"))
    }
}
