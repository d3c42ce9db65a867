/*
 * Calls PrinterService's print methods directly, with no screen, and checks both the ActionState
 * they return and the text that reaches the paired printer's pipe. The bet, card and voucher are
 * read from JSON by the Gson built above, so only fields marked with Expose and the registered
 * serializers fill them. The second test checks that a bet is refused while no printer is
 * selected, and refused again once a printer is selected but Bluetooth is off. No server is
 * started here.
 */
package albezo.com.albezo.view.printer

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.data.printer.PrinterInfo
import albezo.com.albezo.data.user.User
import android.bluetooth.BluetoothAdapter
import app.bet.parse.SelectedEventSerializer
import app.printer.BasePrinter.ActionState
import app.printer.PrinterService
import app.user.json.UserJsonSerializer
import com.google.gson.GsonBuilder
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** PR2 and PR3: the tickets of a bet, a bet card and an online-credit voucher, on a paired printer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class TicketPrintTest {
    // The API client's Gson (AlbeZoApiFactory): the server's JSON read into the app's objects.
    private val api = GsonBuilder().registerTypeAdapter(User::class.java, UserJsonSerializer())
        .registerTypeAdapter(SelectedEvent::class.java, SelectedEventSerializer()).excludeFieldsWithoutExposeAnnotation().create()
    /**
     * The four quotes open a raw string whose first character is a quote, so the value is a ready
     * "user" property to splice after a comma in each JSON below.
     */
    private val user = """"user":{"name":"Agente Teste","username":"agente","type":"AGENT","contact":"11988887777"}"""
    /**
     * A getter, so the service is fetched from the DI container on every access.
     */
    private val printers get() = (RuntimeEnvironment.getApplication() as AlbeZoApp).di.direct.instance<PrinterService>()

    /**
     * No server is started in this class, so stop gets null.
     */
    @After
    fun stop() = StandInApp.stop(null)

    @Test
    fun betCardAndVoucherTicketsCarryTheirLines() {
        val sink = Printers.pair("MPT-II")
        // Selects the address that Printers.pair gave both its first device and the socket it
        // wired, so the tickets reach sink.
        printers.selectPrinter(PrinterInfo("00:11:22:33:44:50", "MPT-II"))
        val bet = api.fromJson("""{"code":"C1000","bettor":"Rui Apostador","value":10,"return_value":25,"events_qty":1,
            "created_at":"2026-12-14T18:00:00.000Z",$user}""", Bet::class.java)
        val card = api.fromJson("""{"code":"123456789","bettor":"Ana Cartao","value":40,"initial_value":50,
            "created_at":"2026-12-14T18:00:00.000Z",$user}""", Card::class.java)
        val voucher = api.fromJson("""{"code":"987654321","value":30,"created_at":"2026-12-14T18:00:00.000Z",$user}""", QuareRio::class.java)

        // runBlocking because the print methods suspend and return the ActionState when they
        // finish.
        assertEquals(ActionState.PRINT_SUCCESS, runBlocking { printers.printBetTicket(bet, zone = null, returnPercentage = null, betType = BetType.NORMAL) })
        // received takes only the bytes available now, so each ticket is read right after its own
        // print and the next read starts empty.
        val betTicket = Printers.received(sink)
        assertTrue(betTicket, betTicket.contains("C1000") && betTicket.contains("Rui Apostador") && betTicket.contains("Agente Teste"))

        assertEquals(ActionState.PRINT_SUCCESS, runBlocking { printers.printCardTicket(card, false) })
        val cardTicket = Printers.received(sink)
        // 40 is the card's value, not its initial value of 50.
        assertTrue(cardTicket, cardTicket.contains("Ana Cartao") && cardTicket.contains("40"))

        assertEquals(ActionState.PRINT_SUCCESS, runBlocking { printers.printQuareRioTicket(voucher) })
        val voucherTicket = Printers.received(sink)
        assertTrue(voucherTicket, voucherTicket.contains("30") && voucherTicket.contains("Agente Teste"))
    }

    @Test
    fun noTicketWithoutAPrinterOrWithBluetoothOff() {
        // Paired but never selected, so the first print has no printer to use.
        Printers.pair("MPT-II")
        // A bet with only its code, date and user is enough to reach the printer checks.
        val bet = api.fromJson("""{"code":"C1001","created_at":"2026-12-14T18:00:00.000Z",$user}""", Bet::class.java)
        assertEquals(ActionState.PRINTER_NOT_SELECTED, runBlocking { printers.printBetTicket(bet, zone = null, returnPercentage = null, betType = BetType.NORMAL) })
        printers.selectPrinter(PrinterInfo("00:11:22:33:44:50", "MPT-II"))
        // Only Bluetooth changes between the two prints, so the second answer comes from that
        // change.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        assertEquals(ActionState.BLUETOOTH_OFF, runBlocking { printers.printBetTicket(bet, zone = null, returnPercentage = null, betType = BetType.NORMAL) })
    }
}
