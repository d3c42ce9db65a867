/*
 * Insets every RecyclerView item by the same amount on all four sides. The amount is read in
 * pixels from a dimension resource once, at construction, so neighbouring items sit two insets
 * apart.
 */
package app.casino2

import android.content.Context
import android.graphics.Rect

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(context: Context, @DimenRes spacingRes: Int) : RecyclerView.ItemDecoration() {
    private val spacing: Int = context.resources.getDimensionPixelSize(spacingRes)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // Clear existing insets
        outRect.set(0, 0, 0, 0)
        // Set spacing around the item
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
