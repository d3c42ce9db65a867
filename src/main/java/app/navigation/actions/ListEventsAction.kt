/*
 * Describes a move to the events list. The public constructor takes day before mode and forwards
 * them, swapped, to the private primary constructor. getArguments writes every property under its
 * own key. Unlike EventsAction, the day defaults to EventDay.ALL.
 */
package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import java.io.Serializable

/**
 * The two constructors can coexist because their parameter types come in a different order,
 * (Customization?, EventMode, EventDay, Boolean) against (Customization?, EventDay, EventMode,
 * Boolean), so their signatures differ.
 */
public data class ListEventsAction private constructor(
    public val customization: Customization?,
    public val eventMode: EventMode,
    public val eventDay: EventDay,
    public val isNewUI: Boolean
) : NavDirections{
    // Public argument order differs from the property order used by equals, hashCode and toString.
    public constructor(
        customization: Customization? = null,
        eventDay: EventDay = EventDay.ALL,
        eventMode: EventMode = EventMode.PRE_MATCH,
        isNewUI: Boolean = false
    ) : this(customization, eventMode, eventDay, isNewUI)

    /**
     * For example, ListEventsAction() yields customization null, eventDay ALL, eventMode PRE_MATCH
     * and isNewUI false, and all four go into the Bundle.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Customization::class.java)) {
            result.putParcelable("customization", this.customization as Parcelable?)
        }
        else if (Serializable::class.java.isAssignableFrom(Customization::class.java)) {
            result.putSerializable("customization", this.customization as Serializable?)
        }
        // The keys are put in property order, but the destination reads by key, so the order is
        // free. Only the key strings must match.
        if (Parcelable::class.java.isAssignableFrom(EventMode::class.java)) {
            result.putParcelable("eventMode", this.eventMode as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(EventMode::class.java)) {
            result.putSerializable("eventMode", this.eventMode as Serializable)
        }
        // eventDay is non-null, so the cast has no null case. Its key is missing only if EventDay
        // is neither Parcelable nor Serializable.
        if (Parcelable::class.java.isAssignableFrom(EventDay::class.java)) {
            result.putParcelable("eventDay", this.eventDay as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(EventDay::class.java)) {
            result.putSerializable("eventDay", this.eventDay as Serializable)
        }
        result.putBoolean("isNewUI", this.isNewUI)
        return result
    }

    public override fun getActionId(): Int = R.id.list_events_action
}
