package images

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target whose subclasses take only the loaded resource; transitions are not used.
 */
abstract class ImageTarget<T : Any> : CustomTarget<T>() {

    abstract fun onResourceReady(resource: T)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        onResourceReady(resource)
    }
}
