/*
 * Carries the betting rules read from JSON: whether betting is on, stake bounds, a cap on events,
 * return ceilings and whether the return value is locked. Limits holds one value for each
 * event-count bracket (one, two, and three or more). BalanceUsageMode names which balance a stake
 * draws from first, or leaves the choice to the user.
 */
package albezo.com.albezo.data.company

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class BetConfig(
    @Expose @SerializedName(value = "enable") var enable: Boolean,
    @Expose @SerializedName(value = "min_value") var minValue: Float,
    @Expose @SerializedName(value = "max_value") var maxValue: Float,
    @Expose @SerializedName(value = "max_events") var maxEvents: Int,
    @Expose @SerializedName(value = "max_return_value") var maxReturnValue: Float,
    @Expose @SerializedName(value = "max_multiple_return") var maxMultipleReturn: Float,
    @Expose @SerializedName(value = "lock_return_value") var lockReturnValue: Boolean,
    @Expose @SerializedName(value = "show_ticket_max_value") var showTicketMaxValue: Boolean = true,
    @Expose @SerializedName(value = "limits") var limits: Limits,
    @Expose @SerializedName(value = "balance_usage_mode") var balanceUsageMode: BalanceUsageMode
) {
    @Keep
    class Limits(
        @Expose @SerializedName(value = "one_event") var oneEvent: Float,
        @Expose @SerializedName(value = "two_events") var twoEvents: Float,
        @Expose @SerializedName(value = "three_or_more_events") var threeOrMoreEvents: Float
    )

    @Keep
    enum class BalanceUsageMode {
        /**
         * Each serialized name equals its constant's name, so JSON must hold these exact
         * upper-case strings.
         */
        @Expose @SerializedName(value = "USER_CHOICE") USER_CHOICE,
        @Expose @SerializedName(value = "CREDITS_FIRST") CREDITS_FIRST,
        @Expose @SerializedName(value = "BONUS_FIRST") BONUS_FIRST
    }
}
