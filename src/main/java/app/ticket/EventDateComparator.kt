/*
 * Sorts values by their event's date in ascending order; each compared value must be a
 * SelectedEvent, or the cast throws.
 */
package app.ticket

import albezo.com.albezo.data.bet.SelectedEvent

class EventDateComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val selectedEvent1 = o1 as SelectedEvent
        val selectedEvent2 = o2 as SelectedEvent

        return compareValues(selectedEvent1.event.date, selectedEvent2.event.date)
    }
}
