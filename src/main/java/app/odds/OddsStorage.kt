/*
 * Six independent market odds holders, each starting empty and replaceable.
 */
package app.odds

class OddsStorage {
    var primary = MarketOdds()
    var secondary = MarketOdds()
    var tertiary = MarketOdds()
    var quaternary = MarketOdds()
    var quinary = MarketOdds()
    var senary = MarketOdds()
}
