package helper

import android.content.Context
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.quotation.QuotationTime
import app.quotation8.QuotationType
import app.soccer.markets.BetOddsUtil
import market.BasicMarketData
import market.GroupedMarket
import market.MarketData
import market.MarketData.MarketDataType
import market.TennisMarketKind
import quotation.QuotationPage

/**
 * Builds the tennis per-set and player market templates and fills tennis markets with names and
 * odds for the market's own quotation time. The "WithContext" variants first give the market its
 * period title (the market title inside the period's title format).
 */
object TennisMarketHelper {

    /**
     * The markets of one set: on the games page the games odd/even, under/over and handicap, on
     * the sets page the set winner, set correct score, tie-break, breaks under/over and the
     * players' break of serve.
     */
    fun buildSetMarkets(time: QuotationTime, quotationPage: QuotationPage, gamesPage: Boolean): Array<MarketData> {
        return if (gamesPage) {
            arrayOf(
                BasicMarketData(time, quotationPage, TennisMarketKind.GAMES_ODD_EVEN, 2, R.string.tennis_set_games_odd_even_title),
                GroupedMarket(MarketDataType.TOTAL, time, quotationPage, TennisMarketKind.GAMES_UNDER_OVER, 2, R.string.tennis_set_games_under_over_title),
                GroupedMarket(MarketDataType.TOTAL, time, quotationPage, TennisMarketKind.GAMES_HANDICAP, 2, R.string.tennis_set_games_handicap_title)
            )
        } else {
            arrayOf(
                BasicMarketData(time, quotationPage, TennisMarketKind.TO_WIN_THE_SET, 2, R.string.tennis_set_to_win_title),
                GroupedMarket(MarketDataType.CORRECT_SCORE, time, quotationPage, TennisMarketKind.CORRECT_SCORE_SETS, 2, R.string.tennis_set_correct_score_title),
                BasicMarketData(time, quotationPage, TennisMarketKind.HAS_TIE_BREAK, 2, R.string.tennis_set_has_tie_break_title),
                GroupedMarket(MarketDataType.TOTAL, time, quotationPage, TennisMarketKind.BREAKS_UNDER_OVER, 2, R.string.tennis_set_breaks_under_over_title),
                BasicMarketData(time, quotationPage, TennisMarketKind.TO_PLAYER_WILL_BREAK_OF_SERVER, 4, R.string.tennis_player_will_break_serve_title)
            )
        }
    }

    /** The player markets of one period: games won, aces and breaks, each a line per player. */
    fun buildPlayerMarkets(time: QuotationTime, quotationPage: QuotationPage): Array<MarketData> {
        return arrayOf(
            GroupedMarket(MarketDataType.TOTAL_TEAMS, time, quotationPage, TennisMarketKind.GAMES_WON, 2, R.string.tennis_player_games_won_title),
            GroupedMarket(MarketDataType.TOTAL_TEAMS, time, quotationPage, TennisMarketKind.ACES, 2, R.string.tennis_player_aces_title),
            GroupedMarket(MarketDataType.TOTAL_TEAMS, time, quotationPage, TennisMarketKind.BREAKS, 2, R.string.tennis_player_breaks_title)
        )
    }

    /** Home and away odds under the players' names. Only a BasicMarketData is filled. */
    fun setHomeAwayOdds(market: MarketData, tennis: Tennis, homeType: QuotationType, awayType: QuotationType) {
        if (market is BasicMarketData) {
            market.setNames(tennis.homeCompetitor, tennis.awayCompetitor)
            market.setQuotations(
                tennis.getOdd(market.quotationTime, homeType),
                tennis.getOdd(market.quotationTime, awayType)
            )
        }
    }

    /** Two odds labelled by resources (yes/no, odd/even). Only a BasicMarketData is filled. */
    fun setYesNoOdds(
        market: MarketData,
        tennis: Tennis,
        yesRes: Int,
        noRes: Int,
        yesType: QuotationType,
        noType: QuotationType
    ) {
        if (market is BasicMarketData) {
            market.setResources(yesRes, noRes)
            market.setQuotations(
                tennis.getOdd(market.quotationTime, yesType),
                tennis.getOdd(market.quotationTime, noType)
            )
        }
    }

    /** [setYesNoOdds] for a period market, which first gets its period title. */
    fun setYesNoOddsWithContext(
        context: Context,
        market: MarketData,
        tennis: Tennis,
        yesRes: Int,
        noRes: Int,
        yesType: QuotationType,
        noType: QuotationType
    ) {
        BetOddsUtil.resolveTitle(market, context)
        setYesNoOdds(market, tennis, yesRes, noRes, yesType, noType)
    }

    /**
     * Every line of the quotation type as singles. With [teamLines] (handicaps, result and total,
     * player lines) the players' names head the lines. Only a GroupedMarket is filled.
     */
    fun setOverUnderOdds(market: MarketData, tennis: Tennis, type: QuotationType, teamLines: Boolean) {
        if (market is GroupedMarket) {
            if (teamLines) {
                market.setOddNames(tennis.homeCompetitor, tennis.awayCompetitor)
            }
            market.addSingles(tennis.getOdds(market.quotationTime, type))
        }
    }

    /** [setOverUnderOdds] for a period market, which first gets its period title. */
    fun setOverUnderOddsWithContext(
        context: Context,
        market: MarketData,
        tennis: Tennis,
        type: QuotationType,
        teamLines: Boolean
    ) {
        BetOddsUtil.resolveTitle(market, context)
        setOverUnderOdds(market, tennis, type, teamLines)
    }
}
