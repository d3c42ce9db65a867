/*
 * Lists the casino game categories, each mapped by @SerializedName to the same upper-case string
 * in JSON. Gson's enum adapter turns an unknown string from the server into null, not into NONE or
 * OTHERS.
 */
package albezo.com.albezo.data.casino

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class CasinoGameType {
    @Expose
    @SerializedName("HIGHLIGHTS")
    HIGHLIGHTS,
    @Expose
    @SerializedName("BINGO")
    BINGO,
    @Expose
    @SerializedName("CASUAL")
    CASUAL,
    @Expose
    @SerializedName("LIVE_DEALER")
    LIVE_DEALER,
    @Expose
    @SerializedName("POKER")
    POKER,
    @Expose
    @SerializedName("PROGRESSIVE_SLOT")
    PROGRESSIVE_SLOT,
    @Expose
    @SerializedName("ROULETTE")
    ROULETTE,
    @Expose
    @SerializedName("SCRATCH_CARD")
    SCRATCH_CARD,
    @Expose
    @SerializedName("SLOT")
    SLOT,
    @Expose
    @SerializedName("TABLE")
    TABLE,
    @Expose
    @SerializedName("VIRTUAL")
    VIRTUAL,
    @Expose
    @SerializedName("LIVE")
    LIVE,
    @Expose
    @SerializedName("RODILHO")
    RODILHO,
    @Expose
    @SerializedName("INSTANT")
    INSTANT,
    @Expose
    @SerializedName("DRAW")
    DRAW,
    @Expose
    @SerializedName("LIVE_DRAW")
    LIVE_DRAW,
    SUPER_HIGHLIGHTS,
    NONE,
    @Expose
    @SerializedName("OTHERS")
    OTHERS,
    @Expose
    @SerializedName("TV_GAMES")
    TV_GAMES,
    /**
     * The mini games lobby; like SUPER_HIGHLIGHTS and NONE it is only a value inside the app.
     */
    MINI_GAMES
}
