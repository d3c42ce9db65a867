/*
 * Request body for a custom bet: the event id goes under the key event, and selected_events stays
 * null when no selections are passed, which Gson omits by default.
 */
package albezo.com.albezo.data.custom_bet

import androidx.annotation.Keep

import albezo.com.albezo.data.bet.SelectedEvent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class CustomBetRequestBody(
    @Expose
    @SerializedName("event")
    val eventId: String,
    @Expose
    @SerializedName("selected_events")
    val events: List<SelectedEvent>? = null
)
