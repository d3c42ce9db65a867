/*
 * Glide target that sets a loaded drawable as a Material button's icon. Clearing the load leaves
 * the current icon in place instead of resetting it.
 */
package albezo.com.albezo.view

import android.graphics.drawable.Drawable
import com.google.android.material.button.MaterialButton
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class IconTarget constructor(private val button: MaterialButton) : CustomTarget<Drawable>() {
    override fun onResourceReady(loaded: Drawable, transition: Transition<in Drawable>?) {
        button.icon = loaded
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // NOP
    }
}
