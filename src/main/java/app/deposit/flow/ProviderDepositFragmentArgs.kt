/*
 * Rebuilds the deposit screen's arguments from the Bundle that NewDeposit writes, using the same
 * two keys. fromBundle requires both keys: a missing key throws IllegalArgumentException, and so
 * does a null paymentProviderInfo. availablePromotions may be null.
 */
package app.deposit.flow

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import albezo.com.albezo.data.deposit.AvailableProviders
import albezo.com.albezo.data.deposit.PaymentProviderInfo
import java.io.Serializable

data class ProviderDepositFragmentArgs(
    val paymentProviderInfo: PaymentProviderInfo,
    val availablePromotions: AvailableProviders?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProviderDepositFragmentArgs {
            // Without the app's class loader, reading a Parcelable of an app class from a Bundle
            // that came through a parcel can fail with ClassNotFoundException.
            bundle.classLoader = ProviderDepositFragmentArgs::class.java.classLoader
            val __paymentProviderInfo : PaymentProviderInfo?
            if (bundle.containsKey("paymentProviderInfo")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentProviderInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentProviderInfo::class.java)) {
                    // bundle.get returns whatever was stored; a value of another type makes this
                    // cast throw ClassCastException.
                    __paymentProviderInfo = bundle.get("paymentProviderInfo") as PaymentProviderInfo?
                } else {
                    throw UnsupportedOperationException(PaymentProviderInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__paymentProviderInfo == null) {
                    throw IllegalArgumentException("Argument \"paymentProviderInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentProviderInfo\" is missing and does not have an android:defaultValue")
            }
            val __availablePromotions: AvailableProviders?
            if (bundle.containsKey("availablePromotions")) {
                if (Parcelable::class.java.isAssignableFrom(AvailableProviders::class.java) ||
                        Serializable::class.java.isAssignableFrom(AvailableProviders::class.java)) {
                    // Unlike paymentProviderInfo, a stored null is accepted here, matching
                    // NewDeposit's nullable field.
                    __availablePromotions = bundle.get("availablePromotions") as AvailableProviders?
                } else {
                    throw UnsupportedOperationException(AvailableProviders::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"availablePromotions\" is missing and does not have an android:defaultValue")
            }
            return ProviderDepositFragmentArgs(__paymentProviderInfo, __availablePromotions)
        }
    }
}
