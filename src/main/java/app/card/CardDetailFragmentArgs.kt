/*
 * Holds the two required arguments of the card detail screen and rebuilds them from a navigation
 * Bundle, throwing IllegalArgumentException as soon as either is absent.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavArgs

data class CardDetailFragmentArgs(
    val cardId: String,
    val fetchCard: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardDetailFragmentArgs {
            bundle.classLoader = CardDetailFragmentArgs::class.java.classLoader
            val __cardId : String?
            if (bundle.containsKey("cardId")) {
                __cardId = bundle.getString("cardId")
                // A key that is present but holds null is rejected just like a missing key,
                // because cardId is non-null.
                if (__cardId == null) {
                    throw IllegalArgumentException("Argument \"cardId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardId\" is missing and does not have an android:defaultValue")
            }
            val __fetchCard : Boolean
            if (bundle.containsKey("fetchCard")) {
                // Only the key's presence is checked here, because getBoolean quietly returns
                // false for an absent key.
                __fetchCard = bundle.getBoolean("fetchCard")
            } else {
                throw IllegalArgumentException("Required argument \"fetchCard\" is missing and does not have an android:defaultValue")
            }
            return CardDetailFragmentArgs(__cardId, __fetchCard)
        }
    }
}
