/*
 * Rebuilds the coupon confirmation arguments from a navigation bundle, reading the bet type and
 * the automatic-registration flag and falling back to each one's default when its key is absent.
 */
package coupon.confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import albezo.com.albezo.data.bet.BetType
import app.listeners2.BundleUtils
import java.io.Serializable

data class CouponConfirmationFragmentArgs(
    val betType: BetType = BetType.NORMAL,
    val registerAutomatic: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponConfirmationFragmentArgs {
            val __betType : BetType?
            if (BundleUtils.containsKeyWithLoader(bundle, "bundle", CouponConfirmationFragmentArgs::class.java, "betType")) {
                // This test is on the class itself, not the stored value, so for a given BetType
                // it always takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(BetType::class.java) ||
                    Serializable::class.java.isAssignableFrom(BetType::class.java)) {
                    __betType = bundle.get("betType") as BetType?
                    if (__betType == null) {
                        throw IllegalArgumentException("Argument \"betType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(BetType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __betType = BetType.NORMAL
            }
            val __registerAutomatic : Boolean
            // getBoolean alone would also give false for a missing key, so the explicit check only
            // makes the default visible.
            if (bundle.containsKey("registerAutomatic")) {
                __registerAutomatic = bundle.getBoolean("registerAutomatic")
            } else {
                __registerAutomatic = false
            }
            return CouponConfirmationFragmentArgs(__betType, __registerAutomatic)
        }
    }
}
