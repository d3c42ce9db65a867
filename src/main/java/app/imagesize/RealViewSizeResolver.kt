package app.imagesize

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

/** A [ViewSizeResolver] that measures the size of the [view]. */
class RealViewSizeResolver(
    override val view: View,
    override val subtractPadding: Boolean,
) : ViewSizeResolver<View> {

    override suspend fun size(): Size {
        // While a layout is pending, inexact sizes are allowed, so a WRAP_CONTENT side does not
        // take the display size here and waits for pre-draw.
        return with(ViewSizeResolver.ViewSizeUtils) {
            // Try using the view's current size.
            computeSize(view.isLayoutRequested)?.let { return it }

            // Otherwise wait for a pre-draw pass that yields a usable size.
            return suspendCancellableCoroutine { continuation ->
                val viewTreeObserver = view.viewTreeObserver
                val preDrawListener = PreDrawListener(
                    observer = viewTreeObserver,
                    continuation = continuation,
                    sizeResolver = this@RealViewSizeResolver
                )

                // The listener is registered before the cancellation handler, so cancelling always
                // has something to remove.
                viewTreeObserver.addOnPreDrawListener(preDrawListener)
                val remover = PreDrawListenerRemover(viewTreeObserver, preDrawListener, this@RealViewSizeResolver)
                continuation.invokeOnCancellation(remover)
            }
        }

    }
}
