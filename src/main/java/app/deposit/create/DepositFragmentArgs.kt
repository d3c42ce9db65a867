/*
 * Rebuilds the deposit screen's arguments from a navigation Bundle. The only value is the guest
 * flag, which defaults to false.
 */
package app.deposit.create

import android.os.Bundle

import androidx.navigation.NavArgs

import app.listeners2.BundleUtils

data class DepositFragmentArgs(val isGuestDeposit: Boolean = false) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): DepositFragmentArgs {
            val __isGuestDeposit : Boolean
            // The key check goes through BundleUtils with this class. When it reports no key, the
            // bundle is not read and the flag stays false.
            if (BundleUtils.containsKeyWithLoader(bundle, "bundle", DepositFragmentArgs::class.java, "isGuestDeposit")) {
                __isGuestDeposit = bundle.getBoolean("isGuestDeposit")
            } else {
                __isGuestDeposit = false
            }
            return DepositFragmentArgs(__isGuestDeposit)
        }
    }
}
