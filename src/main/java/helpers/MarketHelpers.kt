package helpers

import android.content.Context
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import icehockey.IceHockeyBetType
import market.BasicMarketData
import market.GroupedMarket
import market.MarketData

/**
 * Fills the ice hockey market templates with names and odds from the event, for the market's own
 * quotation time.
 */
object MarketHelpers {

    /**
     * Gives a market that has no title yet the text of its title resource (held in index). A
     * title set before, such as a formatted next-goal title, is kept.
     */
    fun prepareMarket(market: MarketData, context: Context) {
        if (market.title.isEmpty() && market.index != -1) {
            market.title = context.getString(market.index)
        }
    }

    /** Two outcomes: names and odds in the order given. Only a BasicMarketData is filled. */
    fun fillTwoWay(
        context: Context,
        market: MarketData,
        event: IceHockey,
        firstType: IceHockeyBetType,
        secondType: IceHockeyBetType,
        firstName: String,
        secondName: String
    ) {
        if (market is BasicMarketData) {
            prepareMarket(market, context)
            market.setNames(firstName, secondName)
            market.setQuotations(
                event.getOdd(market.quotationTime, firstType),
                event.getOdd(market.quotationTime, secondType)
            )
        }
    }

    /**
     * Three outcomes: names and odds in the order given, the middle one being the draw or the
     * combined outcome. Only a BasicMarketData is filled.
     */
    fun fillThreeWay(
        context: Context,
        market: MarketData,
        event: IceHockey,
        firstType: IceHockeyBetType,
        secondType: IceHockeyBetType,
        thirdType: IceHockeyBetType,
        firstName: String,
        secondName: String,
        thirdName: String
    ) {
        if (market is BasicMarketData) {
            prepareMarket(market, context)
            market.setNames(firstName, secondName, thirdName)
            market.setQuotations(
                event.getOdd(market.quotationTime, firstType),
                event.getOdd(market.quotationTime, secondType),
                event.getOdd(market.quotationTime, thirdType)
            )
        }
    }

    /**
     * A line market (team totals, handicap): the team names head the lines and every odd of the
     * bet type is added as a single. Only a GroupedMarket is filled.
     */
    fun fillLineMarket(
        context: Context,
        market: MarketData,
        event: IceHockey,
        betType: IceHockeyBetType
    ) {
        if (market is GroupedMarket) {
            prepareMarket(market, context)
            market.setOddNames(event.homeCompetitor, event.awayCompetitor)
            market.addSingles(event.getOdds(market.quotationTime, betType))
        }
    }
}
