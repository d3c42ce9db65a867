package app.flags

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {
    /**
     * Return number of days related to two dates
     * @param date1
     * @param date2
     * @return number of days
     */
    fun daysBetween(date1: Date, date2: Date): Int {
        val dateStart = Calendar.getInstance()
        dateStart.time = date1
        dateStart[Calendar.HOUR_OF_DAY] = 0
        dateStart[Calendar.MINUTE] = 0
        dateStart[Calendar.SECOND] = 0
        dateStart[Calendar.MILLISECOND] = 0

        val dateEnd = Calendar.getInstance()
        dateEnd.time = date2
        dateEnd[Calendar.HOUR_OF_DAY] = 0
        dateEnd[Calendar.MINUTE] = 0
        dateEnd[Calendar.SECOND] = 0
        dateEnd[Calendar.MILLISECOND] = 0

        //Calculate difference in milliseconds
        val diff = dateEnd.timeInMillis - dateStart.timeInMillis
        // Both ends are truncated to local midnight, so the result counts calendar days;
        // the gap is rounded to whole days, so a 23-hour gap across a daylight-saving change
        // yields 1. Negative when date2 is before date1.
        val numDays = Math.round(diff / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
        return numDays
    }

    /**
     * Parse date using dd/MM/yyyy
     * @param dateString formatted date
     * @return Date instance or null
     */
    fun parseDate(dateString: String): Date? {
        var date: Date? = null
        try {
            // The pattern is parsed with the default locale and time zone, and the format is
            // lenient by default, so "32/01/2020" rolls over to 1 February rather than failing.
            date = SimpleDateFormat("dd/MM/yyyy").parse(dateString)
        } catch (e: Exception) {
            // unparseable date returns null
        }

        return date
    }

    /**
     * Format provided date as UTC text
     * @param date Date
     * @return date formatted as text
     */
    fun formatDate(date: Date): String {
        // The literal 'Z' only holds because the time zone is forced to UTC on the next line;
        // dropping that would print local time with a UTC marker.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(date)
    }

    /**
     * Indicate if received date is in past
     * @param date Date
     * @return true if is in past, false otherwise
     */
    fun isPast(date: Date?): Boolean {
        val current = now()
        // A null date counts as not past.
        return if (date == null) false else current.after(date)
    }

    /**
     * Return today with maximum time
     * @return Date
     */
    fun getEndOfToday(): Date {
        val date = Calendar.getInstance()
        setEndOfDay(date)
        return date.time
    }

    /**
     * Return today with minimum time
     * @return Date
     */
    fun getStartOfToday(): Date {
        val date = Calendar.getInstance()
        date[Calendar.HOUR_OF_DAY] = 0
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        date[Calendar.MILLISECOND] = 0
        return date.time
    }

    @JvmStatic
    fun now(): Date {
        return Calendar.getInstance().time
    }

    /**
     * Set time to end of day
     * @param date Calendar
     */
    @JvmStatic
    fun setEndOfDay(date: Calendar) {
        // Sets the last millisecond of the calendar's current day, keeping its date and time zone.
        date[Calendar.HOUR_OF_DAY] = 23
        date[Calendar.MINUTE] = 59
        date[Calendar.SECOND] = 59
        date[Calendar.MILLISECOND] = 999
    }

    fun formatIsoUtc(date: Date): String = formatDate(date)

    fun startOfToday(): Date = getStartOfToday()

    fun endOfToday(): Date = getEndOfToday()
}

fun Date.formatIsoUtc(): String = DateUtils.formatDate(this)
