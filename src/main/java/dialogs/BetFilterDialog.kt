package dialogs

import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import app.datefilter.endOfPickedDay
import app.datefilter.showDay
import app.datefilter.startOfPickedDay
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatDialog
import app.filters.BetFilterListener
import app.labels.BetTextFormatter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.user.User
import java.util.Calendar
import java.util.Date

/**
 * The coupon filter as a plain dialog (landscape screens), the counterpart of BetFilterSheet: a
 * start and an end date picker limited to the last three months, the status to show (or all), and
 * the "my bets only" switch, hidden for clients and agents like in the sheet. Confirming reports the
 * range from the start of the first day to the end of the last.
 */
class BetFilterDialog(
    initialDate: Date,
    finalDate: Date,
    context: Context,
    myBetsOnly: Boolean,
    userType: User.Type?,
    betStatus: BetStatus?,
    private val listener: BetFilterListener?
) : AppCompatDialog(context) {

    private val startPicker = DatePicker(context)
    private val endPicker = DatePicker(context)
    private val myBetsSwitch = CheckBox(context)
    private val statusGroup = RadioGroup(context)
    private val statuses = listOf(null, BetStatus.OPEN, BetStatus.WON, BetStatus.LOST, BetStatus.CANCELED, BetStatus.ENDED)

    init {
        setTitle(R.string.default_filter_title)
        val max = System.currentTimeMillis()
        val min = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.timeInMillis
        for ((picker, date) in listOf(startPicker to initialDate, endPicker to finalDate)) {
            picker.maxDate = max
            picker.minDate = min
            picker.showDay(date)
        }
        statuses.forEachIndexed { index, status ->
            statusGroup.addView(RadioButton(context).apply {
                id = index + 1
                text = if (status == null) context.getString(R.string.all_bets_filter)
                else BetTextFormatter.betStatusText(context, status)
            })
        }
        statusGroup.check(statuses.indexOf(betStatus).coerceAtLeast(0) + 1)
        myBetsSwitch.setText(R.string.my_bets_only_filter)
        myBetsSwitch.isChecked = myBetsOnly
        val confirm = Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener { onConfirm() }
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(startPicker)
            addView(endPicker)
            addView(statusGroup)
            // As in the sheet, a null user type also shows the switch.
            if (userType != User.Type.CLIENT && userType != User.Type.AGENT) addView(myBetsSwitch)
            addView(confirm)
        }
        setContentView(ScrollView(context).apply { addView(content) })
    }

    private fun onConfirm() {
        val start = startPicker.startOfPickedDay()
        val end = endPicker.endOfPickedDay()
        val status = statuses.getOrNull(statusGroup.checkedRadioButtonId - 1)
        listener?.onFilterChanged(start, end, myBetsSwitch.isChecked, status)
        dismiss()
    }
}
