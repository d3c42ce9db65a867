/*
 * Holds the one required navigation argument, eventId, and rebuilds it from a Bundle; a bundle
 * without the key, or with the key mapped to null, raises IllegalArgumentException instead of
 * producing args.
 */
package app.quavirex

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuaviRexFragmentArgs(
    val eventId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): app.quavirex.QuaviRexFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(app.quavirex.QuaviRexFragmentArgs::class.java.getClassLoader())
            if (!bundle.containsKey("eventId")) {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            } else {
                val typedValue = bundle.getString("eventId")
                if (typedValue != null) {
                    return app.quavirex.QuaviRexFragmentArgs(typedValue)
                } else {
                    throw IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.")
                }
            }
        }
    }
}
