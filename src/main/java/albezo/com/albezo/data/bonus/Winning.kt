/*
 * Optional maximum and remaining values of a bonus winning; both are nullable, so Gson leaves
 * absent keys null.
 */
package albezo.com.albezo.data.bonus

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Winning(

    @Expose
    @SerializedName("max_value")
    var maxValue: Float?,

    @Expose
    @SerializedName("remaining_value")
    var remainingValue: Float?

)
