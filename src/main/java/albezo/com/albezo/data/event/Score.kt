/*
 * Pairs home and away integer scores from JSON keys home and away; a missing key leaves 0.
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Score(
        @Expose
        @SerializedName("home")
        val home: Int = 0,

        @Expose
        @SerializedName("away")
        val away: Int = 0
)
