package albezo.com.albezo.view.printer

import albezo.com.albezo.StandInApp
import albezo.com.albezo.br_bet.R
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import standin.StandInServer

/** The devices around the app in these tests: paired Bluetooth printers, and the server's port. */
object Printers {

    /** Pairs printers named [names] (Bluetooth on); returns what the app sends to their socket. */
    fun pair(vararg names: String): PipedInputStream {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val devices = names.mapIndexed { i, name ->
            ShadowBluetoothDevice.newInstance("00:11:22:33:44:5$i").also { shadowOf(it).setName(name) }
        }
        shadowOf(adapter).setBondedDevices(devices.toSet())
        val sink = PipedInputStream(1 shl 20)
        val socket = ShadowBluetoothDevice.newInstance("00:11:22:33:44:50")
            .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        shadowOf(socket).setOutputStream(PipedOutputStream(sink))
        return sink
    }

    /** Pairs the printer [name] and picks it on the printer settings screen of [main]'s drawer; returns what the app sends to it. */
    fun pick(main: Activity, name: String): PipedInputStream =
        pair(name).also { choose(openFromDrawer(main, R.id.nav_printer_settings) as PrinterSettingsFragment, name) }

    /** Everything the printer received so far, as text. */
    fun received(sink: PipedInputStream): String =
        ByteArray(sink.available()).also { sink.read(it) }.toString(Charsets.UTF_8)

    /** Taps the drawer item [navId] of the main screen and returns the screen it opened. */
    fun openFromDrawer(main: Activity, navId: Int): Fragment {
        main.findViewById<MaterialDrawerSliderView>(R.id.slider).setSelection(navId.toLong(), true)
        shadowOf(Looper.getMainLooper()).idle()
        return shown(main)
    }

    /** The last activity started that [match]es, skipping the others the app started before it. */
    fun started(match: (android.content.Intent) -> Boolean): android.content.Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var found: android.content.Intent? = null
        while (true) {
            val next = app.nextStartedActivity ?: break
            if (match(next)) found = next
        }
        return found ?: throw AssertionError("no such activity started")
    }

    /** The texts of the dialog on top, joined. */
    fun dialogText(): String {
        val texts = mutableListOf<String>()
        fun walk(v: android.view.View) {
            if (v is android.widget.TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
        return texts.joinToString("\n")
    }

    /** Picks the printer named [name] on a printer settings screen. */
    fun choose(screen: PrinterSettingsFragment, name: String) {
        StandInApp.waitFor("the paired printers") { screen.printerAdapter.itemCount > 0 }
        val rows = screen.printersRecyclerView
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        (0 until screen.printerAdapter.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView as android.widget.TextView }
            .single { it.text == name }.performClick()
    }

    /**
     * After Print on [screen]: its loading dialog is gone and a snackbar tells the printer's answer [text]
     * (the main clock runs: some screens print on the main dispatcher, whose pauses between lines wait for it,
     * which on a busy machine takes longer than other waits).
     */
    fun answered(screen: Fragment, text: String) {
        fun snackbar(v: android.view.View): String? = (v as? com.google.android.material.snackbar.SnackbarContentLayout)?.messageView?.text?.toString()
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { snackbar(g.getChildAt(it)) } }
        shadowOf(Looper.getMainLooper()).idle()
        StandInApp.waitFor("the printer's answer", timeoutMs = 60000, clockMs = 50) {
            screen.parentFragmentManager.fragments.none { it is app.loading.LoadingFragment } && snackbar(screen.requireActivity().window.decorView) == text
        }
    }

    fun shown(main: Activity, hostId: Int = R.id.nav_host_fragment): Fragment {
        val host = (main as AppCompatActivity).supportFragmentManager.findFragmentById(hostId) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }
}
