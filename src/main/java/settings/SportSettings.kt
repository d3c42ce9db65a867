/*
 * Holds an EnumMap from OutrightMarketType to values of any type.
 */
package settings

import app.quotation7.OutrightMarketType
import java.util.EnumMap

class SportSettings {
    val countersByType = EnumMap<OutrightMarketType, Any>(OutrightMarketType::class.java)
}
