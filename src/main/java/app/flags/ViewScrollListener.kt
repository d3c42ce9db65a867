/*
 * Callback receiving a View and two integer scroll values, dx and dy.
 */
package app.flags

import android.view.View

interface ViewScrollListener {
    fun onViewScrolled(v: View, dx: Int, dy: Int)
}
