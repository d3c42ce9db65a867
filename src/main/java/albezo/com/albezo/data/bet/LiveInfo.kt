/*
 * Holds the live state of an event as read from JSON through Gson: the clock, a short score, the
 * event parts and optional scores. SelectedEvent keeps one in its liveInfo field, which is null by
 * default.
 */
package albezo.com.albezo.data.bet

import androidx.annotation.Keep
import albezo.com.albezo.data.event.EventPart
import albezo.com.albezo.data.event.Score
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Defaults mark missing data: -1 for minute, second and part ids, an empty string for quarter and
 * short score, EventPart.NONE for the parts and null for the scores. Every parameter has a
 * default, so the class also has a no-argument constructor, and keys absent from the JSON keep
 * these values.
 */
@Keep
data class LiveInfo(
        @Expose
        @SerializedName("quarter")
        val quarter: String = "",
        @Expose
        @SerializedName("minute")
        val minute : Int = -1,
        @Expose
        @SerializedName("second")
        val second : Int = -1,
        @Expose
        @SerializedName("short_score")
        val shortScore : String = "",
        @Expose
        @SerializedName("event_part_id")
        val eventPartId : Int = -1,
        @Expose
        @SerializedName("event_part")
        val eventPart : EventPart = EventPart.NONE,
        @Expose
        @SerializedName("current_part_id")
        val currentPartId : Int = -1,
        @Expose
        @SerializedName("current_part")
        val currentPart : EventPart = EventPart.NONE,
        @Expose
        @SerializedName("current_score")
        val currentScore : Score?= null,
        @Expose
        @SerializedName("game_score")
        val gameScore : Score?= null,
        @Expose
        @SerializedName("set_score")
        val setScore : Score?= null
) {
}
