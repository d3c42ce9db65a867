/*
 * Lists sub-menu kinds read from JSON strings of the same name. Gson yields null for an unknown
 * string.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class SubMenuType {
    @Expose @SerializedName("EVENT") EVENT, @Expose @SerializedName("GROUP") GROUP, @Expose @SerializedName("LEAGUE")LEAGUE
}
