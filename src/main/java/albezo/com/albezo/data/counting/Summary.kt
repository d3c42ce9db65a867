/*
 * Holds a summary that Gson fills from JSON, with @SerializedName mapping each snake_case key to a
 * property and a nested challenge summary. total() adds up the net liquid values of its four
 * groups.
 */
package albezo.com.albezo.data.counting

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Summary(
    @Expose
    @SerializedName("bets_quantity")
    var betsQuantity: Int,
    @Expose
    @SerializedName("bets_value")
    var betsValue: Float,
    @Expose
    @SerializedName("bets_commission")
    var betsCommission: Float,
    @Expose
    @SerializedName("bets_return_value")
    var betsReturnValue: Float,
    @Expose
    @SerializedName("bets_liquid_value")
    var betsLiquidValue: Float,
    @Expose
    @SerializedName("bets_by_card_quantity")
    var betsByCardQuantity: Int,
    @Expose
    @SerializedName("bets_by_card_value")
    var betsByCardValue: Float,
    @Expose
    @SerializedName("bets_by_card_commission")
    var betsByCardCommission: Float,
    @Expose
    @SerializedName("bets_by_card_return_value")
    var betsByCardReturnValue: Float,
    @Expose
    @SerializedName("bets_by_card_liquid_value")
    var betsByCardLiquidValue: Float,
    @Expose
    @SerializedName("cards_quantity")
    var cardsQuantity: Int,
    @Expose
    @SerializedName("cards_value")
    var cardsValue: Float,
    @Expose
    @SerializedName("cards_liquid_value")
    var cardsLiquidValue: Float,
    @Expose
    @SerializedName("online_credits_quantity")
    var onlineCreditsQuantity: Int,
    @Expose
    @SerializedName("online_credits_value")
    var onlineCreditsValue: Float,
    @Expose
    @SerializedName("online_credits_commission")
    var onlineCreditsCommission: Float,
    @Expose
    @SerializedName("online_credits_liquid_value")
    var onlineCreditsLiquidValue: Float,
    @Expose
    @SerializedName("challenges")
    var challengeSummary: ChallengeSummary
) {
    // Only the four liquid values count. Gross values, commissions, return values, quantities and
    // the challenge summary play no part, so 10 + 2.5 + 0 + 1.5 gives 14.0.
    fun total() : Float {
        return betsLiquidValue + betsByCardLiquidValue + cardsLiquidValue + onlineCreditsLiquidValue
    }
}
