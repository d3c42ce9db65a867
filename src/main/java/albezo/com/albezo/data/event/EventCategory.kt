/*
 * Enum with the single constant NONE, which Gson reads from either "None" or "NONE".
 */
package albezo.com.albezo.data.event

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class EventCategory {
    @SerializedName(value = "None", alternate = ["NONE"])
    NONE;

    companion object {
    }
}
