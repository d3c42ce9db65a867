/*
 * Holds custom bet flags from JSON. enableMultipleEvents is a read-only nullable value that Gson
 * still sets by reflection, and it is null when the key is absent.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class CustomBetConfig(
    @Expose
    @SerializedName("enable_bonus")
    var enableBonus: Boolean,
    @Expose
    @SerializedName("enable_odds")
    var enableOdds: Boolean,
    @Expose
    @SerializedName("enable_multi_events")

    val enableMultipleEvents: Boolean?,
)
