/*
 * Holds one float, read from the JSON key "agent", defaulting to zero.
 */
package albezo.com.albezo.data.commission

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Commission(@Expose @SerializedName("agent") var agent: Float = 0f)
