/*
 * Derives the same kind of sort key as the other selection comparator and compares two quotations
 * by it, over a narrower set of types. For soccer half-time result plus total goals, UNDER becomes
 * -1 and other headers become 1. Only Asian handicap becomes 0. Other soccer markets, and fight,
 * BetSelection, baseball and MideLiaOdd selections, use their name. Anything else keeps 0. Soccer
 * corner handicap selections are therefore keyed by name here, and tennis and volley quotations
 * keep the default 0.
 */
package app.odds.view

import app.jalvedor.BetSelection
import app.betting.FightQuotation
import app.model.quotation.Quotation
import midelia.MideLiaOdd
import app.quotation.baseball.BaseballQuotation
import albezo.com.albezo.data.quotation.QuotationHeader
import betting.market.MarketType
import betting.market.SoccerQuotation
import java.util.Comparator

class SimpleSelectionNameComparator<T> : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {

        val firstQuotation = a as Quotation

        var firstKey: Comparable<*>? = 0
        var secondKey: Comparable<*>? = 0

        //Ordena por nome

        if (firstQuotation is SoccerQuotation) {
            if (firstQuotation.type == MarketType.HALF_TIME_RESULT_TOTAL_GOALS) {
                firstKey = if (firstQuotation.header === QuotationHeader.UNDER) -1 else 1
            } else if (firstQuotation.type == MarketType.ASIAN_HANDICAP) {
                // Every Asian handicap selection gets key 0, so such selections tie, and a stable
                // sort leaves them in input order.
                firstKey = 0
            } else {
                firstQuotation.name.also { firstKey = it }
            }
        } else if (firstQuotation is FightQuotation ||
            firstQuotation is BetSelection ||
            firstQuotation is BaseballQuotation ||
            firstQuotation is MideLiaOdd
        ) {
            (firstQuotation as Quotation).name.also { firstKey = it }
        }

        val secondQuotation = b as Quotation

        if (secondQuotation is SoccerQuotation) {
            if (secondQuotation.type == MarketType.HALF_TIME_RESULT_TOTAL_GOALS) {
                secondKey = if (secondQuotation.header === QuotationHeader.UNDER) -1 else 1
            } else if (secondQuotation.type == MarketType.ASIAN_HANDICAP) {
                secondKey = 0
            } else {
                secondQuotation.name.also { secondKey = it }
            }
        } else if (secondQuotation is FightQuotation ||
            secondQuotation is BetSelection ||
            secondQuotation is BaseballQuotation ||
            secondQuotation is MideLiaOdd
        ) {
            (secondQuotation as Quotation).name.also { secondKey = it }
        }

        return compareValues(firstKey, secondKey)
    }

}
