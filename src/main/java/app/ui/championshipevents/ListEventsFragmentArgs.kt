/*
 * Holds the navigation arguments of the events list fragment and rebuilds them from a Bundle.
 * fromBundle reads each key on its own, uses the constructor's defaults when a key is absent, and
 * throws when a non-null argument is stored as null. The bundle keys external_id and group_type
 * differ from their property names.
 */
package app.ui.championshipevents

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.listeners2.BundleUtils
import albezo.com.albezo.data.company.DorneRelType
import java.io.Serializable

/**
 * The defaults here match the fallbacks in fromBundle, so an empty Bundle and the no-argument
 * constructor give equal instances.
 */
data class ListEventsFragmentArgs(
    val dorneRelType: DorneRelType = DorneRelType.SOCCER,
    val externalId: String = "",
    val identifier: String? = null,
    val groupType: DorneRelType = DorneRelType.LEAGUE
) : NavArgs {

    /**
     * Prints the four properties in constructor order under the label
     * ListExternalChampionshipEventsFragmentArgs.
     */
    override fun toString(): String {
        return "ListExternalChampionshipEventsFragmentArgs(dorneRelType=" + dorneRelType + ", externalId=" + externalId + ", identifier=" + identifier + ", groupType=" + groupType + ")"
    }

    companion object {

        /**
         * Casts bundle to a [ListEventsFragmentArgs] instance
         *
         * @param bundle
         * bundle that contains all the arguments to populate the [ListEventsFragmentArgs]
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListEventsFragmentArgs {
            val __dorneRelType : DorneRelType?
            if (BundleUtils.containsKeyWithLoader(bundle, "bundle", ListEventsFragmentArgs::class.java, "dorneRelType")) {
                // The check depends only on the DorneRelType class, not the stored value, so it
                // gives the same outcome on every call.
                if (Parcelable::class.java.isAssignableFrom(DorneRelType::class.java) || Serializable::class.java.isAssignableFrom(DorneRelType::class.java)) {
                    // A stored value of another type makes this cast throw ClassCastException.
                    __dorneRelType = bundle.get("dorneRelType") as DorneRelType?
                } else {
                    throw UnsupportedOperationException(DorneRelType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null throws here instead of falling back to
                // SOCCER. Only an absent key gets the default.
                if (__dorneRelType == null) {
                    throw IllegalArgumentException("Argument \"dorneRelType\" is marked as non-null but was passed a null value.")
                }
            } else {
                __dorneRelType = DorneRelType.SOCCER
            }
            val __externalId : String?
            if (bundle.containsKey("external_id")) {
                // getString yields null both for a stored null and for a non-String value, and
                // both are rejected below.
                __externalId = bundle.getString("external_id")
                if (__externalId == null) {
                    throw IllegalArgumentException("Argument \"external_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                __externalId = ""
            }
            val __identifier : String?
            if (bundle.containsKey("identifier")) {
                // identifier is nullable, so a stored null and a missing key both give null
                // without an error.
                __identifier = bundle.getString("identifier")
            } else {
                __identifier = null
            }
            val __groupType : DorneRelType?
            if (bundle.containsKey("group_type")) {
                if (Parcelable::class.java.isAssignableFrom(DorneRelType::class.java) || Serializable::class.java.isAssignableFrom(DorneRelType::class.java)) {
                    // group_type follows the same rules as dorneRelType but defaults to LEAGUE.
                    __groupType = bundle.get("group_type") as DorneRelType?
                } else {
                    throw UnsupportedOperationException(DorneRelType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__groupType == null) {
                    throw IllegalArgumentException("Argument \"group_type\" is marked as non-null but was passed a null value.")
                }
            } else {
                __groupType = DorneRelType.LEAGUE
            }
            // The arguments are positional and must follow the constructor order: dorneRelType,
            // externalId, identifier, groupType.
            return ListEventsFragmentArgs(__dorneRelType, __externalId, __identifier, __groupType)
        }
    }
}
