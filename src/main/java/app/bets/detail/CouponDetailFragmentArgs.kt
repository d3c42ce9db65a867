/*
 * Rebuilds the coupon detail screen's navigation arguments from a Bundle. Both keys are required:
 * a missing betIdentifier or fetchBet throws IllegalArgumentException, and betIdentifier also
 * throws when present with a null value.
 */
package app.bets.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponDetailFragmentArgs(
    val betIdentifier: String,
    val fetchBet: Boolean,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponDetailFragmentArgs {
            bundle.setClassLoader(CouponDetailFragmentArgs::class.java.classLoader)

            val betIdentifier =
                if (bundle.containsKey("betIdentifier")) {
                    bundle.getString("betIdentifier") ?: throw IllegalArgumentException("Argument \"betIdentifier\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"betIdentifier\" is missing and does not have an android:defaultValue")
                }

            // Unlike isCashout in the cancel screen's arguments, fetchBet has no default, so a
            // bundle holding only betIdentifier throws here.
            val fetchBet =
                if (bundle.containsKey("fetchBet")) bundle.getBoolean("fetchBet")
                else throw IllegalArgumentException("Required argument \"fetchBet\" is missing and does not have an android:defaultValue")

            return CouponDetailFragmentArgs(
                betIdentifier,
                fetchBet,
            )
        }
    }
}
