/*
 * Waits on each pre-draw pass until the resolver yields an exact size, then detaches itself and
 * resumes the waiting coroutine with that size.
 */
package app.imagesize

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreDrawListener(
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>,
    private val sizeResolver: ViewSizeResolver<View>
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val size = with(ViewSizeResolver.ViewSizeUtils) { sizeResolver.computeSize(allowInexact = false) }
        if (size != null) {
            // Calling a dead observer throws, so the view's current observer is used to remove the
            // listener instead.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            } else {
                sizeResolver.view.viewTreeObserver.removeOnPreDrawListener(this)
            }
            continuation.resume(size)
        }
        return true
    }
}
