package factory

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.quotation.QuotationTime
import app.quotation.baseball.BaseballBetType
import market.BaseballMarketType
import market.BasicMarketData
import market.GroupedMarket
import market.MarketData
import market.MarketData.MarketDataType
import market.MarketGroup
import quotation.QuotationPage

/** Builds the baseball market templates that depend on the inning or on the event's odds. */
object MarketFactory {

    /**
     * The markets of one inning, in display order: the same set the innings 1 to 5 page shows,
     * for the given inning.
     */
    fun createInningMarket(time: QuotationTime, quotationPage: QuotationPage): Array<MarketData> {
        return arrayOf(
            BasicMarketData(time, quotationPage, MarketGroup.MAIN, 2, R.string.baseball_main_title),
            BasicMarketData(time, quotationPage, BaseballMarketType.RESULT_1X2, 3, R.string.baseball_result_1x2_title),
            GroupedMarket(MarketDataType.TOTAL, time, quotationPage, BaseballMarketType.RUNS_OVER_UNDER, 2, R.string.baseball_runs_over_under_title),
            GroupedMarket(MarketDataType.TOTAL_TEAMS, time, quotationPage, BaseballMarketType.TEAMS_RUNS_OVER_UNDER, 2, R.string.baseball_teams_runs_over_under_title),
            GroupedMarket(MarketDataType.TOTAL, time, quotationPage, BaseballMarketType.RUNS_HANDICAP, 2, R.string.baseball_runs_handicap),
            GroupedMarket(MarketDataType.TOTAL, time, quotationPage, BaseballMarketType.HITS_OVER_UNDER, 2, R.string.baseball_hits_over_under_title),
            GroupedMarket(MarketDataType.TOTAL_TEAMS, time, quotationPage, BaseballMarketType.TEAM_HITS_OVER_UNDER, 2, R.string.baseball_teams_hits_over_under_title)
        )
    }

    /**
     * One market per odd variant (the X of "race to X runs", "Xth run"...) offered for the bet
     * type, in variant order. Each market keeps its variant in selectionCount, which the view
     * model uses to pick the market's odds and to number its title.
     */
    fun createPairedMarket(
        time: QuotationTime,
        quotationPage: QuotationPage,
        event: Baseball,
        marketType: BaseballMarketType,
        betType: BaseballBetType,
        titleRes: Int
    ): Array<MarketData> {
        return event.getOdds(time, betType)
            .map { it.variant }
            .distinct()
            .sorted()
            .map { variant ->
                GroupedMarket(
                    MarketDataType.MULTIPLE,
                    time,
                    quotationPage,
                    marketType,
                    2,
                    titleRes,
                    selectionCount = variant
                )
            }
            .toTypedArray()
    }
}
