/*
 * Rebuilds the deposit detail screen's arguments from a navigation Bundle: depositId is required
 * and must be non-null, while isResult defaults to false when absent.
 */
package deposit.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import app.listeners2.BundleUtils

data class DepositDetailFragmentArgs(
    val depositId : String,
    val isResult: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DepositDetailFragmentArgs {
            val _depositId : String?
            if (BundleUtils.containsKeyWithLoader(bundle, "bundle", DepositDetailFragmentArgs::class.java, "depositId")) {
                _depositId = bundle.getString("depositId")
                if(_depositId == null)
                    throw IllegalArgumentException("Argument \"depositId\" is marked as non-null but was passed a null value.")
            }
            else {
                throw IllegalArgumentException("Required argument \"depositId\" is missing and does not have an android:defaultValue")
            }
            // A bundle without the isResult key yields false, the same as the constructor default.
            val _isResult: Boolean = if (bundle.containsKey("isResult"))
                bundle.getBoolean("isResult")
            else false
            return DepositDetailFragmentArgs(_depositId, _isResult)
        }
    }
}
