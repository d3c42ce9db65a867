/*
 * Provides a drawable that draws nothing, ignores alpha and color filters, and still reports an
 * opaque pixel format.
 */
package graphics

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

open class CustomDrawable : Drawable() {

  override fun draw(canvas: Canvas) {}

  override fun setAlpha(i: Int) {}

  override fun setColorFilter(colorFilter: ColorFilter?) {}

  override fun getOpacity(): Int {
    return PixelFormat.OPAQUE
  }
}
