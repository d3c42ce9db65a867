package albezo.com.albezo.data.company

import androidx.annotation.Keep
import lg.a_2
import lg.c_2

/**
 * Field names map to snake_case JSON keys; renaming a property is safe, renaming a key is not.
 */
@Keep
data class BetConfig(
    @a_2 @c_2(value = "enable") var enable: Boolean,
    @a_2 @c_2(value = "min_value") var minValue: Float,
    @a_2 @c_2(value = "max_value") var maxValue: Float,
    @a_2 @c_2(value = "max_events") var maxEvents: Int,
    @a_2 @c_2(value = "max_return_value") var maxReturnValue: Float,
    @a_2 @c_2(value = "max_multiple_return") var maxMultipleReturn: Float,
    @a_2 @c_2(value = "lock_return_value") var lockReturnValue: Boolean,
    @a_2 @c_2(value = "show_ticket_max_value") var showTicketMaxValue: Boolean = true,
    @a_2 @c_2(value = "limits") var limits: Limits,
    @a_2 @c_2(value = "balance_usage_mode") var balanceUsageMode: BalanceUsageMode
) {
    /**
     * Limits are bucketed by event count: one, two, then a shared cap for three or more.
     */
    @Keep
    class Limits(
        @a_2 @c_2(value = "one_event") var oneEvent: Float,
        @a_2 @c_2(value = "two_events") var twoEvents: Float,
        @a_2 @c_2(value = "three_or_more_events") var threeOrMoreEvents: Float
    )

    /**
     * Serialized names must match the server strings exactly; an unmatched value cannot become a
     * constant.
     */
    @Keep
    enum class BalanceUsageMode {
        @a_2 @c_2(value = "USER_CHOICE") USER_CHOICE,
        @a_2 @c_2(value = "CREDITS_FIRST") CREDITS_FIRST,
        @a_2 @c_2(value = "BONUS_FIRST") BONUS_FIRST
    }
}
