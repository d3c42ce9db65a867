/*
 * Holds two flags for guest players, read from JSON through Gson: whether the feature is enabled
 * and whether a value is required.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class GuestPlayer(
    @Expose @SerializedName("enable") var enable: Boolean,
    @Expose @SerializedName("require_value") var requireValue: Boolean
)
