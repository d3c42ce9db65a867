package app.odds.store

/**
 * Holds the odds set of each baseball period; every slot starts as an empty set, never null.
 */
class OddsStore {
    var fullTime = OddsSet()
    var fullMatch = OddsSet()
    var inning1st = OddsSet()
    var inning2nd = OddsSet()
    var inning3rd = OddsSet()
    var inning4th = OddsSet()
    var inning5th = OddsSet()
    var inning6th = OddsSet()
    var inning7th = OddsSet()
    var inning8th = OddsSet()
    var inning9th = OddsSet()
    var innings1To5 = OddsSet()
}
