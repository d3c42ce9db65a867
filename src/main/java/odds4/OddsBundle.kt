/*
 * Groups eight independent QuotationTimeOdds slots. Each slot starts as its own empty instance and
 * can be replaced through its var property.
 */
package odds4

class OddsBundle {

  var oddsSlot1: QuotationTimeOdds = QuotationTimeOdds();
  var oddsSlot2: QuotationTimeOdds = QuotationTimeOdds();
  var oddsSlot3: QuotationTimeOdds = QuotationTimeOdds();
  var oddsSlot4: QuotationTimeOdds = QuotationTimeOdds();
  var oddsSlot5: QuotationTimeOdds = QuotationTimeOdds();
  var oddsSlot6: QuotationTimeOdds = QuotationTimeOdds();
  var oddsSlot7: QuotationTimeOdds = QuotationTimeOdds();
  var oddsSlot8: QuotationTimeOdds = QuotationTimeOdds();

}
