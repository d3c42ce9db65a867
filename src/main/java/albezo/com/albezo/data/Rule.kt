/*
 * Gson maps a JSON "rule" field to the description string of one rule.
 */
package albezo.com.albezo.data

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Rule(@Expose
                @SerializedName(value = "rule")
                var description: String)
