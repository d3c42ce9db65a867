/*
 * Rebuilds the withdraw fragment's single required argument, the payment provider info, from a
 * navigation Bundle. fromBundle sets the class loader, then checks that the key exists, that the
 * type can be stored in a Bundle and that the value is not null, and throws if any check fails.
 */
package app.deposit.flow

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import albezo.com.albezo.data.deposit.PaymentProviderInfo
import java.io.Serializable

data class ProviderWithdrawFragmentArgs(
    val paymentProviderInfo: PaymentProviderInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProviderWithdrawFragmentArgs {
            // The class loader is set before any read so that the stored provider info can be
            // rebuilt with this app's classes.
            bundle.classLoader = ProviderWithdrawFragmentArgs::class.java.classLoader
            val __paymentProviderInfo: PaymentProviderInfo?
            if (bundle.containsKey("paymentProviderInfo")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentProviderInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(PaymentProviderInfo::class.java)
                ) {
                    // The untyped bundle lookup is cast to the nullable type, so a stored null
                    // passes here and is rejected by the check below.
                    __paymentProviderInfo = bundle["paymentProviderInfo"] as PaymentProviderInfo?
                } else {
                    throw UnsupportedOperationException(
                        PaymentProviderInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__paymentProviderInfo == null) {
                    throw IllegalArgumentException(
                        "Argument \"paymentProviderInfo\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"paymentProviderInfo\" is missing and does not have an android:defaultValue"
                )
            }
            return ProviderWithdrawFragmentArgs(__paymentProviderInfo)
        }
    }
}
