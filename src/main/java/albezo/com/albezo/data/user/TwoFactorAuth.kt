package albezo.com.albezo.data.user

import androidx.annotation.Keep
import lg.Expose
import lg.SerializedName

/**
 * enable is nullable, so callers must handle null as well as false.
 */
@Keep
data class TwoFactorAuth(
  @Expose @SerializedName("enable") var enable: Boolean? = false,
  @Expose @SerializedName("secret") var secret: String? = null
)
