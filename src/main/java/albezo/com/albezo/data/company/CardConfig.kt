/*
 * Holds card settings from JSON: an on/off flag and the minimum and maximum allowed values.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CardConfig(
    @Expose @SerializedName(value = "enable") var enable: Boolean,
    @Expose @SerializedName(value = "min_value") var minValue: Float,
    @Expose @SerializedName(value = "max_value") var maxValue: Float
)
