package albezo.com.albezo.data.company

import androidx.annotation.Keep
import lg.a_2
import lg.c_2

/**
 * Both bounds are required floats, so absent values deserialize as zero, not null.
 */
@Keep
data class CardConfig(
    @a_2 @c_2(value = "enable") var enable: Boolean,
    @a_2 @c_2(value = "min_value") var minValue: Float,
    @a_2 @c_2(value = "max_value") var maxValue: Float
)
