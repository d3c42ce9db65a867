package tabletennis.odds

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.quotation.QuotationTime
import market.BasicMarketData
import market.BasketballMarketKind
import market.GroupedMarket
import market.MarketData
import market.MarketData.MarketDataType
import market.MarketGroup
import quotation.QuotationPage
import tabletennis.BetType

/** Builds the table tennis market templates of one game. */
object QuotationMarketFactory {

    /**
     * The markets of one game, in display order: winner, points under/over and handicap, points
     * odd/even, then one "who scores the Xth point" and one "race to X points" market per X the
     * event offers for that game. Those keep their X in selectionCount, which picks their odds and
     * numbers their title.
     */
    fun createMarkets(time: QuotationTime, quotationPage: QuotationPage, event: TableTennis): Array<MarketData> {
        val markets = arrayListOf<MarketData>(
            BasicMarketData(time, quotationPage, MarketGroup.MAIN, 2, R.string.table_tennis_game_winner_title),
            GroupedMarket(MarketDataType.TOTAL, time, quotationPage, BasketballMarketKind.POINTS_UNDER_OVER, 2, R.string.table_tennis_points_under_over_title),
            GroupedMarket(MarketDataType.TOTAL, time, quotationPage, BasketballMarketKind.POINTS_HANDICAP, 2, R.string.table_tennis_points_handicap_title),
            BasicMarketData(time, quotationPage, BasketballMarketKind.GAMES_POINTS_ODD_EVEN, 2, R.string.table_tennis_points_odd_even_title)
        )
        markets.addAll(pointMarkets(time, quotationPage, event, BetType.WHO_SCORE_XTH_POINT, BasketballMarketKind.WHO_SCORE_XTH_POINT, R.string.table_tennis_who_scores_xth_point_title))
        markets.addAll(pointMarkets(time, quotationPage, event, BetType.RACE_TO_X_POINTS, BasketballMarketKind.RACE_TO_X_POINTS, R.string.table_tennis_race_to_x_points_title))
        return markets.toTypedArray()
    }

    private fun pointMarkets(
        time: QuotationTime,
        quotationPage: QuotationPage,
        event: TableTennis,
        betType: BetType,
        kind: BasketballMarketKind,
        titleRes: Int
    ): List<MarketData> =
        event.getOdds(time, betType)
            .map { it.order }
            .distinct()
            .sorted()
            .map { point ->
                GroupedMarket(MarketDataType.MULTIPLE, time, quotationPage, kind, 2, titleRes, selectionCount = point)
            }
}
