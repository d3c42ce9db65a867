/*
 * Holds widget settings that Gson fills from JSON: an on/off flag, a provider type and the
 * sportradar_id string. Each has a default, so a no-argument build gives a disabled NONE widget.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Widgets(
        @Expose
        @SerializedName("enable")
        var enable: Boolean = false,

        @Expose
        @SerializedName("type")
        var type: Type = Type.NONE,

        @Expose
        @SerializedName("sportradar_id")
        var sportRadarId: String? = ""
)
{
    @Keep
    enum class Type
    {
        // Each constant matches the exact uppercase JSON string in its SerializedName.
        @Expose
        @SerializedName("NONE")
        NONE,

        @Expose
        @SerializedName("SPORTRADAR")
        SPORTRADAR,

        @Expose
        @SerializedName("THESPORTS")
        THESPORTS,

        @Expose
        @SerializedName("STATSCORE")
        STATSCORE
    }
}
