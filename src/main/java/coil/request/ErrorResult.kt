package coil.request

import android.graphics.drawable.Drawable
import androidx.fragment.app.x_2

/** The result of a request that failed. */
data class ErrorResult(
    val drawable: Drawable?,
    /** The error that made the request fail. */
    val throwable: Throwable?
) : x_2() {
    /**
     * Returns the error drawable, which may be null.
     */
    override fun t(): Drawable? = drawable
}
