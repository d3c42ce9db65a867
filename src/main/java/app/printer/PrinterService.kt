/*
 * Keeps one printer connection for the app and routes every print request through it. The
 * constructor reads the selected printer, paper size and two flags from preferences, and
 * selectPrinter and setPaperSize write them back. Each print method first calls connect, which
 * reuses the cached port or builds one for the printer type. It then hands the job to that port
 * and turns any exception into PRINT_ERROR. Unless keepConnection is set, it closes the link
 * afterwards.
 */
package app.printer

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.storage.PreferencesStore
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.company.Zone
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.data.printer.PaperSize
import albezo.com.albezo.data.printer.PrinterInfo
import albezo.com.albezo.data.printer.PrinterType

class PrinterService(
    private val context: Context,
    private val preferences: PreferencesStore,
) {
    /**
     * Holds only a port whose connect returned CONNECTED. disconnect leaves it set, so the next
     * connect finds it not connected and builds a new port.
     */
    private var activePort: BasePrinter? = null
    var printerInfo: PrinterInfo? = null
        private set
    private var paperSize: PaperSize
    private var forceSimplePrinter: Boolean
    /**
     * Defaults to true, so the link stays open between prints unless the preference turns it off.
     */
    private var keepConnection: Boolean

    init {
        val stored = preferences.prefs?.getString("selected_printer", null)
        printerInfo = if (stored != null) {
            com.google.gson.Gson().fromJson(stored, PrinterInfo::class.java)
        } else {
            null
        }
        val paper = preferences.getString("paper")
        // A missing or empty "paper" value falls back to 80 mm. Any other value must be the exact
        // name of a PaperSize constant, because valueOf throws for an unknown name.
        paperSize = if (TextUtils.isEmpty(paper)) PaperSize.PAPER_80MM else PaperSize.valueOf(paper!!)
        forceSimplePrinter = preferences.getBoolean("force_simple_printer", false)
        keepConnection = preferences.getBoolean("keep_printer_connection", true)
    }

    /** The paper size the next ticket prints on. */
    val selectedPaperSize: PaperSize
        get() = paperSize

    fun disconnect() {
        activePort?.disconnect()
    }

    /**
     * Stores [info] as the printer every print goes to; an open connection to another printer is
     * closed.
     */
    fun selectPrinter(info: PrinterInfo) {
        preferences.putString("selected_printer", com.google.gson.Gson().toJson(info))
        // Only a change of address drops the open port. Selecting the same address under a new
        // name keeps the current connection.
        if (printerInfo?.address != info.address) {
            disconnect()
            activePort = null
        }
        printerInfo = info
    }

    fun connect(): BasePrinter.ActionState {
        val info = printerInfo ?: return BasePrinter.ActionState.PRINTER_NOT_SELECTED
        val existing = activePort
        // A cached port that still reports a connection is reused, so repeated prints open no new
        // link.
        if (existing != null && existing.isConnected) return BasePrinter.ActionState.CONNECTED
        val port: BasePrinter = if (PrinterType.DPP == info.type) {
            val port = DppPrinter(context)
            port.paperSize = paperSize
            port
        } else {
            // forceSimplePrinter sends every non-DPP printer to TicketPrinter. A DPP printer
            // ignores the flag.
            val port = if (info.type == PrinterType.SIMPLE_PRINTER || forceSimplePrinter) {
                TicketPrinter(context)
            } else {
                ThermalPrinter(context)
            }
            port.paperSize = paperSize
            // mCompact is true only when the printer's name appears in
            // ThermalPrinter.supportedModels.
            port.mCompact = ThermalPrinter.supportedModels.contains(info.name)
            port
        }
        val status = port.connect(info.address)
        // A failed port is discarded and its status returned, so activePort keeps whatever it held
        // before.
        if (status == BasePrinter.ActionState.CONNECTED) {
            activePort = port
        }
        return status
    }

    suspend fun printBetTicket(
        bet: Bet,
        isCopy: Boolean = false,
        zone: Zone?,
        returnPercentage: Float?,
        betType: BetType,
    ): BasePrinter.ActionState {
        return try {
            val status = connect()
            if (status == BasePrinter.ActionState.CONNECTED) {
                // connect returns CONNECTED only after it reuses or stores a port, so activePort
                // is non-null here.
                activePort!!.printBet(bet, isCopy, zone, returnPercentage, betType)
            } else {
                status
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            BasePrinter.ActionState.PRINT_ERROR
        } finally {
            // The finally block runs after the result is settled, on success, on a non-connected
            // status and on an exception alike.
            if (!keepConnection) disconnect()
        }
    }

    suspend fun printCardTicket(card: Card, any: Boolean): BasePrinter.ActionState {
        return try {
            val status = connect()
            if (status == BasePrinter.ActionState.CONNECTED) {
                activePort!!.printCard(card, any)
            } else {
                status
            }
        } catch (exception: Exception) {
            BasePrinter.ActionState.PRINT_ERROR
        } finally {
            if (!keepConnection) disconnect()
        }
    }

    suspend fun printQuareRioTicket(credit: QuareRio): BasePrinter.ActionState {
        return try {
            val status = connect()
            if (status == BasePrinter.ActionState.CONNECTED) {
                // The second argument is always false from this entry point.
                activePort!!.printQuareRio(credit, false)
            } else {
                status
            }
        } catch (exception: Exception) {
            BasePrinter.ActionState.PRINT_ERROR
        } finally {
            if (!keepConnection) disconnect()
        }
    }

    suspend fun printTable(dorneRelType: DorneRelType, events: ArrayList<*>): BasePrinter.ActionState {
        return try {
            Log.d("PRINTER_DEBUG", "Events to print qtt: ${events.size}")
            val status = connect()
            if (status == BasePrinter.ActionState.CONNECTED) {
                // The events are copied into a new ArrayList<Any> before the port receives them.
                activePort!!.printDorneRel(dorneRelType, ArrayList<Any>(events))
            } else {
                status
            }
        } catch (exception: Exception) {
            BasePrinter.ActionState.PRINT_ERROR
        } finally {
            if (!keepConnection) disconnect()
        }
    }

    fun setPaperSize(paperSize: PaperSize) {
        preferences.putString("paper", paperSize.name)
        this.paperSize = paperSize
        // The change reaches an already open port at once. Ports built later pick up paperSize in
        // connect.
        activePort?.paperSize = paperSize
    }
}
