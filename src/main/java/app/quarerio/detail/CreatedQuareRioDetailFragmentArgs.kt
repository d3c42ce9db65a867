/*
 * Rebuilds the typed creditId navigation argument from a Bundle and fails fast when the argument
 * is unusable.
 */
package app.quarerio.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import app.listeners2.BundleUtils

data class CreatedQuareRioDetailFragmentArgs(
    val creditId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatedQuareRioDetailFragmentArgs {
            // Presence is checked before the value is read, so an absent key and a key holding
            // null raise different IllegalArgumentException messages.
            if (!BundleUtils.containsKeyWithLoader(bundle, "bundle", CreatedQuareRioDetailFragmentArgs::class.java, "creditId")) {
                throw IllegalArgumentException("Required argument \"creditId\" is missing and does not have an android:defaultValue")
            }
            val creditId = bundle.getString("creditId")
            if (creditId == null) {
                throw IllegalArgumentException("Argument \"creditId\" is marked as non-null but was passed a null value.")
            }
            return CreatedQuareRioDetailFragmentArgs(creditId)
        }
    }
}
