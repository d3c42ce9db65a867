/*
 * Provider-side details of a deposit as returned by the server: external id, extra info, QR code
 * text and image, expiry and confirmation times. Only external_id is non-nullable, but Gson skips
 * the constructor here, so a missing key still leaves it null.
 */
package albezo.com.albezo.data.deposit

import androidx.annotation.Keep

import java.util.Date

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class DepositInfo(
    @Expose
    @SerializedName("expiration_date")
    var expiration_date: Date?,
    @Expose
    @SerializedName("external_id")
    var external_id: String,
    @Expose
    @SerializedName("extra_info")
    var extra_info: String?,
    @Expose
    @SerializedName("qr_code")
    var qr_code: String?,
    @Expose
    @SerializedName("provider")
    var provider: PaymentProvider?,
    @Expose
    @SerializedName("qr_code_image")
    var qr_code_image: String?,
    @Expose
    @SerializedName("confirmed_at")
    var confirmationDate: Date?
)
