/*
 * Reads the PIX deposit screen's arguments from a navigation Bundle: depositId is required and
 * non-null, while playAsGuest defaults to false and deposit to null when their keys are absent. A
 * missing or null depositId, or a Deposit type that a Bundle cannot hold, throws instead of
 * returning.
 */
package app.deposit.create

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.listeners2.BundleUtils
import albezo.com.albezo.data.deposit.Deposit
import java.io.Serializable

data class PixDepositFragmentArgs(
    val depositId: String,
    val playAsGuest: Boolean,
    val deposit: Deposit?,
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PixDepositFragmentArgs {
            if (!BundleUtils.containsKeyWithLoader(
                    bundle,
                    "bundle",
                    PixDepositFragmentArgs::class.java,
                    "depositId"
                )
            ) {
                throw IllegalArgumentException("Required argument \"depositId\" is missing and does not have an android:defaultValue")
            }
            // A depositId that is present but null is rejected here.
            val depositId: String = bundle.getString("depositId")
                ?: throw IllegalArgumentException("Argument \"depositId\" is marked as non-null but was passed a null value.")
            val playAsGuest = if (bundle.containsKey("playAsGuest")) bundle.getBoolean("playAsGuest") else false
            val deposit: Deposit?
            if (bundle.containsKey("deposit")) {
                // Runtime check that Deposit can come from a Bundle at all; it runs only when the
                // deposit key is present.
                if (!Parcelable::class.java.isAssignableFrom(Deposit::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Deposit::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Deposit::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // An explicit null under the deposit key yields a null deposit, the same as an
                // absent key.
                deposit = bundle.get("deposit") as Deposit?
            } else {
                deposit = null
            }
            return PixDepositFragmentArgs(depositId, playAsGuest, deposit)
        }
    }
}
