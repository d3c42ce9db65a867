/*
 * Holds a card record that Gson maps to and from JSON: the constructor fields are sent by the
 * client, and most body fields are only read back from the server. Under Gson's @Expose filtering,
 * plain @Expose fields travel both ways. Fields marked serialize = false only come in, and pin
 * only goes out.
 */
package albezo.com.albezo.data.card

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.company.Zone
import albezo.com.albezo.data.user.User
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
class Card(
    @field:Expose
    @field:SerializedName("bettor")
    var bettor: String? = "",
    @Expose
    @SerializedName("value")
    var value: Float = 0.toFloat(),
    @field:Expose(deserialize = false)
    @SerializedName("pin")
    var pin: String? = ""
) : DataObject() {

    @Expose(serialize = false)
    @SerializedName("bets_qty")
    var betsQty:Int = 0
    @Expose(serialize = false)
    @SerializedName("cancelable")
    var cancelable: Boolean = false
    @Expose(serialize = false)
    @SerializedName("cancelled")
    var cancelled: Boolean = false
    /**
     * cancelledAt, date and supervisor are lateinit, so reading one that the JSON left out throws
     * UninitializedPropertyAccessException.
     */
    @field:Expose(serialize = false)
    @SerializedName("cancelled_at")
    lateinit var cancelledAt: Date
    @Expose(serialize = false)
    @SerializedName("created_at")
    lateinit var date: Date
    @Expose(serialize = false)
    @SerializedName("initial_value")
    var initialValue: Float = 0.toFloat()
    @Expose(serialize = false)
    @SerializedName("removed")
    var removed: Boolean = false
    @Expose
    @SerializedName("supervisor")
    lateinit var supervisor: User
    @Expose
    @SerializedName("user")
    var user: User? = null
    @Expose
    @SerializedName("zone")
    var zone: Zone? = null


    @Expose(serialize = false)
    @SerializedName("code")
    var code : String = ""

    /**
     * Sent and received; it starts as an empty list, so a card built in code has no bets rather
     * than null.
     */
    @Expose
    @SerializedName("bets")
    var bets: List<Bet>  = arrayListOf()

    /**
     * Fixed lengths for code and pin; nothing in this class checks them.
     */
    companion object {
        const val CODE_LENGHT = 9
        const val PIN_LENGHT = 6
    }
}
