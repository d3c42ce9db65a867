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

/** A request for an image. */
sealed class RequestBase {

    /** The [Context] that was used to create this request. */
    abstract val context: Context

    /** The image data to load. */
    abstract val data: Any?

    abstract val diskCacheKey: String?

    abstract val aliasKeys: List<String>

    /** The content to display when starting the request. */
    abstract val placeholder: Drawable?

    /** The content to display when the request fails. */
    abstract val errorDrawable: Drawable?

    abstract val errorResId: Int

    /**
     * ImageRequest fixes errorResId and fallbackResId to 0.
     */
    abstract val fallbackResId: Int

    abstract val fallbackDrawable: Drawable?

    /** A callback to notify about the request's current state. */
    abstract val listener: RequestListener?

    abstract val eventListener: u_2?

    /** The color space to decode images into if possible. */
    abstract val colorSpace: ColorSpace?

    abstract val size: SizeResolver?

    abstract val precision: Precision?

    abstract val scale: Scale?

    abstract val components: Pair<Class<*>, q9.g_2<*>>?

    abstract val decoderFactory: p9.e_2?

    abstract val allowHardware: Boolean?

    abstract val allowRgb565: Boolean?

    abstract val bitmapConfig: Bitmap.Config?

    abstract val transformations: List<LabeledItem>

    abstract val target: s_2?

    abstract val parameters: Parameters

    abstract val transitionFactory: x9.b_2?

    abstract val transition: z9.a_2?

    abstract val memoryCachePolicy: CachePolicy?

    abstract val networkCachePolicy: CachePolicy?

    abstract val diskCachePolicy: CachePolicy?

    interface RequestListener {
        // Every callback has an empty default, so implementers override only the events they need.
        fun onStart(request: RequestBase) {}

        fun onCancel(request: RequestBase) {}

        // Receives a p9.b_2 rather than a SuccessResult.
        fun onSuccess(request: RequestBase, result: p9.b_2) {}

        // The throwable here is non-null, whereas ErrorResult.throwable is nullable.
        fun onError(request: RequestBase, throwable: Throwable) {}
    }
}
