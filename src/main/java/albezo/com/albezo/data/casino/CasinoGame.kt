/*
 * Describes one casino game as read from JSON: its identity, type and provider enums, images,
 * highlight flags, ordering and bet settings. containsImageUrl decides whether the game has a
 * usable medium image by reading only the nested Images object.
 */
package albezo.com.albezo.data.casino

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.company.CasinoConfig
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * sequence and casinoBetConfig have no defaults, so there is no no-arg constructor and Gson
 * creates instances without running it. The defaults here then apply only when code calls the
 * constructor, and JSON keys that are absent leave fields null, even non-null ones.
 */
@Keep
class CasinoGame(
    @Expose
    @SerializedName("id")
    val gameId: String = "",
    @Expose
    @SerializedName("name")
    var name: String = "",
    @Expose
    @SerializedName("type")
    val type : CasinoGameType? = null,
    @Expose
    @SerializedName("provider")
    val provider : CasinoProviderType? = null,
    @Expose
    @SerializedName("demo")
    var demo: Boolean = false,
    @Expose
    @SerializedName("images")
    var images: Images? = null,
    @Expose
    @SerializedName("extra_info")
    var extraInfo:ExtraInfo? = null,
    @Expose
    @SerializedName("super_highlights")
    var superHighlights: Boolean? = null,
    @Expose
    @SerializedName("highlights")
    var highlights: Boolean? = null,
    @Expose
    @SerializedName("sequence")
    var sequence: Float?,
    @Expose
    @SerializedName("bet")
    var casinoBetConfig: CasinoConfig.CasinoBetConfig?,
    @Expose
    @SerializedName("category")
    var category: String? = null
) : DataObject() {
    /**
     * True only for a non-null images whose medium is non-blank; for example, medium = "  " gives
     * false. small and large are never checked.
     */
    fun containsImageUrl(): Boolean {
        return if (images != null) {
            !images?.medium.isNullOrBlank()
        } else false
    }
    @Keep
    class Images(
        @Expose
        @SerializedName("small")
        var small: String,
        @Expose
        @SerializedName("medium")
        var medium: String,
        @Expose
        @SerializedName("large")
        var large: String
    )
    @Keep
    class ExtraInfo(
        @Expose
        @SerializedName("css")
        var css: String
    )
}
