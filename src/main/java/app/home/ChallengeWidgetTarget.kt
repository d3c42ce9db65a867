package app.home

import androidx.core.content.ContextCompat
import android.graphics.drawable.Drawable
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.view.main.home.HomeFragment

/**
 * Target for challenge widget background loading.
 */
class ChallengeWidgetTarget(
    val fragment: HomeFragment
) : wa.c_2<Drawable>() {

    /**
     * Until the remote image loads, and when it is cleared, the widget shows the bundled challenge
     * background.
     */
    override fun h(placeholder: Drawable?) {
        fragment.widgetView.widgetLayout.background =
            ContextCompat.getDrawable(
                fragment.challengesRecyclerView.context,
                R.drawable.bg_challenge_widget
            )
    }

    /**
     * A loaded resource replaces the background; a null resource clears it.
     */
    override fun i(resource: Any?) {
        fragment.widgetView.widgetLayout.background = resource as Drawable?
    }
}
