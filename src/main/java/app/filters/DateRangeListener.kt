package app.filters

import java.util.Date

/** Receives the date range the user picked in a date filter. */
interface DateRangeListener {
    fun onDateRangeChanged(initial: Date, final: Date)
}
