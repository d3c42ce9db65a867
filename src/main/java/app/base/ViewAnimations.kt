package app.base

import android.view.View

/**
 * Swaps [from] for [to] with a short fade: [to] fades in while [from] fades out, and [from] ends
 * gone with its alpha restored for the next time it is shown. When [to] was hidden again before
 * the fade ended (an answer that came at once), [from] stays as that left it.
 */
fun crossfadeWith(from: View, to: View) {
    val duration = from.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    to.alpha = 0f
    to.visibility = View.VISIBLE
    to.animate().alpha(1f).setDuration(duration).setListener(null)
    from.animate().alpha(0f).setDuration(duration).withEndAction {
        if (to.visibility == View.VISIBLE) from.visibility = View.GONE
        from.alpha = 1f
    }
}
