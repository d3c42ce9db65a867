package app.sort

import app.quotation.baseball.BaseballQuotation
import java.util.Comparator

class SortByRank<T> : Comparator<T?> {
    /**
     * Throws ClassCastException if an element is not a BaseballQuotation.
     */
    override fun compare(o1: T?, o2: T?): Int = compareValues((o1 as BaseballQuotation).rank, (o2 as BaseballQuotation).rank)
}
