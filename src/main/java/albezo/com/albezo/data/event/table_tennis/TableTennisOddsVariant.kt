/*
 * A Gson-mapped holder for the next break-of-serve number, which is 0 when the key is missing.
 */
package albezo.com.albezo.data.event.table_tennis

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class TableTennisOddsVariant(
    @Expose @SerializedName("next_break_of_serve_nr") val nextBreakOfServeNr: Int = 0
)
