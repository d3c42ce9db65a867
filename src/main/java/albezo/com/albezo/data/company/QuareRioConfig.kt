/*
 * Gson model pairing an enable flag with a commission and a min_value to max_value range; a
 * missing numeric key reads as zero.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

@Keep
data class QuareRioConfig(

    @Expose
    @SerializedName("enable")
    var enable: Boolean,

    @Expose
    @SerializedName("commission")
    var commission: Double = 0.0,

    @Expose
    @SerializedName("min_value")
    var minValue: Float,

    @Expose
    @SerializedName("max_value")
    var maxValue: Float
)
