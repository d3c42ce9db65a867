/*
 * Holds three flags that Gson reads from enable_live, enable_pre_match and enable_multi_events; an
 * absent key leaves its flag false.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class CustomBet(
    @Expose
    @SerializedName("enable_live")
    var enableLive: Boolean,
    @Expose
    @SerializedName("enable_pre_match")
    var enablePreMatch: Boolean,
    @Expose
    @SerializedName("enable_multi_events")
    var enableMultiEvents: Boolean
)
