/*
 * Orders SelectedEvent items by their event date. Any other element type fails the cast.
 */
package app.printer

import albezo.com.albezo.data.bet.SelectedEvent
import java.util.Comparator

internal class SelectedEventDateComparator<T> : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return compareValues((first as SelectedEvent).event.date, (second as SelectedEvent).event.date)
    }
}
