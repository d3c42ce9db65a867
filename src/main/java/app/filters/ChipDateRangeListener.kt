package app.filters

import java.util.Date

/** Hears the range and the bonus/credits choice confirmed in the transactions filter sheet. */
interface ChipDateRangeListener {
    fun onDateRangeChanged(initial: Date, final: Date, bonusSelected: Boolean)
}
