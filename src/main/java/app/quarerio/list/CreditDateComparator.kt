package app.quarerio.list

import albezo.com.albezo.data.online_credit.QuareRio

// Orders credits by date, newest first
class CreditDateComparator : Comparator<QuareRio> {
    /**
     * Arguments are swapped so later dates sort first; compareValues places a null date before any
     * non-null one.
     */
    override fun compare(o1: QuareRio, o2: QuareRio): Int {
        return compareValues(o2.date, o1.date)
    }
}
