/*
 * Describes one advertisement as Gson maps it from JSON: an image and link, where it is placed
 * (type and position), which device it targets, and an optional identifier with its kind. The
 * nested enums limit type, device and identifier kind to fixed values, and isValid is the only
 * behavior the class adds.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Advertisement(
    @Expose @SerializedName("id") var id: String,
    @Expose @SerializedName("image") var image: String = "",
    @Expose @SerializedName("url") var url: String = "",
    @Expose @SerializedName("type") var type: Type?,
    @Expose @SerializedName("position") var position: Int,
    @Expose @SerializedName("device") var device: Device?,
    @Expose @SerializedName("name") var name: String?,
    @Expose @SerializedName("identifier") var identifier: String?,
    @Expose @SerializedName("identifier_type") var identifierType: IdentifierType?
) {
    /**
     * Returns true only when image starts with "https"; an empty image or one starting "http:"
     * gives false.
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
        @Expose @SerializedName(value = "DEFAULT") DEFAULT,
        @Expose @SerializedName(value = "CHAMPIONSHIP") CHAMPIONSHIP,
        @Expose @SerializedName(value = "EVENT") EVENT,
        @Expose @SerializedName(value = "BET") BET
    }
}
