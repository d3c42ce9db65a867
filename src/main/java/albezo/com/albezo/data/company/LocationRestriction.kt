/*
 * Gson model for a location restriction with an on/off flag and an optional state string. The
 * false default for enable applies only when Kotlin code omits that argument.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class LocationRestriction(
    @Expose
    @SerializedName("enable")
    var enable: Boolean = false,

    @Expose
    @SerializedName("state")
    var state: String?,
)
