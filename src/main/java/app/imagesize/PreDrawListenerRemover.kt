/*
 * Detaches the pre-draw listener when the waiting coroutine is cancelled, falling back to the
 * view's current observer if the stored one is dead.
 */
package app.imagesize

import android.view.ViewTreeObserver

class PreDrawListenerRemover(
  private val observer: ViewTreeObserver,
  private val listener: PreDrawListener,
  private val sizeResolver: ViewSizeResolver<*>
) : (Throwable?) -> Unit {

  override fun invoke(cause: Throwable?) {
    if (observer.isAlive) {
      observer.removeOnPreDrawListener(listener)
    } else {
      sizeResolver.view.viewTreeObserver.removeOnPreDrawListener(listener)
    }
  }
}
