/*
 * Makes a ConstraintLayout behave like a radio group for QuotationButton children. After inflation
 * it gathers the buttons from its own subtree and registers itself as their listener. A button
 * becoming checked unchecks every other collected button, and each change is then forwarded to the
 * single listener set through setOnCheckedChangeListener. setSelectedQuotations drives the same
 * buttons from a list of quotations.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.model.quotation.Quotation

class QuotationRadioGroup(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), QuotationRadioGroup2 {

    private var listener: QuotationRadioGroup2.OnCheckedChangeListener? = null

    private val buttons: ArrayList<QuotationButton> = arrayListOf()

    override fun onButtonStateChanged(button: QuotationButton?, checked: Boolean) {
        // Throws NullPointerException when called with null.
        button!!
        if (checked) {
            for (oddButton in buttons) {
                if (oddButton != button) {
                    oddButton.isChecked = false
                }
            }
        }

        // Forwarded for both checked and unchecked changes, with this group as the source.
        listener?.run {
            onCheckedChanged(this@QuotationRadioGroup, button, checked)
        }
    }

    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, checked: Boolean): Boolean {
        var isAnySelected = false
        // The checked argument is not used: each button is checked exactly when its quotation is
        // in the list (compared with equals), and its mode icon gets the opposite enabled state.
        // Returns true if at least one button ends up checked; an empty list unchecks all and
        // returns false.
        buttons.forEach {
            val isQuotationCodeSelected = selectedQuotations.contains(it.quotation)
            it.isChecked = isQuotationCodeSelected
            it.mIconModeIcon.isEnabled = !isQuotationCodeSelected
            if (it.isChecked) isAnySelected = true
        }

        return isAnySelected
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once the children exist; buttons added to the hierarchy later are not collected and
        // get no listener.
        val views = collectButtons(this)
        this.buttons.addAll(views)
        this.buttons.forEach { it.setOnCheckedChangeListener(this) }
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        this.listener = listener
    }

    companion object {
        private fun collectButtons(group: ViewGroup): ArrayList<QuotationButton> {
            val buttons = arrayListOf<QuotationButton>()

            // Depth-first in child order, descending only into LinearLayout, RelativeLayout and
            // ConstraintLayout; buttons inside any other container type are not found.
            for (index in 0 until group.childCount) {
                val child = group.getChildAt(index)

                if (child is QuotationButton) {
                    buttons.add(child)
                } else if (child is QuotationRadioGroup2) {
                    // Nested groups are not searched for buttons
                } else if (child is LinearLayout
                    || child is RelativeLayout
                    || child is ConstraintLayout) {
                    buttons.addAll(collectButtons(child as ViewGroup))
                }
            }

            return buttons
        }
    }
}
