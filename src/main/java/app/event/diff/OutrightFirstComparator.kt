package app.event.diff

import albezo.com.albezo.data.event.SportType
import app.event.diff.EventAdapter.DataItem.EventItem

object OutrightFirstComparator : Function1<EventItem, Int> {
    override fun invoke(item: EventItem): Int {
        // Outright events give -1 and all others 1, so ordering by this value puts outrights before
        // regular events.
        return if (item.event.type == SportType.OUTRIGHT) -1 else 1
    }
}
