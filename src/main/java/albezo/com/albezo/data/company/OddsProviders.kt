package albezo.com.albezo.data.company

import androidx.annotation.Keep
import serialization.ConfigKey
import serialization.FootballOddsCalculator

/**
 * betRadar has no default and is nullable, so callers must handle null.
 */
@Keep
data class OddsProviders(

    @FootballOddsCalculator
    @ConfigKey("betradar")
    var betRadar: OddProvider?
)
