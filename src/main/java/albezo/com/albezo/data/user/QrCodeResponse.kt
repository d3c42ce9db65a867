/*
 * Holds a QR code response as two strings, qr_code and qr_code_image, each defaulting to null.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class QrCodeResponse(
  @Expose @SerializedName("qr_code") var qrCode: String? = null,
  @Expose @SerializedName("qr_code_image") var qrCodeImage: String? = null
)
