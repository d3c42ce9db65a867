/*
 * Holds daily and weekly card spending limits read from snake_case JSON keys, typed as a
 * DataObject.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CardLimit(

    @Expose @SerializedName("daily_limit")
    var daily: Float,
    @Expose @SerializedName("weekly_limit")
    var weekly: Float) : DataObject() {

    /**
     * Replaces the generated data-class text with a fixed label and quotes both values.
     */
    override fun toString(): String {
        return "Card Limit(Daily='$daily', Weekly='$weekly')"
    }

}
