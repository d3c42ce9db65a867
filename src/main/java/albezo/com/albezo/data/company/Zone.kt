/*
 * Describes one zone as Gson reads it from JSON: its id, name and printing note, then bet, card,
 * online agent, online credit and permission settings, and an odds percentage. The online_credit
 * key is read into the quareRio property, so the JSON name and the Kotlin name differ there.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only bet, quareRio and permissions are nullable; the other objects are declared non-null, so
 * callers read them without checks.
 */
@Keep
data class Zone(
        @Expose
        @SerializedName("_id")
        var id: String,

        @Expose
        @SerializedName("name")
        var name: String,

        @Expose
        @SerializedName("printing_note")
        var printingNote: String,

        @Expose
        @SerializedName("bet")
        var bet: BetConfig?,

        @Expose
        @SerializedName("card")
        var card: CardConfig,

        @Expose
        @SerializedName("online_agent")
        var onlineAgent: OnlineAgent,

        @Expose
        @SerializedName("online_credit")
        var quareRio: QuareRioConfig?,

        @Expose
        @SerializedName("permissions")
        var permissions: ZonePermissions?,

        @Expose
        @SerializedName("odds_percentage")
        var oddsPercentage: Float = 0f
) {
    @Keep
    class OnlineAgent(
            @Expose
            @SerializedName("enable")
            var enable: Boolean
    )
}
