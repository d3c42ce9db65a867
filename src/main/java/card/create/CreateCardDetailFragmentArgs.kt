/*
 * Carries the single required cardId navigation argument and rebuilds it from a Bundle, throwing
 * IllegalArgumentException when the key is absent or maps to null; equality, hash code and string
 * form all depend on cardId alone.
 */
package card.create

import android.os.Bundle
import androidx.navigation.NavArgs

class CreateCardDetailFragmentArgs(
    val cardId: String
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals an instance of
        // this class.
        if (javaClass != other?.javaClass) return false

        other as CreateCardDetailFragmentArgs

        if (cardId != other.cardId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateCardDetailFragmentArgs(cardId=$cardId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateCardDetailFragmentArgs {
            // The class loader is set before any read so the bundle unparcels its values with this
            // class's loader.
            bundle.setClassLoader(CreateCardDetailFragmentArgs::class.java.getClassLoader())
            val __cardId : String?
            if (bundle.containsKey("cardId")) {
                __cardId = bundle.getString("cardId")
                if (__cardId == null) {
                    throw IllegalArgumentException("Argument \"cardId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardId\" is missing and does not have an android:defaultValue")
            }
            return CreateCardDetailFragmentArgs(__cardId)
        }
    }
}
