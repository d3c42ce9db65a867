/*
 * Lays out a market's quotation buttons in columns and keeps one checked selection across its own
 * buttons (the inherited mButtons) and the nested groups in quotationGroupList. A quotation that
 * already has a button rebinds it, and a new button is made only for an odd above 1; after each
 * fill the view shows or hides itself by whether any odd is valid. Subclasses fill
 * quotationGroupList and then call setupQuotations, so group checks reach onCheckedChanged here.
 * Every check clears the other buttons and groups before checkedChangeListener hears of it. The
 * mode must be set before filling, because it picks the columns then.
 */
package albezo.com.albezo.view.shared.custom.quotation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.odds.base.BaseGroupView
import app.model.quotation.Quotation
import app.quotation7.OutrightQuotation
import albezo.com.albezo.data.event.american_football.MideLia
import app.labels.MideLiaOddsText
import midelia.MideLiaOdd
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * A market's odds in two or three columns under a title that expands and collapses them. Only one
 * button, of its own or of the groups in quotationGroupList, is checked at a time.
 */
open class MultipleOddView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGroupView(context, attrs, defStyleAttr), QuotationRadioGroup2.OnCheckedChangeListener {

    enum class ColumnMode { TWO_COLUMNS, THREE_COLUMNS }

    enum class Column { LEFT, CENTER, RIGHT }

    enum class Time { FULL_TIME, SET_1ST, SET_2ND, SET_3RD, SET_4TH, SET_5TH }

    /**
     * Read only when addQuotations, addOdds or updateColumnVisibility run, so changing it later
     * neither moves placed buttons nor shows or hides the right column by itself.
     */
    var mode = ColumnMode.TWO_COLUMNS
    var sportType: SportType = SportType.SOCCER
    var event: Event? = null
    var onlyValidOdds = false
    var time = Time.FULL_TIME
        private set

    /** Groups laid out inside this view (by subclasses), which share its single selection. */
    val quotationGroupList: MutableList<QuotationRadioGroup2> = mutableListOf()

    val titleLayout: View
    val title: AppCompatTextView
    val arrowIcon: AppCompatImageView
    val expandableLayout: ExpandableLayout
    private val titlesLayout: View
    val leftColumnTitle: AppCompatTextView
    val centerColumnTitle: AppCompatTextView
    val rightColumnTitle: AppCompatTextView
    val leftColumn: LinearLayout
    val centerColumn: LinearLayout
    val rightColumn: LinearLayout
    private val nextBetStopView: AppCompatTextView
    private val endTimeView: AppCompatTextView


    var nextBetStop: String?
        get() = nextBetStopView.text?.toString()
        set(value) {
            nextBetStopView.text = value
            // Both null and "" hide the line, so either clears it without leaving an empty gap.
            nextBetStopView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    var endTime: String?
        get() = endTimeView.text?.toString()
        set(value) {
            endTimeView.text = value
            endTimeView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.multiple_odd_view, this, true)
        titleLayout = findViewById(R.id.top_layout)
        title = findViewById(R.id.title)
        arrowIcon = findViewById(R.id.ic_arrow)
        expandableLayout = findViewById(R.id.multiple_odds_expandable_layout)
        titlesLayout = findViewById(R.id.column_titles)
        leftColumnTitle = findViewById(R.id.left_column_title)
        centerColumnTitle = findViewById(R.id.center_column_title)
        rightColumnTitle = findViewById(R.id.right_column_title)
        leftColumn = findViewById(R.id.left_column)
        centerColumn = findViewById(R.id.center_column)
        rightColumn = findViewById(R.id.right_column)
        nextBetStopView = findViewById(R.id.next_bet_stop)
        endTimeView = findViewById(R.id.end_time)
        // Starts expanded with no animation; the click listener below only ever toggles from
        // there.
        expandableLayout.setExpanded(true, false)

        titleLayout.setOnClickListener {
            expandableLayout.toggle()
            // toggle() has already flipped the state, so an expanded area gets the up arrow and a
            // collapsed one the down arrow.
            arrowIcon.setImageResource(
                if (expandableLayout.isExpanded) R.drawable.ic_keyboard_arrow_up else R.drawable.ic_keyboard_arrow_down
            )
        }

        // Indexes of the MultipleOddView styleable: 4 = show title, 5 = sport id, 7 = title
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleOddView)
        // Only attributes present in the XML are visited, so absent ones leave the title visible
        // and sportType at SOCCER.
        for (i in 0 until typedArray.indexCount) {
            when (val index = typedArray.getIndex(i)) {
                4 -> title.visibility = if (typedArray.getBoolean(index, true)) VISIBLE else GONE
                5 -> sportType = SportType.findById(typedArray.getInt(index, SportType.SOCCER.id))
                7 -> title.text = typedArray.getString(index)
            }
        }
        typedArray.recycle()
        // Runs before any subclass can set mode, so the right column always starts hidden; a
        // subclass that switches to THREE_COLUMNS must call updateColumnVisibility again.
        updateColumnVisibility()
    }

    fun setTitle(title: String?) {
        this.title.text = title
    }

    fun setTitle(@StringRes title: Int) {
        this.title.text = context.getString(title)
    }

    fun setTitlesVisible(visible: Boolean) {
        titlesLayout.visibility = if (visible) VISIBLE else GONE
    }

    fun setTime(time: Time) {
        this.time = time
    }

    /** Makes this view the check listener of every group in quotationGroupList. */
    fun setupQuotations() {
        quotationGroupList.forEach { it.setOnCheckedChangeListener(this) }
    }

    /** The right column is shown only in three-column mode. */
    fun updateColumnVisibility() {
        val visibility = if (mode == ColumnMode.THREE_COLUMNS) VISIBLE else GONE
        rightColumn.visibility = visibility
        rightColumnTitle.visibility = visibility
    }

    fun updateArrow(openArrow: Boolean, arrowVisible: Boolean, hideTitle: Boolean) {
        arrowIcon.setImageResource(if (openArrow) R.drawable.ic_keyboard_arrow_up else R.drawable.ic_keyboard_arrow_down)
        arrowIcon.visibility = if (arrowVisible) VISIBLE else GONE
        // The title row is hidden only when hideTitle is asked and the title is empty; a non-empty
        // title keeps it visible even with hideTitle true.
        if (hideTitle && title.text.isNullOrEmpty()) {
            titleLayout.visibility = GONE
        } else {
            titleLayout.visibility = VISIBLE
        }
    }

    /** Puts a top margin on the column's last button when it is not the first one. */
    fun addMarginIfNeeded(column: LinearLayout) {
        // Called right after each addView, so every button after the first gets the medium top
        // margin once, as it is added; the first keeps its own.
        if (column.childCount > 1) {
            val last = column.getChildAt(column.childCount - 1)
            (last.layoutParams as? MarginLayoutParams)?.let {
                it.topMargin = resources.getDimension(R.dimen.medium_margin).toInt()
                last.layoutParams = it
            }
        }
    }

    /**
     * Places the quotations in the columns in turn (left, centre, then right in three-column mode);
     * quotations that already have a button rebind it. Hides the view when asked and no odd is
     * valid; returns whether any is.
     */
    open fun <T : Quotation?> addQuotations(odds: List<T>, hideIfEmpty: Boolean): Boolean {
        val columns = if (mode == ColumnMode.THREE_COLUMNS) listOf(leftColumn, centerColumn, rightColumn)
        else listOf(leftColumn, centerColumn)
        // The index moves only when a new button is added, so rebound, null and too-low odds do
        // not shift the turns. For example, in two columns with new odds a 2.1, b 1.0 and c 3.0, a
        // goes left, b is skipped and c goes centre.
        var index = 0
        odds.forEach {
            if (it != null) {
                val button = findButton(it)
                if (button != null) {
                    // A reused button stays enabled except for custom-bet odds; setQuotation still
                    // disables it and shows "-" when the value has dropped to 1 or less.
                    button.setQuotation(it, !it.isCustomBet)
                } else if (it.value > 1f) {
                    addButton(columns[index % columns.size], it)
                    index++
                }
            }
        }
        return updateVisibility(hideIfEmpty)
    }

    /** Each list goes to its own column; the right one only in three-column mode. */
    fun <T : Quotation?> addOdds(left: List<T>?, center: List<T>?, right: List<T>?, hideIfEmpty: Boolean): Boolean {
        addToColumn(leftColumn, left)
        addToColumn(centerColumn, center)
        // In two-column mode the right list is ignored entirely.
        if (mode == ColumnMode.THREE_COLUMNS) addToColumn(rightColumn, right)
        return updateVisibility(hideIfEmpty)
    }

    private fun <T : Quotation?> addToColumn(column: LinearLayout, odds: List<T>?) {
        odds?.forEach {
            if (it != null) {
                val button = findButton(it)
                if (button != null) {
                    button.setQuotation(it, !it.isCustomBet)
                } else if (it.value > 1f) {
                    addButton(column, it)
                }
            }
        }
    }

    /** Each button reads the quotation's description, or its name; an outright's reads its team (its label), an American football odd its pick's short name. */
    private fun addButton(column: LinearLayout, quotation: Quotation) {
        // The text falls back to the quotation's name when the description is null or empty; the
        // American football branch casts event, so it needs a MideLia event set first.
        val text = if (quotation is OutrightQuotation) quotation.label else if (quotation is MideLiaOdd) MideLiaOddsText.getSelectionName(context, quotation, event as MideLia, true) else quotation.description?.takeIf { it.isNotEmpty() }
        val button = createButton(text ?: quotation.name, quotation)
        mButtons.add(button)
        column.addView(button)
        addMarginIfNeeded(column)
    }

    private fun updateVisibility(hideIfEmpty: Boolean): Boolean {
        val valid = hasValidOdds()
        // With hideIfEmpty false and no valid odd the visibility is left untouched, so a view
        // hidden by an earlier call stays hidden.
        if (hideIfEmpty && !valid) {
            visibility = GONE
        } else if (valid) {
            visibility = VISIBLE
        }
        return valid
    }

    /**
     * Only the column buttons are removed; quotationGroupList and its groups are kept.
     */
    fun clearButtons() {
        leftColumn.removeAllViews()
        centerColumn.removeAllViews()
        rightColumn.removeAllViews()
        mButtons.clear()
    }

    /** Once laid out, gives every toggle button the name height of the tallest one. */
    fun refreshFirstButton() {
        val first = mButtons.firstOrNull() as? QuotationToggleButton ?: return
        // Posted so the buttons have been laid out and their text heights measured. With heights
        // 40, 56 and 48, all three become 56; buttons that are not QuotationToggleButton are left
        // out.
        first.post {
            val toggles = mButtons.filterIsInstance<QuotationToggleButton>()
            val height = toggles.maxOfOrNull { it.quotationTextHeight } ?: return@post
            toggles.forEach { it.quotationTextHeight = height }
        }
    }

    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, checked: Boolean): Boolean {
        // Every group is called even after one reports a selection, so each of them syncs its
        // buttons; the results are OR-ed with the result for the view's own buttons.
        var anySelected = super.setSelectedQuotations(selectedQuotations, checked)
        quotationGroupList.forEach {
            if (it.setSelectedQuotations(selectedQuotations, checked)) anySelected = true
        }
        return anySelected
    }

    /** A checked button unchecks every other one, here and in the groups. */
    override fun onButtonStateChanged(button: QuotationButton?, checked: Boolean) {
        // Only a check clears the groups; unchecking a button leaves them as they are.
        if (button != null && checked) {
            quotationGroupList.forEach { it.setSelectedQuotations(emptyList(), false) }
        }
        super.onButtonStateChanged(button, checked)
    }

    override fun onCheckedChanged(group: QuotationRadioGroup2?, button: QuotationButton, checked: Boolean) {
        if (checked) {
            // setChecked does not call any group, so unchecking here does not trigger another
            // round of callbacks.
            mButtons.forEach { if (it.isChecked) it.isChecked = false }
            // The group that reported is skipped, because it keeps its own buttons exclusive, as
            // QuotationGroup does.
            quotationGroupList.forEach { if (it != group) it.setSelectedQuotations(emptyList(), false) }
        }
        // The listener hears both checks and unchecks, and gets this view as the group, not the
        // nested group that raised them.
        checkedChangeListener?.onCheckedChanged(this, button, checked)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
