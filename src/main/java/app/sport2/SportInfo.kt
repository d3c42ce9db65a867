/*
 * Pairs a sport type with a category string as a value key. equals and hashCode use exactly these
 * two fields, so equal pairs match in hash sets and map keys.
 */
package app.sport2

import albezo.com.albezo.data.event.SportType

class SportInfo(
    val sportType: SportType,
    val sportCategory: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SportInfo
        if (sportType != other.sportType) return false
        if (sportCategory != other.sportCategory) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sportType.hashCode()
        result = 31 * result + sportCategory.hashCode()
        return result
    }
}
