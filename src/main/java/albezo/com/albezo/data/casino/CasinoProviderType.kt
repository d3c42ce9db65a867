/*
 * Lists the casino game providers as read from and written to JSON through @SerializedName. Any
 * provider string without an exact match deserializes to null under Gson's enum adapter.
 */
package albezo.com.albezo.data.casino

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class CasinoProviderType {
    @Expose
    @SerializedName("SALSA")
    SALSA,
    @Expose
    @SerializedName("WE_ARE_CASINO")
    WE_ARE_CASINO,
    @Expose
    @SerializedName("PIPA")
    PIPA,
    @Expose
    @SerializedName("PRAGMATIC")
    PRAGMATIC,
    @Expose
    @SerializedName("FBM")
    FBM,
    @Expose
    @SerializedName("EASY_PLAY")
    EASY_PLAY,
    @Expose
    @SerializedName("CASSINO_MOBI")
    CASSINO_MOBI,
    @Expose
    @SerializedName("SMARTSOFT")
    SMARTSOFT,
    @Expose
    @SerializedName("ZIRYON")
    ZIRYON,
    @Expose
    @SerializedName("ORTIZ")
    ORTIZ,
    @Expose
    @SerializedName("AVIATRIX")
    AVIATRIX,
    @Expose
    @SerializedName("AMZ")
    AMZ,
    @Expose
    @SerializedName("CASINO_GATE")
    CASINO_GATE,
    /**
     * Unlike the others, this wire name is mixed case. Gson matches it exactly, so only "Galaxsys"
     * reads into this constant, and it is written back that way.
     */
    @Expose
    @SerializedName("Galaxsys")
    GALAXSYS,
    @Expose
    @SerializedName("RAPIDPLAY")
    RAPIDPLAY,
    @Expose
    @SerializedName("CHIPS")
    CHIPS,
    @Expose
    @SerializedName("KING_MIDAS")
    KING_MIDAS,
    NONE
}
