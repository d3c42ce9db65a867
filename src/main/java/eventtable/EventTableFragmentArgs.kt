/*
 * Holds the two navigation arguments of the event table screen, the sport type and the event day,
 * and rebuilds them from a Bundle. fromBundle reads each key on its own. A missing key falls back
 * to the constructor's default (SOCCER, TODAY). A key that is present but holds null fails with
 * IllegalArgumentException.
 */
package eventtable

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventDay
import java.io.Serializable

data class EventTableFragmentArgs(
    val dorneRelType: DorneRelType = DorneRelType.SOCCER,
    val eventDay: EventDay = EventDay.TODAY
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventTableFragmentArgs {
            // The class loader is set before any read so that Parcelable values of these types can
            // be unmarshalled from the bundle.
            bundle.setClassLoader(EventTableFragmentArgs::class.java.classLoader)
            val __dorneRelType: DorneRelType?
            if (bundle.containsKey("dorneRelType")) {
                // The value is read only if its type is Parcelable or Serializable; otherwise
                // UnsupportedOperationException is thrown before the bundle is touched.
                if (!Parcelable::class.java.isAssignableFrom(DorneRelType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(DorneRelType::class.java)) {
                    throw UnsupportedOperationException(
                        DorneRelType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Bundle.get is untyped, so a value of another type stored under this key makes
                // the cast throw ClassCastException.
                __dorneRelType =
                        bundle.get("dorneRelType") as DorneRelType?
                if (__dorneRelType == null) {
                    throw IllegalArgumentException("Argument \"dorneRelType\" is marked as non-null but was passed a null value.")
                }
            } else {
                __dorneRelType = DorneRelType.SOCCER
            }
            val __eventDay: EventDay?
            if (bundle.containsKey("eventDay")) {
                if (!Parcelable::class.java.isAssignableFrom(EventDay::class.java) &&
                    !Serializable::class.java.isAssignableFrom(EventDay::class.java)) {
                    throw UnsupportedOperationException(
                        EventDay::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Same steps as for dorneRelType: the type check, an untyped read, then rejection
                // of an explicit null.
                __eventDay = bundle.get("eventDay") as EventDay?
                if (__eventDay == null) {
                    throw IllegalArgumentException("Argument \"eventDay\" is marked as non-null but was passed a null value.")
                }
            } else {
                __eventDay = EventDay.TODAY
            }
            return EventTableFragmentArgs(__dorneRelType, __eventDay)
        }
    }
}
