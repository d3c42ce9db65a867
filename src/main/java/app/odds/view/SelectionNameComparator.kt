/*
 * Orders quotation selections for display by a sort key derived from each one. compare casts both
 * arguments to Quotation and derives a key for each by the same rules. For soccer half-time result
 * plus total goals, UNDER becomes -1 and any other header becomes 1. Soccer Asian and corner
 * handicaps become 0. Other soccer markets and the listed sport types use the selection name.
 * Every other type keeps the default key 0. The two keys are then ordered with compareValues.
 */
package app.odds.view

import app.jalvedor.BetSelection
import app.betting.FightQuotation
import app.model.quotation.Quotation
import midelia.MideLiaOdd
import app.quotation.baseball.BaseballQuotation
import app.quotation8.TennisQuotation
import albezo.com.albezo.data.quotation.QuotationHeader
import betting.market.MarketType
import betting.market.SoccerQuotation
import quotation.volley.VolleyQuotation
import java.util.Comparator

class SelectionNameComparator<T> : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {

        // Any argument that is not a Quotation fails this cast with a ClassCastException.
        val firstQuotation = a as Quotation

        // Both keys start at 0, so a quotation of a type not matched below ties with every other
        // such quotation and with handicap selections.
        var firstKey: Comparable<*>? = 0
        var secondKey: Comparable<*>? = 0

        //Ordena por nome

        if (firstQuotation is SoccerQuotation) {
            if (firstQuotation.type == MarketType.HALF_TIME_RESULT_TOTAL_GOALS) {
                // Example: UNDER gives -1 and OVER gives 1, so compareValues(-1, 1) is negative
                // and UNDER sorts first.
                firstKey = if (firstQuotation.header === QuotationHeader.UNDER) -1 else 1
            } else if (firstQuotation.type == MarketType.ASIAN_HANDICAP || firstQuotation.type == MarketType.CORNERS_HANDICAP) {
                // handicap selections all compare equal
                firstKey = 0
            } else {
                firstQuotation.name.also { firstKey = it }
            }
        } else if (firstQuotation is FightQuotation ||
            firstQuotation is BetSelection ||
            firstQuotation is BaseballQuotation ||
            firstQuotation is TennisQuotation ||
            firstQuotation is VolleyQuotation ||
            firstQuotation is MideLiaOdd
        ) {
            (firstQuotation as Quotation).name.also { firstKey = it }
        }

        val secondQuotation = b as Quotation

        if (secondQuotation is SoccerQuotation) {
            if (secondQuotation.type == MarketType.HALF_TIME_RESULT_TOTAL_GOALS) {
                secondKey = if (secondQuotation.header === QuotationHeader.UNDER) -1 else 1
            } else if (secondQuotation.type == MarketType.ASIAN_HANDICAP || secondQuotation.type == MarketType.CORNERS_HANDICAP) {
                // handicap selections all compare equal
                secondKey = 0
            } else {
                secondQuotation.name.also { secondKey = it }
            }
        } else if (secondQuotation is FightQuotation ||
            secondQuotation is BetSelection ||
            secondQuotation is BaseballQuotation ||
            secondQuotation is TennisQuotation ||
            secondQuotation is VolleyQuotation ||
            secondQuotation is MideLiaOdd
        ) {
            (secondQuotation as Quotation).name.also { secondKey = it }
        }

        return compareValues(firstKey, secondKey)
    }
}
