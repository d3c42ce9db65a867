/*
 * Makes several child quotation groups act as one radio group inside the rounds_container row of
 * an inflated layout. When any child reports a checked button, every other child in childGroups is
 * cleared, and the change is then passed to one outer listener with this group as the source. A
 * selection set from outside is pushed down to every child. The layout variant is chosen once, at
 * construction, from isInNewMainActivity().
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.rounds

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.shared.custom.quotation.HorizontalQuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.base.isInNewMainActivity
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2

class RoundingsQuotationRadioGroup(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), QuotationRadioGroup2, QuotationRadioGroup2.OnCheckedChangeListener {

    val roundsContainer: LinearLayout
    private var checkedChangeListener: QuotationRadioGroup2.OnCheckedChangeListener? = null
    val childGroups = ArrayList<QuotationGroup>()
    /**
     * Read once at construction, so the layout that is inflated and the button type expected in
     * onCheckedChanged always agree for the life of this view.
     */
    private val useNewLayout = isInNewMainActivity()


    @LayoutRes
    private fun getLayoutRes(): Int {
        return if (useNewLayout) {
            R.layout.new_round_winner_group
        }else {
            R.layout.round_winner_group
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated views become children of this ConstraintLayout;
        // findViewById below depends on that.
        inflater.inflate(getLayoutRes(), this, true)
        roundsContainer = findViewById(R.id.rounds_container)
    }

    override fun onButtonStateChanged(button: QuotationButton?, checked: Boolean) {
    }

    /**
     * forEach does not stop early, so every child receives the selection even after one has
     * returned true. The result is true if at least one child returned true, and false when
     * childGroups is empty.
     */
    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, force: Boolean): Boolean {
        var cleared = false
        childGroups.forEach {
            if (it.setSelectedQuotations(selectedQuotations, force)) {
                cleared = true
            }
        }
        return cleared
    }

    override fun onCheckedChanged(quotationRadioGroup: QuotationRadioGroup2, button: QuotationButton, checked: Boolean) {
        if (useNewLayout) {
            (button as HorizontalQuotationToggleButton)
        }
        else {
            (button as QuotationToggleButton)
        }

        // Siblings are cleared only when a button is checked. An uncheck leaves the other children
        // as they are. The sender itself is skipped so that it keeps the button it just checked.
        if (checked) {
            childGroups.forEach {
                if (it != quotationRadioGroup) {
                    it.setSelectedQuotations(ArrayList(), false)
                }
            }
        }
        // The outer listener gets this group as the source rather than the child, so outside code
        // sees one group.
        checkedChangeListener?.onCheckedChanged(this, button, checked)
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        checkedChangeListener = listener
    }

}
