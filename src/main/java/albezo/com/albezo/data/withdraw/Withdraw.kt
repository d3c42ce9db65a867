/*
 * Models a withdrawal exchanged as JSON through Gson, with value, payment method, Pix data and
 * document fields sent both ways. The Expose flags split the remaining fields: continue and
 * password are sent only, while user, info, creation date and status are only read from responses.
 */
package albezo.com.albezo.data.withdraw

import androidx.annotation.Keep

import albezo.com.albezo.data.DataObject
import albezo.com.albezo.data.deposit.PaymentProvider
import albezo.com.albezo.data.deposit.TransactionMethod
import albezo.com.albezo.data.transaction.TransferStatus
import albezo.com.albezo.data.user.DocumentType
import albezo.com.albezo.data.user.Pix
import albezo.com.albezo.data.user.User

import java.util.Date

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
open class Withdraw(@SerializedName("value") @Expose var value: Float = 0.0f) : DataObject() {
    /**
     * Not filled by deserialization, so a parsed response keeps the default false.
     */
    @SerializedName("continue")
    @Expose(deserialize = false)
    var continueWithdraw: Boolean = false

    @SerializedName("method")
    @Expose
    var method: TransactionMethod = TransactionMethod.PIX

    @SerializedName("pix")
    @Expose
    var pix: Pix = Pix()

    /**
     * Also sent only, so a parsed object keeps the empty default.
     */
    @Expose(deserialize = false)
    @SerializedName("password")
    var password: String? = ""

    @SerializedName("user")
    @Expose(serialize = false)
    var user: User? = null

    @SerializedName("info")
    @Expose(serialize = false)
    var info: Info? = null

    /**
     * Set only by deserialization, so reading date or status on a locally built instance throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("created_at")
    @Expose(serialize = false)
    lateinit var date: Date

    @SerializedName("status")
    @Expose(serialize = false)
    lateinit var status: TransferStatus

    @SerializedName("document")
    @Expose
    var document: String? = null

    @SerializedName("document_type")
    @Expose
    var documentType: DocumentType? = null

    @SerializedName("provider")
    @Expose
    var provider: PaymentProvider? = null

    /**
     * Detail block read from the info field of responses, which is never serialized back.
     */
    @Keep
    data class Info(
        @SerializedName("external_id") @Expose var external_id: String,
        @SerializedName("extra_info") @Expose var extra_info: String?,
        @SerializedName("refused_reason") @Expose var refused_reason: String?,
        @SerializedName("provider") @Expose var provider: PaymentProvider?,
        @SerializedName("confirmed_at") @Expose var confirmationDate: Date?
    )
}
