package albezo.com.albezo.view.printer

import albezo.com.albezo.StandInApp
import albezo.com.albezo.app.AlbeZoApp
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.printer.PaperSize
import albezo.com.albezo.data.printer.PrinterType
import albezo.com.albezo.view.MainActivity
import albezo.com.albezo.view.splash.SplashActivity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.base.Formats
import app.printer.PrinterService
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

/** PR1 and ST1: the printer and app preferences screen, from the drawer of the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AlbeZoApp::class)
class PrinterSettingsTest {
    /**
     * Set in start and stopped in stop around each test.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInApp.startServer()
    }

    @After
    fun stop() = StandInApp.stop(server)

    /**
     * Each call opens a fresh main activity and navigates its drawer to the printer settings
     * entry.
     */
    private fun open(): PrinterSettingsFragment {
        val main = StandInApp.openMain().get()
        return Printers.openFromDrawer(main, R.id.nav_printer_settings) as PrinterSettingsFragment
    }

    @Test
    fun picksAPairedPrinterOfItsTypeAndThePaper() {
        // Two devices are paired, so the list must settle at exactly two rows.
        Printers.pair("MPT-II", "DPP-250")
        val screen = open()
        StandInApp.waitFor("the paired printers") { screen.printerAdapter.itemCount == 2 }
        // choose clicks the single row whose text equals the name; it throws if the name appears
        // on no row or on more than one.
        Printers.choose(screen, "DPP-250")
        screen.paper58Btn.performClick()

        // The service is looked up in the application's DI container, so the assertions see the
        // state that the screen's click left there.
        val printers = (RuntimeEnvironment.getApplication() as AlbeZoApp).di.direct.instance<PrinterService>()
        assertEquals("DPP-250", printers.printerInfo?.name)
        // The type is checked alongside the name, so picking the row must set both.
        assertEquals(PrinterType.DPP, printers.printerInfo?.type)
        assertEquals(PaperSize.PAPER_58MM, printers.selectedPaperSize)
        assertTrue(screen.paper58Btn.isChecked)
    }

    @Test
    fun withNoPairedPrinterTheScreenSaysSo() {
        // Overrides any pairing left over, so the list comes up empty and Bluetooth reads as off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(emptySet())
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val screen = open()
        // 0 is View.VISIBLE, so this waits until the loading view is hidden or gone.
        StandInApp.waitFor("the empty list") { screen.load.visibility != 0 }
        assertEquals(0, screen.error.visibility)
        assertEquals(screen.getString(R.string.no_printers_available), screen.error.findViewById<TextView>(R.id.msg_error).text.toString())
        // With Bluetooth off, the error's button asks the system to turn it on.
        screen.error.errorButton.performClick()
        // started throws AssertionError if no enable-Bluetooth request was started.
        Printers.started { it.action == BluetoothAdapter.ACTION_REQUEST_ENABLE }
    }

    @Test
    fun oddsFormatAppliesAtOnceAndTheOldScreensComeThroughTheSplash() {
        val screen = open()
        screen.requireView().findViewById<TextView>(R.id.odds_fractional_btn).performClick()
        // Decimal odds 2.5 pay 1.5 per unit staked, which is 3/2 in fractional form, so formatting
        // reflects the choice with no restart.
        assertEquals("3/2", Formats.formatOdds(2.5f))

        screen.newUIModeCheckBox.performClick()
        // Cancelling the checkbox's dialog is followed by a restart through SplashActivity, which
        // the test then builds by hand.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.cancel_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val restart = Printers.started { it.component?.className == SplashActivity::class.java.name }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        var next: android.content.Intent? = null
        // Captures each polled started activity into next, so the one that ends the wait is kept
        // for the assertion.
        StandInApp.waitFor("the splash to open a screen") { shadowOf(splash).nextStartedActivity.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun theLightThemeComesThroughTheSplash() {
        val screen = open()
        screen.requireView().findViewById<TextView>(R.id.theme_light_btn).performClick()
        StandInApp.splashNext()
        // The light theme must be in force once the splash has run.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
