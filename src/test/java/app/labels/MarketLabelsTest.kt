/*
 * Checks the period and selection labels that BetTextFormatter builds for the slip and the
 * tickets, comparing them with formatted string resources. A volley event parsed from JSON
 * supplies the two team names. A local helper builds one VolleyQuotation per market type with a
 * chosen name and header and asks for its label.
 */
package app.labels

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.EventPart
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import quotation.volley.BetType2
import quotation.volley.VolleyQuotation

/**
 * Market and selection labels as the slip and the tickets show them, through BetTextFormatter.
 */
@RunWith(RobolectricTestRunner::class)
class MarketLabelsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun periodLabelsFollowTheEventPart() {
        assertEquals(context.getString(R.string.part_set_2nd), BetTextFormatter.partLabel(context, EventPart.SET_2ND))
        assertEquals(
            context.getString(R.string.part_break_top_2_bottom_1),
            BetTextFormatter.partLabel(context, EventPart.BREAK_TOP_2_BOTTOM_1)
        )
        assertEquals(context.getString(R.string.part_full_time), BetTextFormatter.partLabel(context, EventPart.FULL_TIME))
        // A null part falls back to the unknown text.
        assertEquals(context.getString(R.string.unknown), BetTextFormatter.partLabel(context, null))
    }

    @Test
    fun selectionLabelsOfTeamsLinesAndHandicaps() {
        // Only the English team names are in the JSON, and every other field keeps the value Gson
        // leaves it.
        val volley = Gson().fromJson("""{"home_team_en":"Alpha","away_team_en":"Beta"}""", BaseVolley::class.java)
        // The price and the time are fixed, so each label can depend only on the market type, the
        // name, the header and the teams.
        fun label(type: BetType2, name: String = "", header: QuotationHeader? = null) =
            BetTextFormatter.getSelectionLabel(
                context,
                VolleyQuotation(type, 1.9f, QuotationTime.FULL_TIME).apply { this.name = name; this.header = header },
                volley
            )
        // HOME takes the home team's name.
        assertEquals("Alpha", label(BetType2.HOME))
        // The line is the odd's name, not its price.
        assertEquals(context.getString(R.string.over_odd_desc, "45.5"), label(BetType2.POINTS_OVER_UNDER, "45.5", QuotationHeader.OVER))
        // The header picks over or under, and the same name, 45.5, goes into either string.
        assertEquals(context.getString(R.string.under_odd_desc, "45.5"), label(BetType2.POINTS_OVER_UNDER, "45.5", QuotationHeader.UNDER))
        // A positive handicap line gains a plus sign, and a negative one keeps its own minus.
        assertEquals("+1.5", label(BetType2.POINTS_HANDICAP, "1.5"))
        assertEquals("-1.5", label(BetType2.SETS_HANDICAP, "-1.5"))
        // The market type carries the side, the set count and the answer: Beta, 2 and the
        // resource's no text.
        assertEquals(
            context.getString(R.string.volley_to_win_exactly_sets_desc, "Beta", 2, context.getString(R.string.volley_no)),
            label(BetType2.AWAY_TO_WIN_EXACTLY_2_SETS_NO)
        )
    }
}
