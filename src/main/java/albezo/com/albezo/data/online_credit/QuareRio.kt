/*
 * Gson model of an online credit, built from a value and a PIN, that extends DataObject. When Gson
 * honours @Expose, the PIN is only written out. Fields marked serialize = false, such as usage,
 * cancelling, code and the creation date, are only read from responses.
 */
package albezo.com.albezo.data.online_credit

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.company.Zone
import albezo.com.albezo.data.user.User
import java.util.Date
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
open class QuareRio(@SerializedName("value") @Expose var value: Float = 0f, @SerializedName("pin") @Expose(deserialize = false) var pin: String? = "") : DataObject() {

    @SerializedName("user")
    @Expose
    var user: User? = null

    @SerializedName("zone")
    @Expose
    var zone: Zone? = null

    @SerializedName("usage")
    @Expose(serialize = false)
    var usage : Usage? = null

    @SerializedName("cancelable")
    @Expose(serialize = false)
    var cancelable: Boolean = false

    @SerializedName("cancelling")
    @Expose(serialize = false)
    var cancelling: Cancelling? = null

    @SerializedName("code")
    @Expose(serialize = false)
    var code: String = ""

    /**
     * Reading date before Gson has filled it throws UninitializedPropertyAccessException.
     */
    @SerializedName("created_at")
    @Expose(serialize = false)
    lateinit var date: Date

    /**
     * Holds a cancelled flag with its nullable timestamp. Usage below holds the same pair for use.
     */
    @Keep
    class Cancelling(@SerializedName("cancelled") @Expose var cancelled: Boolean = false, @SerializedName("cancelled_at") @Expose var cancelledAt : Date?)

    @Keep
    class Usage(@SerializedName("used") @Expose var used: Boolean = false, @SerializedName("used_at") @Expose var usedAt : Date?)

    companion object {
        const val PIN_LENGHT = 6
        const val CODE_LENGHT = 9
    }
}
