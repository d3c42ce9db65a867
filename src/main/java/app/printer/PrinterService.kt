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

/**
 * Picks, connects and drives the printer chosen in preferences, and applies the stored paper size
 * and connection settings.
 */
class PrinterService(
    private val context: Context,
    private val preferences: PreferencesStore,
) {
    private var activePort: PrinterPort? = null
    private var printerInfo: PrinterInfo? = null
    private var paperSize: PaperSize
    private var forceSimplePrinter: Boolean
    private var keepConnection: Boolean

    init {
        // With no stored selection, printerInfo stays null and connect reports
        // PRINTER_NOT_SELECTED.
        val stored = preferences.prefs?.getString("selected_printer", null)
        printerInfo = if (stored != null) {
            com.google.gson.Gson().b(PrinterInfo::class.java, stored)
        } else {
            null
        }
        val paper = preferences.getString("paper")
        // An unset paper preference falls back to 80 mm. A stored name that matches no PaperSize
        // makes valueOf throw here.
        paperSize = if (TextUtils.isEmpty(paper)) PaperSize.PAPER_80MM else PaperSize.valueOf(paper!!)
        forceSimplePrinter = preferences.getBoolean("force_simple_printer", false)
        // Defaults to keeping the connection open between prints.
        keepConnection = preferences.getBoolean("keep_printer_connection", true)
    }

    fun disconnect() {
        activePort?.disconnect()
    }

    /**
     * Reuses the active port while it is still connected, so repeated prints skip a new
     * connection.
     */
    fun connect(): BaseballLabels.PrinterStatus {
        val info = printerInfo ?: return BaseballLabels.PrinterStatus.PRINTER_NOT_SELECTED
        val existing = activePort
        if (existing != null && existing.isConnected()) return BaseballLabels.PrinterStatus.CONNECTED
        val port: BaseballLabels = if (PrinterType.DPP == info.type) {
            val port = DppPrinter(context)
            port.setPaperSize(paperSize)
            port
        } else {
            // forceSimplePrinter overrides the stored type for every non-DPP printer.
            val port = if (info.type == PrinterType.SIMPLE_PRINTER || forceSimplePrinter) {
                TicketPrinter(context)
            } else {
                ThermalPrinter(context)
            }
            port.setPaperSize(paperSize)
            // Compact mode is enabled only when the printer name is in the supported model list.
            port.compact = ThermalPrinter.supportedModels.contains(info.name)
            port
        }
        val status = port.connect(info.address)
        // The port is kept only after a successful connect, so a failed attempt leaves the
        // previous activePort in place.
        if (status == BaseballLabels.PrinterStatus.CONNECTED) {
            activePort = port as PrinterPort
        }
        return status
    }

    suspend fun printBetTicket(
        bet: Bet,
        log: Boolean,
        zone: Zone,
        purchaseAmount: Float?,
        betType: BetType,
    ): BaseballLabels.PrinterStatus {
        // Any exception during connecting or printing becomes PRINT_ERROR rather than reaching the
        // caller.
        return try {
            val status = connect()
            if (status == BaseballLabels.PrinterStatus.CONNECTED) {
                // Non-null here because connect only returns CONNECTED after setting or confirming
                // activePort.
                activePort!!.printBetTicket(bet, log, zone, purchaseAmount, betType)
            } else {
                status
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            BaseballLabels.PrinterStatus.PRINT_ERROR
        } finally {
            // Runs on success, failure and non-connected status alike, so with keepConnection off
            // every call ends disconnected.
            if (!keepConnection) disconnect()
        }
    }

    suspend fun printCardTicket(card: Card, any: Boolean): BaseballLabels.PrinterStatus {
        return try {
            val status = connect()
            if (status == BaseballLabels.PrinterStatus.CONNECTED) {
                activePort!!.printCardTicket(card, any)
            } else {
                status
            }
        } catch (exception: Exception) {
            BaseballLabels.PrinterStatus.PRINT_ERROR
        } finally {
            if (!keepConnection) disconnect()
        }
    }

    suspend fun printQuareRioTicket(credit: QuareRio): BaseballLabels.PrinterStatus {
        return try {
            val status = connect()
            if (status == BaseballLabels.PrinterStatus.CONNECTED) {
                // The second argument is always false from this entry point.
                activePort!!.printQuareRioTicket(credit, false)
            } else {
                status
            }
        } catch (exception: Exception) {
            BaseballLabels.PrinterStatus.PRINT_ERROR
        } finally {
            if (!keepConnection) disconnect()
        }
    }

    suspend fun printTable(dorneRelType: DorneRelType, events: ArrayList<*>): BaseballLabels.PrinterStatus {
        return try {
            Log.d("PRINTER_DEBUG", "Events to print qtt: ${events.size}")
            val status = connect()
            if (status == BaseballLabels.PrinterStatus.CONNECTED) {
                activePort!!.printTable(dorneRelType, events.toMutableList())
            } else {
                status
            }
        } catch (exception: Exception) {
            BaseballLabels.PrinterStatus.PRINT_ERROR
        } finally {
            if (!keepConnection) disconnect()
        }
    }

    fun setPaperSize(paperSize: PaperSize) {
        // Persisted first so the choice also applies to ports created by later connects.
        preferences.putString("paper", paperSize.name)
        this.paperSize = paperSize
        // Updates a port that is already open so the change takes effect without reconnecting.
        activePort?.setPaperSize(paperSize)
    }
}
