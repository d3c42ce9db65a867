package albezo.com.albezo.data.company

import androidx.annotation.Keep
import lg.a_2
import lg.c_2

@Keep
data class CasinoConfig(
    @a_2 @c_2(value = "super_highlights") var superHighlights: Boolean,
    @a_2 @c_2(value = "bet") var casinoBetConfig: CasinoBetConfig?
) {
    /**
     * Both limits are nullable; a missing bound stays null instead of becoming zero.
     */
    @Keep
    class CasinoBetConfig(
        @a_2 @c_2(value = "max_value") var maxValue: Float?,
        @a_2 @c_2(value = "min_value") var minValue: Float?
    )
}
