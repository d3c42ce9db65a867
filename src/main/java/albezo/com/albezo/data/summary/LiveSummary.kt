package albezo.com.albezo.data.summary

import androidx.annotation.Keep
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.Event
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server's live summary: the live events of every sport and their counts per sport, in
 * "totals" or, from servers that send one count map only, in "total".
 */
@Keep
class LiveSummary(
    @Expose
    @SerializedName("events")
    val events: List<Event> = emptyList(),

    @Expose
    @SerializedName("totals")
    val totals: LiveSummaryCount? = null,

    @Expose
    @SerializedName("total")
    val total: LiveSummaryCount = LiveSummaryCount()
) {
    companion object {
        /** The sports that have live events, in the order their blocks show in the live list. */
        @JvmStatic
        val collection: List<DorneRelType> = listOf(
            DorneRelType.SOCCER,
            DorneRelType.BASKETBALL,
            DorneRelType.TENNIS,
            DorneRelType.VOLLEY,
            DorneRelType.BEACH_VOLLEY,
            DorneRelType.FUTSAL,
            DorneRelType.TABLE_TENNIS,
            DorneRelType.ICE_HOCKEY,
            DorneRelType.AMERICAN_FOOTBALL,
            DorneRelType.BASEBALL,
            DorneRelType.MMA,
            DorneRelType.BOXING
        )

        @JvmStatic
        fun dorneRelTypes(): List<DorneRelType> = collection
    }
}
