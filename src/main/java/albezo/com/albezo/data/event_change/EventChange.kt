/*
 * Message describing one change to events, such as an added, removed or changed event or a live
 * summary update. Only type is in the primary constructor, so data-class equals, hashCode and
 * toString ignore every other property.
 */
package albezo.com.albezo.data.event_change

import androidx.annotation.Keep
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.summary.LiveSummaryCount
import java.util.ArrayList

@Keep
data class EventChange(
    val type: Type
) {
    @Keep
    enum class Type {
        EVENT_CHANGED,
        EVENT_INFO_CHANGED,
        EVENT_ADDED,
        EVENT_REMOVED,
        LIVE_EVENT_DISABLED,
        CLEAR_SELECTED_EVENT,
        LIVE_SUMMARY_UPDATE
    }

    var events: MutableList<Event> = ArrayList()

    var id: String? = null

    var sportType: SportType? = null

    var liveSummaryCount: LiveSummaryCount? = null

    var event: Event? = null

    constructor(id: String, change: Type, event: Event? = null) : this(change) {
        this.id = id
        this.event = event
    }

    /**
     * Copies the given events into this instance's own list, so later changes to the caller's list
     * do not show here.
     */
    constructor(change: Type, events: List<Event>) : this(change) {
        this.events.addAll(events)
    }
}
