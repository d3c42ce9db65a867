/*
 * Describes a move to the more-odds tab. Every constructor argument is required and has no
 * default. getArguments stores sport type and event mode through the Parcelable-then-Serializable
 * check, and stores the ids and the flag directly.
 */
package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import java.io.Serializable

public data class MoreOddsTabAction(
    public val sportType: SportType,
    public val eventId: String,
    public val eventMode: EventMode,
    public val externalEventId: String?,
    public val needSportTypeRequest: Boolean,
) : NavDirections {
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // If SportType is neither Parcelable nor Serializable, "sportType" is left out and the
        // destination sees no value.
        if (Parcelable::class.java.isAssignableFrom(SportType::class.java)) {
            result.putParcelable("sportType", this.sportType as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(SportType::class.java)) {
            result.putSerializable("sportType", this.sportType as Serializable)
        }
        // eventId is non-null, so the Bundle always holds a string here.
        result.putString("eventId", this.eventId)
        if (Parcelable::class.java.isAssignableFrom(EventMode::class.java)) {
            result.putParcelable("eventMode", this.eventMode as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(EventMode::class.java)) {
            result.putSerializable("eventMode", this.eventMode as Serializable)
        }
        // externalEventId may be null and is then stored as a null value under its key.
        result.putString("externalEventId", this.externalEventId)
        // The flag is always written, so reading "needSportTypeRequest" never falls back to the
        // Bundle default.
        result.putBoolean("needSportTypeRequest", this.needSportTypeRequest)
        return result
    }

    public override fun getActionId(): Int = R.id.more_odds_tab_action

}
