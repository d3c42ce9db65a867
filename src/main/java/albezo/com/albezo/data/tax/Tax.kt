/*
 * Gson model of a tax setting: whether tax applies, its TaxType and a percentage, each nullable so
 * a missing JSON key gives null.
 */
package albezo.com.albezo.data.tax

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Tax(
    @Expose
    @SerializedName("has_tax")
    var hasTax: Boolean?,

    @Expose
    @SerializedName("type")
    var type: TaxType?,

    @Expose
    @SerializedName("percentage")
    var percentage: Float?
)
