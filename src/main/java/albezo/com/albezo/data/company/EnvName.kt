/*
 * Lists environment names read from JSON. The serialized name "SMS" maps to the constant BR_LOTTO,
 * so the two names must not be treated as the same text.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class EnvName {
    @Expose
    @SerializedName("NONE")
    NONE,

    @Expose
    @SerializedName("SMS")
    BR_LOTTO,

    @Expose
    @SerializedName("ILOTTERY")
    ILOTTERY
}
