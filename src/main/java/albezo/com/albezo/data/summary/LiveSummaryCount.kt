package albezo.com.albezo.data.summary

import androidx.annotation.Keep
import albezo.com.albezo.data.event.SportType

/**
 * Live event counts of the live summary, keyed by sport as the server names it (SportType's
 * serialized names); a sport missing from the JSON counts 0.
 */
@Keep
class LiveSummaryCount : HashMap<SportType, Int>() {
    fun getCountForSportType(sportType: SportType): Int = get(sportType) ?: 0
}
