/*
 * Spaces grid cells evenly. Every cell gets right and bottom spacing, and only cells on the first
 * line or at the start of a line also get top or left spacing, so no gap is doubled.
 */
package app.casino2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(val spacing: Int, val spanCount: Int, val orientation: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.VERTICAL) {
            //vertical spacing
            if (parent.getChildAdapterPosition(view) < spanCount) { // top edge
                outRect.top = spacing
            }
            // For example, with spanCount 3 in vertical mode, positions 0, 3 and 6 start rows and
            // get left spacing, while position 4 gets only right and bottom spacing.
            if (parent.getChildAdapterPosition(view) % spanCount  == 0) { // left edge
                outRect.left = spacing
            }
        } else { //horizontal spacing
            if (parent.getChildAdapterPosition(view) < spanCount) { // left edge
                outRect.left = spacing
            }
            if (parent.getChildAdapterPosition(view) % spanCount  == 0) { // top edge
                outRect.top = spacing
            }
        }
        outRect.right = spacing
        outRect.bottom = spacing
    }
}
