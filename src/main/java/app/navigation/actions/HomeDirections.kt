/*
 * Turns a banner choice into NavDirections. Each factory wraps its arguments in a data class whose
 * getArguments fills a Bundle under fixed string keys, and whose getActionId names the navigation
 * action to follow. The destinations read these keys, not the property names.
 */
package app.navigation.actions

import android.os.Bundle
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType

/**
 * Destinations the home banner opens: one event's odds, or the events of a league. Every
 * argument is written to the bundle, nulls included.
 */
object HomeDirections {

    /**
     * The eventID parameter is stored as eventId and written under that key.
     */
    fun toEventDetails(
        sportType: SportType,
        eventID: String,
        eventMode: EventMode,
        marketValue: String?,
        includeOutright: Boolean,
        headerType: Int
    ): NavDirections = EventDetailsAction(sportType, eventID, eventMode, marketValue, includeOutright, headerType)

    fun toLeague(
        menuType: DorneRelType,
        campaignId: String?,
        championshipName: String?,
        headerType: Int
    ): NavDirections = LeagueAction(menuType, campaignId, championshipName, headerType)

    data class EventDetailsAction(
        val sportType: SportType,
        val eventId: String,
        val eventMode: EventMode,
        val marketValue: String?,
        val includeOutright: Boolean,
        val headerType: Int
    ) : NavDirections {
        // Each call builds a new Bundle, so changing the result leaves the action untouched; the
        // enums go in as Serializable.
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putSerializable("sportType", sportType)
            result.putString("eventId", eventId)
            result.putSerializable("eventMode", eventMode)
            result.putString("marketValue", marketValue)
            result.putBoolean("includeOutright", includeOutright)
            result.putInt("headerType", headerType)
            return result
        }

        override fun getActionId(): Int = R.id.more_odds_tab_action
    }

    /**
     * Two actions with equal arguments are equal, since data class equality compares every
     * property.
     */
    data class LeagueAction(
        val menuType: DorneRelType,
        val campaignId: String?,
        val championshipName: String?,
        val headerType: Int
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // These keys differ from the property names: menuType is written as dorneRelType and
            // campaignId as external_id.
            result.putSerializable("dorneRelType", menuType)
            result.putString("external_id", campaignId)
            result.putString("championshipName", championshipName)
            result.putInt("headerType", headerType)
            return result
        }

        override fun getActionId(): Int = R.id.list_external_championship_events_action
    }
}
