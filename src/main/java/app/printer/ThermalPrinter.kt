/*
 * Renders bet tickets, online-credit receipts, card receipts and sport odds tables on a thermal
 * printer by writing command byte sequences and text straight to an output stream. connect must
 * run first, because it stores the stream in mOutput and every helper writes there. Each top-level
 * print method follows the same order: initPrinter, printHeader, a centered title block,
 * printSectionStart, left-aligned body lines from printField, printOddsRow or printSelectedEvent,
 * and finally printFooter, with suspend delays between sections. paperSize sets the shared column
 * count mColumns (32 or 48), and that count, together with paperSize, switches separators, line
 * spacing and extra feeds between the 58 mm and 80 mm layouts.
 */
package app.printer

import android.content.Context
import android.text.TextUtils
import midelia.MideLiaBetType
import app.quotation.baseball.BaseballBetType
import app.jalvedor.BetType2 as BasketballBetType
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.card.Card
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.company.Zone
import albezo.com.albezo.data.event.Event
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
import app.event.diff.EventAdapter.DataItem
import app.betting.BetType2 as FighterType
import app.sport.goal.MarketType as FutsalMarketType
import icehockey.IceHockeyBetType
import kotlinx.coroutines.delay
import app.labels.BetTextFormatter.betStatusLabel
import app.labels.BetTextFormatter.describeSelectedEvent
import app.labels.BetTextFormatter.getSportLabel
import app.labels.BetTextFormatter.getAppName
import betting.market.MarketType
import tabletennis.BetType as TableTennisBetType
import app.quotation8.QuotationType
import app.base.Formats.FormatUtils.formatCurrency
import app.base.Formats.FormatUtils.formatDateWith
import app.base.Formats.FormatUtils.formatDateTime
import app.base.Formats.FormatUtils.formatMaskedDocument
import app.base.Formats.FormatUtils.formatOdds
import app.base.Formats.FormatUtils.formatTime
import quotation.volley.BetType2 as VolleyBetType
import data.odds.VolleyPrimaryMarkets
import data.odds.VolleySecondaryMarkets
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Date

/**
 * All printing state (mOutput, mColumns, mCompact, mHalfWidth, paperSize) belongs to the instance
 * and print calls change it. If two coroutines print through one instance at the same time, their
 * bytes mix on the same stream.
 */
open class ThermalPrinter(context: Context) : BasePrinter(context) {

    /**
     * Assigned only by a successful connect. Any helper called before that throws
     * UninitializedPropertyAccessException rather than an IOException.
     */
    lateinit var mOutput: OutputStream

    /**
     * Read only by printDorneRel, where it turns on mHalfWidth when a table has more than 30
     * events.
     */
    var mCompact: Boolean = false

    /**
     * When true, printDorneRel passes an initSpace of 0 to printOddsRow, so no odds cell is
     * printed inverted and every cell takes the underlined path.
     */
    var mHalfWidth: Boolean = false

    /**
     * The setter keeps mColumns in step: 58 mm gives 32 columns and any other size gives 48.
     */
    override var paperSize = PaperSize.PAPER_80MM
        set(value) {
            field = value
            mColumns = if (PaperSize.PAPER_58MM == value) {
                32
            } else {
                48
            }
        }

    /**
     * The default of 48 matches the default 80 mm paper. The literal separator strings in
     * printColonLine and printDivider are exactly 32 and 48 characters to match this width.
     */
    var mColumns: Int = 48

    /**
     * A pre-bet prints only bettor, event count and value. A regular bet also prints the return
     * and tax breakdown, either the issuing user or the card, each selected event and the zone's
     * printing note. The method always returns PRINT_SUCCESS, and write errors propagate to the
     * caller as exceptions.
     */
    override suspend fun printBet(
        bet: Bet,
        isCopy: Boolean,
        zone: Zone?,
        maxReturnValue: Float?,
        type: BetType
    ): ActionState {
        // Despite its name, this holds a Zone. An explicit zone argument takes precedence over the
        // bet's own zone, and both may be null.
        val mBet = zone ?: bet.zone
        initPrinter()
        delay(40)
        printHeader()
        feedIfWide()
        printBetHeader(context.getString(if (BetType.PRE_BET == type) R.string.printer_pre_bet_code_title else R.string.printer_bet_code_title, bet.code), bet.date, isCopy)
        delay(100)
        printSectionStart()
        feedLines(1)
        writeStyle(NORMAL_SIZE)
        printColonLine()
        feedIfWide()
        delay(100)
        if (BetType.PRE_BET == type) {
            // The label width of 14 means printField pads each label to 14 characters plus one
            // space, so values start in column 16.
            printField(context.getString(R.string.printer_bettor_field), 14, bet.bettor)
            printField(context.getString(R.string.printer_events_field), 14, bet.eventsQty.toString())
            printField(context.getString(R.string.printer_value_field), 14, formatCurrency(bet.value))
        } else {
            val hasCard = !TextUtils.isEmpty(bet.cardCode)
            printField(context.getString(R.string.printer_bettor_field), 14, bet.bettor)
            printField(context.getString(R.string.printer_events_field), 14, bet.eventsQty.toString())
            printField(context.getString(R.string.printer_value_field), 14, formatCurrency(bet.value))
            // The breakdown appears only when the tax flag is true and a gross value exists. The
            // tax line is gross minus the net returnValue; for example, gross 120.00 and
            // returnValue 108.00 print a tax of 12.00.
            if (bet.tax?.hasTax == true) {
                val d = bet.grossReturnValue?.toFloat()
                if (d != null) {
                    printField(context.getString(R.string.printer_return_value_field), 14, formatCurrency(d.toFloat()))
                    printField(context.getString(R.string.printer_tax_field), 14, formatCurrency(d.toFloat() - bet.returnValue))
                    if (PaperSize.PAPER_58MM == paperSize) {
                        printField(context.getString(R.string.printer_net_value_field_short), 14, formatCurrency(bet.returnValue))
                    } else {
                        printField(context.getString(R.string.printer_net_value_field), 14, formatCurrency(bet.returnValue))
                    }
                } else {
                    // Tax is flagged but there is no gross value, so only the plain return value
                    // is shown.
                    printField(context.getString(R.string.printer_return_value_field), 14, formatCurrency(bet.returnValue))
                }
            } else {
                printField(context.getString(R.string.printer_return_value_field), 14, formatCurrency(bet.returnValue))
            }
            // Without a card, the ticket shows the optional maximum return, the return percentage
            // and the issuing user. With a card, the masked card code replaces all of these.
            if (!hasCard) {
                if (mBet != null) {
                    // The maximum return line is printed only when the zone has bet settings and
                    // those settings enable showTicketMaxValue.
                    if (mBet.bet != null && mBet.bet!!.showTicketMaxValue) {
                        printField(context.getString(R.string.printer_max_return_value_field), 14, formatCurrency(mBet.bet!!.maxReturnValue))
                    }
                }
                // The percentage line is skipped when maxReturnValue is null or exactly 0.
                if (maxReturnValue != null && maxReturnValue.toFloat() != 0.0f) {
                    printField(
                        context.getString(R.string.return_percentage_label),
                        14,
                        formatCurrency(bet.getReturnPercentage(maxReturnValue.toFloat()))
                    )
                }
                // The label depends on whether the issuing user is a client; the same field always
                // carries the user's name.
                printField(context.getString(if (bet.user.type == User.Type.CLIENT) R.string.printer_client_field else R.string.printer_money_changer_field), 14, bet.user.name)
                if (!TextUtils.isEmpty(bet.user.contact)) {
                    printField(context.getString(R.string.printer_money_changer_contact_field), 14, bet.user.contact)
                }
            } else {
                printField(context.getString(R.string.printer_card_field), 14, formatMaskedDocument(bet.cardCode, true))
            }
            val prebetCode = bet.prebetCode
            if (prebetCode != null) {
                printField(context.getString(R.string.printer_prebet_code_field), 14, prebetCode)
            }
            feedIfWide()
            printColonLine()
            feedIfWide()
            val selectedEvents = bet.events
            // sortWith sorts bet.events in place, so the Bet's own list keeps the new order after
            // printing. Lists with zero or one event are left untouched.
            if (selectedEvents.size > 1) {
                selectedEvents.sortWith(SelectedEventDateComparator<SelectedEvent>())
            }
            val iterator = selectedEvents.iterator()
            var i = 0
            // i is the index of the event just printed, so a divider follows every event except
            // the last. For example, with 3 events, dividers come after the first and second only.
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                val selectedEvent = iterator.next()
                printSelectedEvent(selectedEvent, isCopy)
                val i2 = selectedEvents.size
                val i3 = i + 1
                if (i != i2 - 1) {
                    printDivider()
                }
                delay(80)
                i = i3
            }
            feedIfWide()
            printColonLine()
            feedIfWide()
            // Uses the zone chosen above, so an explicit zone's note wins over the bet's own. A
            // null note prints nothing.
            printPrintingNote(mBet?.printingNote)
        }
        // Reached by both pre-bets and regular bets, so every ticket ends with the footer and the
        // final one-second delay.
        printFooter()
        delay(1000)
        return ActionState.PRINT_SUCCESS
    }

    /**
     * Follows the same skeleton as printBet. A separate bold title precedes the masked credit
     * code, labels are padded to 15, and the user block appears only when the credit has a user.
     */
    override suspend fun printQuareRio(credit: QuareRio, isCopy: Boolean): ActionState {
        initPrinter()
        delay(40)
        printHeader()
        feedIfWide()
        printTitle(context.getString(R.string.printer_online_credit_code_title))
        printBetHeader(formatMaskedDocument(credit.code, false), credit.date, isCopy)
        delay(100)
        printSectionStart()
        feedLines(1)
        writeStyle(NORMAL_SIZE)
        printColonLine()
        feedIfWide()
        delay(100)
        printField(context.getString(R.string.printer_value_field), 15, formatCurrency(credit.value))
        credit.user?.let { user ->
            printField(context.getString(R.string.printer_money_changer_field), 15, user.name)
            if (!TextUtils.isEmpty(user.contact)) {
                printField(context.getString(R.string.printer_money_changer_contact_field), 15, user.contact)
            }
        }
        feedIfWide()
        printColonLine()
        feedIfWide()
        printPrintingNote(credit.zone?.printingNote)
        delay(200)
        printFooter()
        delay(1000)
        return ActionState.PRINT_SUCCESS
    }

    /**
     * Follows the same skeleton as printCard's sibling receipts, using 15-wide labels. A null
     * bettor prints as an empty value, and the user block is skipped when the card has no user.
     */
    override suspend fun printCard(card: Card, isCopy: Boolean): ActionState {
        initPrinter()
        delay(40)
        printHeader()
        feedIfWide()
        printBetHeader(context.getString(R.string.printer_card_code_title, formatMaskedDocument(card.code, false)), card.date, isCopy)
        delay(100)
        printSectionStart()
        feedLines(1)
        writeStyle(NORMAL_SIZE)
        printColonLine()
        feedIfWide()
        delay(100)
        printField(context.getString(R.string.printer_bettor_field), 15, card.bettor.orEmpty())
        printField(context.getString(R.string.printer_initial_value_field), 15, formatCurrency(card.initialValue))
        printField(context.getString(R.string.printer_card_value_field), 15, formatCurrency(card.value))
        card.user?.let { user ->
            printField(context.getString(R.string.printer_money_changer_field), 15, user.name)
            if (!TextUtils.isEmpty(user.contact)) {
                printField(context.getString(R.string.printer_money_changer_contact_field), 15, user.contact)
            }
        }
        feedIfWide()
        printColonLine()
        feedIfWide()
        printPrintingNote(card.zone?.printingNote)
        delay(200)
        printFooter()
        delay(1000)
        return ActionState.PRINT_SUCCESS
    }

    /**
     * buildItems turns the raw events into header items and event items. Each item prints as a
     * divider-framed line, followed, for headers and for events of the handled sports, by an odds
     * row. The loop ends only when the iterator runs out; it then prints the closing separator and
     * footer and returns PRINT_SUCCESS.
     */
    override suspend fun printDorneRel(dorneRelType: DorneRelType, events: ArrayList<Any>): ActionState {
        initPrinter()
        delay(40)
        printHeader()
        feedIfWide()
        printTitle(context.getString(R.string.printer_table_title, getSportLabel(context, dorneRelType, false)))
        feedIfWide()
        // This method never clears mHalfWidth, so once turned on it stays true on the instance for
        // later tables.
        if (mCompact && events.size > 30) {
            mHalfWidth = true
        }
        val xxList = buildItems(dorneRelType, events)
        val xxIterator = xxList.iterator()
        var xxIndex = 0
        while (true) {
            if (!xxIterator.hasNext()) {
                feedIfWide()
                printColonLine()
                feedIfWide()
                printFooter()
                return ActionState.PRINT_SUCCESS
            }
            val dataItem = xxIterator.next()
            // Counting starts at 1, so the longer 600 ms pause falls after items 10, 20, 30 and so
            // on.
            xxIndex++
            if (dataItem is DataItem.HeaderItem) {

                // The name gets mColumns minus 9 columns, then a space and the 8-character
                // dd/MM/yy date. That is 39+1+8=48 on 80 mm and 23+1+8=32 on 58 mm, exactly one
                // line.
                val lineWidth = mColumns - 9

                mOutput.write(ALIGN_LEFT)
                writeStyle(NORMAL_SIZE)

                printDivider()

                // The "%-N.Ns" format both pads the name to N characters and cuts it to N
                // characters.
                val formatAndLog = String.format("%-" + lineWidth + "." + lineWidth + "s %s", dataItem.buildName(context).normalizeText(), formatDateWith(dataItem.date, "dd/MM/yy"))

                writeStyle(BOLD_ON)
                printText(formatAndLog)
                writeStyle(BOLD_OFF)
                printDivider()

                // This value becomes printOddsRow's initSpace, meaning how many leading cells are
                // printed inverted. For soccer, the home, draw and away labels are inverted, and
                // the two both-teams-to-score labels are underlined.
                val mIndentation = if (mHalfWidth) 0 else 3

                if (dorneRelType.sportType === SportType.SOCCER) {
                    printOddsRow(mIndentation, arrayListOf(this@ThermalPrinter.context.getString(R.string.soccer_home_odd), this@ThermalPrinter.context.getString(
                        R.string.soccer_draw_odd), this@ThermalPrinter.context.getString(R.string.soccer_away_odd), this@ThermalPrinter.context.getString(
                        R.string.soccer_both_odd), this@ThermalPrinter.context.getString(if (PaperSize.PAPER_58MM == paperSize) R.string.soccer_no_both_odd_short_58mm else R.string.soccer_no_both_odd_short)))
                }
            } else if (dataItem is DataItem.EventItem) {
                val event = dataItem.event

                // Six columns are reserved for the time prefix and its separating space; fitText
                // sizes the event text to the rest.
                val lineWidth = mColumns - 6

                printDivider()

                val eventText = (formatTime(event.date) + " ") + this@ThermalPrinter.fitText(eventLine(lineWidth, event), lineWidth)

                writeStyle(NORMAL_SIZE)
                printText(eventText)

                printDivider()
                // Every sport branch unwraps its odds with !!. A missing odd throws
                // NullPointerException and stops the table partway through, after the lines
                // already sent. Events of any class not listed here print only their time and name
                // line.
                if (event is Soccer) {
                    val fullTime = QuotationTime.FULL_TIME
                    val formatOdds = formatOdds(event.getOdd(fullTime, MarketType.HOME)!!.value)
                    val formatOdds2 = formatOdds(event.getOdd(fullTime, MarketType.DRAW)!!.value)
                    val formatOdds3 = formatOdds(event.getOdd(fullTime, MarketType.AWAY)!!.value)
                    val formatOdds4 = formatOdds(event.getOdd(fullTime, MarketType.BOTH_TEAMS_TO_SCORE_YES)!!.value)
                    // These five cells line up with the five soccer labels of the header row, and
                    // again the first three are inverted.
                    printOddsRow(if (mHalfWidth) 0 else 3, arrayListOf(formatOdds, formatOdds2, formatOdds3, formatOdds4, formatOdds(event.getOdd(fullTime, MarketType.BOTH_TEAMS_TO_SCORE_NO)!!.value)))
                } else if (event is Basketball) {
                    val fullMatch = QuotationTime.FULL_MATCH
                    // Two-sport rows put home and away into labelled cells. With an initSpace of
                    // 1, only the home cell is inverted unless half width is on.
                    printOddsRow(if (mHalfWidth) 0 else 1, arrayListOf(context.getString(R.string.printer_home_odd, formatOdds(
                        event.getOdd(fullMatch, BasketballBetType.HOME)!!.value)), context.getString(R.string.printer_away_odd, formatOdds(event.getOdd(fullMatch, BasketballBetType.AWAY)!!.value))))
                } else if (event is Baseball) {
                    val fullMatch2 = QuotationTime.FULL_MATCH
                    printOddsRow(if (mHalfWidth) 0 else 1, arrayListOf(this@ThermalPrinter.context.getString(R.string.printer_home_odd, formatOdds(
                        event.getOdd(fullMatch2, BaseballBetType.HOME)!!.value)), this@ThermalPrinter.context.getString(R.string.printer_away_odd, formatOdds(
                        event.getOdd(fullMatch2, BaseballBetType.AWAY)!!.value))))
                } else if (event is Fight) {
                    // Each fighter cell is half the line minus 1, with 2 more removed on 80 mm.
                    // The name is padded and cut so that name, space and odd fill the cell
                    // exactly. For example, on 80 mm the cell is 21, and an odd of "1.85" leaves
                    // 16 for the name.
                    var lineWidth = (mColumns / 2) - 1
                    if (PaperSize.PAPER_58MM != paperSize) {
                        lineWidth -= 2
                    }
                    val odd = formatOdds(event.odds.basicOdds[FighterType.FIGHTER_1]!!.value)
                    val lineWidth1 = (lineWidth - odd.length) - 1
                    val formatAndLog2 = String.format("%-" + lineWidth1 + "." + lineWidth1 + "s %s", event.homeCompetitor, odd)
                    val fight = event

                    val odd2 = formatOdds(fight.odds.basicOdds[FighterType.FIGHTER_2]!!.value)
                    val lineWidth2 = (lineWidth - odd2.length) - 1
                    val formatAndLog3 = String.format("%-" + lineWidth2 + "." + lineWidth2 + "s %s", fight.awayCompetitor, odd2)
                    // On 58 mm both fighter cells are inverted whatever mHalfWidth is, and an
                    // extra line feed follows.
                    if (PaperSize.PAPER_58MM == paperSize) {
                        printOddsRow(2, arrayListOf(formatAndLog2, formatAndLog3))
                        feedLines(1)
                    } else {
                        printOddsRow(if (mHalfWidth) 0 else 1, arrayListOf(formatAndLog2, formatAndLog3))
                    }
                } else if (event is Tennis) {
                    val fullTime2 = QuotationTime.FULL_TIME
                    printOddsRow(if (mHalfWidth) 0 else 1, arrayListOf(this@ThermalPrinter.context.getString(R.string.printer_home_odd, formatOdds(event.getBasicOdd(fullTime2, QuotationType.HOME)!!.value)), this@ThermalPrinter.context.getString(R.string.printer_away_odd, formatOdds(event.getBasicOdd(fullTime2, QuotationType.AWAY)!!.value))))
                } else if (event is TableTennis) {
                    val fullTime3 = QuotationTime.FULL_TIME
                    printOddsRow(if (mHalfWidth) 0 else 1, arrayListOf(this@ThermalPrinter.context.getString(R.string.printer_home_odd, formatOdds(event.getBasicOdd(fullTime3, TableTennisBetType.HOME)!!.value)), this@ThermalPrinter.context.getString(R.string.printer_away_odd, formatOdds(event.getBasicOdd(fullTime3, TableTennisBetType.AWAY)!!.value))))
                } else if (event is Futsal) {
                    val fullTime4 = QuotationTime.FULL_TIME
                    val formatOdds5 = formatOdds(event.getOdd(fullTime4, FutsalMarketType.HOME)!!.value)
                    val formatOdds6 = formatOdds(event.getOdd(fullTime4, FutsalMarketType.DRAW)!!.value)
                    val formatOdds7 = formatOdds(event.getOdd(fullTime4, FutsalMarketType.AWAY)!!.value)
                    val formatOdds8 = formatOdds(event.getOdd(fullTime4, FutsalMarketType.BOTH_TEAMS_TO_SCORE_YES)!!.value)
                    printOddsRow(if (mHalfWidth) 0 else 3, arrayListOf(formatOdds5, formatOdds6, formatOdds7, formatOdds8, formatOdds(event.getOdd(fullTime4, FutsalMarketType.BOTH_TEAMS_TO_SCORE_NO)!!.value)))
                } else if (event is VolleySecondaryMarkets || event is VolleyPrimaryMarkets) {
                    // Both volley market kinds are read through BaseVolley's getBasicOdd with the
                    // volley HOME and AWAY types.
                    val volleyEvent = event as BaseVolley
                    val fullTime5 = QuotationTime.FULL_TIME
                    printOddsRow(if (mHalfWidth) 0 else 1, arrayListOf(this@ThermalPrinter.context.getString(R.string.printer_home_odd, formatOdds(volleyEvent.getBasicOdd(fullTime5, VolleyBetType.HOME)!!.value)), this@ThermalPrinter.context.getString(R.string.printer_away_odd, formatOdds(volleyEvent.getBasicOdd(fullTime5, VolleyBetType.AWAY)!!.value))))
                } else if (event is MideLia) {
                    val fullMatch3 = QuotationTime.FULL_MATCH
                    printOddsRow(if (mHalfWidth) 0 else 1, arrayListOf(this@ThermalPrinter.context.getString(R.string.printer_home_odd, formatOdds(event.getOdd(fullMatch3, MideLiaBetType.HOME)!!.value)), this@ThermalPrinter.context.getString(R.string.printer_away_odd, formatOdds(event.getOdd(fullMatch3, MideLiaBetType.AWAY)!!.value))))
                } else if (event is IceHockey) {
                    val fullMatch4 = QuotationTime.FULL_MATCH
                    printOddsRow(if (mHalfWidth) 0 else 1, arrayListOf(this@ThermalPrinter.context.getString(R.string.printer_home_odd, formatOdds(event.getOdd(fullMatch4, IceHockeyBetType.HOME)!!.value)), this@ThermalPrinter.context.getString(R.string.printer_away_odd, formatOdds(event.getOdd(fullMatch4, IceHockeyBetType.AWAY)!!.value))))
                }
            }
            // A fixed pause follows each item: 200 ms normally and 600 ms after every tenth.
            if (xxIndex % 10 == 0) {
                delay(600)
            } else {
                delay(200)
            }
        }
    }

    /**
     * Writing two spaces tests the stream before it is kept. If that write throws IOException, the
     * method returns BLUETOOTH_CONNECTION_FAILED and mOutput keeps any value it had before.
     */
    override fun connect(input: InputStream, output: OutputStream): ActionState {
        try {
            if (output != null) {
                val str = "  "
                val charset = Charsets.UTF_8
                val bytes = str.toByteArray(charset)
                output.write(bytes)
                mOutput = output
            }
            // For 58 mm, mColumns is set to 32 again here; for 80 mm it is left as it is. Both
            // branches report CONNECTED.
            return if (PaperSize.PAPER_58MM == paperSize) {
                mColumns = 32
                ActionState.CONNECTED
            } else {
                ActionState.CONNECTED
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return ActionState.BLUETOOTH_CONNECTION_FAILED
        }
    }

    /**
     * Returns true only when the socket reports connected and a one-line feed succeeds. The check
     * advances the paper by one line. An IOException gives false, but an unassigned mOutput is not
     * caught here.
     */
    override fun isReady(): Boolean {
        var z = false
        if (streams?.socket?.isConnected == true) {
            try {
                feedLines(1)
                z = true
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return z
    }

    /**
     * The count is sent as a single byte inside the feed command, and the stream is flushed right
     * after.
     */
    open fun feedLines(paramInt: Int) {
        mOutput.write(byteArrayOf(27, 100, paramInt.toByte()))
        flushOutput()
    }

    /**
     * Only 80 mm paper gets this extra blank line. It is fed with the tightened spacing from
     * setLineSpacing and then restored, so 58 mm output prints nothing here.
     */
    open fun feedIfWide() {
        if (PaperSize.PAPER_80MM == paperSize) {
            setLineSpacing()
            feedLines(1)
            resetLineSpacing()
        }
    }

    /**
     * Any exception from flush is swallowed, so flush failures are silent, while the write calls
     * in the helpers can still throw.
     */
    open fun flushOutput() {
        try {
            mOutput.flush()
        } catch (e: Exception) {
        }
    }

    /**
     * Pending bytes are flushed first, then the init command and a single zero byte are sent, each
     * flushed on its own. Every top-level print method calls this before anything else.
     */
    open fun initPrinter(): Unit {
        flushOutput()
        mOutput.write(INIT_PRINTER)
        flushOutput()
        mOutput.write(NULL_BYTE)
        flushOutput()
    }

    open fun lineFeed() {
        mOutput.write(LINE_FEED)
        flushOutput()
    }

    /**
     * Prints the title centered in double height, then the date on its own line, then a
     * double-height copy banner when isCopy is true. Centered alignment and the chosen size are
     * left in place, and every caller follows with printSectionStart to return to left-aligned
     * normal text.
     */
    open fun printBetHeader(title: String, date: Date, isCopy: Boolean) {
        mOutput.write(ALIGN_CENTER)
        mOutput.write(DOUBLE_HEIGHT)
        setLineSpacing()
        mOutput.write(title.normalizeText().toByteArray(Charsets.UTF_8))
        flushOutput()
        lineFeed()
        mOutput.write(NORMAL_SIZE)
        flushOutput()
        feedLines(1)
        mOutput.write(formatDateTime(date).toByteArray(Charsets.UTF_8))
        flushOutput()
        lineFeed()
        if (isCopy) {
            feedLines(1)
            mOutput.write(DOUBLE_HEIGHT)
            printText(context.getString(R.string.printer_copy_title))
            flushOutput()
            lineFeed()
        }
        resetLineSpacing()
    }

    /**
     * Writes a full-width run of colons, 32 or 48 to match mColumns, with no line feed after it.
     */
    fun printColonLine() {
        if (PaperSize.PAPER_58MM == paperSize) {
            mOutput.write("::::::::::::::::::::::::::::::::".toByteArray(Charsets.UTF_8))
        } else {
            mOutput.write("::::::::::::::::::::::::::::::::::::::::::::::::".toByteArray(Charsets.UTF_8))
        }
        flushOutput()
    }

    /**
     * Uses stars on 58 mm and dashes on 80 mm, matching mColumns in width, with no line feed after
     * it.
     */
    fun printDivider() {
        if (PaperSize.PAPER_58MM == paperSize) {
            mOutput.write("********************************".toByteArray(Charsets.UTF_8))
        } else {
            mOutput.write("------------------------------------------------".toByteArray(Charsets.UTF_8))
        }
        flushOutput()
    }

    /**
     * "%-Ns %s" pads the label to at least N characters, adds a space, then the value; a longer
     * label is not cut by the format. For example, label "Value", width 14 and value "10.00" give
     * 15 columns before the value. The whole line is then cut to mColumns, so on 58 mm values past
     * 17 characters are lost. A null label prints as "null".
     */
    open fun printField(label: String?, requiredWidth: Int, value: String) {

        val formatAndLog = String.format("%-" + requiredWidth + "s %s", label, value)

        mOutput.write((if (formatAndLog.length > mColumns) formatAndLog.substring(0, mColumns) else formatAndLog).normalizeText().toByteArray(Charsets.UTF_8))
        lineFeed()
    }

    /**
     * Prints the centered URL string resource, then feeds two lines. Centered alignment stays set
     * afterwards.
     */
    open fun printFooter() {
        feedLines(1)
        mOutput.write(ALIGN_CENTER)
        mOutput.write(context.getString(R.string.friendly_url_company).toByteArray(Charsets.UTF_8))
        lineFeed()
        feedLines(2)
    }

    /**
     * Prints the centered app name, then a spacing-tightened feed and the colon separator in
     * normal size. BOLD_OFF is written whichever size branch ran.
     */
    open fun printHeader() {
        val title = getAppName(context)
        mOutput.write(ALIGN_CENTER)
        // long titles on narrow paper get double height only instead of double size
        if (PaperSize.PAPER_58MM == paperSize && title.length > 15) {
            mOutput.write(DOUBLE_HEIGHT)
            writeStyle(BOLD_ON)
        } else {
            mOutput.write(DOUBLE_SIZE)
        }
        mOutput.write(title.normalizeText().toByteArray(Charsets.UTF_8))
        flushOutput()
        lineFeed()
        setLineSpacing()
        feedLines(1)
        writeStyle(BOLD_OFF)
        mOutput.write(NORMAL_SIZE)
        printColonLine()
        flushOutput()
        resetLineSpacing()
        lineFeed()
    }

    /**
     * The leading newline makes every call start a fresh line, which is how an odds row begins
     * below the divider that came before it. Characters with no ISO-8859-1 mapping become '?'
     * during encoding. This text is neither normalized nor flushed here.
     */
    fun printLatin1(text: String) {
        val str = "\n$text"
        // leave Kanji mode and select character code table 16 before writing Latin-1 bytes
        mOutput.write(28)
        mOutput.write(46)
        mOutput.write(27)
        mOutput.write(116)
        mOutput.write(16)
        val forName = Charset.forName("ISO-8859-1")
        val bytes = str.toByteArray(forName)
        mOutput.write(bytes)
    }

    /**
     * Splits mColumns into equal cells with one-space gaps, and half of any leftover columns
     * becomes left padding. For example, 48 columns with 5 values gives cells of 8 and 4 leftover
     * columns, so 2 spaces of padding. 48 with 2 values gives cells of 23 and 1 leftover, so no
     * padding. An empty list divides by zero and throws ArithmeticException.
     */
    open fun printOddsRow(initSpace: Int, values: ArrayList<String>) {
        val cols = mColumns
        val size = values.size

        val space = 1

        val cellWidth = ((cols - (space * (size - 1))) / size)
        val remainder = (cols - ((cellWidth * size) + (space * (size - 1))))
        val sb = StringBuilder()
        if (remainder > 1) {
            // i is decremented before the check, so exactly remainder/2 spaces are appended.
            var i = remainder / 2
            while (true) {
                i--
                if (i < 0) {
                    break
                }
                sb.append(" ")
            }
        }

        // Cells before initSpace are printed inverted; the rest are underlined. On 80 mm,
        // underlined cells are wrapped in bars with an inner width of cellWidth-2. The first cell,
        // or the padding when there is any, goes through printLatin1 so the row starts on a new
        // line.
        values.forEachIndexed { i, value ->
            if (i < initSpace) {
                if ((i == 0)) {
                    if ((sb.isEmpty())) {
                        mOutput.write(INVERSE_ON)
                        printLatin1(fitText(value, cellWidth, true))
                    } else {
                        printLatin1(sb.toString())
                        mOutput.write(INVERSE_ON)
                        printText(fitText(value, cellWidth, true))
                    }
                } else {
                    mOutput.write(INVERSE_ON)
                    printText(fitText(value, cellWidth, true))
                }
                mOutput.write(INVERSE_OFF)
                // Inverted cells get a separating space except after the last cell, while
                // underlined cells always get a trailing space.
                if ((i != values.lastIndex)) {
                    printText(" ")
                }
            } else {
                mOutput.write(UNDERLINE_ON)
                if ((i == 0)) {
                    if ((sb.isEmpty())) {
                        mOutput.write(UNDERLINE_ON)
                        if ((paperSize == PaperSize.PAPER_58MM)) {
                            printLatin1(fitText(value, cellWidth, true))
                        } else {
                            printLatin1("|" + fitText(value, cellWidth - 2, true) + "|")
                        }
                    } else {
                        printLatin1(sb.toString())
                        mOutput.write(UNDERLINE_ON)
                        printText(fitText(value, cellWidth, true))
                    }
                } else {
                    mOutput.write(UNDERLINE_ON)
                    if ((paperSize == PaperSize.PAPER_58MM)) {
                        printText(fitText(value, cellWidth, true))
                    } else {
                        printText("|" + fitText(value, cellWidth - 2, true) + "|")
                    }
                }
                mOutput.write(UNDERLINE_OFF)
                printText(" ")
            }
        }

        lineFeed()
    }

    /**
     * A null note prints nothing, but an empty note still prints a feed and a blank line. Centered
     * alignment stays set afterwards.
     */
    open fun printPrintingNote(note: String?) {
        if (note != null) {
            feedLines(1)
            mOutput.write(ALIGN_CENTER)
            mOutput.write(note.normalizeText().toByteArray(Charsets.UTF_8))
            lineFeed()
        }
    }

    /**
     * Restores normal size, left alignment and default spacing after the centered header blocks,
     * before the body fields.
     */
    open fun printSectionStart() {
        mOutput.write(NORMAL_SIZE)
        flushOutput()
        mOutput.write(ALIGN_LEFT)
        flushOutput()
        resetLineSpacing()
    }

    /**
     * Prints the header and details on one line, the bold event line, then the selection
     * description. After that come the resolved time when present and, on copies, the settlement
     * status.
     */
    open fun printSelectedEvent(selectedEvent: SelectedEvent, isCopy: Boolean) {

        val event: Event

        // The width is read once so every part of this event uses the same column count.
        val columns = this.mColumns

        event = selectedEvent.event
        feedIfWide()
        mOutput.write(ALIGN_LEFT)
        writeStyle(NORMAL_SIZE)
        // The header and details are written back to back with no line feed between them, and
        // unlike the lines below they are not normalized.
        mOutput.write(selectedEventHeader(selectedEvent, PaperSize.PAPER_58MM == paperSize, columns).toByteArray(Charsets.UTF_8))
        mOutput.write(eventDetails(columns, event).toByteArray(Charsets.UTF_8))
        lineFeed()
        mOutput.write(BOLD_ON)
        mOutput.write(eventLine(columns, event).normalizeText().toByteArray(Charsets.UTF_8))
        flushOutput()
        mOutput.write(BOLD_OFF)
        lineFeed()
        mOutput.write(describeSelectedEvent(context, selectedEvent, true).normalizeText().toByteArray(Charsets.UTF_8))
        flushOutput()
        lineFeed()

        // This line gets no feed of its own; the lineFeed below ends it, or leaves a blank line
        // when resolvedAt is null.
        selectedEvent.resolvedAt?.let {
            mOutput.write(context.getString(R.string.resolved_at_event_desc, formatDateTime(it))
                .normalizeText()
                .toByteArray(Charsets.UTF_8))
        }

        lineFeed()
        if (isCopy) {
            mOutput.write(context.getString(R.string.ticket_event_status, betStatusLabel(context, selectedEvent.status))
                .normalizeText()
                .toByteArray(Charsets.UTF_8))
            flushOutput()
            lineFeed()
        }
    }

    /**
     * Prints the title centered, double height and bold. Bold is turned off after the text, but
     * the double-height style is not cleared here.
     */
    open fun printTitle(title: String) {
        mOutput.write(ALIGN_CENTER)
        writeStyle(DOUBLE_HEIGHT)
        writeStyle(BOLD_ON)
        mOutput.write(title.normalizeText().toByteArray(Charsets.UTF_8))
        flushOutput()
        writeStyle(BOLD_OFF)
        lineFeed()
        resetLineSpacing()
    }

    /**
     * Writes normalized UTF-8 text with no newline and no flush; callers add lineFeed or
     * flushOutput as needed.
     */
    fun printText(text: String) {

        mOutput.write(text.normalizeText().toByteArray(Charsets.UTF_8))
    }

    /**
     * Along with setLineSpacing, this acts only on 80 mm paper, so 58 mm output always keeps the
     * printer's own line spacing.
     */
    fun resetLineSpacing() {
        if (PaperSize.PAPER_58MM != paperSize) {
            mOutput.write(LINE_SPACING_DEFAULT)
            flushOutput()
        }
    }

    fun setLineSpacing() {
        if (PaperSize.PAPER_58MM != paperSize) {
            mOutput.write(byteArrayOf(27, 51, 15))
            flushOutput()
        }
    }

    /**
     * Writes the given command bytes and flushes at once.
     */
    fun writeStyle(paramArrayOfByte: ByteArray) {
        mOutput.write(paramArrayOfByte)
        flushOutput()
    }

    /**
     * Command byte sequences shared by every helper; NEWLINE and LINE_FEED hold the same single
     * byte.
     */
    companion object {
        /**
         * A list of printer model names, exposed to Java callers as a static field.
         */
        @JvmField val supportedModels: List<String> = listOf("Printer_E353")
        @JvmField val NEWLINE = byteArrayOf(10)
        @JvmField val INIT_PRINTER = byteArrayOf(27, 64)
        @JvmField val CARRIAGE_RETURN = byteArrayOf(13)
        @JvmField val NORMAL_SIZE = byteArrayOf(29, 33, 0)
        @JvmField val DOUBLE_HEIGHT = byteArrayOf(27, 33, 16)
        @JvmField val DOUBLE_SIZE = byteArrayOf(29, 33, 17)
        @JvmField val BOLD_ON = byteArrayOf(27, 69, 1)
        @JvmField val BOLD_OFF = byteArrayOf(27, 69, 0)
        @JvmField val UNDERLINE_ON = byteArrayOf(27, 45, 2)
        @JvmField val UNDERLINE_OFF = byteArrayOf(27, 45, 0)
        @JvmField val INVERSE_ON = byteArrayOf(29, 66, 1)
        @JvmField val INVERSE_OFF = byteArrayOf(29, 66, 0)
        @JvmField val ALIGN_LEFT = byteArrayOf(27, 97, 0)
        @JvmField val ALIGN_CENTER = byteArrayOf(27, 97, 1)
        @JvmField val LINE_SPACING_DEFAULT = byteArrayOf(27, 50)
        @JvmField val LINE_FEED = byteArrayOf(10)
        @JvmField val NULL_BYTE = byteArrayOf(0)
    }
}
