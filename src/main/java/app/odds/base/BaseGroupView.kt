package app.odds.base

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.quotation.HorizontalQuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.base.isInNewMainActivity
import app.model.quotation.Quotation

/**
 * A group view that builds its own quotation buttons (kept in mButtons) and lets at most one of
 * them be checked; the listener hears every check and uncheck with this view as the group.
 */
abstract class BaseGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), QuotationRadioGroup2 {

    /** Whether the view sits in the new main activity, whose layouts differ. */
    protected val isNewLayout: Boolean = isInNewMainActivity()

    val mButtons: MutableList<QuotationButton> = mutableListOf()

    protected var checkedChangeListener: QuotationRadioGroup2.OnCheckedChangeListener? = null
    private var onlyName = false
    private var customBetLoading = false

    init {
        orientation = VERTICAL
    }

    /** Builds a button for the quotation that reports to this view; the caller places it. */
    fun createButton(name: String?, quotation: Quotation?): QuotationButton {
        val button: QuotationButton = if (isNewLayout) {
            HorizontalQuotationToggleButton(context)
        } else {
            QuotationToggleButton(context)
        }
        button.setQuotation(quotation, quotation?.isCustomBet != true)
        button.setQuotationName(name)
        button.setOnCheckedChangeListener(this)
        button.setOnlyName(onlyName)
        button.setIsLoading(customBetLoading)
        button.minimumHeight = resources.getDimension(R.dimen.odd_min_height).toInt()
        button.layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return button
    }

    fun findButton(quotation: Quotation?): QuotationButton? = mButtons.find { it.quotation == quotation }

    /** Whether any shown button has a value above 1. */
    fun hasValidOdds(): Boolean =
        mButtons.any { it.visibility != GONE && (it.quotation?.value ?: 0f) > 1f }

    fun setOnlyName(onlyName: Boolean) {
        this.onlyName = onlyName
        mButtons.forEach { it.setOnlyName(onlyName) }
    }

    fun setIsCustomBetLoading(loading: Boolean) {
        customBetLoading = loading
        mButtons.forEach { it.setIsLoading(loading) }
    }

    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, checked: Boolean): Boolean {
        var anySelected = false
        mButtons.forEach {
            it.isChecked = selectedQuotations.contains(it.quotation)
            if (it.isChecked) anySelected = true
        }
        return anySelected
    }

    /** A checked button unchecks every other one. */
    override fun onButtonStateChanged(button: QuotationButton?, checked: Boolean) {
        button ?: return
        if (checked) {
            mButtons.forEach { if (it != button && it.isChecked) it.isChecked = false }
        }
        checkedChangeListener?.onCheckedChanged(this, button, checked)
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        checkedChangeListener = listener
    }
}
