/*
 * Holds the url navigation argument and rebuilds it from a Bundle. A missing url key yields an
 * empty string, while a url key holding null throws IllegalArgumentException.
 */
package app.listeners2

import android.os.Bundle
import androidx.navigation.NavArgs

data class GenericWebViewFragmentArgs(
    val url: String = "",
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenericWebViewFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any values are read.
            bundle.classLoader = GenericWebViewFragmentArgs::class.java.classLoader
            val __url: String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                __url = ""
            }
            return GenericWebViewFragmentArgs(__url)
        }
    }
}
