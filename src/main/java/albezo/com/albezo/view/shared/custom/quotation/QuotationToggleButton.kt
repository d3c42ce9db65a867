/*
 * Defines a checkable quotation button on top of BaseQuotationToggleButton that switches between
 * two layouts and visual styles depending on isNewButtonEnabled. The init block applies the new
 * background and value text size only in the new style, and uses the third constructor parameter
 * as the maximum line count of the name text. The overridden hooks supply the layout, read XML
 * attributes, bind the two arrow icons, restyle the texts on check state and show the odds
 * direction. bindViews must have assigned the lateinit icons before updateIconVisibility runs.
 */
package albezo.com.albezo.view.shared.custom.quotation

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import albezo.com.albezo.br_bet.R
import app.model.quotation.Direction

open class QuotationToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 2,
) : BaseQuotationToggleButton(context, attrs, 0) {

    init {
        if (isNewButtonEnabled) {
            background = ContextCompat.getDrawable(context, R.drawable.new_bg_button_quotation)
            mQuotationValueTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen._9ssp)
            )
        }
        // defStyle defaults to 2, so without an explicit value the name wraps to at most two
        // lines, while the base constructor always receives 0 as its style.
        mQuotationNameTextView.maxLines = defStyle
    }

    private lateinit var mIconOddUp: AppCompatImageView
    private lateinit var mIconOddDown: AppCompatImageView

    // Styleable indexes: 3 = quotation name, 2 = only value, 1 = only name
    final override fun applyAttributes(attributes: TypedArray) {
        // Only attributes actually set in XML appear in this indexed range, so absent ones leave
        // the current text and flags as they are.
        for (index in 0 until attributes.indexCount) {
            val attr = attributes.getIndex(index)

            if (attr == 3) {
                mQuotationNameTextView.text = attributes.getString(attr)
            }

            if (attr == 2) {
                setOnlyValue(attributes.getBoolean(attr, false))
            }

            if (attr == 1) {
                setOnlyName(attributes.getBoolean(attr, false))
            }
        }
    }

    override fun getLayoutRes(): Int {
        return if (isNewButtonEnabled) {
            R.layout.new_button_quotation_layout
        } else {
            R.layout.button_quotation_layout
        }
    }

    /**
     * The getter reports the measured height, which is 0 until the view has been laid out; the
     * setter writes layoutParams directly and then requests layout so the new height takes effect.
     */
    var quotationTextHeight: Int
        get() = mQuotationNameTextView.height
        set(value) {
            mQuotationNameTextView.layoutParams.height = value
            mQuotationNameTextView.requestLayout()
        }

    /**
     * Getter and setter are not symmetric: the getter returns how many lines the current text
     * occupies after layout, while the setter fixes an exact count, e.g. setting 2 makes a
     * one-line name still reserve two lines.
     */
    var quotationTextLines: Int
        get() = mQuotationNameTextView.lineCount
        set(value) {
            mQuotationNameTextView.setLines(value)
        }

    final override fun bindViews() {
        mIconOddUp = findViewById(R.id.ic_odd_up)
        mIconOddDown = findViewById(R.id.ic_odd_down)
    }

    final override fun syncState() {
        // Only the new style reacts to check state, switching both texts between bold and normal;
        // the old style is left untouched here.
        if (isNewButtonEnabled) {
            if (isChecked) {
                mQuotationNameTextView.setTypeface(null, Typeface.BOLD)
                mQuotationValueTextView.setTypeface(null, Typeface.BOLD)
            } else {
                mQuotationNameTextView.setTypeface(null, Typeface.NORMAL)
                mQuotationValueTextView.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    final override fun updateIconVisibility(direction: Direction?) {
        when (direction) {
            Direction.UP -> {
                mIconOddUp.visibility = View.VISIBLE
                mIconOddDown.visibility = View.INVISIBLE
            }
            Direction.DOWN -> {
                mIconOddUp.visibility = View.INVISIBLE
                mIconOddDown.visibility = View.VISIBLE
            }
            else -> {
                // A null or any other direction hides both arrows; INVISIBLE rather than GONE
                // keeps their space, so the layout does not shift when an arrow appears.
                mIconOddUp.visibility = View.INVISIBLE
                mIconOddDown.visibility = View.INVISIBLE
            }
        }
    }
}
