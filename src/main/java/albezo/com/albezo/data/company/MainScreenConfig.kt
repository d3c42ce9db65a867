/*
 * Holds main-screen layout settings read by Gson, with separate mobile and desktop variants that
 * each carry one config per section. A section config has an enable flag, a sort position, and
 * icon, title and background strings. Its componentType is not a constructor parameter, so it has
 * to be assigned through setMainScreenComponentType after parsing. Both nested classes define
 * equality by hand: items compare their five section configs, and section configs also compare the
 * assigned component type.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MainScreenConfig(
    @Expose
    @SerializedName("mobile")
    var mobile: MainScreenItem,

    @Expose
    @SerializedName("desktop")
    var desktop: MainScreenItem
) {
    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor. Gson then starts from
     * these defaults and overwrites only the keys present in the JSON.
     */
    @Keep
    class MainScreenItem(
        @Expose
        @SerializedName("casino_highlights")
        var casinoHighlights: MainScreenItemConfig = MainScreenItemConfig(),

        @Expose
        @SerializedName("championships_highlights")
        var championshipsHighlights: MainScreenItemConfig = MainScreenItemConfig(),

        @Expose
        @SerializedName("events_highlights")
        var eventsHighlights: MainScreenItemConfig = MainScreenItemConfig(),

        @Expose
        @SerializedName("live")
        var live: MainScreenItemConfig = MainScreenItemConfig(),

        @Expose
        @SerializedName("super_odds")
        var superOdds: MainScreenItemConfig = MainScreenItemConfig()
    ) {
        /**
         * Compares the five sections one by one, so the result also depends on each section's
         * assigned componentType.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as MainScreenItem

            if (casinoHighlights != other.casinoHighlights) return false
            if (championshipsHighlights != other.championshipsHighlights) return false
            if (eventsHighlights != other.eventsHighlights) return false
            if (live != other.live) return false
            if (superOdds != other.superOdds) return false

            return true
        }

        /**
         * Folds the five section hashes with multiplier 31, covering the same fields as equals so
         * that equal items hash alike.
         */
        override fun hashCode(): Int {
            var result = casinoHighlights.hashCode()
            result = 31 * result + championshipsHighlights.hashCode()
            result = 31 * result + eventsHighlights.hashCode()
            result = 31 * result + live.hashCode()
            result = 31 * result + superOdds.hashCode()
            return result
        }
    }

    /**
     * All parameters have defaults, so missing JSON keys leave enable false, position 9999 and the
     * strings empty.
     */
    @Keep
    class MainScreenItemConfig(
        @Expose
        @SerializedName("enable")
        var enable: Boolean? = false,

        @Expose
        @SerializedName("position")
        var position: Int = 9999,

        @Expose
        @SerializedName("icon")
        var icon: String = "",

        @Expose
        @SerializedName("title")
        var title: String = "",

        @Expose
        @SerializedName("background")
        var background: String = ""
    ) {
        var componentType: MainScreenComponentType? = null

        fun setMainScreenComponentType(componentType: MainScreenComponentType) {
            this.componentType = componentType
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as MainScreenItemConfig

            // enable is a nullable Boolean, so null and false count as different here.
            if (enable != other.enable) return false
            if (position != other.position) return false
            if (icon != other.icon) return false
            if (title != other.title) return false
            if (background != other.background) return false

            // Two configs parsed from identical JSON stop being equal once they are given
            // different component types.
            return componentType == other.componentType
        }

        override fun hashCode(): Int {
            // A null enable contributes 0. For example, enable null and position 9999 give
            // 31*0+9999 = 9999 before the string hashes are folded in.
            var result = enable?.hashCode() ?: 0
            result = 31 * result + position
            result = 31 * result + icon.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + background.hashCode()
            // Hashes componentType to match its use in equals, so setting it after the config is
            // stored in a hash-based collection changes its hash.
            result = 31 * result + (componentType?.hashCode() ?: 0)
            return result
        }
    }
}
