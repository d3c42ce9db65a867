/*
 * Extends CustomDrawable with setColorFilter and draw overrides whose bodies are empty.
 */
package animation

import android.graphics.Canvas
import android.graphics.ColorFilter
import graphics.CustomDrawable

class ViewDrawable : CustomDrawable() {
    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun draw(canvas: Canvas) {

    }

}
