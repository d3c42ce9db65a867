/*
 * Holds a custom-bet reply for a single event, tagged with a response type, with each field read
 * from the JSON key named in @SerializedName.
 */
package albezo.com.albezo.data.custom_bet

import androidx.annotation.Keep

import albezo.com.albezo.data.event.Event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class AvailableSelectionsResponse(
    @Expose
    @SerializedName("id")
    val id: String,
    @Expose
    @SerializedName("response_type")
    val responseType: CustomBetResponseType,
    @Expose
    @SerializedName("event")
    val event: Event
)
