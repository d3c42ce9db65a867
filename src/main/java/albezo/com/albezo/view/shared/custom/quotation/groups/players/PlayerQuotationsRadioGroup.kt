/*
 * Makes several player odds blocks behave as one radio group, all inflated from a layout chosen by
 * which main activity is active. Each PlayerOddsView found in the players container is given this
 * view as its listener. When a button in one block becomes checked, every other block is cleared
 * first, then the event goes on to the single outer listener with this view as the group.
 * Selections pushed in through setSelectedQuotations reach every block. In the older layout the
 * titles strip also gets a shaped background.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.players

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.shape.CutCornerTreatment
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.shared.custom.quotation.HorizontalQuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import app.base.isInNewMainActivity
import app.quotation.adapter.PlayerOddsView
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.model.quotation.Quotation
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.labels.ThemeColors

class PlayerQuotationsRadioGroup(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0),
    QuotationRadioGroup2, QuotationRadioGroup2.OnCheckedChangeListener {

    private var listener2: QuotationRadioGroup2.OnCheckedChangeListener? = null
    private val groups = arrayListOf<PlayerOddsView>()
    /**
     * Read once at construction, so the layout choice and the button type expected in
     * onCheckedChanged always follow the same branch.
     */
    private val isInNewMainActivity: Boolean = isInNewMainActivity()

    private fun getLayoutRes(): Int = if (isInNewMainActivity) {
        R.layout.new_player_group
    } else {
        R.layout.player_group
    }

    init {
        // Attaching to this view is what lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true)
        val playersContainer = findViewById<LinearLayout>(R.id.players_container)
        val titlesLayout = findViewById<ConstraintLayout>(R.id.titles_layout)

        // Only direct children of players_container are scanned, and only PlayerOddsView ones are
        // registered and later cleared or updated.
        for (i in 0 until playersContainer.childCount) {
            val child = playersContainer.getChildAt(i)
            if (child is PlayerOddsView) {
                child.setOnCheckedChangeListener(this)
                groups.add(child)
            }
        }

        if (!isInNewMainActivity) {
            val radius = context.resources.getDimension(R.dimen._15sdp)
            // Title background: a shape with one corner treatment of the given size, filled with colorSecondary
            val shapeBuilder = ShapeAppearanceModel.builder()
            val cornerTreatment = CutCornerTreatment()
            // The builder applies the treatment's default size (when it has one) first.
            shapeBuilder.setBottomLeftCorner(cornerTreatment)
            shapeBuilder.setBottomLeftCornerSize(radius)
            val shapeModel = shapeBuilder.build()
            val background = MaterialShapeDrawable(shapeModel)
            background.fillColor = ThemeColors.resolveColorStateList(context, R.attr.colorSecondary)
            titlesLayout.background = background
        }
    }

    /**
     * Uses forEach rather than any, so every block is updated even after one reports a match. For
     * example, with three blocks where only the second returns true, all three still receive the
     * list and the result is true.
     */
    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, isOutsideClick: Boolean): Boolean {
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

        // Only a check clears the other blocks; an uncheck leaves them as they are. The block that
        // raised the event is skipped, and each other block is given an empty list with
        // isOutsideClick false.
        if (isChecked) {
            groups.forEach { group ->
                if (group != quotationRadioGroup) {
                    group.setSelectedQuotations(arrayListOf(), false)
                }
            }
        }

        // Forwarded after the clearing, so the outer listener already sees the final state. With
        // no listener set, the event is dropped.
        listener2?.onCheckedChanged(this, button, isChecked)
    }

    override fun onButtonStateChanged(buttonView: QuotationButton?, isChecked: Boolean) {
    }

    /**
     * Holds one listener only; a later call replaces the earlier one.
     */
    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        this.listener2 = listener
    }
}
