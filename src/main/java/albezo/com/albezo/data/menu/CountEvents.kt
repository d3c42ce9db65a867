/*
 * Keeps event counts per sport for pre-match and live modes in two maps keyed by a SportInfo built
 * from the sport type and category name. Every write and read goes through a switch on the mode,
 * and any other EventMode value is dropped on write and read as 0. Live counts for CASINO,
 * CASINO_LIVE and VIRTUAL_SPORTS are never stored and always read as 0. Equality and hashing
 * compare both maps.
 */
package albezo.com.albezo.data.menu

import androidx.annotation.Keep
import app.sport2.SportInfo
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportCategory
import albezo.com.albezo.data.event.SportType

@Keep
class CountEvents {
    private val preMatchEvents: HashMap<SportInfo, Int> = HashMap()
    private val liveEvents: HashMap<SportInfo, Int> = HashMap()

    /**
     * Each call replaces any earlier count for the same sport and category rather than adding to
     * it.
     */
    fun addCounter(sportType: SportType, category : SportCategory, preMatchCount: Int, liveCount : Int) {
        addCounter(EventMode.LIVE, sportType, category, liveCount)
        addCounter(EventMode.PRE_MATCH, sportType, category, preMatchCount)
    }

    fun addCounter(mode: EventMode, sportType: SportType, category: SportCategory, count : Int) {
        when(mode) {
            EventMode.PRE_MATCH -> preMatchEvents[SportInfo(sportType, category.name)] = count
            EventMode.LIVE -> {
                // Live counts for these three sport types are dropped here, so getCounter cannot
                // report them for live mode.
                if(sportType != SportType.CASINO && sportType != SportType.CASINO_LIVE && sportType != SportType.VIRTUAL_SPORTS)
                liveEvents[SportInfo(sportType, category.name)] = count
            }
            else -> {  }
        }
    }

    fun getCounter(mode: EventMode, type: SportType? = null, category: SportCategory = SportCategory.NONE): Int {
        // Without a sport type, sum the counters of all sport types
        if(type == null) {
            var sum = 0
            // Only keys with the given category are summed. For example, a NONE lookup skips
            // counts stored under other categories, because each sport type without a stored entry
            // adds 0.
            SportType.values().forEach {  sum += getCounter(mode, it, category)}
            return sum
        }

        val key = SportInfo(type, category.name)
        when(mode) {
            // A missing key reads as 0 instead of null, so callers always get a number.
            EventMode.PRE_MATCH -> return if(preMatchEvents.containsKey(key)) preMatchEvents[key]!! else 0
            EventMode.LIVE -> {
                return if(type != SportType.CASINO && type != SportType.CASINO_LIVE && type != SportType.VIRTUAL_SPORTS) {
                    if (liveEvents.containsKey(key)) liveEvents[key]!! else 0
                } else 0
            }
            else -> {  }
        }

        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CountEvents

        if (preMatchEvents != other.preMatchEvents) return false
        if (liveEvents != other.liveEvents) return false

        return true
    }

    override fun hashCode(): Int {
        var result = preMatchEvents.hashCode()
        result = 31 * result + liveEvents.hashCode()
        return result
    }

    override fun toString(): String {
        return "CountEvents(preMatchEvents=$preMatchEvents, liveEvents=$liveEvents)"
    }
}
