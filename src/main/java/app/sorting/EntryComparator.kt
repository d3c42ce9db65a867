/*
 * Orders items by the order of each, cast to TableTennisQuotation; any other type throws
 * ClassCastException.
 */
package app.sorting

import tabletennis.TableTennisQuotation

class EntryComparator<T> : Comparator<T> {

    override fun compare(form1: T, form2: T): Int {
        val order1 = (form1 as TableTennisQuotation).order
        val order2 = (form2 as TableTennisQuotation).order
        return compareValues(order1, order2)
    }
}
