/*
 * Function object returning the id string of an event item.
 */
package app.event.diff

import app.event.diff.EventAdapter.DataItem.EventItem

object EventIdSelector : Function1<EventItem, String> {
    public override fun invoke(item: EventItem): String {
        return item.event.id
    }
}
