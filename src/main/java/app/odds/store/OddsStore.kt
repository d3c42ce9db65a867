package app.odds.store

/**
 * Holds twelve independent odds sets; every slot starts as an empty set, never null.
 */
class OddsStore {
    var slot1 = OddsSet()
    var slot2 = OddsSet()
    var slot3 = OddsSet()
    var slot4 = OddsSet()
    var slot5 = OddsSet()
    var slot6 = OddsSet()
    var slot7 = OddsSet()
    var slot8 = OddsSet()
    var slot9 = OddsSet()
    var slot10 = OddsSet()
    var slot11 = OddsSet()
    var slot12 = OddsSet()
}
