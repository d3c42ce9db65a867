/*
 * Carries the bonusIdentifier navigation argument for the bonus transactions screen and rebuilds
 * it from a Bundle.
 */
package app.bonus

import android.os.Bundle
import androidx.navigation.NavArgs

public data class CasinoBonusTransactionsFragmentArgs(
    public val bonusIdentifier: String
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CasinoBonusTransactionsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.setClassLoader(CasinoBonusTransactionsFragmentArgs::class.java.classLoader)
            val __bonusIdentifier : String
            // A missing key and a present null value both throw IllegalArgumentException, so any
            // returned instance holds a non-null identifier.
            if (bundle.containsKey("bonusIdentifier")) {
                __bonusIdentifier = bundle.getString("bonusIdentifier") ?:
                    throw IllegalArgumentException("Argument \"bonusIdentifier\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"bonusIdentifier\" is missing and does not have an android:defaultValue")
            }
            return CasinoBonusTransactionsFragmentArgs(__bonusIdentifier)
        }
    }
}
