/*
 * Lists the states a bet or one of its selections can take, as read and written through Gson;
 * SelectedEvent starts each new selection in OPEN.
 */
package albezo.com.albezo.data.bet

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class BetStatus
{
    // Each SerializedName repeats the constant name, so the JSON text stays the same if a constant
    // is renamed while its annotation is kept.
    @Expose
    @SerializedName("OPEN")
    OPEN,
    @Expose
    @SerializedName("WON")
    WON,
    @Expose
    @SerializedName("LOST")
    LOST,
    @Expose
    @SerializedName("CANCELED")
    CANCELED,
    @Expose
    @SerializedName("ENDED")
    ENDED,
    @Expose
    @SerializedName("CASHOUTED")
    CASHOUTED,
    @Expose
    @SerializedName("UNAVAILABLE")
    UNAVAILABLE,
    @Expose
    @SerializedName("ODD_UPDATED")
    ODD_UPDATED,
    @Expose
    @SerializedName("REMOVED")
    REMOVED,
    @Expose
    @SerializedName("PAYED")
    PAYED,
    @Expose
    @SerializedName("REFUSED")
    REFUSED,
    @Expose
    @SerializedName("SUSPENDED")
    SUSPENDED,
    @Expose
    @SerializedName("UNKNOWN")
    UNKNOWN,
    @Expose
    @SerializedName("VOID")
    VOID,
    @Expose
    @SerializedName("PENDING_AT_COMPETITION")
    PENDING_AT_COMPETITION
}
