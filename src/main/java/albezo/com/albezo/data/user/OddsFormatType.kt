/*
 * Lists the formats in which odds can be shown, exchanged with Gson under each constant's own
 * name.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class OddsFormatType {
    @Expose @SerializedName("DECIMAL") DECIMAL,
    @Expose @SerializedName("FRACTIONAL") FRACTIONAL,
    @Expose @SerializedName("AMERICAN") AMERICAN,
    @Expose @SerializedName("IMPLIED_PROBABILITY") IMPLIED_PROBABILITY
}
