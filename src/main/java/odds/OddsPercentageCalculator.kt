package odds

import albezo.com.albezo.data.event.Event

/**
 * Applies the user's or company's odds percentage to an event read from a cache: the event is
 * copied through [Event.clone], which scales the copy's quotations, so the cached event keeps
 * its raw odds.
 */
object OddsPercentageCalculator {

    fun applyPercentage(event: Event, percentage: Float): Event? = event.clone(percentage)
}
