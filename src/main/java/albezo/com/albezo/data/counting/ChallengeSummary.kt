/*
 * Totals for a set of challenges as read from JSON: a count, plus value, commission, return and
 * liquid amounts stored as Float.
 */
package albezo.com.albezo.data.counting

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ChallengeSummary(
        @Expose
        @SerializedName("quantity")
        var quantity: Int,

        @Expose
        @SerializedName("value")
        var value: Float,

        @Expose
        @SerializedName("commission")
        var commission: Float,

        @Expose
        @SerializedName("return_value")
        var returnValue: Float,

        @Expose
        @SerializedName("liquid_value")
        var liquidValue: Float
)
