/*
 * Pairs an event with the quotation chosen for it, plus a status, a rejectable flag and live data
 * read through Gson; resolvedAt is only read from JSON, never written. Equality and hashing rest
 * on the event id and quotation alone, so selections that differ in status or live data still
 * compare equal. copy() builds a new instance from the constructor values.
 */
package albezo.com.albezo.data.bet

import androidx.annotation.Keep
import albezo.com.albezo.data.event.Event
import java.util.Date
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model.quotation.Quotation

/**
 * Évènement sélectionné pour un pari.
 * @param event L'évènement sportif.
 * @param quotation La cote de l'évènement.
 * @param status Le statut de la sélection.
 * @param rejectable Si la sélection est rejetable ou pas.
 */
@Keep
data class SelectedEvent(
    val event: Event,
    val quotation: Quotation,
    var status: BetStatus = BetStatus.OPEN,
    var rejectable: Boolean = false,
    @Expose
    @SerializedName("event_date")
    var eventDate: Date = event.date,
    @Expose
    @SerializedName("is_live")
    var isLive: Boolean = false,
    @Expose
    @SerializedName("live_time")
    var liveTime: Int = -1,
    @Expose
    @SerializedName("live_info")
    var liveInfo: LiveInfo? = null,
    @Expose(deserialize = true, serialize = false)
    @SerializedName("resolved_at")
    var resolvedAt: Date? = null,
    @Expose
    @SerializedName("extracted_odd")
    var extractedOdd: Float? = null,
    @Expose
    @SerializedName("is_custom_bet")
    var isCustomBet: Boolean? = null
) {

    /**
     * Declared in the class body rather than the constructor, so copy() does not carry it over and
     * the copy starts with an empty string.
     */
    @Expose
    @SerializedName("short_score")
    var shortScore = ""

    /**Copie
     *@return Une copie
     */
    fun copy() = SelectedEvent(
        event = event,
        quotation = quotation,
        status = status,
        rejectable = rejectable,
        eventDate = eventDate,
        isLive = isLive,
        liveTime = liveTime,
        liveInfo = liveInfo,
        resolvedAt = resolvedAt,
        extractedOdd = extractedOdd,
        isCustomBet = isCustomBet
    )

    /**
     * Two selections with the same event id and quotation are equal, which stays consistent with
     * hashCode using the event id alone.
     */
    override fun equals(other: Any?) = other is SelectedEvent && event.id == other.event.id && quotation == other.quotation

    override fun hashCode() = event.id.hashCode()

    override fun toString() = "SelectedEvent(event=${event.shortToString()}, quotation=${quotation.shortToString()}, status=$status)"
}
