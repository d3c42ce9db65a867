/*
 * Gson model for withdrawal availability: value and bonus amounts plus a bonus transfer count, all
 * defaulting to zero.
 */
package albezo.com.albezo.data.withdraw

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
open class WithdrawAvailability(
    @SerializedName("value")
    @Expose
    var value: Float = 0.0f,
    @SerializedName("bonus")
    @Expose
    var bonus: Float = 0.0f,
    @SerializedName("bonus_transfers")
    @Expose
    var bonusTransfers: Int? = 0
)
