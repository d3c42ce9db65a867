/*
 * Builds a widget-styled quotation button on BaseQuotationToggleButton with a fixed layout and
 * background, a struck-through previous odds value and an icon that follow the checked state.
 * bindViews must run before setOddOldValue or syncState, because both touch lateinit views it
 * assigns. Unlike the toggle button, it shows no odds direction arrows.
 */
package albezo.com.albezo.view.shared.custom.quotation

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import albezo.com.albezo.br_bet.R
import app.base.FormatUtils
import app.model.quotation.Direction

open class QuotationWidgetButton(context: Context, attrs: AttributeSet?) : BaseQuotationToggleButton(context, attrs, 0) {

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_widget_button_quotation)
    }

    // Styleable indexes: 3 = quotation name, 2 = only value, 1 = only name
    final override fun applyAttributes(attributes: TypedArray) {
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
        return R.layout.new_widget_button_quotation_layout
    }

    private lateinit var mOddOldValue : AppCompatCheckedTextView
    private lateinit var mQuotationIcon : AppCompatImageView

    fun setOddOldValue(oddValue: Float) {
        // Float.MIN_VALUE marks "no old value" and hides the view; it is the smallest positive
        // float, not the most negative, so negative values still display. Other values are
        // formatted and struck through, with the flag OR-ed in so existing paint flags are kept.
        if(oddValue == Float.MIN_VALUE)
            mOddOldValue.visibility = View.GONE
        else {
            mOddOldValue.paintFlags = (mOddOldValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
            mOddOldValue.text = FormatUtils.formatOdds(oddValue)
        }
    }

    final override fun bindViews() {
        // Reassigns the value text view inherited from the base class to this layout's view and
        // makes it bold.
        mQuotationValueTextView = findViewById(R.id.quotation_value)
        mQuotationValueTextView.setTypeface(null, Typeface.BOLD)

        mOddOldValue = findViewById(R.id.quotation_old_value_fake)
        mOddOldValue.isChecked = false

        mQuotationIcon = findViewById(R.id.quotation_icon)
        mQuotationIcon.isEnabled = false
    }

    final override fun updateIconVisibility(direction: Direction?) {}

    final override fun syncState() {
        // Mirrors mChecked into the old value's checked state and the icon's enabled state, so
        // their drawable selectors can restyle them; bindViews starts both at the unchecked
        // values.
        mOddOldValue.isChecked = mChecked
        mQuotationIcon.isEnabled = mChecked
    }
}
