/*
 * Orders values that are pairs by comparing their second elements as strings.
 */
package app.country.list

import java.util.Comparator

class NameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        compareValues((o1 as Pair<*, *>).second as String, (o2 as Pair<*, *>).second as String)
}
