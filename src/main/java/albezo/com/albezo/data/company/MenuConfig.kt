/*
 * Maps a menu configuration to JSON through Gson annotations: MenuConfig holds one Entertainments
 * block of sixteen MenuItemConfig entries, each just an enable flag, plus a list of Customization
 * values. Equality and hashing chain downward, with MenuConfig deferring to Entertainments and
 * Entertainments to each MenuItemConfig. Two configs therefore compare equal exactly when every
 * entertainment flag matches.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

@Keep
data class MenuConfig(

    @Expose
    @SerializedName("entertainments")
    var entertainments: Entertainments,

    @Expose
    @SerializedName("customization")
    var customizations: List<Customization> = mutableListOf()
) {

    // Equality and hash code consider only the entertainments, not the customizations.
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        // Requires the exact same runtime class; a null other fails here because null?.javaClass
        // is null.
        if (other?.javaClass != this.javaClass) return false

        other as MenuConfig

        if (entertainments != other.entertainments) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing only entertainments keeps the contract with equals: configs that differ only in
        // customizations are equal and share a hash.
        return entertainments.hashCode()
    }

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use. A key
     * missing from the JSON then stays a disabled MenuItemConfig. The american_football key lands
     * in mideLia.
     */
    @Keep
    data class Entertainments(

        @Expose
        @SerializedName("bbb")
        var bbb: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("politic")
        var politic: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("moto")
        var moto: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("american_football")
        var mideLia: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("rugby")
        var rugby: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("ice_hockey")
        var iceHockey: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("table_tennis")
        var tableTennis: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("futsal")
        var futsal: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("baseball")
        var baseball: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("challenge")
        var challenge: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("f1")
        var f1: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("world_cup")
        var worldCup: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("x1")
        var x1: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("super_odds")
        var superOdds: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("far_away")
        var farAway: MenuItemConfig = MenuItemConfig(),

        @Expose
        @SerializedName("fazenda")
        var fazenda: MenuItemConfig = MenuItemConfig()
    ) {

        // Checks the same sixteen fields a generated equals would, with challenge moved to third
        // place; the order only changes which mismatch returns first.
        override fun equals(other: Any?): Boolean {

            if (this === other) return true

            if (other?.javaClass != this.javaClass) return false

            other as Entertainments

            if (bbb != other.bbb) return false

            if (politic != other.politic) return false

            if (this.challenge != other.challenge) return false

            if (moto != other.moto) return false

            if (mideLia != other.mideLia) return false

            if (rugby != other.rugby) return false

            if (iceHockey != other.iceHockey) return false

            if (tableTennis != other.tableTennis) return false

            if (futsal != other.futsal) return false

            if (baseball != other.baseball) return false

            if (f1 != other.f1) return false

            if (worldCup != other.worldCup) return false

            if (x1 != other.x1) return false

            if (superOdds != other.superOdds) return false

            if (farAway != other.farAway) return false

            if (fazenda != other.fazenda) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the fields with multiplier 31 in the same order equals checks them, with Int
            // overflow wrapping silently. With all flags off, bbb gives 1237, and after politic
            // the result is 31 * 1237 + 1237 = 39584.
            var result = bbb.hashCode()

            result = 31 * result + politic.hashCode()

            result = 31 * result + challenge.hashCode()

            result = 31 * result + moto.hashCode()

            result = 31 * result + mideLia.hashCode()

            result = 31 * result + rugby.hashCode()

            result = 31 * result + iceHockey.hashCode()

            result = 31 * result + tableTennis.hashCode()

            result = 31 * result + futsal.hashCode()

            result = 31 * result + baseball.hashCode()

            result = 31 * result + f1.hashCode()

            result = 31 * result + worldCup.hashCode()

            result = 31 * result + x1.hashCode()

            result = 31 * result + superOdds.hashCode()

            result = 31 * result + farAway.hashCode()

            result = 31 * result + fazenda.hashCode()

            return result
        }
    }

    /**
     * The default of false means an entry whose enable key is absent is treated as off.
     */
    @Keep
    data class MenuItemConfig(
        @Expose
        @SerializedName("enable")
        var enable: Boolean = false
    ) {

        override fun equals(other: Any?): Boolean {

            if (this === other) return true

            if (other?.javaClass != this.javaClass) return false

            other as MenuItemConfig

            if (enable != other.enable) return false

            return true
        }

        override fun hashCode(): Int {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so only two hash values
            // occur.
            var result = enable.hashCode()
            return result
        }
    }
}
