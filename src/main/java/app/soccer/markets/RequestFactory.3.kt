package app.soccer.markets

import app.model.quotation.Direction
import app.model.quotation.Quotation
import app.navigation.actions.ListExternalChampionshipEventsAction
import app.navigation.actions.ListExternalChampionshipEventsFromMenuAction
import app.navigation.actions.MoreOddsTabAction
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType

// Sets the trend direction on both quotations and returns the new one when the value changed;
// when the value is unchanged the new quotation keeps the old direction and null is returned.
fun applyOddsTrend(old: Quotation?, new: Quotation?): Quotation? {
    if (old?.value != new?.value) {
        return new?.apply {
            direction = when {
                old == null -> Direction.NONE
                // A rise from exactly 1 is not shown as UP, and a fall to exactly 1 is not shown
                // as DOWN, so a value of 1 never displays a trend arrow.
                value > old.value -> if (old.value == 1F) Direction.NONE else Direction.UP
                (value < old.value).and(value != 1F) -> Direction.DOWN
                else -> Direction.NONE
            }
        }?.apply {
            // Copying the direction back to the old quotation keeps both objects agreeing when the
            // caller still holds the old one.
            old?.direction = direction
        }
    }
    // When both values are null nothing is copied and null is returned; when only one side is null
    // the first branch already returned.
    if (old != null && new != null) {
        new.direction = old.direction
    }
    return null
}

fun createMenuQuery(
    dorneRelType: DorneRelType = DorneRelType.SOCCER,
    externalId: String = "",
    title: String? = null,
    groupType: DorneRelType = DorneRelType.LEAGUE
) = ListExternalChampionshipEventsAction(
    dorneRelType,
    externalId,
    title,
    groupType
)

fun createMenuGroupQuery(
    dorneRelType: DorneRelType = DorneRelType.SOCCER,
    externalId: String = "",
    title: String? = null,
    groupType: DorneRelType = DorneRelType.LEAGUE
) = ListExternalChampionshipEventsFromMenuAction(
    dorneRelType,
    externalId,
    title,
    groupType
)

/**
 * eventId has no default, so it must be passed by name whenever the defaulted sportType before it
 * is skipped.
 */
fun createEventQuery(
    sportType: SportType = SportType.SOCCER,
    eventId: String,
    eventMode: EventMode = EventMode.PRE_MATCH,
    eventName: String? = null,
    isExpanded: Boolean = false
) =
    MoreOddsTabAction(sportType, eventId, eventMode, eventName, isExpanded)
