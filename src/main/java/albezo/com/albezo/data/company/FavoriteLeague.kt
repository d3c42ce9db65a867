/*
 * Describes a league the user has marked as a favourite, read from and written to JSON through
 * Gson. The country is a body property, set after construction. Its getter shows "world" (in any
 * letter case) as "Mundo". equals and hashCode ignore country and compare only the six constructor
 * properties.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import albezo.com.albezo.data.event.SportType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class FavoriteLeague(

    @Expose
    @SerializedName("id")
    var id: String,

    @Expose
    @SerializedName("league")
    var name: String,

    @Expose
    @SerializedName("type")
    var sportType: SportType = SportType.NONE,

    @Expose
    @SerializedName("country_code")
    var countryCode: String,

    @Expose
    @SerializedName("position")
    var position: Int = -1,

    @Expose
    @SerializedName("show_highlights_events")
    var showHighlightsEvents: Boolean = false
) {

    /**
     * The field keeps the raw value. Only reads through the getter change it: "World" and "WORLD"
     * both read as "Mundo", while "Brazil" is returned as it is. Gson reads and writes the field
     * directly, so serialization keeps the raw text.
     */
    @Expose
    @SerializedName("country")
    var country: String = ""
        get() {
            if (field.equals("world", true)) {
                return "Mundo"
            }
            return field
        }

    /**
     * country is not compared, so two leagues that differ only in country are equal. Because
     * country lives in the class body, the generated toString and copy also leave it out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteLeague) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (sportType != other.sportType) return false
        if (countryCode != other.countryCode) return false
        if (position != other.position) return false
        if (showHighlightsEvents != other.showHighlightsEvents) return false

        return true
    }

    /**
     * Uses the same six properties as equals. The boolean adds 1 or 0, so for example
     * showHighlightsEvents true adds exactly 1 to the final hash compared with false, all else
     * equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + sportType.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + position
        result = 31 * result + (if (showHighlightsEvents) 1 else 0)
        return result
    }
}
