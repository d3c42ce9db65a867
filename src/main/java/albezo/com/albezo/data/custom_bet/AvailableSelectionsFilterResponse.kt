/*
 * Holds a custom-bet reply that carries several events with a combined odd and probability. Gson
 * fills the fields by their JSON keys, and a float key that is missing reads as 0.
 */
package albezo.com.albezo.data.custom_bet

import androidx.annotation.Keep

import albezo.com.albezo.data.event.Event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Has no no-arg constructor, so Gson skips the constructor and its defaults; a missing events key
 * leaves that non-null list null.
 */
@Keep
class AvailableSelectionsFilterResponse(
    @Expose
    @SerializedName("id")
    val id: String,
    @Expose
    @SerializedName("response_type")
    val responseType: CustomBetResponseType,
    @Expose
    @SerializedName("events")
    val events: List<Event>,
    @Expose
    @SerializedName("odd")
    val odd: Float = 0f,
    @Expose
    @SerializedName("probability")
    val probability: Float = 0f
)
