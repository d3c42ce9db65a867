package bonus

import android.content.Context
import android.widget.Button
import android.widget.DatePicker
import app.datefilter.endOfPickedDay
import app.datefilter.showDay
import app.datefilter.startOfPickedDay
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatDialog
import app.filters.BonusFilterListener
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bonus.RequestContext
import java.util.Date

/**
 * The bonus filter as a plain dialog (landscape screens), the counterpart of BonusFilterSheet: a
 * start and an end date picker and the context (sportsbook or casino) to list. Confirming reports
 * the range from the start of the first day to the end of the last.
 */
class BonusFilterDialog(
    initialDate: Date,
    finalDate: Date,
    context: Context,
    requestContext: RequestContext,
    private val listener: BonusFilterListener?
) : AppCompatDialog(context) {

    private val startPicker = DatePicker(context)
    private val endPicker = DatePicker(context)
    private val contextGroup = RadioGroup(context)
    private val contexts = listOf(RequestContext.SPORTSBOOK, RequestContext.CASINO)

    init {
        setTitle(R.string.default_filter_title)
        for ((picker, date) in listOf(startPicker to initialDate, endPicker to finalDate)) {
            picker.maxDate = System.currentTimeMillis()
            picker.showDay(date)
        }
        contexts.forEachIndexed { index, item ->
            contextGroup.addView(RadioButton(context).apply {
                id = index + 1
                setText(if (item == RequestContext.CASINO) R.string.bonus_casino_context else R.string.bonus_sport_context)
            })
        }
        // As in the sheet, any context other than casino counts as the sportsbook.
        contextGroup.check(if (requestContext == RequestContext.CASINO) 2 else 1)
        val confirm = Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener { onConfirm() }
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(startPicker)
            addView(endPicker)
            addView(contextGroup)
            addView(confirm)
        }
        setContentView(ScrollView(context).apply { addView(content) })
    }

    private fun onConfirm() {
        val start = startPicker.startOfPickedDay()
        val end = endPicker.endOfPickedDay()
        val selected = contexts.getOrElse(contextGroup.checkedRadioButtonId - 1) { RequestContext.SPORTSBOOK }
        listener?.onFilterChanged(start, end, selected)
        dismiss()
    }
}
