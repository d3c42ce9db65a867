/*
 * Groups a user's limits: a nested CardLimit plus individual, double and total amounts, each with
 * a weekly counterpart. All are read from snake_case JSON keys.
 */
package albezo.com.albezo.data.user

import androidx.annotation.Keep
import albezo.com.albezo.data.DataObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Limit(

    @Expose @SerializedName("card")
    var cardLimit: CardLimit,
    @Expose @SerializedName("individual")
    var individual: Float,
    @Expose @SerializedName("double")
    var double: Float,
    @Expose @SerializedName("total")
    var total: Float,
    @Expose @SerializedName("weekly_individual")
    var weeklyIndividual: Float,
    @Expose @SerializedName("weekly_double")
    var weeklyDouble: Float,
    @Expose @SerializedName("weekly_total")
    var weeklyTotal: Float) : DataObject() {

    /**
     * The three weekly amounts are left out of this text. The nested limit appears through
     * CardLimit's own toString.
     */
    override fun toString(): String {
        return "User Limit(Card Limit='$cardLimit', Individual='$individual', Double='$double', Total='$total')"
    }
}
