/*
 * Groups the four per-period odds collections, each starting empty.
 */
package odds2

class TimedOdds {
 var fullMatch: OddsCollection = OddsCollection()
 var fullTime:OddsCollection =OddsCollection()
 var firstTime:OddsCollection =OddsCollection()
 var secondTime:OddsCollection =OddsCollection()
}
