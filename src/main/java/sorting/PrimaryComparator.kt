/*
 * Orders quotations by ascending name, casting both arguments to the aliased quotation type.
 */
package sorting

import icehockey.IceHockeyQuotation as SoccerQuotation
import java.util.Comparator

class PrimaryComparator<T> : Comparator<Any> {
    override fun compare(o: Any, o1: Any): Int {
        return compareValues((o as SoccerQuotation).name, (o1 as SoccerQuotation).name)
    }

}
