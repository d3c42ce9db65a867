/*
 * Checks that merging a live update into held odds changes the held line objects in place, for
 * futsal (OddsCollection), tennis (MarketOdds) and MideLia (MideLiaTimeOdds) markets. A line
 * offered again takes the new value and a direction. A line the update leaves out drops to 1, and
 * a line coming back from 1 takes its new price with no direction. A line that is new to the list
 * is appended. The tests keep references to the held lines and assert on those, so the merges must
 * update existing objects rather than replace them.
 */
package odds2

import albezo.com.albezo.data.quotation.QuotationTime
import app.model.quotation.Direction
import app.odds.MarketOdds
import app.quotation8.QuotationType
import app.quotation8.TennisQuotation
import app.sport.goal.FutsalOdd
import app.sport.goal.MarketType
import midelia.MideLiaBetType
import midelia.MideLiaOdd
import odds.model.MideLiaTimeOdds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** A live futsal update merged into the odds on screen. */
class OddsCollectionTest {
    /**
     * Builds a full-time goals over/under line; the futsal lines differ here only by this name and
     * their value.
     */
    private fun line(name: String, value: Float) =
        FutsalOdd(MarketType.GOALS_OVER_UNDER, value, QuotationTime.FULL_TIME).apply { this.name = name }

    @Test
    fun liveUpdateMovesKeepsAndSuspendsOdds() {
        val held = OddsCollection()
        val home = FutsalOdd(MarketType.HOME, 2f, QuotationTime.FULL_TIME)
        held.oddsByType[MarketType.HOME] = home
        val rising = line("2.5", 1.8f)
        val gone = line("3.5", 2.2f)
        val reopening = line("4.5", 1f)
        held.listOddsByType[MarketType.GOALS_OVER_UNDER] = mutableListOf(rising, gone, reopening)

        val update = OddsCollection()
        update.oddsByType[MarketType.HOME] = FutsalOdd(MarketType.HOME, 2.4f, QuotationTime.FULL_TIME).apply { enabled = false }
        val added = line("5.5", 3f)
        // The update offers 2.5 and 4.5 again, adds 5.5 and leaves out 3.5.
        update.listOddsByType[MarketType.GOALS_OVER_UNDER] = mutableListOf(line("2.5", 2.1f), line("4.5", 1.6f), added)
        held.mergeFrom(update)

        // A single odd that is not updatable keeps its value.
        assertEquals(2f, held.oddsByType[MarketType.HOME]!!.value, 0f)
        val lines = held.getOddsByType(MarketType.GOALS_OVER_UNDER)
        // 2.5 moves from 1.8 to 2.1, so it points UP.
        assertEquals(Direction.UP, rising.direction)
        assertEquals(2.1f, rising.value, 0f)
        // An odd the update no longer offers is suspended at 1, and reopening from 1 shows no arrow.
        assertEquals(1f, gone.value, 0f)
        assertEquals(1.6f, reopening.value, 0f)
        assertEquals(Direction.NONE, reopening.direction)
        // The new 5.5 is appended as the very same object after the three held lines, and the
        // suspended 3.5 stays in the list, which makes four.
        assertSame(added, lines.last())
        assertEquals(4, lines.size)
    }

    @Test
    fun aTennisLineReopenedFromOneTakesItsNewPrice() {
        // A tennis line held at 1 counts as suspended, so the update's 1.8 reopens it.
        val held = MarketOdds()
        val reopening = TennisQuotation(QuotationType.GAMES_OVER_UNDER, 1f, QuotationTime.FULL_TIME)
        held.listsByType[QuotationType.GAMES_OVER_UNDER] = mutableListOf(reopening)

        val update = MarketOdds()
        update.listsByType[QuotationType.GAMES_OVER_UNDER] =
            mutableListOf(TennisQuotation(QuotationType.GAMES_OVER_UNDER, 1.8f, QuotationTime.FULL_TIME))
        held.mergeOdds(update)

        assertEquals(1.8f, reopening.value, 0f)
        assertEquals(Direction.NONE, reopening.direction)
    }

    @Test
    fun mideLiaLineSuspendedThenReopenedTakesTheNewPrice() {
        // Builds odds holding one line per value given, all named "40.5"; with no values the
        // market's list is empty.
        fun odds(vararg values: Float) = MideLiaTimeOdds().apply {
            oddsListByType[MideLiaBetType.POINTS_OVER_UNDER] = values.map {
                MideLiaOdd(MideLiaBetType.POINTS_OVER_UNDER, it, QuotationTime.FULL_TIME).apply { name = "40.5" }
            }.toMutableList()
        }
        val held = odds(2f)
        val line = held.oddsListByType[MideLiaBetType.POINTS_OVER_UNDER]!!.single()
        // An update with an empty list suspends the held line, the same object as line, at 1.
        held.mergeFrom(odds())
        assertEquals(1f, line.value, 0f)
        // The second update reopens that line from 1 at 1.8, so it shows no direction.
        held.mergeFrom(odds(1.8f))
        assertEquals(1.8f, line.value, 0f)
        assertEquals(Direction.NONE, line.direction)
    }
}
