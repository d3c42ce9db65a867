package app.base

import android.view.View

/**
 * Swaps [from] for [to] with a short fade: [to] fades in while [from] fades out, and [from] ends
 * gone with its alpha restored for the next time it is shown.
 */
fun crossfadeWith(from: View, to: View) {
    val duration = from.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    to.alpha = 0f
    to.visibility = View.VISIBLE
    to.animate().alpha(1f).setDuration(duration).setListener(null)
    from.animate().alpha(0f).setDuration(duration).withEndAction {
        from.visibility = View.GONE
        from.alpha = 1f
    }
}
