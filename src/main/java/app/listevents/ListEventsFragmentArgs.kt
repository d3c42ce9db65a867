/*
 * Rebuilds the list screen's navigation arguments from a Bundle and fills each missing key with
 * the same default the constructor declares. fromBundle reads the four keys one at a time. It
 * checks the customization, event mode and event day types at run time before casting them, then
 * passes the results to the constructor in its declared order. hashCode and toString cover the
 * same four fields.
 */
package app.listevents

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.listeners2.BundleUtils
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import java.io.Serializable

data class ListEventsFragmentArgs(
    val customization: Customization? = null,
    val eventDay: EventDay = EventDay.ALL,
    val eventMode: EventMode = EventMode.PRE_MATCH,
    val isNewUI : Boolean = false
) : NavArgs {

    // Hashes the arguments in eventMode, eventDay order, with the flag counted as 1 or 0
    override fun hashCode(): Int {
        // Worked example: with no customization, mode hash m, day hash d and the flag set, the
        // result is 31*(31*m + d) + 1.
        var result = customization?.hashCode() ?: 0
        result = 31 * result + eventMode.hashCode()
        result = 31 * result + eventDay.hashCode()
        result = 31 * result + (if (isNewUI) 1 else 0)
        return result
    }

    override fun toString(): String =
        "ListEventsFragmentArgs(customization=$customization, eventMode=$eventMode, eventDay=$eventDay, isNewUI=$isNewUI)"

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ListEventsFragmentArgs {
			// This key's presence is checked through BundleUtils with the args class, while the
			// other keys use plain containsKey; a stored null is accepted and stays null.
			val __customization: Customization?
			if (BundleUtils.containsKeyWithLoader(bundle, "bundle", ListEventsFragmentArgs::class.java, "customization")) {
				// The type check runs on every call that finds the key and throws
				// UnsupportedOperationException when the class implements neither interface, even
				// if the stored value is null.
				if (Parcelable::class.java.isAssignableFrom(Customization::class.java) ||
					Serializable::class.java.isAssignableFrom(Customization::class.java)) {
					__customization = bundle.get("customization") as Customization?
				} else {
					throw UnsupportedOperationException(Customization::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				__customization = null
			}
			val __eventMode: EventMode
			if (bundle.containsKey("eventMode")) {
				if (Parcelable::class.java.isAssignableFrom(EventMode::class.java) ||
					Serializable::class.java.isAssignableFrom(EventMode::class.java)) {
					// A key that is present but holds null fails here; PRE_MATCH is used only when
					// the key is absent.
					__eventMode = bundle.get("eventMode") as EventMode?
						?: throw IllegalArgumentException("Argument \"eventMode\" is marked as non-null but was passed a null value.")
				} else {
					throw UnsupportedOperationException(EventMode::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				__eventMode = EventMode.PRE_MATCH
			}
			val __eventDay: EventDay
			if (bundle.containsKey("eventDay")) {
				if (Parcelable::class.java.isAssignableFrom(EventDay::class.java) ||
					Serializable::class.java.isAssignableFrom(EventDay::class.java)) {
					__eventDay = bundle.get("eventDay") as EventDay?
						?: throw IllegalArgumentException("Argument \"eventDay\" is marked as non-null but was passed a null value.")
				} else {
					throw UnsupportedOperationException(EventDay::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				__eventDay = EventDay.ALL
			}
			val __isNewUI : Boolean
			if (bundle.containsKey("isNewUI")) {
				__isNewUI = bundle.getBoolean("isNewUI")
			} else {
				__isNewUI = false
			}
			return ListEventsFragmentArgs(__customization, __eventDay, __eventMode, __isNewUI)
		}

	}
}
