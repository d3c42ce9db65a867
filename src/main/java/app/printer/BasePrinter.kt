package app.printer

import android.bluetooth.BluetoothAdapter
import android.content.Context
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.company.Zone
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.data.printer.PaperSize
import app.base.FormatUtils
import app.event.diff.EventAdapter
import app.event.diff.EventAdapter.DataItem
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import bluetooth.BluetoothSocketStreams
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.Normalizer
import java.util.UUID

/**
 * A Bluetooth ticket printer: opens the RFCOMM socket to the chosen device and hands its streams
 * to the implementation, which lays out bets, cards, credits and event tables in its own command
 * set. Every print call reports an ActionState instead of throwing.
 */
abstract class BasePrinter(val context: Context) {

    /**
     * Outcome of a connect or print call. DialogUtilsKt.showPrinterStatusSnackbar picks its
     * message by position, so the order is kept.
     */
    enum class ActionState {
        BLUETOOTH_NOT_SUPPORTED,
        BLUETOOTH_OFF,
        BLUETOOTH_CONNECTION_FAILED,
        CONNECTED,
        PRINT_SUCCESS,
        PRINTER_NOT_SELECTED,
        PRINT_ERROR
    }

    internal var streams: BluetoothSocketStreams? = null

    open var paperSize: PaperSize = PaperSize.PAPER_80MM

    open val isConnected: Boolean
        get() = streams?.socket?.isConnected == true

    open fun isReady(): Boolean = isConnected

    /**
     * Connects to the bonded device at [address] over the serial port profile and lets the
     * implementation set up its output on the socket's streams.
     */
    fun connect(address: String?): ActionState {
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return ActionState.BLUETOOTH_NOT_SUPPORTED
        if (!adapter.isEnabled) return ActionState.BLUETOOTH_OFF
        return try {
            val device = adapter.getRemoteDevice(address)
            val socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID)
            adapter.cancelDiscovery()
            socket.connect()
            val opened = BluetoothSocketStreams(socket, socket.inputStream, socket.outputStream)
            streams = opened
            connect(opened.inputStream, opened.outputStream)
        } catch (e: IOException) {
            disconnect()
            ActionState.BLUETOOTH_CONNECTION_FAILED
        } catch (e: IllegalArgumentException) {
            ActionState.BLUETOOTH_CONNECTION_FAILED
        }
    }

    abstract fun connect(input: InputStream, output: OutputStream): ActionState

    open fun disconnect() {
        val opened = streams ?: return
        streams = null
        try {
            opened.inputStream.close()
            opened.outputStream.close()
            opened.socket.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    abstract suspend fun printBet(bet: Bet, copy: Boolean, zone: Zone?, maxPayout: Float?, type: BetType): ActionState

    abstract suspend fun printCard(card: Card, copy: Boolean): ActionState

    abstract suspend fun printQuareRio(quareRio: QuareRio, copy: Boolean): ActionState

    abstract suspend fun printDorneRel(dorneRelType: DorneRelType, items: ArrayList<Any>): ActionState

    /** Drops accents and other marks, which the printers' code pages cannot show. */
    fun String.normalizeText(): String =
        Normalizer.normalize(this, Normalizer.Form.NFD).replace(MARKS, "")

    fun sanitize(text: String): String = text.normalizeText()

    /** Pads [text] to exactly [width] characters, cutting it when longer; [center] centres it. */
    fun fitText(text: String, width: Int, center: Boolean = false): String {
        if (width <= 0) return ""
        val cut = if (text.length > width) text.substring(0, width) else text
        if (!center) return cut.padEnd(width)
        val left = (width - cut.length) / 2
        return (" ".repeat(left) + cut).padEnd(width)
    }

    /** The event's competitors fitted to [width]. */
    fun fitText(width: Int, event: Event): String = fitText(eventLine(width, event), width)

    fun formatRow(text: String, width: Int): String = fitText(text, width)

    /**
     * Centres [text] on a line of [width]; a longer text is left for the printer to wrap unless
     * [cut] is set.
     */
    fun alignText(text: String, width: Int, cut: Boolean = false): String {
        if (text.length >= width) return if (cut) text.substring(0, width) else text
        return fitText(text, width, true)
    }

    /** "Home x Away", or the outright's name, cut to [width]. */
    fun eventLine(width: Int, event: Event): String {
        val line = if (event is Outright) event.name else "${event.homeCompetitor} x ${event.awayCompetitor}"
        return (if (line.length > width) line.substring(0, width) else line).normalizeText()
    }

    /** The day and time a selection's event starts, the first cells of its ticket line. */
    fun selectedEventHeader(selectedEvent: SelectedEvent, narrow: Boolean, width: Int): String {
        val date = FormatUtils.formatDateWith(selectedEvent.eventDate, if (narrow) "dd/MM HH:mm" else "dd/MM/yy HH:mm")
        return fitText("$date ", minOf(width, date.length + 1))
    }

    /** The championship, fitted to the rest of a line after [selectedEventHeader]. */
    fun eventDetails(width: Int, event: Event): String =
        fitText(event.championshipTranslation.normalizeText(), width - HEADER_WIDTH)

    fun eventHeader(selectedEvent: SelectedEvent, narrow: Boolean, width: Int): String =
        selectedEventHeader(selectedEvent, narrow, width) + eventDetails(width, selectedEvent.event)

    /** Championship headers and event rows for a printed table, in the order the lists show. */
    fun buildItems(dorneRelType: DorneRelType, events: ArrayList<*>): ArrayList<DataItem> =
        EventAdapter.buildItems(
            context, dorneRelType, events.filterIsInstance<Event>(), null, EventDay.ALL, EventMode.PRE_MATCH
        )

    companion object {
        private val SERIAL_PORT_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        private val MARKS = Regex("\\p{Mn}+")
        /** Width of the widest header, "dd/MM/yy HH:mm ". */
        private const val HEADER_WIDTH = 15
    }
}
