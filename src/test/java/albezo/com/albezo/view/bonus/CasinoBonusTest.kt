/*
 * Drives the bonus flow under Robolectric, with a server started before each test and stopped
 * after it. The test logs a user in through the repository taken from the Kodein container, then
 * opens the main activity and reaches the bonus list through the drawer. From there it filters to
 * casino bonuses, opens one, and checks the detail's values. It then converts an amount, checks
 * that too large amounts are refused both on screen and by the server, and finally opens the
 * transactions screen. The helpers read the top fragment of the nav host and make a list load and
 * lay out before its rows are touched.
 */
package albezo.com.albezo.view.bonus

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.bonus.detail.CasinoBonusDetailFragment
import albezo.com.albezo.view.bonus.detail.CasinoBonusTransactionsFragment
import albezo.com.albezo.view.bonus.list.ListBonusFragment
import albezo.com.albezo.view.printer.Printers
import albezo.com.albezo.data.bonus.Bonus
import android.os.Looper
import androidx.recyclerview.widget.ListAdapter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base.Formats
import app.session.UserRepository
import app.session.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** C5: the bonus list from the drawer, a casino bonus's detail, its conversion and its transactions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class CasinoBonusTest {
    /**
     * Set again in start for each test and handed to StandInApp.stop after it.
     */
    private lateinit var server: StandInServer
    /**
     * This is a getter, so each use reads the application that Robolectric built for the running
     * test.
     */
    private val di get() = (RuntimeEnvironment.getApplication() as AlbeZoApp).di

    @Before
    fun start() { server = StandInApp.startServer() }

    @After
    fun stop() = StandInApp.stop(server)

    /**
     * Returns the nav host's last child only once its view exists, so a fragment still being
     * created gives null and a waitFor poll keeps waiting. The !! fails at once if the layout has
     * no nav host.
     */
    private fun BaseMainActivity.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.lastOrNull()?.takeIf { it.view != null }

    private fun RecyclerView.filled(count: Int): RecyclerView {
        // Robolectric's main looper clock does not move on its own, so advancing it 400 ms lets
        // those delayed loads run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)) // the first loads wait 350 ms
        // A list with no adapter yet counts as 0 rows and keeps the wait going.
        StandInApp.waitFor("$count rows") { (adapter?.itemCount ?: 0) >= count }
        // Measuring and laying out on a 1080 by 4000 frame makes the RecyclerView bind holders for
        // its rows; without a layout, findViewHolderForAdapterPosition has nothing to return.
        measure(0, 0); layout(0, 0, 1080, 4000)
        return this
    }

    @Test
    @Config(qualifiers = StandInApp.SCREEN)
    fun aCasinoBonusIsConvertedIntoCredits() {
        // The login runs before the activity opens, so the drawer and bonus screens start with a
        // session; runBlocking holds the test until the suspend call returns.
        runBlocking { di.direct.instance<UserRepository>().login("cliente", "senha123", null, "t", null, null) }
        val main = StandInApp.openMain().get() as BaseMainActivity
        StandInApp.drawer(main, R.id.nav_sport_bonus_list)
        StandInApp.waitFor("the bonus list") { main.current() is ListBonusFragment }
        val list = main.current() as ListBonusFragment
        list.requireView().findViewById<RecyclerView>(R.id.cards_recycler).filled(2)
        assertTrue(StandInApp.drawn(main.window.decorView).containsAll(listOf("Bônus de boas-vindas", "Cashback de apostas", main.getString(R.string.rollover), main.getString(R.string.menu_list_bonus))))

        // The filter sheet's casino chip lists the casino bonuses.
        list.requireView().findViewById<View>(R.id.filter_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by its tag in the list's own fragment manager; !! fails the test if
        // the click did not show it.
        val sheet = list.parentFragmentManager.findFragmentByTag("FILTER_MENU")!!.requireView()
        assertTrue(StandInApp.drawn(sheet.rootView).contains(main.getString(R.string.filter_start_date)))
        sheet.findViewById<View>(R.id.casino_bonus_chip).performClick()
        sheet.findViewById<View>(R.id.confirm_btn).performClick()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.cards_recycler)
        // This is a lambda, not a value, so each call reads the list the adapter holds after the
        // filter resubmitted it.
        val bonuses = { (rows.adapter as ListAdapter<*, *>).currentList.map { it as Bonus } }
        // Ids are compared as sets: the order the rows arrive in does not matter, but any extra or
        // missing bonus does.
        StandInApp.waitFor("the casino bonuses") { bonuses().map { it.id }.toSet() == setOf("bc1", "bc2") }
        assertTrue(StandInApp.drawn(main.window.decorView).contains(main.getString(R.string.value)))
        // bc1's position is looked up in the filtered list instead of assumed, and the list is
        // laid out first so that row has a holder to click.
        rows.filled(2).findViewHolderForAdapterPosition(bonuses().indexOfFirst { it.id == "bc1" })!!.itemView.performClick()

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        // The wait is for the bonus set on the fragment, not just the fragment, since the fields
        // are filled from it.
        StandInApp.waitFor("the bonus detail") { (main.current() as? CasinoBonusDetailFragment)?.bonus != null }
        val detail = main.current() as CasinoBonusDetailFragment
        // Each value field shown carries its value: at most 30.00 to convert, nothing converted yet.
        listOf(detail.casinoBonusMinValueView, detail.casinoBonusMaxValueView, detail.maxTransferView, detail.transferredValueView)
            .forEach { assertTrue(it.titleText.toString(), !it.isShown || !it.valueText.isNullOrEmpty()) }
        val read = StandInApp.drawn(main.window.decorView)
        // The expected amounts come from Formats.formatCurrency, so the check follows the app's
        // currency format.
        assertTrue(read.toString(), read.containsAll(listOf(Formats.formatCurrency(30f), Formats.formatCurrency(0f), main.getString(R.string.initial_value), main.getString(R.string.bonus_games))))
        // Its transactions wait in the app bar's overflow menu, so the words of that action don't cut the user's name.
        assertFalse(read.contains(main.getString(R.string.casino_bonus_transactions)))
        assertEquals(main.getString(R.string.transfer_btn), detail.transferBtn.text.toString())
        // More than the bonus's winnings (30.00) is refused with its message; 10.00 is converted.
        detail.onValueConfirmed(50f)
        assertEquals(main.getString(R.string.bonus_transfer_max_value_exceeded_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title)?.text?.toString() ?: "")
        detail.onValueConfirmed(10f)
        detail.transferBtn.performClick()
        // The wait ends at the first non-null result, that is, once the conversion call has
        // answered.
        StandInApp.waitFor("the conversion") { detail.viewModel.transferResult.value != null }
        assertEquals("Bônus convertido em créditos", detail.viewModel.transferResult.value!!.message)
        // The detail reloads the bonus: 10.00 converted.
        StandInApp.waitFor("the converted value") { detail.transferredValueView.valueText == Formats.formatCurrency(10f) }
        // The credits are fetched again before the session is read; 110 is the balance reported
        // after the 10.00 conversion.
        runBlocking { di.direct.instance<UserRepository>().updateUserCredits() }
        assertEquals(110f, di.direct.instance<UserSession>().userState.value!!.credits)
        // 25.00 is more than is left (20.00): the server refuses it and the screen tells why.
        detail.onValueConfirmed(25f)
        detail.transferBtn.performClick()
        // Polled because the refusal arrives only after the server call returns.
        StandInApp.waitFor("the refusal") { Printers.dialogText().contains(main.getString(R.string.transfer_bonus_error_msg)) }
        assertTrue(Printers.dialogText().contains(main.getString(R.string.error_insufficient_bonus_credits)))

        // A RoboMenuItem with the action's id reaches the transactions without opening the
        // overflow menu.
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_see_casino_bonus_transactions))
        StandInApp.waitFor("the transactions") { main.current() is CasinoBonusTransactionsFragment }
        val transactions = main.current() as CasinoBonusTransactionsFragment
        // Three transaction rows must load, and the error view must stay hidden.
        transactions.recyclerViewCasinoBonusTransactions.filled(3)
        assertFalse(transactions.requireView().findViewById<View>(R.id.error).isShown)
    }
}
