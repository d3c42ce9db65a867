/*
 * A ConstraintLayout that inflates its own layout and exposes a title text, an image (from a
 * drawable resource or a remote URL) and its inner LinearLayoutCompat for callers to fill.
 */
package albezo.com.albezo.view.shared.custom.highlight_widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.URLUtil
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import albezo.com.albezo.br_bet_2.R
import com.bumptech.glide.Glide

class HighlightWidgetView : ConstraintLayout {

    /**
     * Public so callers can add their own child views to the inflated container.
     */
    val widgetLayout: LinearLayoutCompat
    private val challengesTitle: AppCompatTextView
    private val challengesImage: AppCompatImageView

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs, 0
    ) {
        LayoutInflater.from(context).inflate(
            R.layout.highlight_widget_view,
            this,
            true
        )
        widgetLayout = findViewById(R.id.widget_linear_layout)
        challengesTitle = findViewById(R.id.challenges_title)
        challengesImage = findViewById(R.id.challenges_image)
    }

    fun setIcon(resource: Int) {
        challengesImage.setImageDrawable(
            ContextCompat.getDrawable(
                context, resource
            )
        )
    }

    /**
     * Glide loads the image only for a non-blank, valid URL. Any other string leaves the current
     * image in place, such as one set through setIcon.
     */
    fun setWidgetIcon(url: String) {
        if (url.isNotEmpty() && !url.isBlank() && URLUtil.isValidUrl(url)) {
            Glide.with(challengesImage.context).load(url).into(challengesImage)
        }
    }


    /**
     * An empty or whitespace-only title is replaced by the challenge_highlights string resource.
     */
    fun setWidgetTitle(title: String) {
        if (title.isEmpty() || title.isBlank()) {
            challengesTitle.text = context.applicationContext.getString(R.string.challenge_highlights)
        } else {
            challengesTitle.text = title
        }
    }

}
