/*
 * Holds a pair of fighter buttons for one round and keeps them exclusive. Both buttons register
 * this group, so a user click arrives in onButtonStateChanged, which unchecks the other button and
 * then tells the listener. Setting a competitor renames its button. setSelectedQuotations sets
 * both buttons straight from a list and tells no listener.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.rounds

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.base.isInNewMainActivity
import app.model.quotation.Quotation

/**
 * One round of a fight's round betting: a title and a button for each fighter, of which at most
 * one is checked. The buttons are named after the competitors.
 */
class QuotationGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), QuotationRadioGroup2 {

    val titleView: AppCompatTextView
    val homeButton: QuotationButton
    val awayButton: QuotationButton
    var round: Int = 0

    var homeCompetitor: String? = null
        set(value) {
            field = value
            homeButton.setQuotationName(value)
        }

    var awayCompetitor: String? = null
        set(value) {
            field = value
            awayButton.setQuotationName(value)
        }

    private var listener: QuotationRadioGroup2.OnCheckedChangeListener? = null

    init {
        orientation = VERTICAL
        // Its buttons are of the type the rounds group above expects: horizontal in the new main activity.
        LayoutInflater.from(context).inflate(if (isInNewMainActivity()) R.layout.new_round_quotation_group else R.layout.round_quotation_group, this, true)
        titleView = findViewById(R.id.title)
        homeButton = findViewById(R.id.home_odd)
        awayButton = findViewById(R.id.away_odd)
        // Without this registration, a click would flip only that button, with no exclusivity and
        // no listener call.
        homeButton.setOnCheckedChangeListener(this)
        awayButton.setOnCheckedChangeListener(this)
    }

    override fun onButtonStateChanged(button: QuotationButton?, checked: Boolean) {
        button ?: return
        if (checked) {
            // Unchecking through the isChecked setter calls no group back, so no loop follows.
            if (button != homeButton) homeButton.isChecked = false
            if (button != awayButton) awayButton.isChecked = false
        }
        listener?.onCheckedChanged(this, button, checked)
    }

    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, checked: Boolean): Boolean {
        // Each button is checked only if its quotation is in the list, with no exclusivity here,
        // so both can end up checked. For example, a list holding only the home quotation checks
        // home, unchecks away and returns true, while an empty list unchecks both and returns
        // false.
        homeButton.isChecked = selectedQuotations.contains(homeButton.quotation)
        awayButton.isChecked = selectedQuotations.contains(awayButton.quotation)
        return homeButton.isChecked || awayButton.isChecked
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        this.listener = listener
    }
}
