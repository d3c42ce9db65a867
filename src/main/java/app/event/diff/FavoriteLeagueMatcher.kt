/*
 * Returns -1 when a favorite league matches the item's sport type and championship id, compared
 * ignoring case, and otherwise 1, including when leagues is null.
 */
package app.event.diff

import albezo.com.albezo.data.company.FavoriteLeague
import app.event.diff.EventAdapter.DataItem.EventItem

class FavoriteLeagueMatcher(
    private val leagues: Collection<FavoriteLeague>?
) : Function1<EventItem, Int> {
    override fun invoke(item: EventItem): Int {
        val matched = leagues?.firstOrNull {
            it.sportType == item.event.type &&
                it.id.equals(item.event.championshipId, true)
        }

        return if (matched != null) -1 else 1
    }
}
