/*
 * Pairs a sport type with an external event id as a value object whose equality and hash use
 * exactly these two fields, so instances work as set elements or map keys.
 */
package app.favorite

import albezo.com.albezo.data.event.SportType

class FavoriteSportInfo(val sportType: SportType, val externalEventId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FavoriteSportInfo
        if (sportType != other.sportType) return false
        if (externalEventId != other.externalEventId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sportType.hashCode()
        result = 31 * result + externalEventId.hashCode()
        return result
    }
}
