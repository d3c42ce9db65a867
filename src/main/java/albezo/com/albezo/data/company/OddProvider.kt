package albezo.com.albezo.data.company

import androidx.annotation.Keep
import serialization.ConfigKey
import serialization.FootballOddsCalculator

/**
 * When enable is not passed to the constructor, it defaults to false.
 */
@Keep
data class OddProvider(

    @FootballOddsCalculator
    @ConfigKey("enable")
    var enable: Boolean = false

)
