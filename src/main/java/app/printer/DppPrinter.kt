/*
 * Prints betting receipts, online credit codes, cards and odds tables on a printer reached through
 * a ProtocolAdapter. connect wraps the given streams and stores a ResultCallbacks object. Every
 * low-level helper writes to that object and then flushes it: resetPrinter, printText, feedLines,
 * printTitle and printColumns. Each print override calls resetPrinter and printHeader first,
 * builds its sections from those helpers, and ends with printFooter and a feed of 100. Text
 * carries brace tags such as {reset} and {br} inside the bytes handed to writeText. The helpers
 * dereference resultCallbacks with !!, so connect must succeed before any print, and after
 * disconnect every helper throws until connect runs again.
 */
package app.printer

import android.content.Context
import android.text.TextUtils
import android.util.Log

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.company.Zone
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.online_credit.QuareRio
import albezo.com.albezo.data.printer.PaperSize
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.data.user.User

import java.io.InputStream
import java.io.OutputStream
import java.util.Date

import kotlinx.coroutines.delay

import app.base.Formats.FormatUtils.formatCurrency
import app.base.Formats.FormatUtils.formatDateTime
import app.base.Formats.FormatUtils.formatDateWith
import app.base.Formats.FormatUtils.formatDayMonth
import app.base.Formats.FormatUtils.formatMaskedDocument
import app.base.Formats.FormatUtils.formatOdds
import app.event.diff.EventAdapter.DataItem
import app.labels.BetTextFormatter
import app.quotation.baseball.BaseballBetType
import app.jalvedor.BetType2 as BasketballBetType
import data.odds.VolleyPrimaryMarkets
import data.odds.VolleySecondaryMarkets
import app.betting.BetType2 as FightBetType
import midelia.MideLiaBetType
import app.sport.goal.MarketType as FutsalMarketType
import icehockey.IceHockeyBetType
import app.printer.BasePrinter.ActionState
import protocol.adapter.AdapterInputStream
import protocol.adapter.ChannelInputStream
import protocol.adapter.ChannelOutputStream
import protocol.adapter.ProtocolAdapter
import protocol.adapter.ResultCallbacks
import betting.market.MarketType
import tabletennis.BetType as TableTennisBetType
import app.quotation8.QuotationType
import quotation.volley.BetType2 as VolleyBetType

/**
 * Lays receipts out on a 48-character line: separators, dashed headers, asterisk dividers and
 * event lines in printBet are all built to that width.
 */
class DppPrinter(context: Context) : BasePrinter(context) {
    /**
     * Assigned only in connect. Reading it before connect has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mProtocolAdapter: ProtocolAdapter
    /**
     * Sink for every print helper. Null means not connected: isConnected reports false and the
     * helpers throw NullPointerException through their !! dereferences.
     */
    var resultCallbacks: ResultCallbacks? = null

    override val isConnected: Boolean
        get() {
            // True only when base-class streams exist, their socket reports connected, and a
            // ResultCallbacks has been set by connect.
            val connected = streams?.let { it.socket.isConnected && resultCallbacks != null } ?: false
            if(connected) {
                // Every read of this property sends a ping when the socket looks connected. A ping
                // that throws turns the answer to false, even though the socket said it was
                // connected.
                try { resultCallbacks?.ping() } catch (e: Exception) { return false }
            }
            return connected
        }

    override fun disconnect() {
        // Cleared before the base class tears down its streams. isConnected is therefore false
        // from this point, even if super.disconnect throws.
        resultCallbacks = null
        super.disconnect()
    }

    /**
     * Reads come from the base class and assignments are discarded, so setting a paper size has no
     * effect on this printer.
     */
    override var paperSize: PaperSize
        get() = super.paperSize
        set(value) {}

    override suspend fun printQuareRio(quareRio: QuareRio, copy: Boolean): ActionState {
        // Labels are left-padded to 15 characters so the values line up in one column.
        val fieldWidth = 15

        resetPrinter()
        printHeader()

        feedLines(10)

        // Prints the credit-code caption here; printTitle below adds the masked code, the date
        // and, for copies, the copy marker.
        printText("{reset}{center}{h}${context.getString(R.string.printer_online_credit_code_title)}{br}")
        printTitle(formatMaskedDocument(quareRio.code, false), quareRio.date, copy)

        // Suspends 40 ms between the title block and the body, so this must be called from a
        // coroutine.
        delay(40)

        feedLines(20)
        printSeparator()
        feedLines(5)

        printField(
            label = context.getString(R.string.printer_value_field),
            fieldWidth = fieldWidth,
            value = formatCurrency(quareRio.value),
        )
        // The operator block is printed only when the credit has a user. The contact line is
        // skipped for a null or empty contact.
        quareRio.user?.let { user ->
            printField(
                label = context.getString(R.string.printer_money_changer_field),
                fieldWidth = fieldWidth,
                value = user.name,
            )
            if (!TextUtils.isEmpty(user.contact)) {
                printField(
                    label = context.getString(R.string.printer_money_changer_contact_field),
                    fieldWidth = fieldWidth,
                    value = user.contact,
                )
            }
        }

        feedLines(5)
        printSeparator()
        feedLines(5)

        // Prints nothing when the zone is null or its note is empty.
        printNote(note = quareRio.zone?.printingNote)

        printFooter()
        feedLines(100)

        return ActionState.PRINT_SUCCESS
    }

    /**
     * Prints an odds table. Each header item opens a dated section, and each event item prints its
     * date, its name line and one row of odds for its sport.
     */
    override suspend fun printDorneRel(dorneRelType: DorneRelType, items: ArrayList<Any>): ActionState {
        resetPrinter()
        printHeader()

        feedLines(10)
        printText("{reset}{b}{center}{w}${context.getString(R.string.printer_table_title, BetTextFormatter.getSportLabel(context, dorneRelType, false))}{center}{br}")

        // Counts the raw items, not the rows produced by buildItems. The pacing below is judged on
        // this number.
        val listSize = items.size
        var count = 0
        // count is incremented for every built item, including ones that match neither branch.
        // That keeps the every-tenth pause below tied to position in the list.
        buildItems(dorneRelType, items).forEach { item ->
            count++
            when (item) {
                is DataItem.HeaderItem -> {
                    feedLines(10)
                    // %-39s pads the name to 39 characters; a space and an 8-character dd/MM/yy
                    // date follow, filling the 48-character line. Names longer than 39 characters
                    // are not cut and push the date further right.
                    val header = String.format("{reset}{b}------------------------------------------------{br}%-39s %s{br}------------------------------------------------{br}",
                        sanitize(item.buildName(context)), formatDateWith(item.date, "dd/MM/yy"))
                    printText(text = header)

                    // Only soccer sections get a caption row, with five column labels matching the
                    // five odds printed per soccer event. Other sports print no captions.
                    when(dorneRelType.sportType) {
                        SportType.SOCCER -> printColumns(3, arrayListOf(
                            context.getString(R.string.soccer_home_odd),
                            context.getString(R.string.soccer_draw_odd),
                            context.getString(R.string.soccer_away_odd),
                            context.getString(R.string.soccer_both_odd),
                            context.getString(R.string.soccer_no_both_odd_short),
                        ))
                        else -> {}
                    }
                }
                is DataItem.EventItem -> {
                    val event = item.event
                    // The name part is built with width 42, leaving room on the 48-character line
                    // for the day/month prefix and a space.
                    val content = String.format("{reset}------------------------------------------------{br}%s %s{br}",
                        formatDayMonth(event.date), formatRow(fitText(42, event), 42))

                    printText(text = content)
                    feedLines(10)

                    // Picks the odds row by sport. Events of a type not listed here print no odds
                    // row. Every listed market must be present: each lookup uses !!, so a missing
                    // odd throws and aborts the rest of the table.
                    when(event) {
                        is Soccer -> {
                            val quotationTime = QuotationTime.FULL_TIME

                            // Five bare odds in the same order as the soccer caption row; the
                            // first three go through skipForward in printColumns and the last two
                            // through skipBackward.
                            printColumns(
                                rightAlignCount = 3,
                                items = arrayListOf(
                                    formatOdds(event.getOdd(quotationTime, MarketType.HOME)!!.value),
                                    formatOdds(event.getOdd(quotationTime, MarketType.DRAW)!!.value),
                                    formatOdds(event.getOdd(quotationTime, MarketType.AWAY)!!.value),
                                    formatOdds(event.getOdd(quotationTime, MarketType.BOTH_TEAMS_TO_SCORE_YES)!!.value),
                                    formatOdds(event.getOdd(quotationTime, MarketType.BOTH_TEAMS_TO_SCORE_NO)!!.value),
                                )
                            )
                        }
                        is Basketball -> {
                            val quotationTime = QuotationTime.FULL_MATCH

                            // Two columns, home and away, each formatted into a string resource
                            // together with its label.
                            printColumns(
                                rightAlignCount = 1,
                                items = arrayListOf(
                                    context.getString(R.string.printer_home_odd, formatOdds(event.getOdd(quotationTime, BasketballBetType.HOME)!!.value)),
                                    context.getString(R.string.printer_away_odd, formatOdds(event.getOdd(quotationTime, BasketballBetType.AWAY)!!.value)),
                                )
                            )
                        }
                        is Baseball -> {
                            val quotationTime = QuotationTime.FULL_MATCH

                            printColumns(
                                rightAlignCount = 1,
                                items = arrayListOf(
                                    context.getString(R.string.printer_home_odd, formatOdds(event.getOdd(quotationTime, BaseballBetType.HOME)!!.value)),
                                    context.getString(R.string.printer_away_odd, formatOdds(event.getOdd(quotationTime, BaseballBetType.AWAY)!!.value)),
                                )
                            )
                        }
                        is Fight -> {
                            // Fights read the basicOdds map directly by fighter, with no quotation
                            // time.
                            printColumns(
                                rightAlignCount = 1,
                                items = arrayListOf(
                                    context.getString(R.string.printer_fighter_1_odd, formatOdds(event.odds.basicOdds[FightBetType.FIGHTER_1]!!.value)),
                                    context.getString(R.string.printer_fighter_2_odd, formatOdds(event.odds.basicOdds[FightBetType.FIGHTER_2]!!.value)),
                                )
                            )

                        }
                        is Tennis -> {
                            val quotationTime = QuotationTime.FULL_TIME

                            printColumns(
                                rightAlignCount = 1,
                                items = arrayListOf(
                                    context.getString(R.string.printer_home_odd, formatOdds(event.getBasicOdd(quotationTime, QuotationType.HOME)!!.value)),
                                    context.getString(R.string.printer_away_odd, formatOdds(event.getBasicOdd(quotationTime, QuotationType.AWAY)!!.value)),
                                )
                            )
                        }
                        is TableTennis -> {
                            val quotationTime = QuotationTime.FULL_TIME

                            printColumns(
                                rightAlignCount = 1,
                                items = arrayListOf(
                                    context.getString(R.string.printer_home_odd, formatOdds(event.getBasicOdd(quotationTime, TableTennisBetType.HOME)!!.value)),
                                    context.getString(R.string.printer_away_odd, formatOdds(event.getBasicOdd(quotationTime, TableTennisBetType.AWAY)!!.value)),
                                )
                            )
                        }
                        is Futsal -> {
                            val quotationTime = QuotationTime.FULL_TIME

                            printColumns(
                                rightAlignCount = 3,
                                items = arrayListOf(
                                    formatOdds(event.getOdd(quotationTime, FutsalMarketType.HOME)!!.value),
                                    formatOdds(event.getOdd(quotationTime, FutsalMarketType.DRAW)!!.value),
                                    formatOdds(event.getOdd(quotationTime, FutsalMarketType.AWAY)!!.value),
                                    formatOdds(event.getOdd(quotationTime, FutsalMarketType.BOTH_TEAMS_TO_SCORE_YES)!!.value),
                                    formatOdds(event.getOdd(quotationTime, FutsalMarketType.BOTH_TEAMS_TO_SCORE_NO)!!.value),
                                )
                            )
                        }
                        is VolleyPrimaryMarkets,
                        is VolleySecondaryMarkets -> {
                            val quotationTime = QuotationTime.FULL_TIME

                            // The branch matches either volley market type but reads odds through
                            // BaseVolley. An event of either type that is not a BaseVolley throws
                            // ClassCastException here.
                            printColumns(
                                rightAlignCount = 1,
                                items = arrayListOf(
                                    context.getString(R.string.printer_home_odd, formatOdds((event as BaseVolley).getBasicOdd(quotationTime, VolleyBetType.HOME)!!.value)),
                                    context.getString(R.string.printer_away_odd, formatOdds((event as BaseVolley).getBasicOdd(quotationTime, VolleyBetType.AWAY)!!.value)),
                                )
                            )
                        }
                        is MideLia -> {
                            val quotationTime = QuotationTime.FULL_MATCH

                            printColumns(
                                rightAlignCount = 1,
                                items = arrayListOf(
                                    context.getString(R.string.printer_home_odd, formatOdds(event.getOdd(quotationTime, MideLiaBetType.HOME)!!.value)),
                                    context.getString(R.string.printer_away_odd, formatOdds(event.getOdd(quotationTime, MideLiaBetType.AWAY)!!.value)),
                                )
                            )
                        }
                        is IceHockey -> {
                            val quotationTime = QuotationTime.FULL_MATCH

                            printColumns(
                                rightAlignCount = 1,
                                items = arrayListOf(
                                    context.getString(R.string.printer_home_odd, formatOdds(event.getOdd(quotationTime, IceHockeyBetType.HOME)!!.value)),
                                    context.getString(R.string.printer_away_odd, formatOdds(event.getOdd(quotationTime, IceHockeyBetType.AWAY)!!.value)),
                                )
                            )
                        }
                    }
                }
                else -> {}
            }

            // Pauses between items. Every tenth item (count 10, 20, …) waits 600 ms. Other items
            // wait 470 ms when the raw list has more than 30 entries, otherwise 200 ms. With 35
            // items, item 10 waits 600 ms and item 11 waits 470 ms; with 12 items, item 11 waits
            // 200 ms.
            if (count % 10 == 0) delay(600)
            else if (listSize > 30) delay(470)
            else delay(200)
        }

        feedLines(5)
        printSeparator()
        feedLines(5)

        printFooter()
        feedLines(100)

        return ActionState.PRINT_SUCCESS
    }

    override suspend fun printBet(bet: Bet, copy: Boolean, zone: Zone?, maxPayout: Float?, type: BetType): ActionState {
        // An explicit zone argument takes precedence over the zone stored on the bet. It controls
        // the max-return line and the closing note.
        val betZone = zone ?: bet.zone

        resetPrinter()
        printHeader()

        val fieldWidth = 14
        // A non-empty card code switches the operator block below to a masked card line.
        val hasCard = !TextUtils.isEmpty(bet.cardCode)

        feedLines(10)
        // The title resource differs for pre-bets and regular bets; both receive the bet code.
        printTitle(
            text = context.getString(if (BetType.PRE_BET == type) R.string.printer_pre_bet_code_title else R.string.printer_bet_code_title, bet.code),
            date = bet.date,
            copy = copy
        )

        delay(40)

        feedLines(20)
        printSeparator()
        feedLines(5)

        // Pre-bets print only bettor, event count and value, then return. They have no separator,
        // event list or zone note.
        if (BetType.PRE_BET == type) {
            printField(label = context.getString(R.string.printer_bettor_field), fieldWidth = fieldWidth, value = bet.bettor)
            printField(label = context.getString(R.string.printer_events_field), fieldWidth = fieldWidth, value = bet.eventsQty.toString())
            printField(label = context.getString(R.string.printer_value_field), fieldWidth = fieldWidth, value = formatCurrency(bet.value))

            printFooter()
            feedLines(100)

            return ActionState.PRINT_SUCCESS
        } else {
            printField(label = context.getString(R.string.printer_bettor_field), fieldWidth = fieldWidth, value = bet.bettor)
            printField(label = context.getString(R.string.printer_events_field), fieldWidth = fieldWidth, value = bet.eventsQty.toString())
            printField(label = context.getString(R.string.printer_value_field), fieldWidth = fieldWidth, value = formatCurrency(bet.value))
            // No tax object, or hasTax false or null, prints the plain return value. With hasTax
            // true, the gross, tax and net lines are printed only when grossReturnValue is
            // non-null; otherwise no return line appears at all.
            bet.tax?.let { tax ->
                if (tax.hasTax != true) {
                    printField(label = context.getString(R.string.printer_return_value_field), fieldWidth = fieldWidth, value = formatCurrency(bet.returnValue))
                } else {
                    bet.grossReturnValue?.let { grossReturnValue ->
                        printField(label = context.getString(R.string.printer_return_value_field), fieldWidth = fieldWidth, value = formatCurrency(grossReturnValue))
                        // Tax is the gap between gross and net. For example, gross 150.00 and
                        // returnValue 127.50 print a tax of 22.50.
                        printField(label = context.getString(R.string.printer_tax_field), fieldWidth = fieldWidth, value = formatCurrency(grossReturnValue - bet.returnValue))
                        printField(label = context.getString(R.string.printer_net_value_field_short), fieldWidth = fieldWidth, value = formatCurrency(bet.returnValue))
                    }
                }
            } ?: run {
                printField(label = context.getString(R.string.printer_return_value_field), fieldWidth = fieldWidth, value = formatCurrency(bet.returnValue))
            }

            if (!hasCard) {
                betZone?.bet?.let {
                    if (it.showTicketMaxValue) {
                        // Shown only when the zone's bet settings ask for the maximum return on
                        // tickets.
                        printField(label = context.getString(R.string.printer_max_return_value_field), fieldWidth = fieldWidth, value = formatCurrency(it.maxReturnValue))
                    }
                }
                // A null or zero maxPayout skips the percentage line; otherwise the bet computes
                // its percentage from it.
                maxPayout?.takeIf { it != 0f }?.let {
                    printField(label = context.getString(R.string.return_percentage_label), fieldWidth = fieldWidth, value = formatCurrency(bet.getReturnPercentage(it)))
                }

                // The label depends on the user type: clients get the client label, every other
                // type the money-changer label.
                printField(
                    label = context.getString(if (bet.user.type == User.Type.CLIENT) R.string.printer_client_field else R.string.printer_money_changer_field),
                    fieldWidth = fieldWidth,
                    value = bet.user.name
                )
                if (!TextUtils.isEmpty(bet.user.contact)) {
                    printField(label = context.getString(R.string.printer_money_changer_contact_field), fieldWidth = fieldWidth, value = bet.user.contact)
                }
                if (!TextUtils.isEmpty(bet.shortCode)) {
                    printField(label = context.getString(R.string.pin_label), fieldWidth = fieldWidth, value = bet.shortCode)
                }
            } else {
                printField(label = context.getString(R.string.printer_card_field), fieldWidth = fieldWidth, value = formatMaskedDocument(bet.cardCode, true))
            }

            // The pre-bet code is printed for both card and non-card bets whenever it is non-null.
            bet.prebetCode?.let { printField(label = context.getString(R.string.printer_prebet_code_field), fieldWidth = fieldWidth, value = it) }

            feedLines(5)
            printSeparator()
            feedLines(5)

            val eventsQty = bet.events.size
            if (bet.events.size > 1) {
                // Sorts the bet's own list in place, so callers see the events in date order after
                // printing.
                bet.events.sortWith(SelectedEventDateComparator<SelectedEvent>())
            }
            bet.events.forEachIndexed { index, selectedEvent ->
                printText(buildString {
                    append("{reset}${eventHeader(selectedEvent, false, 48)}{br}")
                    append("${eventLine(48, selectedEvent.event)}{br}")
                    append("{b}${fitText(48, selectedEvent.event)}{b}{br}")
                    append("{reset}${BetTextFormatter.describeSelectedEvent(context, selectedEvent, true)}{br}")

                    selectedEvent.resolvedAt?.let {
                        append("{reset}${context.getString(R.string.resolved_at_event_desc, formatDateTime(it))}{br}")
                    }
                    // Per-event status is printed only on copies.
                    if (copy) {
                        append("{reset}${context.getString(R.string.ticket_event_status, BetTextFormatter.betStatusLabel(context, selectedEvent.status))}{br}")
                    }
                })
                // The divider goes only between events: with three events, indexes 0 and 1 get one
                // and the last does not.
                if (index != eventsQty - 1) {
                    printText("{reset}************************************************{br}")
                }

                // Suspends 40 ms after each event block before the next one is sent.
                delay(40)
            }

            feedLines(5)
            printSeparator()
            feedLines(5)

            printNote(note = betZone?.printingNote)

            printFooter()
            feedLines(100)

            return ActionState.PRINT_SUCCESS
        }
    }

    override suspend fun printCard(card: Card, copy: Boolean): ActionState {
        val fieldWidth = 15

        resetPrinter()
        printHeader()

        feedLines(10)
        printTitle(
            text = context.getString(R.string.printer_card_code_title, formatMaskedDocument(card.code, false)),
            date = card.date,
            copy = copy
        )

        delay(40)

        feedLines(20)
        printSeparator()
        feedLines(5)

        // A null bettor prints as an empty value after the label.
        printField(
            label = context.getString(R.string.printer_bettor_field),
            fieldWidth = fieldWidth,
            value = card.bettor.orEmpty(),
        )
        printField(
            label = context.getString(R.string.printer_initial_value_field),
            fieldWidth = fieldWidth,
            value = formatCurrency(card.initialValue),
        )
        printField(
            label = context.getString(R.string.printer_card_value_field),
            fieldWidth = fieldWidth,
            value = formatCurrency(card.value),
        )
        card.user?.let { user ->
            printField(
                label = context.getString(R.string.printer_money_changer_field),
                fieldWidth = fieldWidth,
                value = user.name,
            )
            if (!TextUtils.isEmpty(user.contact)) {
                printField(
                    label = context.getString(R.string.printer_money_changer_contact_field),
                    fieldWidth = fieldWidth,
                    value = user.contact
                )
            }
        }

        feedLines(5)
        printSeparator()
        feedLines(5)

        // Same rule as the other receipts: no note when the zone is missing or its note is empty.
        printNote(note = card.zone?.printingNote)

        printFooter()
        feedLines(100)

        return ActionState.PRINT_SUCCESS
    }

    /**
     * Builds the adapter over the given streams and sets resultCallbacks. Any exception is
     * reported as BLUETOOTH_CONNECTION_FAILED, leaving resultCallbacks as it was before the call.
     */
    override fun connect(input: InputStream, out: OutputStream): ActionState {
        try {
            // These flags are set on the classes, not on this instance, so they apply to every
            // adapter and callbacks object in the process.
            ProtocolAdapter.debug = true
            ResultCallbacks.enabled = true

            mProtocolAdapter = ProtocolAdapter(input, out)
            // In protocol mode, printing goes through a channel opened on the adapter. Otherwise
            // it goes through the adapter's reader and output streams directly.
            if (mProtocolAdapter.protocolMode) {
                Log.d("DPP_PRINTER", "Protocol mode is enabled")
                // The listener only logs events; it does not change the printer state kept here.
                mProtocolAdapter.listener = StatusListener()

                if (!mProtocolAdapter.protocolMode) {
                    throw IllegalAccessError("Protocol mode is not supported")
                }

                // The channel feeds both the input and output streams handed to ResultCallbacks.
                val channel = mProtocolAdapter.Channel()
                resultCallbacks = ResultCallbacks(
                    ChannelInputStream(channel),
                    ChannelOutputStream(
                        channel
                    )
                )
            } else {
                Log.d("DPP_PRINTER", "Protocol mode is disabled")
                // Defaults are filled in only when unset, so a reader or output already attached
                // to the adapter is kept.
                if (mProtocolAdapter.reader == null) mProtocolAdapter.reader = AdapterInputStream(mProtocolAdapter)
                if (mProtocolAdapter.output == null) mProtocolAdapter.output = mProtocolAdapter.out

                resultCallbacks = ResultCallbacks(mProtocolAdapter.reader, mProtocolAdapter.output)
            }

            return ActionState.CONNECTED
        } catch (e: Exception) {
            return ActionState.BLUETOOTH_CONNECTION_FAILED
        }
    }

    /**
     * Each callback logs a message when its flag is true and does nothing when it is false.
     */
    class StatusListener : ProtocolAdapter.ProtocolListener {
        override fun onCommandDone(status: Boolean) {
            if (status) {
                Log.d("DPP_PRINTER", "Low battery")
            }
        }

        override fun onFlowChanged(status: Boolean) {
            if (status) {
                Log.d("DPP_PRINTER", "Event: Paper output")
            }
        }

        override fun onStatusChanged(overheated: Boolean) {
            if (overheated) {
                Log.d("DPP_PRINTER", "Thermal head is overheated")
            }
        }
    }

    /**
     * Sends a fixed 14-byte command sequence. Every print override calls this first, before any
     * text.
     */
    fun resetPrinter() {
        val printer = resultCallbacks!!
        val buffer = ByteArray(14)
        buffer[0] = 27.toByte()
        buffer[1] = 64.toByte()
        buffer[2] = 27.toByte()
        buffer[3] = 50.toByte()
        buffer[4] = 27.toByte()
        buffer[5] = 73.toByte()
        buffer[6] = 0.toByte()
        buffer[7] = 27.toByte()
        buffer[8] = 33.toByte()
        buffer[9] = 0.toByte()
        buffer[10] = 29.toByte()
        buffer[11] = 76.toByte()
        buffer[12] = 0.toByte()
        buffer[13] = 0.toByte()

        // Locks on the shared ResultCallbacks so the raw command is not interleaved with another
        // thread's write on the same object. The flush after it runs outside the lock.
        synchronized(printer) {
            printer.write(buffer)
        }
        resultCallbacks!!.flush()
    }

    /**
     * Sends text with its brace tags to writeText and flushes after every call.
     */
    fun printText(text: String?) {
        val printer = resultCallbacks!!
        if (text == null) {
            throw NullPointerException("The s is null")
        }
        // Encoded as ISO-8859-1. Characters outside that charset are replaced by the charset's
        // replacement byte rather than causing an error.
        printer.writeText(text.toByteArray(charset = Charsets.ISO_8859_1))
        resultCallbacks!!.flush()
    }

    /**
     * Feeds the paper by the given count in one command. Callers here use 5, 10, 20 and 100.
     */
    fun feedLines(lines: Int) {
        // begin is called before the range check, so an out-of-range count throws after begin has
        // already been sent.
        resultCallbacks!!.begin()
        val printer = resultCallbacks!!
        // The count travels as one byte, hence 0–255. For example, 200 becomes the signed byte
        // -56, which is 200 as an unsigned byte on the wire.
        if (lines < 0 || lines > 255) {
            throw IllegalArgumentException("The lines is out of range")
        }
        // ESC J n: feed the paper
        val command = byteArrayOf(27, 74, lines.toByte())
        synchronized(printer) {
            printer.write(command)
        }
        resultCallbacks!!.flush()
    }

    /**
     * Prints the app name, then a feed of 10 and a separator, as the opening block of every
     * receipt.
     */
    fun printHeader() {
        printText(text = "{reset}{center}{w}{h}${BetTextFormatter.getAppName(context)}{br}")
        feedLines(10)
        printSeparator()
    }

    /**
     * 48 colons, one full line at this printer's layout width.
     */
    fun printSeparator() {
        printText(text = "{reset}::::::::::::::::::::::::::::::::::::::::::::::::{br}")
    }

    /**
     * Prints the caption and its date/time centred; copies get an extra centred copy-marker line.
     */
    fun printTitle(text: String, date: Date, copy: Boolean) {
        var content = "{reset}{center}{h}${text}{br}{reset}{center}${formatDateTime(date)}{br}"
        if (copy) {
            content = "${content}{reset}{center}{h}${context.getString(R.string.printer_copy_title)}{br}"
        }

        // The whole block passes through sanitize. Unlike printText, it is encoded with Kotlin's
        // default UTF-8 rather than ISO-8859-1.
        resultCallbacks!!.writeText(sanitize(content).toByteArray())
        resultCallbacks!!.flush()
    }

    fun printField(label: String, fieldWidth: Int, value: String) {
        // Left-pads the label to fieldWidth, then adds a space and the value. A 6-character label
        // with width 14 gets 8 padding spaces; longer labels are not cut.
        printText(text = String.format("{reset}%-${fieldWidth}s %s{br}", label, value))
    }

    /**
     * A null or empty note prints nothing, not even the surrounding feeds.
     */
    fun printNote(note: String?) {
        if (!TextUtils.isEmpty(note)) {
            feedLines(5)
            printText("{reset}{center}${note}{br}")
            feedLines(5)
        }
    }

    /**
     * Prints the company URL string centred between two feeds of 5.
     */
    fun printFooter() {
        feedLines(5)
        printText(text = "{reset}{center}${context.getString(R.string.friendly_url_company)}{br}")
        feedLines(5)
    }

    /**
     * Prints items side by side in equal-width columns. The first rightAlignCount columns end with
     * skipForward and the rest with skipBackward.
     */
    fun printColumns(rightAlignCount: Int, items: ArrayList<String>) {
        val columnCount = items.size
        // Integer division, so an empty list throws ArithmeticException. For 2 items the width is
        // 288 − 2 = 286; for 5 items it is 115 − 2 = 113.
        val columnWidth: Int = 576 / columnCount - 2

        val printer = resultCallbacks!!
        synchronized(printer) {
            // A fixed 3-byte command is sent under the same lock as the other raw writes, before
            // any column is placed.
            printer.write(byteArrayOf(0x1B, 0x4C, 24))
        }
        for (pos in 0 until columnCount) {
            val text: String? = "{reset}{center}{b}" + items[pos] + "{br}"

            // Each column starts 2 units plus one column width after the previous one, with an
            // offset of 1. For 5 items the starts are 1, 116, 231, 346 and 461; for 2 items they
            // are 1 and 289.
            val xPos = pos * 2 + pos * columnWidth + 1
            resultCallbacks!!.setPosition(xPos, columnWidth)
            resultCallbacks!!.startRaster()
            val columnPrinter = resultCallbacks!!
            if (text == null) {
                throw NullPointerException("The s is null")
            }
            columnPrinter.writeText(text.toByteArray(charset = Charsets.ISO_8859_1))
            if (pos < rightAlignCount) resultCallbacks!!.skipForward(columnWidth)
            else resultCallbacks!!.skipBackward(columnWidth)
        }
        // Raster output is closed once after all columns. After flushing, begin is called again so
        // later text starts from a fresh state.
        resultCallbacks!!.endRaster()
        resultCallbacks!!.flush()
        resultCallbacks!!.begin()
    }
}
