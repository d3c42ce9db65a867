/*
 * Navigation arguments for the credit detail screen, read from a Bundle. fromBundle requires the
 * creditId key to be present and its value to be non-null. Otherwise it throws
 * IllegalArgumentException, with one message for a missing key and another for an explicit null.
 */
package app.credit

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuareRioDetailFragmentArgs(
    val creditId: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): QuareRioDetailFragmentArgs {
            bundle.setClassLoader(QuareRioDetailFragmentArgs::class.java.classLoader)
            val creditId: String? = if (bundle.containsKey("creditId")) {
                bundle.getString("creditId")
            } else {
                throw IllegalArgumentException("Required argument \"creditId\" is missing and does not have an android:defaultValue")
            }
            if (creditId == null) {
                throw IllegalArgumentException("Argument \"creditId\" is marked as non-null but was passed a null value.")
            } else {
                return QuareRioDetailFragmentArgs(creditId)
            }
        }
    }
}
