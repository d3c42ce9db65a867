/*
 * Groups seven quotation books, each a separate mutable property that starts as a new empty book.
 */
package odds3

class MarketSet {

    var markets1 = QuotationBook()
    var markets2 = QuotationBook()
    var markets3 = QuotationBook()
    var markets4 = QuotationBook()
    var markets5 = QuotationBook()
    var markets6 = QuotationBook()
    var markets7 = QuotationBook()
}
