package albezo.com.albezo.data.company

import androidx.annotation.Keep
import serialization.ConfigKey
import serialization.FootballOddsCalculator

/**
 * Only commission has a default, 0.0; enable, minValue and maxValue must always be supplied.
 */
@Keep
data class QuareRioConfig(

    @FootballOddsCalculator
    @ConfigKey("enable")
    var enable: Boolean,

    @FootballOddsCalculator
    @ConfigKey("commission")
    var commission: Double = 0.0,

    @FootballOddsCalculator
    @ConfigKey("min_value")
    var minValue: Float,

    @FootballOddsCalculator
    @ConfigKey("max_value")
    var maxValue: Float
)
