package app.datefilter

import android.widget.DatePicker
import app.flags.DateUtils
import java.util.Calendar
import java.util.Date

/** Shows the day of [date] in the picker. */
fun DatePicker.showDay(date: Date) {
    val calendar = Calendar.getInstance().apply { time = date }
    updateDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
}

/** The picked day at 00:00:00.000, where a filter range starts. */
fun DatePicker.startOfPickedDay(): Date = Calendar.getInstance().apply {
    set(year, month, dayOfMonth, 0, 0, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/** The last millisecond of the picked day, where a filter range ends. */
fun DatePicker.endOfPickedDay(): Date = Calendar.getInstance().apply {
    set(year, month, dayOfMonth)
    DateUtils.setEndOfDay(this)
}.time
