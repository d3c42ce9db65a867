/*
 * Rebuilds a set of five navigation arguments from a bundle, giving each absent optional key its
 * default and rejecting a missing or null event id. Only fromBundle reads the bundle; the data
 * class just carries the values.
 */
package quotation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import java.io.Serializable

/**
 * A class implementing the [NavArgs] interface representing the arguments passed to the
 * associated destination.
 */
data class MoreQuotationsTabFragmentArgs(
  val sportType: SportType = SportType.SOCCER,
  val eventId: String,
  val eventMode: EventMode = EventMode.PRE_MATCH,
  val externalEventId: String? = null,
  val needSportTypeRequest: Boolean = false
) : NavArgs {

  @Suppress("CAST_NEVER_SUCCEEDS")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MoreQuotationsTabFragmentArgs {
      // Sets the class loader first so the bundle can unpack the enum values stored in it.
      bundle.setClassLoader(MoreQuotationsTabFragmentArgs::class.java.classLoader)
      val sportType: SportType?
      if (bundle.containsKey("sportType")) {
        // This type check is fixed at compile time; it fails only if SportType is neither
        // parcelable nor serializable, and an enum is serializable.
        if (Parcelable::class.java.isAssignableFrom(SportType::class.java) ||
            Serializable::class.java.isAssignableFrom(SportType::class.java)) {
          sportType = bundle.get("sportType") as SportType?
        } else {
          throw UnsupportedOperationException(SportType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected rather than replaced by the default.
        if (sportType == null) {
          throw IllegalArgumentException("Argument \"sportType\" is marked as non-null but was passed a null value.")
        }
      } else {
        sportType = SportType.SOCCER
      }

      val eventId : String
      // The event id has no default: a missing key and a null value both throw.
      if (bundle.containsKey("eventId")) {
        val eventIdValue : String?
          eventIdValue = bundle.getString("eventId")
          if (eventIdValue == null) {
              throw IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.")
          } else {
              eventId = eventIdValue
          }
      } else {
          throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }

      val eventMode : EventMode?
      if (bundle.containsKey("eventMode")) {
        if (Parcelable::class.java.isAssignableFrom(EventMode::class.java) ||
            Serializable::class.java.isAssignableFrom(EventMode::class.java)) {
          eventMode = bundle.get("eventMode") as EventMode?
        } else {
          throw UnsupportedOperationException(EventMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (eventMode == null) {
          throw IllegalArgumentException("Argument \"eventMode\" is marked as non-null but was passed a null value.")
        }
      } else {
          // An absent mode defaults to pre-match, matching the constructor's default.
          eventMode = EventMode.PRE_MATCH
      }

      // Unlike the other arguments, the external id stays null both when the key is absent and
      // when it holds null.
      val externalEventId : String?
      if (bundle.containsKey("externalEventId")) {
          externalEventId = bundle.getString("externalEventId")
      } else {
          externalEventId = null
      }

      val needSportTypeRequest : Boolean
      if (bundle.containsKey("needSportTypeRequest")) {
          // getBoolean returns false if the stored value is not a boolean.
          needSportTypeRequest = bundle.getBoolean("needSportTypeRequest")
      } else {
          needSportTypeRequest = false
      }

      return MoreQuotationsTabFragmentArgs(sportType, eventId, eventMode, externalEventId, needSportTypeRequest)
    }
  }
}
