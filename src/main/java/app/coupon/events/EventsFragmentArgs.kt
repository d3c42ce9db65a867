/*
 * Holds the navigation arguments of the events screen and rebuilds them from a Bundle. fromBundle
 * hands the work to the parser, which reads each of the four keys on its own. When a key is
 * absent, the parser falls back to the same defaults as the constructor: null customization,
 * TODAY, PRE_MATCH and false.
 */
package app.coupon.events

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.listeners2.BundleUtils
import albezo.com.albezo.data.company.Customization
import albezo.com.albezo.data.event.EventDay
import albezo.com.albezo.data.event.EventMode
import java.io.Serializable

data class EventsFragmentArgs(
    val customization: Customization? = null,
    val eventDay: EventDay = EventDay.TODAY,
    val eventMode: EventMode = EventMode.PRE_MATCH,
    val isNewUI: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventsFragmentArgs {
            return EventsFragmentArgsParser.fromBundle2(bundle)
        }
    }

    /**
     * Each of the four keys is read on its own, so one missing key never affects the others.
     */
    object EventsFragmentArgsParser {
        fun fromBundle2(bundle: Bundle): EventsFragmentArgs {
            val customization: Customization?
            val eventDay: EventDay
            val eventMode: EventMode
            val isNewUI: Boolean
            // Unlike the other three keys, customization's presence is tested through
            // BundleUtils.containsKeyWithLoader instead of bundle.containsKey.
            if(BundleUtils.containsKeyWithLoader(bundle, "bundle", EventsFragmentArgs::class.java, "customization")){
                // The isAssignableFrom test looks at the class, not the stored value, so every
                // call takes the same branch. The UnsupportedOperationException can only come from
                // a type that is neither Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(Customization::class.java) ||
                    Serializable::class.java.isAssignableFrom(Customization::class.java)
                ) {
                    // A stored null is accepted here and gives a null customization. A value of
                    // some other type fails the cast with ClassCastException.
                    customization = bundle["customization"] as Customization?
                } else {
                    throw UnsupportedOperationException(Customization::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }else{
                customization = null
            }

            if(bundle.containsKey("eventDay")){
                if (Parcelable::class.java.isAssignableFrom(EventDay::class.java) ||
                    Serializable::class.java.isAssignableFrom(EventDay::class.java)
                ) {
                    // The elvis turns a stored null into IllegalArgumentException. So a present
                    // but null eventDay is an error, while an absent one becomes TODAY.
                    eventDay = bundle["eventDay"] as EventDay?
                        ?: throw IllegalArgumentException("Argument \"eventDay\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(EventDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }else{
                eventDay = EventDay.TODAY
            }

            if(bundle.containsKey("eventMode")){
                if (Parcelable::class.java.isAssignableFrom(EventMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(EventMode::class.java)
                ) {
                    // Same rule as eventDay: an explicit null throws, while a missing key gives
                    // PRE_MATCH.
                    eventMode = bundle["eventMode"] as EventMode?
                        ?: throw IllegalArgumentException("Argument \"eventMode\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(EventMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }else{
                eventMode = EventMode.PRE_MATCH
            }

            if(bundle.containsKey("isNewUI")){
                // Bundle.getBoolean returns false when the key holds a value that is not a
                // Boolean, so a wrongly typed entry reads as false.
                isNewUI = bundle.getBoolean("isNewUI")
            }else{
                isNewUI = false
            }

            return EventsFragmentArgs(customization, eventDay, eventMode, isNewUI)
        }
    }

}
