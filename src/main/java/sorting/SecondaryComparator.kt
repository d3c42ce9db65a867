/*
 * Orders quotations by ascending oddVariant, casting both arguments to the aliased quotation type.
 */
package sorting

import icehockey.IceHockeyQuotation as SoccerQuotation
import java.util.Comparator

class SecondaryComparator<T> : Comparator<Any> {
    override fun compare(o: Any, o1: Any): Int {
        return compareValues((o as SoccerQuotation).oddVariant, (o1 as SoccerQuotation).oddVariant)
    }

}
