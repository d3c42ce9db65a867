package app.imagesize

import android.content.Context

/** Resolves the size of an image to the display's width and height in pixels. */
internal class ContextSizeResolver(private val context: Context) : SizeResolver {

    /**
     * Depends only on the display metrics, not on any view, so it never waits.
     */
    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        return PixelSize(metrics.widthPixels, metrics.heightPixels)
    }
}
