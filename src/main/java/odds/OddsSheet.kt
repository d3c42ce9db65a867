/*
 * Groups eight separate OddsBook markets and two PlayerQuotationGroup collections. Each property
 * starts as its own fresh instance and can be replaced.
 */
package odds

import app.quotation2.PlayerQuotationGroup

class OddsSheet {
    var preMatch: OddsBook = OddsBook()
    var inPlay: OddsBook = OddsBook()
    var corners: OddsBook = OddsBook()
    var goals: OddsBook = OddsBook()
    var cards: OddsBook = OddsBook()
    var handicap: OddsBook = OddsBook()
    var halfTime: OddsBook = OddsBook()
    var fullTime: OddsBook = OddsBook()
    var extraMarkets: PlayerQuotationGroup = PlayerQuotationGroup()
    var specials: PlayerQuotationGroup = PlayerQuotationGroup()

}
