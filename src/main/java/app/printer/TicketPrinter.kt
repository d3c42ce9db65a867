/*
 * Lays out ticket sections as printer command bytes and text written to mOutput, using the
 * inherited mColumns, paperSize and context. Enlarged text is followed by NORMAL_SIZE so later
 * rows print at normal size. Text is aligned or padded to the line width, usually passed through
 * sanitize, and encoded as UTF-8, while field rows and the footer use ISO-8859-1. Event blocks and
 * notes build on lineFeed and printWrapped, so changing either alters every block.
 */
package app.printer

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import app.base.Formats
import app.labels.BetTextFormatter
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.printer.PaperSize
import java.nio.charset.Charset
import java.util.Date

class TicketPrinter(context: Context) : ThermalPrinter(context) {

    /**
     * Every line end writes LINE_FEED plus one extra byte; printOddsRow and printSelectedEvent
     * rely on it to close rows.
     */
    override fun lineFeed() {
        mOutput.write(LINE_FEED)
        mOutput.write(byteArrayOf(0x0C))
    }

    override fun initPrinter() {
        mOutput.write(INIT_PRINTER)
    }

    override fun feedLines(count: Int) {
        for (i in 0 until count) {
            mOutput.write(NEWLINE)
        }
    }

    override fun printTitle(title: String) {
        mOutput.write(DOUBLE_HEIGHT)
        // The width is fixed by paper size, 32 columns for 58 mm and 48 otherwise, not taken from
        // mColumns.
        val widthChars = if (paperSize == PaperSize.PAPER_58MM) 32 else 48
        val text = alignText(title, widthChars)
        mOutput.write(sanitize(text).toByteArray(Charsets.UTF_8))
        mOutput.write(NORMAL_SIZE)
    }

    override fun printHeader() {
        val title = BetTextFormatter.getAppName(context)
        // titleWidth is half the full line width. Example: on 58 mm a 20-char name exceeds 16, so
        // it prints DOUBLE_HEIGHT over 32 columns, while a 12-char name prints DOUBLE_SIZE over
        // 16.
        val titleWidth = if (paperSize == PaperSize.PAPER_58MM) 16 else 24
        val charsPerLineBase: Int
        if (title.length > titleWidth) {
            mOutput.write(DOUBLE_HEIGHT)
            charsPerLineBase = if (paperSize == PaperSize.PAPER_58MM) 32 else 48
        } else {
            mOutput.write(DOUBLE_SIZE)
            charsPerLineBase = titleWidth
        }
        val text = alignText(title, charsPerLineBase)
        mOutput.write(sanitize(text).toByteArray(Charsets.UTF_8))
        mOutput.write(NORMAL_SIZE)
        printColonLine()
    }

    override fun printFooter() {
        lineFeed()
        val website = context.getString(R.string.friendly_url_company)
        val text = alignText(website, mColumns)
        // The website text is encoded as ISO-8859-1 without sanitize; four NEWLINEs follow it.
        mOutput.write(text.toByteArray(Charset.forName("ISO-8859-1")))
        feedLines(4)
    }

    override fun printField(label: String?, labelWidth: Int, value: String) {
        // Example: labelWidth 10, label "Stake" and value "5.00" give "Stake" padded to 10 chars,
        // a space, then "5.00", 15 chars in all.
        val format = "%-${labelWidth}s %s"
        val formatted = String.format(format, label, value)
        // A row that fits is padded to exactly mColumns. A longer one is written as is and ends
        // with NEWLINE to close the line.
        if (formatted.length < mColumns) {
            mOutput.write(
                sanitize(formatted.padEnd(mColumns))
                    .toByteArray(Charset.forName("ISO-8859-1"))
            )
        } else {
            mOutput.write(
                sanitize(formatted)
                    .toByteArray(Charset.forName("ISO-8859-1"))
            )
            mOutput.write(NEWLINE)
        }
    }

    override fun printSectionStart() {
        mOutput.write(NORMAL_SIZE)
    }

    /**
     * Counts of 2 or 5 split mColumns evenly with no separators; other counts reserve one column
     * per gap. Example, mColumns 48: size 3 gives cells of (48 - 2) / 3 = 15, size 2 gives 24.
     */
    override fun printOddsRow(count: Int, odds: ArrayList<String>) {
        val size = odds.size
        val hasEmptyRow = size == 2 || size == 5
        val groupWidth = if (hasEmptyRow) {
            mColumns / size
        } else {
            (mColumns - (size - 1)) / size
        }
        val rowBuilder = StringBuilder()
        for (i in 0 until size) {
            rowBuilder.append(alignText(odds[i], groupWidth, true))
            // The space goes after every cell but the first, including the last, so the row can
            // reach or pass mColumns.
            if (!hasEmptyRow && i in 1 until size) {
                rowBuilder.append(" ")
            }
        }
        // Example, mColumns 48: three 15-char cells plus two spaces make 47, so the trimmed row is
        // realigned to 48; two 24-char cells make exactly 48 and print as built.
        val row = if (rowBuilder.length < mColumns) {
            alignText(rowBuilder.toString().trim(), mColumns)
        } else {
            rowBuilder.toString()
        }
        mOutput.write(sanitize(row).toByteArray(Charsets.UTF_8))
        lineFeed()
    }

    /**
     * The title and the copy label are sanitized before alignment and printed in DOUBLE_HEIGHT;
     * the date between them prints at normal size.
     */
    override fun printBetHeader(title: String, date: Date, isCopy: Boolean) {
        mOutput.write(DOUBLE_HEIGHT)
        val headerText = alignText(
            sanitize(title),
            mColumns
        )
        mOutput.write(headerText.toByteArray(Charsets.UTF_8))
        mOutput.write(NORMAL_SIZE)
        val dateText = alignText(
            Formats.formatDateTime(date),
            mColumns
        )
        mOutput.write(dateText.toByteArray(Charsets.UTF_8))
        if (isCopy) {
            feedLines(1)
            mOutput.write(DOUBLE_HEIGHT)
            val copyLabel = context.getString(R.string.printer_copy_title)
            val copyText = alignText(
                sanitize(copyLabel),
                mColumns
            )
            mOutput.write(copyText.toByteArray(Charsets.UTF_8))
        }
    }

    override fun printSelectedEvent(selectedEvent: SelectedEvent, isCopy: Boolean) {
        writeStyle(NORMAL_SIZE)
        // The header layout depends on whether the paper is 58 mm; header and details are written
        // as built, without sanitize or padding.
        val header = selectedEventHeader(selectedEvent, paperSize == PaperSize.PAPER_58MM, mColumns)
        mOutput.write(header.toByteArray(Charsets.UTF_8))
        val details = eventDetails(mColumns, selectedEvent.event)
        mOutput.write(details.toByteArray(Charsets.UTF_8))
        lineFeed()
        val eventLine = eventLine(mColumns, selectedEvent.event)
        val eventText = eventLine.padEnd(mColumns)
        mOutput.write(sanitize(eventText).toByteArray(Charsets.UTF_8))
        lineFeed()
        val description = BetTextFormatter.describeSelectedEvent(context, selectedEvent, true)
        printWrapped(description)
        lineFeed()
        val resolvedAt = selectedEvent.resolvedAt
        // The resolved line appears only for resolved events, but the lineFeed after it runs in
        // both cases.
        if (resolvedAt != null) {
            val resolvedText = context.getString(
                R.string.resolved_at_event_desc,
                Formats.formatDateTime(resolvedAt)
            )
            mOutput.write(sanitize(resolvedText).toByteArray(Charsets.UTF_8))
        }
        lineFeed()
        if (isCopy) {
            val statusText = context.getString(
                R.string.ticket_event_status,
                BetTextFormatter.betStatusLabel(context, selectedEvent.status)
            )
            val padded = statusText.padEnd(mColumns)
            mOutput.write(sanitize(padded).toByteArray(Charsets.UTF_8))
            lineFeed()
        }
    }

    override fun printPrintingNote(note: String?) {
        if (note != null) {
            lineFeed()
            printWrapped(note)
            lineFeed()
        }
    }

    fun printWrapped(text: String) {
        // Hard wrap every mColumns chars, even inside words. Each chunk is padded, so the printer
        // ends lines by width rather than by newline.
        for (line in text.chunked(mColumns)) {
            mOutput.write(sanitize(line.padEnd(mColumns)).toByteArray(Charsets.UTF_8))
        }
    }

    override fun feedIfWide() {
    }

    override fun flushOutput() {
    }
}
