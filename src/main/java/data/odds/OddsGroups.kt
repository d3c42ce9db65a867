/*
 * Groups six separate OddsMarketMap slots, each created empty and replaceable.
 */
package data.odds

class OddsGroups{
   var primaryOdds = OddsMarketMap()
   var secondaryOdds = OddsMarketMap()
   var thirdOdds = OddsMarketMap()
   var fourthOdds = OddsMarketMap()
   var fifthOdds = OddsMarketMap()
   var sixthOdds = OddsMarketMap()
}
