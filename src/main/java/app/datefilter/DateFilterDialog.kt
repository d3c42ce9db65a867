package app.datefilter

import android.content.Context
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import app.filters.DateRangeListener
import albezo.com.albezo.br_bet_2.R
import java.util.Calendar
import java.util.Date

/**
 * The date filter as a plain dialog (landscape screens): a start and an end date picker, limited
 * like the filter sheet to [minDate]..[maxDate] or, without them, to the last three months, and a
 * confirm button that reports the range from the start of the first day to the end of the last.
 */
class DateFilterDialog(
    @StringRes titleRes: Int,
    initialDate: Date,
    finalDate: Date,
    context: Context,
    private val listener: DateRangeListener?,
    minDate: Date? = null,
    maxDate: Date? = null
) : AppCompatDialog(context) {

    constructor(
        initialDate: Date,
        finalDate: Date,
        context: Context,
        listener: DateRangeListener?,
        @StringRes titleRes: Int = R.string.default_filter_title
    ) : this(titleRes, initialDate, finalDate, context, listener)

    private val startPicker = DatePicker(context)
    private val endPicker = DatePicker(context)

    init {
        setTitle(titleRes)
        val max = maxDate?.time ?: System.currentTimeMillis()
        val min = minDate?.time ?: Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.timeInMillis
        for ((picker, date) in listOf(startPicker to initialDate, endPicker to finalDate)) {
            picker.maxDate = max
            picker.minDate = min
            picker.showDay(date)
        }
        val confirm = Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener { onConfirm() }
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(startPicker)
            addView(endPicker)
            addView(confirm)
        }
        setContentView(ScrollView(context).apply { addView(content) })
    }

    private fun onConfirm() {
        val start = startPicker.startOfPickedDay()
        val end = endPicker.endOfPickedDay()
        listener?.onDateRangeChanged(start, end)
        dismiss()
    }

    companion object {
        const val DEFAULT_STATE = 0
        const val DEFAULT_MODE = 0
    }
}
