package coil.request

import android.graphics.drawable.Drawable
import androidx.fragment.app.x_2

/** The result of a request that succeeded. */
data class SuccessResult(
    val drawable: Drawable,
    val source: p9.b_2
) : x_2() {
    /**
     * Narrows t() to a non-null drawable, since a success always carries one.
     */
    override fun t(): Drawable = drawable
}
