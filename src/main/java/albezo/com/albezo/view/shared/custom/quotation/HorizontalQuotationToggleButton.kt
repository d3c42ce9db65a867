/*
 * A horizontal quotation button that shows which way an odd moved, using one of two layouts picked
 * by the base class's isNewButtonEnabled flag. The new layout has separate up and down icons that
 * are shown or hidden; the old layout has one icon whose drawable and tint change. getLayoutRes
 * and findIconViews check the same flag, so the icons looked up match the layout that is inflated.
 * Once hideVariation is set, direction updates are ignored.
 */
package albezo.com.albezo.view.shared.custom.quotation

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import albezo.com.albezo.br_bet_2.R
import androidx.core.content.ContextCompat
import app.model.quotation.Direction
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton

class HorizontalQuotationToggleButton constructor(
    context: Context,
    attrs: AttributeSet? = null
) : QuotationButton(context, attrs, 0) {

    /**
     * When true, updateIconState does nothing. Setting it from code does not hide icons that are
     * already shown; only applyAttributes hides them.
     */
    var hideVariation: Boolean = false
    private var oddVariationIcon: AppCompatImageView? = null    //for old layout
    private var oddUpIcon: AppCompatImageView? = null           //for new layout
    private var oddDownIcon: AppCompatImageView? = null         //for new layout

    // The base class finds the icons while it is built, before the fields above are set to null.
    init {
        // Without this second lookup all three icons would stay null, and every safe call below
        // would do nothing.
        findIconViews()
    }

    override fun findIconViews() {
        if (isNewButtonEnabled) {
            oddUpIcon = findViewById(R.id.ic_odd_up)
            oddDownIcon = findViewById(R.id.ic_odd_down)
        } else {
            oddVariationIcon = findViewById(R.id.ic_odd_variation)
        }
    }

    override fun updateIconTint() {
        // Only the old single icon reacts to mChecked. A null tint list makes the drawable draw in
        // its own colors again.
        if (mChecked) {
            oddVariationIcon?.imageTintList = ContextCompat.getColorStateList(context, R.color.black)
        } else {
            oddVariationIcon?.imageTintList = null
        }
    }

    override fun applyAttributes(attrs: TypedArray) {
        val attributesCount = attrs.indexCount
        for (i in 0 until attributesCount) {
            val attr = attrs.getIndex(i)
            // Only indices present in the attribute set are visited, so attributes left unset keep
            // their defaults. Index 3 sets the name text and index 2 calls setOnlyValue.
            if (attr == 3) {
                mQuotationNameTextView.text = attrs.getString(attr)
            }
            if (attr == 2) {
                setOnlyValue(attrs.getBoolean(attr, false))
            }
            if (attr == 1) { // onlyName
                setOnlyName(attrs.getBoolean(attr, false))
            }
            if (attr == 0) { // hideVariation
                hideVariation = attrs.getBoolean(attr, false)
                // With hideVariation true on the new layout, both the up and the down icon become
                // gone and take no space.
                if (hideVariation) {
                    if (isNewButtonEnabled) {
                        oddUpIcon?.isVisible = false
                        oddDownIcon?.isVisible = false
                    } else {
                        oddVariationIcon?.isVisible = false
                    }
                }
            }
        }
        // This runs after the loop whatever the attributes were, and sets only vertical padding on
        // the old layout.
        if (!isNewButtonEnabled) {
            val padding = resources.getDimension(R.dimen._6sdp).toInt()
            setPadding(0, padding, 0, padding)
        }
    }

    override fun getLayoutRes(): Int {
        return if (isNewButtonEnabled) {
            R.layout.new_button_quotation_layout_horizontal
        } else {
            R.layout.button_quotation_layout_horizontal
        }
    }


    override fun updateIconState(direction: Direction?) {
        if (!hideVariation) {
            if (isNewButtonEnabled) {
                // isInvisible keeps the hidden icon's space, so the row does not shift. For
                // example, UP shows the up icon while the down icon stays hidden but still takes
                // up its space.
                when (direction) {
                    Direction.UP -> {
                        oddUpIcon?.isVisible = true
                        oddDownIcon?.isInvisible = true
                    }
                    Direction.DOWN -> {
                        oddUpIcon?.isInvisible = true
                        oddDownIcon?.isVisible = true
                    }
                    else -> {
                        oddUpIcon?.isInvisible = true
                        oddDownIcon?.isInvisible = true
                    }
                }
            } else {
                when (direction) {
                    Direction.UP -> {
                        oddVariationIcon?.setImageResource(R.drawable.ic_odd_up_hor)
                        // Here the tint depends on isSelected, not mChecked. This branch sets the
                        // tint but never clears it.
                        if (isSelected) {
                            oddVariationIcon?.imageTintList = ContextCompat.getColorStateList(context, R.color.black)
                        }
                        oddVariationIcon?.isVisible = true
                    }
                    Direction.DOWN -> {
                        oddVariationIcon?.setImageResource(R.drawable.ic_odd_down_hor)
                        if (isSelected) {
                            oddVariationIcon?.imageTintList = ContextCompat.getColorStateList(context, R.color.black)
                        }
                        oddVariationIcon?.isVisible = true
                    }
                    else -> oddVariationIcon?.isInvisible = true
                }
            }
        }
    }
}
