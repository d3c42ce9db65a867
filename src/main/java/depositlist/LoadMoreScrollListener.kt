package depositlist

import android.view.View
import androidx.core.widget.NestedScrollView
import albezo.com.albezo.view.deposit.list.ListDepositsFragment

/**
 * Loads the next page of deposits when the list is scrolled to its very bottom, while pages remain
 * and no page request is pending.
 */
class LoadMoreScrollListener(private val fragment: ListDepositsFragment) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val bottom = v.getChildAt(0).measuredHeight - v.measuredHeight
        if (scrollY == bottom) {
            val viewModel = fragment.viewModel
            if (viewModel.page < viewModel.offset && !fragment.loadRequested) {
                fragment.loadRequested = true
                fragment.demandLoadingBar.visibility = View.VISIBLE
                viewModel.loadPage(true, false)
            }
        }
    }
}
