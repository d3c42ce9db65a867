/*
 * An image request that keeps the values passed to its constructor and sets every other
 * RequestBase property to null or 0. Only the placeholder is derived, and it is recomputed on each
 * read from placeholderDrawable and placeholderResId.
 */
package coil.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.drawable.Drawable
import app.imagesize.Precision
import app.imagesize.Scale
import app.imagesize.SizeResolver
import app.labels2.LabeledItem
import ri.u_2
import wi.s_2

/**
 * These ten values are the only per-request settings. Listeners, sizing, decoding and cache
 * policies cannot be set through this class.
 */
class ImageRequest(
    override val context: Context,
    override val data: Any?,
    override val aliasKeys: List<String>,
    override val transformations: List<LabeledItem>,
    override val bitmapConfig: Bitmap.Config?,
    override val target: s_2?,
    override val parameters: Parameters,
    override val transitionFactory: x9.b_2?,
    private val placeholderDrawable: Drawable?,
    override val errorDrawable: Drawable?,
) : RequestBase() {

    override val diskCacheKey: String? = null

    /**
     * A callback to notify about the request's current state.
     */
    override val listener: RequestListener? = null

    override val eventListener: u_2? = null

    /**
     * The color space to decode images into if possible.
     */
    override val colorSpace: ColorSpace? = null

    override val size: SizeResolver? = null

    override val precision: Precision? = null

    override val scale: Scale? = null

    override val components: Pair<Class<*>, q9.g_2<*>>? = null

    override val decoderFactory: p9.e_2? = null

    override val allowHardware: Boolean? = null

    override val allowRgb565: Boolean? = null

    override val memoryCachePolicy: CachePolicy? = null

    override val networkCachePolicy: CachePolicy? = null

    override val diskCachePolicy: CachePolicy? = null

    override val transition: z9.a_2? = null

    /**
     * Private, always null, and read nowhere in this class.
     */
    private val lifecycle: androidx.lifecycle.Lifecycle? = null

    /**
     * Always 0, so placeholderDrawable is the only per-request input to the placeholder getter.
     */
    private val placeholderResId: Int = 0

    /**
     * errorResId and fallbackResId are always 0, which leaves errorDrawable as the only error
     * content a caller can supply.
     */
    override val errorResId: Int = 0

    override val fallbackResId: Int = 0

    override val fallbackDrawable: Drawable? = null

    /**
     * The content to display when starting the request.
     */
    override val placeholder: Drawable?
        get() = com.bumptech.glide.manager.f_2.b(this, placeholderDrawable, placeholderResId)

}
