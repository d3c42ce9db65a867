/*
 * Builds the casino games screen's navigation arguments from a Bundle by reading one game-type
 * value under the key "casinoGameType". A missing key yields CasinoGameType.NONE, the same as the
 * constructor default, while a key stored with null is rejected.
 */
package app.casino2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import albezo.com.albezo.data.casino.CasinoGameType
import java.io.Serializable

data class CasinoGamesFragmentArgs(val casinoGameType: CasinoGameType = CasinoGameType.NONE) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CasinoGamesFragmentArgs {
            val __casinoGameType: CasinoGameType?
            bundle.setClassLoader(CasinoGamesFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("casinoGameType")) {
                // The value is cast only when the type can be held in a Bundle as Parcelable or
                // Serializable; otherwise reading fails with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(CasinoGameType::class.java)
                    || Serializable::class.java.isAssignableFrom(CasinoGameType::class.java)
                ) {
                    __casinoGameType = bundle.get("casinoGameType") as CasinoGameType?
                } else {
                    throw UnsupportedOperationException(
                        CasinoGameType::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key present with a null value fails here, unlike an absent key, which falls
                // back to NONE below.
                if (__casinoGameType == null) {
                    throw IllegalArgumentException(
                        "Argument \"casinoGameType\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                __casinoGameType = CasinoGameType.NONE
            }
            return CasinoGamesFragmentArgs(__casinoGameType)
        }
    }
}
