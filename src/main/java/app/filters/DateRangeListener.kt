package app.filters

import java.util.Date

/** Hears the range picked in a date range sheet. */
interface DateRangeListener {
    fun onDateRangeChanged(initial: Date, final: Date)

    fun onDateRangeCancelled() {}
}
