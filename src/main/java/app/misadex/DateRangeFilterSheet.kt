/*
 * Shows a bottom sheet where the user picks a start day and an end day, then validates the range
 * and reports it through DateRangeListener. Two toggle buttons choose which end is being edited.
 * Checking one tags the calendar widget with "INITIAL_DATE" or "FINAL_DATE", sets its bounds and
 * expands it. The widget's date callbacks read that tag to decide which of the two copied Date
 * objects to overwrite and which toggle label to refresh. The confirm button runs validateRange
 * and, on a valid result, passes both dates on and dismisses the sheet. Subclasses change the
 * layout, bind extra views and replace the confirm step through the open methods.
 */
package app.misadex

import android.app.Dialog
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.view.isVisible
import app.base.Formats
import app.filters.DateRangeListener
import app.flags.DateUtils
import albezo.com.albezo.br_bet_2.R
import app.base.toast
import app.base.toastLong
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import java.util.Calendar
import java.util.Date
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * The minDate and maxDate parameters are used as the widget bounds only when both are set, and in
 * that case the 35-day interval limit is lifted as well.
 */
open class DateRangeFilterSheet(
    private @StringRes val titleRes: Int,
    mInitialDate: Date,
    mFinalDate: Date,
    private val dateRangeListener: DateRangeListener?,
    private var minDate: Date? = null,
    private var maxDate: Date? = null
) : BottomSheetDialogFragment(),
    CalendarView.OnDateChangeListener, CompoundButton.OnCheckedChangeListener,
    DatePicker.OnDateChangedListener {

    private lateinit var expandableCalendar: ExpandableLayout
    private lateinit var calendarView: CalendarView
    private lateinit var datePicker: DatePicker
    private lateinit var confirmButton: MaterialButton
    private lateinit var titleView: AppCompatTextView
    private lateinit var startDateToggle: AppCompatToggleButton
    private lateinit var endDateToggle: AppCompatToggleButton

    /**
     * These are the sheet's own Date objects, so picking days rewrites them and never the Date
     * instances the caller passed in; the init block copies the starting values into them.
     */
    protected val initialDate: Date = Date()
    protected val finalDate: Date = Date()

    init {
        initialDate.time = mInitialDate.time
        finalDate.time = mFinalDate.time
    }

    /**
     * This constructor leaves minDate and maxDate null, so a sheet built this way gets the
     * three-month window ending now and the 35-day interval limit.
     */
    constructor(mInitialDate: Date,
                mFinalDate: Date,
                dateRangeListener: DateRangeListener? = null,
                @StringRes titleRes: Int =R.string.default_filter_title) : this(
        titleRes, mInitialDate, mFinalDate, dateRangeListener
    )

    /**
     * Runs from onCreateView, before onViewCreated, so every lateinit view is set by the time the
     * labels and the click listener are attached; an override has to call super to keep the base
     * views bound.
     */
    open fun bindViews(view: View) {
            confirmButton = view.findViewById(R.id.confirm_btn)
            startDateToggle = view.findViewById(R.id.start_date)
            endDateToggle = view.findViewById(R.id.end_date)
            expandableCalendar = view.findViewById(R.id.expandable_calendar)
            calendarView = view.findViewById(R.id.calendar)
            datePicker = view.findViewById(R.id.date_picker)
            titleView = view.findViewById(R.id.title)
            startDateToggle.setOnCheckedChangeListener(this)
            endDateToggle.setOnCheckedChangeListener(this)
            /* for old devices the sdk build target
           for date picker need to be build target
           22 or before api */
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // The year, month and day given here are replaced by updateDate once a toggle is
                // checked.
                datePicker.init(2, 2, 2, this)
                datePicker.visibility = View.VISIBLE
                calendarView.isVisible = false

            } else {
                // On newer devices the CalendarView is used, and its selections arrive in
                // onSelectedDayChange.
                calendarView.isVisible = true
                datePicker.isVisible = false
                calendarView.setOnDateChangeListener(this)
            }
    }

    /**
     * Points the visible widget at date, stores tag so the date callbacks know which end they
     * edit, sets the selectable bounds and expands the calendar with animation. Without both
     * minDate and maxDate, the window is the three months up to now: on the 15th of May it runs
     * from the 15th of February to the current moment.
     */
    fun setDateOnCalendar(date: Date, tag: String?) {
        /* for old devices the sdk build target
           for date picker need to be build target 22 or before api */
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            datePicker.tag = tag
            val calendar = Calendar.getInstance()
            calendar.time = date
            datePicker.updateDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        } else {
            calendarView.isVisible = true
            calendarView.tag = tag
            calendarView.date = date.time
        }
        val calendar = Calendar.getInstance()
        // Both bounds are set on both widgets, whichever of them is visible.
        if (this.minDate == null || this.maxDate == null) {
            calendarView.maxDate = calendar.timeInMillis
            datePicker.maxDate = calendar.timeInMillis
            calendar.add(Calendar.MONTH, -3)
            calendarView.minDate = calendar.timeInMillis
            datePicker.minDate = calendar.timeInMillis
        } else {
            calendarView.maxDate = maxDate!!.time
            datePicker.maxDate = maxDate!!.time
            calendarView.minDate = minDate!!.time
            datePicker.minDate = minDate!!.time
        }
        expandableCalendar.setExpanded(true, true)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout comes from getLayoutRes, so a subclass can swap the layout without overriding
        // this final method.
        val view = inflater.inflate(getLayoutRes(), container, false)
        bindViews(view)
        return view
    }

    override fun onDestroyView() = super.onDestroyView()

    final override fun onStart() {
        // In landscape, the sheet's width is set from a dimension before super.onStart shows the
        // dialog; in portrait the layout width is left unchanged.
        val currentOrientation = this.resources.configuration.orientation
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            val bottomSheet =
                dialog?.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
            bottomSheet?.layoutParams?.width =
                context?.resources?.getDimension(R.dimen.landscape_bottom_sheet_width)?.toInt()!!
        }
        super.onStart()
    }

    /**
     * Fills in the title and both toggle labels from the current dates. Confirm goes through the
     * open onConfirm, so a subclass override replaces the whole confirm step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleView.setText(titleRes)
        startDateToggle.text = Formats.formatDate(initialDate)
        endDateToggle.text = Formats.formatDate(finalDate)
        confirmButton.setOnClickListener ({_ -> onConfirm()})
    }

    /**
     * Keeps at most one toggle checked. Checking a toggle loads its date into the calendar and
     * unchecks the other one; unchecking a toggle collapses the calendar.
     */
    final override fun onCheckedChanged(ckBox: CompoundButton, checked: Boolean) {
        if (checked) {
            if (ckBox === startDateToggle) {
                setDateOnCalendar(initialDate, "INITIAL_DATE")
                /* Make sure the listener are invoked only when needed */
                endDateToggle.setOnCheckedChangeListener(null)
                // With its listener removed, this uncheck does not come back into this method with
                // checked false, which would collapse the calendar that was just expanded.
                endDateToggle.isChecked = false
                endDateToggle.setOnCheckedChangeListener(this)
            } else {
                setDateOnCalendar(finalDate, "FINAL_DATE")
                /* Make sure the listener are invoked only when needed */
                startDateToggle.setOnCheckedChangeListener(null)
                startDateToggle.isChecked = false
                startDateToggle.setOnCheckedChangeListener(this)
            }
        } else {
            expandableCalendar.setExpanded(false, true)
        }
    }

    /**
     * Calendar.set(year, month, day) keeps the current time of day from getInstance, so the clock
     * fields are overwritten. The start becomes 00:00:00.000 and the end 23:59:59.999 of the
     * chosen day, so the range covers both whole days. Month is zero-based, as the widget reports
     * it. Any tag other than INITIAL_DATE, including null, edits the end date.
     */
    final override fun onDateChanged(view: DatePicker, aYear: Int, aMonth: Int, aDayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(aYear, aMonth, aDayOfMonth)
        if (datePicker.tag == "INITIAL_DATE") {
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            initialDate.time = calendar.timeInMillis
            startDateToggle.text =Formats.formatDate(
                initialDate
            )
        } else {
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 999
            finalDate.time = calendar.timeInMillis
            endDateToggle.text =Formats.formatDate(finalDate)
        }
    }

    /**
     * Uses the same day-to-time conversion as onDateChanged, but reads the tag from the
     * CalendarView and collapses the calendar after each pick.
     */
    final override fun onSelectedDayChange(view: CalendarView, aYear: Int, aMonth: Int, aDayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(aYear, aMonth, aDayOfMonth)
        if (view.tag == "INITIAL_DATE") {
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            initialDate.time = calendar.timeInMillis
            startDateToggle.text =Formats.formatDate(
                initialDate
            )
        } else {
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 999
            finalDate.time = calendar.timeInMillis
            endDateToggle.text =Formats.formatDate(
                finalDate
            )
        }
        expandableCalendar.setExpanded(false, true)

    }

    final override fun getTheme() = R.style.BottomSheetDialogRounded

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mDialog = super.onCreateDialog(savedInstanceState)
        // The cast throws unless the parent returned a BottomSheetDialog.
        mDialog as BottomSheetDialog
        val sheetListener = BottomSheetShowListener()
        mDialog.setOnShowListener(sheetListener)
        return mDialog
    }

    @LayoutRes
    open fun getLayoutRes(): Int = R.layout.bottom_sheet_date_filter

    /**
     * Acts on validateRange's codes. Codes 1 and 2 show a toast and keep the sheet open so the
     * dates can be corrected; code 3 passes both dates to the listener, if there is one, and
     * dismisses.
     */
    open fun onConfirm() {
        when (validateRange()){
            1 -> toast(R.string.invalid_date_range_filter)
            2 -> {
                val content: String = requireContext().run {
                    getString(R.string.invalid_date_filter_interval, MAX_DAY_INTERVAL)
                }
                requireContext().toastLong(content)
            }
            3 -> {
                dateRangeListener?.onDateRangeChanged(initialDate, finalDate)
                dismiss()
            }
        }
    }

    /* 1: final date before initial date, 2: interval too long, 3: valid range */
    fun validateRange(): Int =
        DateUtils.daysBetween(initialDate, finalDate).run {
            // The day count from DateUtils.daysBetween is checked against the limit first and then
            // for a negative value. With no bounds, a count of 36 gives 2, a count of -1 gives 1,
            // and counts from 0 to 35 give 3. With both bounds set, the limit is Int.MAX_VALUE, so
            // only 1 or 3 can come back.
            val toValidate: Int = if (minDate != null && maxDate != null) Int.MAX_VALUE else MAX_DAY_INTERVAL
            when {
                this > toValidate -> 2
                this < 0 -> 1
                else -> 3
            }
        }

    protected companion object {
        /**
         * The same constant is put into the too-long message, so the toast shows the limit that
         * validateRange applies.
         */
        const val MAX_DAY_INTERVAL: Int = 35
    }
}
