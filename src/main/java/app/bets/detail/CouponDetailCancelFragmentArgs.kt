/*
 * Rebuilds the cancel screen's navigation arguments from a Bundle by checking each key by hand.
 * betIdentifier must be present and non-null, eventIdentifier must be present but may be null, and
 * isCashout is optional. A missing required key throws IllegalArgumentException rather than
 * falling back to a default.
 */
package app.bets.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponDetailCancelFragmentArgs(
    val betIdentifier: String,
    val eventIdentifier: String?,
    val isCashout: Boolean,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponDetailCancelFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any key is read.
            bundle.setClassLoader(CouponDetailCancelFragmentArgs::class.java.classLoader)

            val betIdentifier =
                if (bundle.containsKey("betIdentifier")) {
                    bundle.getString("betIdentifier") ?: throw IllegalArgumentException("Argument \"betIdentifier\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"betIdentifier\" is missing and does not have an android:defaultValue")
                }

            // Key presence is checked, not the value, so a present key holding null gives a null
            // eventIdentifier while an absent key throws.
            val eventIdentifier: String? =
                if (bundle.containsKey("eventIdentifier")) bundle.getString("eventIdentifier")
                else throw IllegalArgumentException("Required argument \"eventIdentifier\" is missing and does not have an android:defaultValue")

            // An absent isCashout falls back to false; for example, a bundle with only the two
            // identifiers yields isCashout = false.
            val isCashout =
                if (bundle.containsKey("isCashout")) bundle.getBoolean("isCashout")
                else false

            return CouponDetailCancelFragmentArgs(
                betIdentifier,
                eventIdentifier,
                isCashout,
            )
        }
    }
}
