/*
 * Draws a gray dashed line through the middle of the view. The line is horizontal when the view is
 * at least as wide as it is tall, and vertical otherwise. The paint is built once and reused on
 * every draw.
 */
package albezo.com.albezo.view.shared.custom.ticket

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The dotted rule a printed ticket shows between events: drawn along the view's longer side.
 */
class DottedLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFF9E9E9E.toInt()
        strokeWidth = 2 * resources.displayMetrics.density
        // The dash and the gap both equal the stroke width, so at a density of 2 each dash and
        // each gap is 4 px long.
        pathEffect = DashPathEffect(floatArrayOf(strokeWidth, strokeWidth), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width >= height) {
            val y = height / 2f
            canvas.drawLine(0f, y, width.toFloat(), y, paint)
        } else {
            val x = width / 2f
            canvas.drawLine(x, 0f, x, height.toFloat(), paint)
        }
    }
}
