/*
 * Glide target that sets a loaded drawable as the background of the home fragment's challenge
 * widget layout. When the load is cleared, it restores the default challenge widget background, so
 * the fragment's widgetView must exist whenever Glide calls back.
 */
package app.home

import androidx.core.content.ContextCompat
import android.graphics.drawable.Drawable
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.main.home.HomeFragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Target for challenge widget background loading.
 */
class ChallengeWidgetTarget(
    val fragment: HomeFragment
) : CustomTarget<Drawable>() {

    /**
     * Glide calls this when the request is cleared, after which the loaded drawable must no longer
     * be shown, so the bundled default background is put back instead.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        fragment.widgetView.widgetLayout.background =
            ContextCompat.getDrawable(
                fragment.challengesRecyclerView.context,
                R.drawable.bg_challenge_widget
            )
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        fragment.widgetView.widgetLayout.background = resource as Drawable?
    }
}
