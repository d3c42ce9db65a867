package app.soccer.markets

import android.util.Log
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event_change.EventChange
import events.EventsRepository
import icehockey.IceHockeyQuotation
import odds3.MarketSet
import odds3.QuotationBook

/** Diffs two versions of the same live ice hockey event, as the other sports' helpers do. */
object IceHockeyOddsMerger {

    /**
     * Builds the change to publish when the odds or the live info of an ice hockey event differ,
     * or null if nothing is to be published. The odds change holds, per period book, only the
     * quotations whose value moved.
     */
    fun createEventChange(eventsRepository: EventsRepository, oldEvent: IceHockey, newEvent: IceHockey, itemPosition: Float): EventChange? {
        val change = MarketSet()
        change.markets1 = merge(oldEvent.odds.markets1, newEvent.odds.markets1)
        change.markets2 = merge(oldEvent.odds.markets2, newEvent.odds.markets2)
        change.markets3 = merge(oldEvent.odds.markets3, newEvent.odds.markets3)
        change.markets4 = merge(oldEvent.odds.markets4, newEvent.odds.markets4)
        change.markets5 = merge(oldEvent.odds.markets5, newEvent.odds.markets5)
        change.markets6 = merge(oldEvent.odds.markets6, newEvent.odds.markets6)
        change.markets7 = merge(oldEvent.odds.markets7, newEvent.odds.markets7)

        val books = listOf(change.markets1, change.markets2, change.markets3, change.markets4,
            change.markets5, change.markets6, change.markets7)
        if (books.any { it.odds.isNotEmpty() || it.marketLists.isNotEmpty() }) {
            eventsRepository.updateEvent(newEvent)
            // A non-zero position gives a clone, so the stored event keeps no odds change.
            val newObj: Event = if (itemPosition != 0f) newEvent.clone(itemPosition) else newEvent
            if (newObj is IceHockey) {
                newObj.oddsChange = change
                return EventChange(newEvent.id, EventChange.Type.EVENT_CHANGED, newObj)
            }
        }

        if (oldEvent.liveInfo != newEvent.liveInfo) {
            Log.d("LiveManager", "Send EventChange in EVENT_INFO_CHANGED")
            eventsRepository.updateEvent(newEvent)
            val newObj: Event = if (itemPosition != 0f) newEvent.clone(itemPosition) else newEvent
            if (newObj is IceHockey) {
                return EventChange(newEvent.id, EventChange.Type.EVENT_INFO_CHANGED, newObj)
            }
        }
        return null
    }

    /** The quotations of [latest] whose value differs from the same quotation in [previous]. */
    private fun merge(previous: QuotationBook, latest: QuotationBook): QuotationBook {
        val merged = QuotationBook()
        for ((type, quotation) in latest.odds) {
            val changed = FootballOddsMerger.mergeSingleOdd(previous.odds[type], quotation) as? IceHockeyQuotation
            if (changed != null) {
                merged.odds[type] = changed
            }
        }
        for ((type, quotations) in latest.marketLists) {
            val previousList = previous.getSelections(type)
            val changed = quotations.mapNotNull { quotation ->
                val old = previousList.firstOrNull { it.identifier == quotation.identifier && it.name == quotation.name }
                FootballOddsMerger.mergeSingleOdd(old, quotation) as? IceHockeyQuotation
            }
            if (changed.isNotEmpty()) {
                merged.marketLists[type] = changed.toMutableList()
            }
        }
        return merged
    }
}
