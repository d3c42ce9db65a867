/*
 * Carries the user's manual transfer permissions as read from JSON: one object under
 * manual_transfer holding a deposit flag and a withdraw flag.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Permissions(
  @field:Expose @SerializedName("manual_transfer") var manualTransferPermission: ManualTransferPermission
) {
  @Keep
  class ManualTransferPermission(
    @field:Expose @SerializedName("deposit") var deposit: Boolean,
    @field:Expose @SerializedName("withdraw") var withdraw: Boolean
  )
}
