/*
 * Sets the offsets of each grid cell in a RecyclerView from the medium_margin dimension, using
 * spacing as the column count. The left and right offsets of neighbouring cells add up to one
 * margin, and the outer edges get a full margin.
 */
package ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State
import albezo.com.albezo.br_bet_2.R

/**
 * 평면 바둑판(flat grid) 이미지형 적용 용도로 사용되는 마진 구성 클래스.
 * @see RecyclerView.ItemDecoration;
 */
internal class SpacingItemDecoration(
    context: Context,
    private val spacing: Int
) : ItemDecoration() {

    private val margin: Int = context.resources.getDimensionPixelSize(R.dimen.medium_margin)
    private val includeEdge: Boolean = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val column = position % spacing

        if (includeEdge) {
            // With margin 16 and spacing 3, integer division gives left 16 and right 5 for column
            // 0, left 11 and right 10 for column 1, and left 6 and right 16 for column 2, so each
            // inner gap sums to 16.
            outRect.left = margin - column * margin / spacing
            outRect.right = ((column + 1) * margin / spacing)

            // Only the first row gets a top margin; lower rows rely on the bottom margin of the
            // row above.
            if (position < spacing) {
                outRect.top = margin
            }

            outRect.bottom = margin
        } else {
            outRect.left = column * margin / spacing
            outRect.right = margin - ((column + 1) * margin / spacing)

            if (position >= spacing) {
                outRect.top = margin
            }
        }
    }

}
