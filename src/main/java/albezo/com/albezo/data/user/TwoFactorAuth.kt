/*
 * Holds two-factor authentication settings from JSON: an enable flag defaulting to false and a
 * secret string defaulting to null.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class TwoFactorAuth(
  @Expose @SerializedName("enable") var enable: Boolean? = false,
  @Expose @SerializedName("secret") var secret: String? = null
)
