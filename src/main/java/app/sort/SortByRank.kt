package app.sort

import app.quotation.baseball.BaseballQuotation
import java.util.Comparator

class SortByRank<T> : Comparator<T?> {
    /**
     * Orders by the rank the server gives a line in its variant; throws ClassCastException if an
     * element is not a BaseballQuotation.
     */
    override fun compare(o1: T?, o2: T?): Int = compareValues((o1 as BaseballQuotation).variant, (o2 as BaseballQuotation).variant)
}
