package albezo.com.albezo.view.shared.custom.quotation.groups.players

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import net.cachapa.expandablelayout.ExpandableLayout
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2

class PlayersMultipleQuotationsOddView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, DEFAULT_STATE), QuotationRadioGroup2,
    QuotationRadioGroup2.OnCheckedChangeListener {

    lateinit var event: Event
    val multipleOddView: MultipleOddView
    private val titleView: AppCompatTextView
    val expandableLayout: ExpandableLayout
    val arrowIcon: AppCompatImageView

    private val layoutRes: Int
        @LayoutRes
        get() = R.layout.players_multiple_quotations_odd_view

    init {
        LayoutInflater.from(context).inflate(layoutRes, this, true)

        multipleOddView = findViewById(R.id.multiple_odd_view)
        // Looked up inside multipleOddView and not this view, because the header and expandable
        // list belong to its layout.
        val topLayout = multipleOddView.findViewById<ConstraintLayout>(R.id.top_layout)
        titleView = multipleOddView.findViewById(R.id.title)
        expandableLayout = multipleOddView.findViewById(R.id.multiple_odds_expandable_layout)
        arrowIcon = multipleOddView.findViewById(R.id.ic_arrow)

        // Keeps the arrow in line with the expanded state of the odds list
        topLayout.setOnClickListener {
            // The icon is chosen from the expanded state read at the time of the click, so it
            // matches only if the expandable layout has already changed state by then.
            arrowIcon.setImageResource(expandableLayout.isExpanded.let { isOpen -> if (isOpen) R.drawable.ic_market_collapse else R.drawable.ic_market_expand })
        }
    }

    override fun onButtonStateChanged(button: QuotationButton?, isChecked: Boolean) {
        multipleOddView.onButtonStateChanged(button, isChecked)
    }

    override fun setSelectedQuotations(
        selectedQuotations: MutableList<Quotation>,
        isCustomBet: Boolean
    ): Boolean {
        // Every selection is passed on to multipleOddView, but false is always returned, whatever
        // that call reports.
        multipleOddView.setSelectedQuotations(selectedQuotations, isCustomBet)
        return false
    }

    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        button: QuotationButton,
        isChecked: Boolean
    ) {
        multipleOddView.onCheckedChanged(quotationRadioGroup, button, isChecked)
    }

    /**
     * Has no effect; the custom bet state is only reflected through setIsCustomBetLoading.
     */
    fun setCustomBet(customBet: Boolean) = Unit

    fun setIsCustomBetLoading(isLoading: Boolean) {
        multipleOddView.setIsCustomBetLoading(isLoading)
    }

    fun setMarketTitle(@StringRes title: Int) {
        titleView.text = context.getString(title)
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        // The listener is handed to multipleOddView, so check events come from that view and not
        // from this wrapper.
        multipleOddView.setOnCheckedChangeListener(listener)
    }

    fun setOnlyName(poilNameOnly: Boolean) {
        multipleOddView.setOnlyName(poilNameOnly)
    }

    companion object {
        // Default style attribute passed to the superclass constructor
        const val DEFAULT_STATE = 0
    }
}
