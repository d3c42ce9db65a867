/*
 * Supplies the basketball market list for one quotation time and page, plus a config default
 * value. createMarkets returns a fixed sequence of five entries, three BasicMarketData and then
 * two GroupedMarket. Each entry pairs the given time and page with a BasketballMarketType, a count
 * and a string resource for its title.
 */
package quotation.basketball

import app.measurement.work.ConfigProvider
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.a8_2
import com.google.android.gms.internal.measurement.d8_2
import market.BasicMarketData
import market.BasketballMarketType
import market.GroupedMarket
import market.MarketData
import market.MarketData.MarketDataType
import quotation.QuotationPage

object BasketballMarkets : ConfigProvider {

    override fun defaultValue(): Any? {
        // The cast fails with ClassCastException when a8_2.g.a() returns something other than a
        // d8_2.
        return (a8_2.g.a() as d8_2).b()
    }

    fun createMarkets(
        quotationTime: QuotationTime,
        quotationPage: QuotationPage
    ): Array<MarketData> {
        // A new array is built on each call, in the order shown, and the two GroupedMarket entries
        // also carry a MarketDataType of TOTAL or TOTAL_TEAMS.
        return arrayOf(
            BasicMarketData(
                quotationTime, quotationPage, BasketballMarketType.RESULT_1X2, 3,
                R.string.basketball_result_1x2_title
            ),
            BasicMarketData(
                quotationTime, quotationPage, BasketballMarketType.DRAW_NULL_BET, 2,
                R.string.basketball_draw_null_bet_title
            ),
            BasicMarketData(
                quotationTime, quotationPage, BasketballMarketType.FULL_TIME_ODD_EVEN, 2,
                R.string.basketball_odd_even_title
            ),
            GroupedMarket(
                MarketDataType.TOTAL,
                quotationTime, quotationPage, BasketballMarketType.FULL_TIME_POINTS_OVER_UNDER, 2,
                R.string.basketball_full_time_points_over_under_title
            ),
            GroupedMarket(
                MarketDataType.TOTAL_TEAMS,
                quotationTime, quotationPage, BasketballMarketType.FULL_TIME_TEAM_POINTS_OVER_UNDER, 2,
                R.string.basketball_team_points_over_under_title
            )
        )
    }

}
