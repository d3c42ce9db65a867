package app.bonus

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the casino bonus detail screen. bonusIdentifier is required and can
 * never be null.
 */
data class CasinoBonusDetailFragmentArgs(
        val bonusIdentifier: String
) : NavArgs {

        companion object {

                @JvmStatic
                fun fromBundle(bundle: Bundle): CasinoBonusDetailFragmentArgs {
                        // Sets the class loader before reading so that bundled values are
                        // unparcelled with this class's loader.
                        bundle.setClassLoader(CasinoBonusDetailFragmentArgs::class.java.classLoader)
                        val __bonusIdentifier : String?
                        if (bundle.containsKey("bonusIdentifier")) {
                                __bonusIdentifier = bundle.getString("bonusIdentifier")
                                if (__bonusIdentifier == null) {
                                        throw IllegalArgumentException("Argument \"bonusIdentifier\" is marked as non-null but was passed a null value.")
                                }
                        } else {
                                throw IllegalArgumentException("Required argument \"bonusIdentifier\" is missing and does not have an android:defaultValue")
                        }
                        return CasinoBonusDetailFragmentArgs(__bonusIdentifier)
                }
        }
}
