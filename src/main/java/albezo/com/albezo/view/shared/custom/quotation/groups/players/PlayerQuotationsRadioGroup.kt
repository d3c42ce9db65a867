package albezo.com.albezo.view.shared.custom.quotation.groups.players

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.activity.o_2
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.quotation.HorizontalQuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import app.base.isInNewMainActivity
import app.quotation.adapter.PlayerOddsView
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.model.quotation.Quotation
import te.f_2
import te.i_2
import app.labels.ThemeColors

/**
 * Layout holding player odds groups, where checking a button in one group clears the selection in
 * every other group.
 */
class PlayerQuotationsRadioGroup(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0),
    QuotationRadioGroup2, QuotationRadioGroup2.OnCheckedChangeListener {

    private var listener2: QuotationRadioGroup2.OnCheckedChangeListener? = null
    private val groups = arrayListOf<PlayerOddsView>()
    private val isInNewMainActivity: Boolean = isInNewMainActivity()

    private fun getLayoutRes(): Int = if (isInNewMainActivity) {
        R.layout.new_player_group
    } else {
        R.layout.player_group
    }

    init {
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true)
        val playersContainer = findViewById<LinearLayout>(R.id.players_container)
        val titlesLayout = findViewById<ConstraintLayout>(R.id.titles_layout)

        if (!isInNewMainActivity) {
            val radius = context.resources.getDimension(R.dimen._15sdp)
            // Title background: a shape with one corner treatment of the given size, filled with colorSecondary
            val shapeBuilder = i_2.a_2()
            val cornerTreatment = o_2.g(1)
            shapeBuilder.d = cornerTreatment
            val treatmentSize = i_2.a_2.b(cornerTreatment)
            // The builder returns -1 when the treatment has no default size, and then that step is
            // skipped.
            if (treatmentSize != -1.0f) {
                shapeBuilder.d(treatmentSize)
            }
            // Set after the treatment default, so the given radius takes its place.
            shapeBuilder.d(radius)
            val shapeModel = i_2(shapeBuilder)
            val background = f_2(shapeModel)
            background.m(ThemeColors.resolveColorStateList(context, R.attr.colorSecondary))
            titlesLayout.background = background
        }
    }

    /**
     * Every group is updated even after one reports a selection, so the result is true if any
     * group selected something.
     */
    override fun updateSelectedQuotations(selectedQuotations: List<Quotation>, isOutsideClick: Boolean): Boolean {
        var isQuotationSelected = false
        groups.forEach { group ->
            val isSelected = group.setSelectedQuotations(selectedQuotations, isOutsideClick)
            if (isSelected){
                isQuotationSelected = true
            }
        }
        return isQuotationSelected
    }

    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        button: QuotationButton,
        isChecked: Boolean
    ) {
        (if (isInNewMainActivity) {
            button as HorizontalQuotationToggleButton
        } else {
            button as QuotationToggleButton
        })

        // Only a check clears the other groups; an uncheck leaves them as they are, so at most one
        // group holds a selection.
        if (isChecked) {
            groups.forEach { group ->
                if (group != quotationRadioGroup) {
                    group.setSelectedQuotations(arrayListOf(), false)
                }
            }
        }

        // Forwards with this view as the group, not the inner group that raised the event.
        listener2?.onCheckedChanged(this, button, isChecked)
    }

    override fun onButtonStateChanged(buttonView: QuotationButton?, isChecked: Boolean) {
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        this.listener2 = listener
    }
}
