/*
 * Orders BaseballQuotations by ascending value; any other element type throws ClassCastException.
 */
package app.sort

import app.quotation.baseball.BaseballQuotation
import java.util.Comparator

class SortByValue<T> : Comparator<T?> {
    override fun compare(o1: T?, o2: T?): Int = compareValues((o1 as BaseballQuotation).value, (o2 as BaseballQuotation).value)
}
