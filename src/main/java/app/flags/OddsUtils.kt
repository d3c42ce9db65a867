/*
 * Detects odds changes between two quotation lists and tests whether odds exceed 1. hasOddsChanged
 * walks the new list, finds each entry in the old list through equals, and compares the fields
 * chosen by the concrete quotation subtype.
 */
package app.flags

import app.model.quotation.Quotation
import betting.market.SoccerQuotation
import app.quotation.baseball.BaseballQuotation
import tabletennis.TableTennisQuotation

object OddsUtils {
    /**
     * Validate if any odd has changed
     * @param oldList List<Quotation>
     * @param newList List<Quotation>
     * @return true if has changed
     */
    fun hasOddsChanged(oldList: ArrayList<Quotation?>?, newList: ArrayList<Quotation?>?): Boolean {
        // If either list is null, no change is reported; an empty newList also returns false, even
        // when oldList has entries.
        if (oldList != null && newList != null) {
            for (newOddSc in newList) {
                // Matching relies on Quotation equality, so an entry whose identity changed is not
                // found and counts as a change below.
                val index = oldList.indexOf(newOddSc)
                if (index != -1) {
                    val oldOddSc = oldList[index]
                    // If old and new are different subtypes, none of the subtype branches match
                    // and the generic value and customBet checks apply.
                    if (oldOddSc is TableTennisQuotation && newOddSc is TableTennisQuotation) {
                        if (oldOddSc.value != newOddSc.value
                            || oldOddSc.order != newOddSc.order
                            || oldOddSc.customValue != newOddSc.customValue
                        ) {
                            return true
                        }
                    } else if (oldOddSc is BaseballQuotation && newOddSc is BaseballQuotation) {
                        if (oldOddSc.value != newOddSc.value
                            || oldOddSc.outcomeType != newOddSc.outcomeType
                            || oldOddSc.highlight != newOddSc.highlight
                        ) {
                            return true
                        }
                    } else if (oldOddSc is SoccerQuotation && newOddSc is SoccerQuotation) {
                        if (oldOddSc.value != newOddSc.value
                            || oldOddSc.oddVariant != newOddSc.oddVariant
                            || oldOddSc.highlight != newOddSc.highlight
                        ) {
                            return true
                        }
                    } else if (oldOddSc?.value != newOddSc?.value) {
                        return true
                    } else if (oldOddSc?.customBet != newOddSc?.customBet) {
                        return true
                    }
                } else {
                    // Any new entry absent from oldList is a change; entries present only in
                    // oldList are never inspected.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Check if odds list contains odd above 1
     * @param quotationList list of odds
     * @return boolean
     */
    fun containsOddAboveOne(quotationList: List<*>): Boolean {
        for (bt in quotationList) {
            // The comparison is strict, so a value of exactly 1.0 does not qualify; non-Quotation
            // elements are skipped.
            if (bt is Quotation && bt.value > 1f) {
                return true
            }
        }
        return false
    }

    /**
     * Validates if odd is above 1
     * @param odd Quotation
     * @return boolean
     */
    fun isOddAboveOne(odd: Quotation?): Boolean {
        return odd != null && odd.value > 1f
    }
}
