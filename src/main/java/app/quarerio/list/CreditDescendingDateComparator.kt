/*
 * Sorts credits by date, newest first, by swapping the compareValues arguments.
 */
package app.quarerio.list

import albezo.com.albezo.data.online_credit.QuareRio

class CreditDescendingDateComparator : Comparator<QuareRio> {
    override fun compare(o1: QuareRio, o2: QuareRio): Int {
        return compareValues(o2.date, o1.date)
    }
}
