/*
 * Gson model holding the optional betradar provider, which is null when that JSON key is absent.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

@Keep
data class OddsProviders(

    @Expose
    @SerializedName("betradar")
    var betRadar: OddProvider?
)
