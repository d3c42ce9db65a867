package albezo.com.albezo.data.company

import androidx.annotation.Keep
import lg.a_2
import lg.c_2

/**
 * Nullable enum fields stay null when the payload sends an unknown or absent value.
 */
@Keep
data class Advertisement(
    @a_2 @c_2("id") var id: String,
    @a_2 @c_2("image") var image: String = "",
    @a_2 @c_2("url") var url: String = "",
    @a_2 @c_2("type") var type: Type?,
    @a_2 @c_2("position") var position: Int,
    @a_2 @c_2("device") var device: Device?,
    @a_2 @c_2("name") var name: String?,
    @a_2 @c_2("identifier") var identifier: String?,
    @a_2 @c_2("identifier_type") var identifierType: IdentifierType?
) {
    /**
     * Requires a non-empty image beginning with "https"; plain http or blank images are rejected.
     */
    fun isValid(): Boolean {
        return image.isNotEmpty() && image.startsWith("https")
    }

    @Keep
    enum class Type {
        WELCOME,
        INITIAL_SCREEN,
        TOP_MAIN_SCREEN,
        BOTTOM_MAIN_SCREEN,
        LEFT_MAIN_SCREEN
    }

    @Keep
    enum class Device {
        DESKTOP,
        MOBILE
    }

    @Keep
    enum class IdentifierType {
        /**
         * Each constant's serialized name must match the server string exactly, or parsing yields
         * null.
         */
        @a_2 @c_2(value = "DEFAULT") DEFAULT,
        @a_2 @c_2(value = "CHAMPIONSHIP") CHAMPIONSHIP,
        @a_2 @c_2(value = "EVENT") EVENT,
        @a_2 @c_2(value = "BET") BET
    }
}
