/*
 * Rebuilds the bet result screen's arguments from a Bundle. betType is optional and defaults to
 * NORMAL. betId is required: if it is missing or null, fromBundle throws IllegalArgumentException,
 * so every caller must put a non-null String under "betId".
 */
package app.coupon.result

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.listeners2.BundleUtils
import albezo.com.albezo.data.bet.BetType
import java.io.Serializable

data class BetResultFragmentArgs(
    val betType: BetType = BetType.NORMAL,
    val betId: String
) : NavArgs {
    companion object{
        @JvmStatic
        fun fromBundle(bundle: Bundle): BetResultFragmentArgs {
            var betType: BetType

            // Presence is tested through BundleUtils.containsKeyWithLoader, not containsKey. When
            // the key is present but holds null, the code throws instead of falling back to
            // NORMAL.
            if (BundleUtils.containsKeyWithLoader(
                    bundle,
                    "bundle",
                    BetResultFragmentArgs::class.java,
                    "betType"
                )
            ) {
                // This test looks at the class, not the value, so each call takes the same branch.
                if(Parcelable::class.java.isAssignableFrom(BetType::class.java) ||
                    Serializable::class.java.isAssignableFrom(BetType::class.java)){
                    betType = bundle["betType"] as BetType?
                        ?: throw IllegalArgumentException("Argument \"betType\" is marked as non-null but was passed a null value.")
                }else{
                    throw UnsupportedOperationException(BetType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }else{
                betType = BetType.NORMAL
            }

            val betId: String
            if(!bundle.containsKey("betId")){
                throw IllegalArgumentException("Required argument \"betId\" is missing and does not have an android:defaultValue")
            }else{
                // getString also returns null when the key holds a value that is not a String.
                // That case therefore ends in the same IllegalArgumentException as an explicit
                // null.
                betId = bundle.getString("betId")
                    ?: throw IllegalArgumentException("Argument \"betId\" is marked as non-null but was passed a null value.")
            }

            return BetResultFragmentArgs(betType, betId)
        }
    }
}
