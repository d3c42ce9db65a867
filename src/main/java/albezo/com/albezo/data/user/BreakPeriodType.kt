package albezo.com.albezo.data.user

/**
 * The break period picked in the paused-period screen (1 to 4 fixed lengths, 5 for chosen dates),
 * sent as the "period" field of /user/break-period.
 */
object BreakPeriodType {
    fun toRequestValue(periodType: Int): String = periodType.toString()
}
