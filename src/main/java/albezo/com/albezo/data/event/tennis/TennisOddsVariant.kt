/*
 * Gson-mapped holder for the tennis field next_break_of_serve_nr; a missing key leaves it at 0.
 */
package albezo.com.albezo.data.event.tennis

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class TennisOddsVariant(
    @Expose
    @SerializedName("next_break_of_serve_nr")
    val nextBreakOfServeNr: Int = 0
)
