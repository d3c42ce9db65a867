package app.coupon.events

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A pull on the list reloads the screen. */
class RefreshListener(private val target: Refreshable) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        target.refresh()
    }
}
