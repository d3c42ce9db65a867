/*
 * Lays out the quotations of one challenge market as toggle buttons spread over up to four
 * columns, and makes them act as a single-choice group. setQuotations clears the columns, picks a
 * column mode from the list size and deals the non-null quotations out round-robin. Each button is
 * built by createButton, which also records it in mButtons. mButtons is the state the other
 * methods share: button callbacks uncheck every other entry before forwarding to the registered
 * listener, and setSelectedQuotations matches buttons by quotation. event must be set before
 * setQuotations, because createButton reads it for the labels.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.challenge_answers

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.HorizontalQuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.labels.BetTextFormatter
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2

class ChallengeAnswersOddView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0),
    QuotationRadioGroup2, QuotationRadioGroup2.OnCheckedChangeListener {

    /**
     * Set by setQuotations; decides how many columns are visible and where the round-robin index
     * wraps.
     */
    var mode: Mode = Mode.FOUR_COLUMNS
    /**
     * Index 0–3 of the column that receives the next button; reset to 0 in each setQuotations run.
     */
    var currentColumn = 0
    var sportType: SportType = SportType.CHALLENGE
    val firstColumn: LinearLayout
    val secondColumn: LinearLayout
    val thirdColumn: LinearLayout
    val fourthColumn: LinearLayout

    private var checkedChangeListener: QuotationRadioGroup2.OnCheckedChangeListener? = null
    /**
     * Every button made by createButton, in creation order; cleared together with the column views
     * so it mirrors what is shown.
     */
    var mButtons: MutableList<QuotationToggleButton> = mutableListOf()
    lateinit var event: Event

    var onlyValidOdds: Boolean = false
    var superOdds: Boolean = false


    init {
        LayoutInflater.from(context).inflate(R.layout.challenge_answers_odd_view, this, true)
        firstColumn = findViewById(R.id.first_column)
        secondColumn = findViewById(R.id.second_column)
        thirdColumn = findViewById(R.id.third_column)
        fourthColumn = findViewById(R.id.fourth_column)

        val a = context.obtainStyledAttributes(attrs, R.styleable.MultipleOddView)
        repeat(a.indexCount) { i ->
            a.getIndex(i)
        }
    }

    /**
     * Gives single-choice behaviour: any change reported by a toggle button unchecks every other
     * checked button, even when the change was an uncheck, and is then forwarded with this view as
     * the group. Buttons of other types are ignored entirely.
     */
    override fun onButtonStateChanged(button: QuotationButton?, checked: Boolean) {
        if (button is QuotationToggleButton || button is HorizontalQuotationToggleButton) {
            mButtons.forEach {
                if (it != button && it.isChecked) {
                    it.isChecked = false
                }
            }
            checkedChangeListener?.onCheckedChanged(this, button, checked)
        }
    }

    /**
     * With animation the call only adds checks, so a button whose quotation is no longer in the
     * list stays checked; without animation each button is set to exactly whether its quotation is
     * in the list. The result is always false.
     */
    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, withAnimation: Boolean): Boolean {
        if (withAnimation) {
            mButtons.forEach {
                if (selectedQuotations.contains(it.quotation)) {
                    it.isChecked = true
                }
            }
        } else {
            mButtons.forEach {
                it.isChecked = selectedQuotations.contains(it.quotation)
            }
        }
        return false
    }

    override fun onCheckedChanged(group: QuotationRadioGroup2, buttonView: QuotationButton, isChecked: Boolean) {
        checkedChangeListener?.onCheckedChanged(this, buttonView, isChecked)
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        this.checkedChangeListener = listener
    }


    /**
     * Builds a full-width button with a bottom margin and fixed label height, routes its changes
     * back to this view and appends it to mButtons, so callers only add it to a column.
     */
    private fun createButton(quotation: Quotation): QuotationToggleButton {
        val quotationName: String = BetTextFormatter.getSelectionLabel(context, quotation, event)
        // super odds use a different button variant
        val variant = if (superOdds) 3 else 2
        return QuotationToggleButton(context, null, variant).apply {
            this.quotation = quotation
            this.quotationName = quotationName
            setOnCheckedChangeListener(this@ChallengeAnswersOddView)
            val marginSize = context.resources.getDimension(R.dimen.medium_margin).toInt()
            val minHeight = resources.getDimension(R.dimen.odd_min_height).toInt()
            val marginLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            marginLayoutParams.setMargins(
                marginLayoutParams.leftMargin,
                marginLayoutParams.topMargin,
                marginLayoutParams.rightMargin,
                marginSize
            )
            Log.d("Multiple_VIEW", "Margin bottom: " + marginSize)
            this.minimumHeight = minHeight
            quotationTextHeight = resources.getDimension(R.dimen._25sdp).toInt()
            layoutParams = marginLayoutParams
            mButtons.add(this)
        }
    }

    /**
     * Replaces the shown quotations with the given ones, spreading them over the columns.
     *
     * @param quotations The quotations to show.
     * @return true if any shown quotation has a value above 1.
     */

    fun <T : Quotation> setQuotations(quotations: List<T?>, superOdds: Boolean): Boolean {
        // Clearing first makes repeated calls replace the previous quotations instead of appending
        // to them.
        mButtons.clear()
        firstColumn.removeAllViews()
        secondColumn.removeAllViews()
        thirdColumn.removeAllViews()
        fourthColumn.removeAllViews()
        this.superOdds = superOdds
        // The list size includes nulls. Multiples of four are tested before multiples of three, so
        // 12 gives FOUR_COLUMNS, 6 gives THREE_COLUMNS and 5 falls back to FOUR_COLUMNS; an empty
        // list also gives FOUR_COLUMNS because 0 % 4 == 0.
        mode = when {
            quotations.size == 1 -> {
                Mode.SINGLE
            }
            quotations.size == 2 -> {
                Mode.TWO_COLUMNS
            }
            quotations.size % 4 == 0 || quotations.size == 4 -> {
                Mode.FOUR_COLUMNS
            }
            quotations.size % 3 == 0 || quotations.size == 3 -> {
                Mode.THREE_COLUMNS
            }
            else -> {
                Mode.FOUR_COLUMNS
            }
        }
        when (mode) {
            Mode.SINGLE -> {
                firstColumn.visibility = View.VISIBLE
                secondColumn.visibility = View.GONE
                thirdColumn.visibility = View.GONE
                fourthColumn.visibility = View.GONE
            }
            Mode.TWO_COLUMNS -> {
                firstColumn.visibility = View.VISIBLE
                secondColumn.visibility = View.VISIBLE
                thirdColumn.visibility = View.GONE
                fourthColumn.visibility = View.GONE
            }
            Mode.THREE_COLUMNS -> {
                firstColumn.visibility = View.VISIBLE
                secondColumn.visibility = View.VISIBLE
                thirdColumn.visibility = View.VISIBLE
                fourthColumn.visibility = View.GONE
            }
            Mode.FOUR_COLUMNS -> {
                firstColumn.visibility = View.VISIBLE
                secondColumn.visibility = View.VISIBLE
                thirdColumn.visibility = View.VISIBLE
                fourthColumn.visibility = View.VISIBLE
            }
        }
        currentColumn = 0
        // Deals the quotations row by row: with THREE_COLUMNS and six items the columns used are
        // 0,1,2,0,1,2. A null entry is skipped without advancing the column, so later items shift
        // one column left.
        for (o in quotations) {
            if (o != null) {
                when (currentColumn) {
                    0 -> firstColumn.addView(createButton(o))
                    1 -> secondColumn.addView(createButton(o))
                    2 -> thirdColumn.addView(createButton(o))
                    3 -> fourthColumn.addView(createButton(o))
                }
                currentColumn++
                if (currentColumn == 2 && mode === Mode.TWO_COLUMNS) {
                    currentColumn = 0
                } else if (currentColumn == 3 && mode === Mode.THREE_COLUMNS) {
                    currentColumn = 0
                } else if (currentColumn == 4) {
                    currentColumn = 0
                }
            }
        }
        // Stops at the first created button whose quotation value is above 1; an empty list or all
        // values of 1 or less give false.
        mButtons.forEach {
            val value = it.quotation?.value
            if (value != null && value > 1f) {
                return true
            }
        }
        return false
    }

    enum class Mode {
        SINGLE, TWO_COLUMNS, THREE_COLUMNS, FOUR_COLUMNS
    }
}
