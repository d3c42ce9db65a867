/*
 * Describes one move to the events action. The data class holds customization, day, mode and UI
 * flag, each with a default. getArguments packs them into a Bundle under fixed string keys that
 * the destination must read back under the same names. getActionId picks the graph action, and
 * both are read when the object is passed to a NavController.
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

data class EventsAction(
    val customization: Customization? = null,
    val eventDay: EventDay = EventDay.TODAY,
    val eventMode: EventMode = EventMode.PRE_MATCH,
    val isNewUI: Boolean = false
) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is stored as
        // Parcelable. A type that implements neither leaves its key out of the Bundle altogether.
        if (Parcelable::class.java.isAssignableFrom(Customization::class.java)) {
            // A null customization is still written under "customization", as a null value.
            result.putParcelable("customization", this.customization as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Customization::class.java)) {
            result.putSerializable("customization", this.customization as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(EventDay::class.java)) {
            result.putParcelable("eventDay", this.eventDay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventDay::class.java)) {
            result.putSerializable("eventDay", this.eventDay as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(EventMode::class.java)) {
            result.putParcelable("eventMode", this.eventMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventMode::class.java)) {
            result.putSerializable("eventMode", this.eventMode as Serializable)
        }
        // With the defaults, EventsAction() yields day TODAY, mode PRE_MATCH and "isNewUI" false.
        result.putBoolean("isNewUI", this.isNewUI)
        return result
    }

    override fun getActionId(): Int = R.id.events_action
}
