package filterdialog

import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import app.datefilter.endOfPickedDay
import app.datefilter.showDay
import app.datefilter.startOfPickedDay
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatDialog
import albezo.com.albezo.br_bet_2.R
import filter.FilterListener
import java.util.Date

/**
 * The transaction filter as a plain dialog (landscape screens), the counterpart of
 * FilterMenuDialog: a start and an end date picker and whether to list bonus transactions.
 * Confirming reports the range from the start of the first day to the end of the last; closing it
 * otherwise reports onDismissed.
 */
class FilterDialog(
    initialDate: Date,
    finalDate: Date,
    context: Context,
    isFiltered: Boolean,
    private val listener: FilterListener?
) : AppCompatDialog(context) {

    private val startPicker = DatePicker(context)
    private val endPicker = DatePicker(context)
    private val bonusCheck = CheckBox(context)

    init {
        setTitle(R.string.default_filter_title)
        for ((picker, date) in listOf(startPicker to initialDate, endPicker to finalDate)) {
            picker.maxDate = System.currentTimeMillis()
            picker.showDay(date)
        }
        bonusCheck.setText(R.string.bonus_transaction_type)
        bonusCheck.isChecked = isFiltered
        val confirm = Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener { onConfirm() }
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(startPicker)
            addView(endPicker)
            addView(bonusCheck)
            addView(confirm)
        }
        setContentView(ScrollView(context).apply { addView(content) })
        setOnCancelListener { listener?.onDismissed() }
    }

    private fun onConfirm() {
        val start = startPicker.startOfPickedDay()
        val end = endPicker.endOfPickedDay()
        listener?.onFilterApplied(start, end, bonusCheck.isChecked)
        dismiss()
    }
}
