/*
 * Lists gender values that Gson maps by constant name.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
enum class GenderType {
    @Expose @SerializedName("MALE") MALE,
    @Expose @SerializedName("FEMALE") FEMALE,
    /**
     * Reading also accepts N/A, but writing always emits NOT_APPLICABLE.
     */
    @Expose @SerializedName(value = "NOT_APPLICABLE", alternate = ["N/A"]) NOT_APPLICABLE
}
