/*
 * Builds a list of MultipleOddView rows from keyed quotation lists and keeps at most one row
 * holding a checked quotation. Each addOddsGroup call configures a row from event, columnCount and
 * the title settings, registers this group as its listener, then stores it in oddViews and appends
 * it to oddsContainer. When a row reports a check, the other rows are cleared before the change is
 * forwarded outward. marketType must be set before addOddsGroup runs, because applyMarketSettings
 * reads it.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.multiple_with_variants

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import market.FootballMarketKind
import market.MarketKind
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2

class MultipleOddsWithVariantsQuotationsRadioGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), QuotationRadioGroup2, QuotationRadioGroup2.OnCheckedChangeListener {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var marketType: MarketKind
    var event: Event? = null

    var columnCount = 3
    var showTitles = true
    /**
     * Formatted with the entry key as its argument in addOddsGroup.
     */
    var titleResId = R.string.soccer_moment_next_goal_10_min_title
    var customTitle = ""

    /**
     * Keyed by the entry key and iterated in insertion order when selections are pushed or
     * cleared.
     */
    val oddViews = LinkedHashMap<Int, MultipleOddView>()

    private var onCheckedChangeListener: QuotationRadioGroup2.OnCheckedChangeListener? = null

    val oddsContainer: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.market_with_variant_group, this, true)
        oddsContainer = findViewById(R.id.odds_view_container)
    }

    /**
     * Each row applies the list itself, and the result is false whatever the rows do.
     */
    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, reset: Boolean): Boolean {
        for (odd in oddViews.values)
            odd.setSelectedQuotations(selectedQuotations, reset)
        return false
    }

    override fun onButtonStateChanged(quotationButton: QuotationButton, checkView: Boolean) {}

    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        button: QuotationButton,
        check: Boolean
    ) {
        if (check) {
            // Only one group may hold a checked quotation at a time
            for (view in oddViews.values) {
                // Skipping the row that raised the event keeps its new check while every other row
                // is emptied.
                if (view != quotationRadioGroup) view.setSelectedQuotations(mutableListOf(), false)
            }
        }

        // Passes this group rather than the inner row, so the outer listener sees one group.
        onCheckedChangeListener?.onCheckedChanged(this, button, check)
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        onCheckedChangeListener = listener
    }

    fun <T : Quotation> addOddsGroup(entry: Map.Entry<Int, List<T>>, enable: Boolean) {
        val quotations = ArrayList(entry.value)
        // A row is built only if some price exceeds 1.0; if every value is at most 1.0, nothing is
        // added for that key.
        if (quotations.any { it.value > 1.0f }) {
            val oddView = MultipleOddView(this.context)
            oddView.event = this.event

            // Any count other than 2, such as 3 or 4, gives three columns.
            oddView.mode = if (this.columnCount == 2)
                MultipleOddView.ColumnMode.TWO_COLUMNS
            else
                MultipleOddView.ColumnMode.THREE_COLUMNS

            oddView.updateColumnVisibility()
            // A non-empty customTitle replaces the resource title on every row.
            if (customTitle.isNotEmpty())
                oddView.setTitle(customTitle)
            else
                oddView.setTitle(context.getString(titleResId, entry.key))
            oddView.setTitlesVisible(this.showTitles)
            oddView.setOnCheckedChangeListener(this)

            applyMarketSettings(oddView, quotations)

            oddViews[entry.key] = oddView
            oddsContainer.addView(oddView)
            oddView.refreshFirstButton()
        }
    }

    fun <T : Quotation> applyMarketSettings(oddView: MultipleOddView, quotations: ArrayList<T>) {
        // For any other market kind the row is added without quotations.
        if (this.marketType == FootballMarketKind.NEXT_GOAL_INTERVAL_10_MIN ||
            this.marketType == FootballMarketKind.NEXT_GOAL_INTERVAL_15_MIN ||
            this.marketType == FootballMarketKind.RESULT_10_MIN)
            oddView.addQuotations(quotations, true)
    }
}
