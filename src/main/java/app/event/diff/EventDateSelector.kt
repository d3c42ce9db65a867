/*
 * Function object returning the possibly null date of an event item.
 */
package app.event.diff

import app.event.diff.EventAdapter.DataItem.EventItem
import java.util.Date

object EventDateSelector : Function1<EventItem, Date?> {
    override fun invoke(item: EventItem): Date? {
        return item.event.date
    }
}
