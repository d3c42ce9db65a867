/*
 * Describes a deposit both as sent to the server and as read back. The caller builds it with a
 * transaction method and fills amount, currency, user and bonus options, while status, creation
 * date and provider info come only from responses. @Expose flags set the direction: serialize =
 * false fields are read but never written, and the pin is written but never read.
 */
package albezo.com.albezo.data.deposit

import androidx.annotation.Keep

import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.bonus.Rollover
import albezo.com.albezo.data.promotions.Promotion
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.data.user.CurrencyType
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.data.user.User

import java.io.Serializable
import java.util.Date

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
open class Deposit(method: TransactionMethod) : DataObject(), Serializable {
    //Transaction Data
    @Expose
    @SerializedName("currency")
    var currency: CurrencyType? = null

    @Expose
    @SerializedName("value")
    var value: Float = 0f

    //Status Data
    @Expose(serialize = false)
    @SerializedName("status")
    lateinit var status: TransferStatus

    @Expose
    @SerializedName("code")
    var code: String? = null

    /**
     * lateinit: on a deposit built in the app rather than read from JSON, reading date, status or
     * info throws until something sets them.
     */
    @Expose(serialize = false)
    @SerializedName("created_at")
    lateinit var date: Date

    //Provider Data
    @Expose
    @SerializedName("method")
    var method: TransactionMethod = method

    @SerializedName("provider")
    var provider: PaymentProvider? = null

    @Expose(serialize = false)
    @SerializedName("info")
    lateinit var info: DepositInfo

    @Expose
    @SerializedName("promotion_type")
    var promotionType: Promotion.Type? = null

    // User data
    @Expose
    @SerializedName("replace_bonus")
    var replaceBonus: Boolean? = null

    @Expose
    @SerializedName("user")
    var user: User? = null

    @Expose
    @SerializedName("document")
    var document: String? = null

    @Expose
    @SerializedName("document_type")
    var documentType: DocumentType? = null

    /**
     * deserialize = false: the pin is sent out but never filled from a response.
     */
    @Expose(deserialize = false)
    @SerializedName("pin")
    var pin: String? = null

    @Expose
    @SerializedName("auth_token")
    var authToken: String? = null

    /**
     * Primitive booleans are always written, false when untouched, unlike the nullable
     * replaceBonus, which Gson drops when null by default.
     */
    @Expose
    @SerializedName("opt_welcome")
    var useWelcomeBonus: Boolean = false

    @Expose
    @SerializedName("opt_cashback")
    var useCashbackBonus: Boolean = false

    @Expose
    @SerializedName("bonus")
    var bonus: Bonus? = null

    @Expose
    @SerializedName("rollover")
    var rollover: Rollover? = null

    /**
     * Bonus amount and the promotion type it belongs to, nested under the bonus key.
     */
    @Keep
    class Bonus(
        @SerializedName("value")
        @Expose
        var value: Float = 0f,
        @SerializedName("promotion_type")
        @Expose
        var type: Promotion.Type?
    )
}
