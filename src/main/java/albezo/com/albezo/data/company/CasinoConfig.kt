/*
 * Holds casino settings from JSON: a super-highlights flag and optional bet bounds. The whole bet
 * block and each bound inside it are nullable, so they can be missing.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CasinoConfig(
    @Expose @SerializedName(value = "super_highlights") var superHighlights: Boolean,
    @Expose @SerializedName(value = "bet") var casinoBetConfig: CasinoBetConfig?
) {
    @Keep
    class CasinoBetConfig(
        @Expose @SerializedName(value = "max_value") var maxValue: Float?,
        @Expose @SerializedName(value = "min_value") var minValue: Float?
    )
}
