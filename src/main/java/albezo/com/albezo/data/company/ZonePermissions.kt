/*
 * Holds a zone's permission flag read from the change_password JSON key.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ZonePermissions(
        @Expose
        @SerializedName("change_password")
        var changePassword: Boolean
)
