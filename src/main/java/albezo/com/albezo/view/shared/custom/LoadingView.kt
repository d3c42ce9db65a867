package albezo.com.albezo.view.shared.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import albezo.com.albezo.br_bet_2.R

/**
 * The defStyleAttr is always 0, so only XML attributes and the theme affect styling.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    init {
        // Inflate the layout and attach it to this view group
        LayoutInflater.from(context).inflate(R.layout.loading_view_layout, this, true)
        // Styling
        context.obtainStyledAttributes(attrs, R.styleable.LoadingView).apply {
            // Only the attributes actually set in XML are visited, so an unset background leaves
            // the view's default untouched.
            for (i in 0 until indexCount) {
                val attr = getIndex(i);
                when (attr) {
                    R.styleable.LoadingView_backgroundColorLoading -> setBackgroundColor(
                        getColor(
                            attr, ContextCompat.getColor(
                                context,
                                TypedValue().also {
                                    // If the color value cannot be read, the fallback is the color
                                    // the theme's defaultBgPrimary attribute points to.
                                    context.theme.resolveAttribute(R.attr.defaultBgPrimary, it, true)
                                }.resourceId
                            )
                        )
                    )
                    else -> {}
                }
            }
        }
    }

    /** Shows this view in place of [content] while [loading], and the content again after. */
    fun show(loading: Boolean, content: View) {
        visibility = if (loading) View.VISIBLE else View.GONE
        content.visibility = if (loading) View.GONE else View.VISIBLE
    }

    /** Shows this view when [visible], otherwise hides it. */
    fun setIsVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Hides this view; what it covered is left as it is. */
    fun hideLoading() {
        visibility = View.GONE
    }
}
