/*
 * Describes one menu entry (a sport, casino section or similar), read from JSON through its Gson
 * annotations, with an optional nested submenu of further entries. The companion supplies a fixed
 * fallback list and an empty placeholder entry. Instances are mutable. equals and hashCode compare
 * only the configuration fields, so the UI flag isChecked and the submenu never make two entries
 * unequal. The no-argument copy() clones an entry with isChecked cleared.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Customization(
    @Expose @SerializedName("type") var type: DorneRelType?,
    @Expose @SerializedName("enable") var enable: Boolean,
    @Expose @SerializedName("has_live") var hasLive: Boolean,
    @Expose @SerializedName("order") var order: Int,
    @Expose @SerializedName("icon") var icon: String? = null,
    @Expose @SerializedName("has_outright") var hasOutright: Boolean,
    @Expose @SerializedName("has_event") var hasEvent: Boolean,
    @Expose @SerializedName("remove_if_no_events") var removeIfNoEvents: Boolean,
    @Expose @SerializedName("submenu") var submenu: List<Customization>? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("identifier") var identifier: String? = null,
    // Não é uma propriedade de configuração vinda da API
    var isChecked: Boolean = false
) : DataObject(), Serializable {

    companion object {

        /**
         * Builds a new list on each call, so callers may change it freely. It has 32 entries, all
         * enabled, with empty icons, hasOutright false, hasEvent true and removeIfNoEvents false.
         * The order values run 1 to 33 with 4 unused (TENNIS is 3, MMA is 5). hasLive is true only
         * for SOCCER, BASKETBALL, TENNIS, MMA, FUTSAL, VOLLEY, BEACH_VOLLEY and AMERICAN_FOOTBALL.
         */
        fun createDefaultList(): ArrayList<Customization> {
            return arrayListOf(
                Customization(DorneRelType.SOCCER, true, true, 1, "", false, true, false),
                Customization(
                    DorneRelType.BASKETBALL,
                    true,
                    true,
                    2,
                    "",
                    false,
                    true,
                    false
                ),
                Customization(DorneRelType.TENNIS, true, true, 3, "", false, true, false),
                Customization(DorneRelType.MMA, true, true, 5, "", false, true, false),
                Customization(DorneRelType.BOXING, true, false, 6, "", false, true, false),
                Customization(DorneRelType.FUTSAL, true, true, 7, "", false, true, false),
                Customization(DorneRelType.VOLLEY, true, true, 8, "", false, true, false),
                Customization(
                    DorneRelType.BEACH_VOLLEY,
                    true,
                    true,
                    9,
                    "",
                    false,
                    true,
                    false
                ),
                Customization(
                    DorneRelType.AMERICAN_FOOTBALL,
                    true,
                    true,
                    10,
                    "",
                    false,
                    true,
                    false
                ),
                Customization(DorneRelType.CASINO, true, false, 11, "", false, true, false),
                Customization(DorneRelType.LIVE_CASINO, true, false, 12, "", false, true, false),
                Customization(
                    DorneRelType.VIRTUAL_SPORTS,
                    true,
                    false,
                    13,
                    "",
                    false,
                    true,
                    false
                ),
                Customization(DorneRelType.CHALLENGE, true, false, 14, "", false, true, false),
                Customization(DorneRelType.FORMULA_1, true, false, 15, "", false, true, false),
                Customization(DorneRelType.MOTO_GP, true, false, 16, "", false, true, false),
                Customization(DorneRelType.FORMULA_INDY, true, false, 17, "", false, true, false),
                Customization(DorneRelType.CYCLING, true, false, 18, "", false, true, false),
                Customization(DorneRelType.CARS, true, false, 19, "", false, true, false),
                Customization(
                    DorneRelType.MOTORCYCLE_RACING,
                    true,
                    false,
                    20,
                    "",
                    false,
                    true,
                    false
                ),
                Customization(DorneRelType.POLITIC, true, false, 21, "", false, true, false),
                Customization(DorneRelType.SPECIALS, true, false, 22, "", false, true, false),
                Customization(DorneRelType.DIVERSE, true, false, 23, "", false, true, false),
                Customization(DorneRelType.AUSSIE_RULES, true, false, 24, "", false, true, false),
                Customization(
                    DorneRelType.BASEBALL,
                    true,
                    false,
                    25,
                    "",
                    false,
                    true,
                    false
                ),
                Customization(DorneRelType.GOLF, true, false, 26, "", false, true, false),
                Customization(
                    DorneRelType.HANDBALL,
                    true,
                    false,
                    27,
                    "",
                    false,
                    true,
                    false
                ),
                Customization(DorneRelType.HOCKEY, true, false, 28, "", false, true, false),
                Customization(DorneRelType.RUGBY, true, false, 29, "", false, true, false),
                Customization(DorneRelType.CRICKET, true, false, 30, "", false, true, false),
                Customization(DorneRelType.NASCAR, true, false, 31, "", false, true, false),
                Customization(DorneRelType.ESPORTS, true, false, 32, "", false, true, false),
                Customization(
                    DorneRelType.ENTERTAINMENT,
                    true,
                    false,
                    33,
                    "",
                    false,
                    true,
                    false
                )
            )
        }

        /**
         * Placeholder entry with type NONE, every flag false and order 0, for places that need an
         * entry that is not null.
         */
        fun createEmpty(): Customization {
            return Customization(DorneRelType.NONE, false, false, 0, "", false, false, false)
        }
    }

    /**
     * type is nullable because Gson leaves it null when the JSON omits it or holds a name not in
     * DorneRelType. This getter maps both cases to NONE, so callers can use when or comparisons
     * without null checks.
     */
    val nonNullType: DorneRelType
        get() {
            return type ?: DorneRelType.NONE
        }

    /**
     * Takes no arguments and always sets isChecked to false, whatever the source holds. submenu is
     * passed by reference, so the clone and the original share the same nested list.
     */
    fun copy() =
        Customization(
            type,
            enable,
            hasLive,
            order,
            icon,
            hasOutright,
            hasEvent,
            removeIfNoEvents,
            submenu,
            name,
            identifier,
            false
        )

    /**
     * Requires the exact same runtime class, not just an instance of Customization. submenu and
     * isChecked are left out, so a checked and an unchecked entry with equal settings compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Customization

        if (type != other.type) return false
        if (enable != other.enable) return false
        if (hasLive != other.hasLive) return false
        if (order != other.order) return false
        if (icon != other.icon) return false
        if (hasOutright != other.hasOutright) return false
        if (hasEvent != other.hasEvent) return false
        if (removeIfNoEvents != other.removeIfNoEvents) return false
        if (name != other.name) return false
        if (identifier != other.identifier) return false

        return true
    }

    /**
     * Uses the same ten fields as equals, keeping the rule that equal entries hash alike. Changing
     * a field in one method needs the same change in the other. Each step multiplies the running
     * value by 31 and adds the next field's hash. Int overflow wraps around, which is harmless for
     * hashing.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + enable.hashCode()
        result = 31 * result + hasLive.hashCode()
        result = 31 * result + order
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + hasOutright.hashCode()
        result = 31 * result + hasEvent.hashCode()
        result = 31 * result + removeIfNoEvents.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (identifier?.hashCode() ?: 0)
        return result
    }
}
