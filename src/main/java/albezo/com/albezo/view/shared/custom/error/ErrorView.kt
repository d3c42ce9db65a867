/*
 * Shows an error state made of a message, an icon and an action button, inflated from a layout
 * into this ConstraintLayout. The init block binds the three child views, then applies any message
 * and button text given as XML attributes. After that, the public setters change the text, icon,
 * tint, visibility and click listener of those same views, which are bound during construction,
 * before any setter can run.
 */
package albezo.com.albezo.view.shared.custom.error

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import albezo.com.albezo.br_bet.R
import com.google.android.material.button.MaterialButton

class ErrorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(
    context, attrs, 0
) {
    val messageView: AppCompatTextView
    val iconView: AppCompatImageView
    val errorButton: MaterialButton
    fun setErrorBtnClickListener(listener: View.OnClickListener) {
        errorButton.setOnClickListener(listener)
    }

    fun setErrorButtonText(text: String) {
        errorButton.text = text
    }

    fun setErrorButtonVisibility(visibility: Int) {
        errorButton.visibility = visibility
    }

    fun setErrorButtonText(@StringRes id: Int) {
        errorButton.setText(id)
    }

    fun setIcon(@DrawableRes icon: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    fun setIconTint(@ColorRes color: Int) {
        // The color resource is resolved to a color int and applied as a color filter over
        // whatever drawable the icon currently holds.
        iconView.setColorFilter(ContextCompat.getColor(context, color))
    }

    fun setMessage(msg: String) {
        messageView.text = msg
    }

    fun setMessage(@StringRes msg: Int) {
        messageView.setText(msg)
    }

    init {
        // Attaching to this view puts the layout's children under it, so the findViewById calls
        // below must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.error_view, this, true)
        this.messageView = this.findViewById(R.id.msg_error)
        this.iconView = this.findViewById(R.id.icon_error)
        this.errorButton = this.findViewById(R.id.error_btn)
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorView)
        val indexCount: Int = a.indexCount
        // Attribute indices within R.styleable.ErrorView: 1 is the message, 0 the button text
        for (i in 0..<indexCount) {
            val attr: Int = a.getIndex(i)
            if (attr == 1) {
                this.messageView.text = a.getString(attr)
            }
            // Setting the button text from XML also shows the button; without this attribute, its
            // visibility stays as the layout defines it.
            if (attr == 0) {
                val errorBtnText = a.getString(attr)
                this.errorButton.apply {
                    text = errorBtnText
                    visibility = VISIBLE
                }
            }
        }
    }
}
