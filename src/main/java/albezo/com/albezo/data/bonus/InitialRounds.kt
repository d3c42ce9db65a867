/*
 * Holds a round count, the remaining rounds and a value; all three are nullable, so callers must
 * handle absent keys.
 */
package albezo.com.albezo.data.bonus

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class InitialRounds(

    @Expose
    @SerializedName("qty")
    var quantity: Int?,

    @Expose
    @SerializedName("remaining")
    var remaining: Int?,

    @Expose
    @SerializedName("value")
    var value: Float?
)
