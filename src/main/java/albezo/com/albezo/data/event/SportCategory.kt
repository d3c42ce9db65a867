/*
 * Lists the sport and product categories that Gson reads and writes by name. Each constant is
 * written as its value string and read from either that string or its one alternate spelling,
 * matched exactly; any other text, such as Bbb, is read as null rather than NONE.
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class SportCategory {
    /**
     * NONE alone is written in mixed case as None; it still reads NONE through its alternate.
     */
    @SerializedName(value = "None", alternate = ["NONE"])
    NONE,
    @SerializedName(value = "Challenge", alternate = ["CHALLENGE"])
    CHALLENGE,
    @SerializedName(value = "BBB", alternate = ["bbb"])
    BBB,
    @SerializedName(value = "POLITIC", alternate = ["politic"])
    POLITIC,
    @SerializedName(value = "MOTO", alternate = ["moto"])
    MOTO,
    @SerializedName(value = "CASINO", alternate = ["casino"])
    CASINO,
    @SerializedName(value = "CASINO_LIVE", alternate = ["casino_live"])
    CASINO_LIVE,
    @SerializedName(value = "VIRTUAL_SPORTS", alternate = ["virtual_sports"])
    VIRTUAL_SPORTS,
    @SerializedName(value = "AMERICAN_FOOTBALL", alternate = ["american_football"])
    AMERICAN_FOOTBALL,
    @SerializedName(value = "RUGBY", alternate = ["rugby"])
    RUGBY,
    @SerializedName(value = "ICE_HOCKEY", alternate = ["ice_hockey"])
    ICE_HOCKEY,
    @SerializedName(value = "TABLE_TENNIS", alternate = ["table_tennis"])
    TABLE_TENNIS,
    @SerializedName(value = "FUTSAL", alternate = ["futsal"])
    FUTSAL,
    @SerializedName(value = "BASEBALL", alternate = ["baseball"])
    BASEBALL,
    @SerializedName(value = "F1", alternate = ["f1"])
    F1,
    @SerializedName(value = "WORLD_CUP", alternate = ["world_cup"])
    WORLD_CUP,
    @SerializedName(value = "FAR_AWAY", alternate = ["far_away"])
    FAR_AWAY,
    @SerializedName(value = "X1", alternate = ["x1"])
    X1,
    @SerializedName(value = "SUPER_ODDS", alternate = ["super_odds"])
    SUPER_ODDS,
    @SerializedName(value = "VAQUEJADA", alternate = ["vaquejada"])
    VAQUEJADA,
    @SerializedName(value = "FAZENDA", alternate = ["fazenda"])
    FAZENDA,
    @SerializedName(value = "OLYMPICS", alternate = ["olympics"])
    OLYMPICS,
    ;

    /**
     * The empty companion gives SportCategory.Companion as a receiver for extension functions and
     * declares nothing itself.
     */
    companion object
}
