package app.imagesize

import android.view.View
import android.view.ViewGroup

/** Resolves the size of image for a given target view. */
interface ViewSizeResolver<out T : View> : SizeResolver {

    /** The view used to calculate the size of an image. */
    val view: T

    /**
     * Subtract the view's padding from the calculated size.
     * Set this to false to use the raw size of the view.
     */
    val subtractPadding: Boolean

    object ViewSizeUtils {

        /** Get [view]'s layout width and height, or null if either is not positive. */
        internal fun <T : View> ViewSizeResolver<T>.computeSize(allowInexact: Boolean): PixelSize? {
            // Null layout params count as -1, the MATCH_PARENT value, so only the measured size
            // can apply.
            val lp = view.layoutParams
            val widthPadding = if (subtractPadding) view.paddingLeft + view.paddingRight else 0
            val heightPadding = if (subtractPadding) view.paddingTop + view.paddingBottom else 0

            val width = getDimension(
                paramSize = lp?.width ?: -1,
                measuredSize = view.width,
                paddingSize = widthPadding,
                allowInexact = allowInexact,
                isWidth = true,
            )
            // Returning here skips the height lookup once the width is unusable.
            if (width <= 0) return null

            val height = getDimension(
                paramSize = lp?.height ?: -1,
                measuredSize = view.height,
                paddingSize = heightPadding,
                allowInexact = allowInexact,
                isWidth = false
            )
            if (height <= 0) return null

            return PixelSize(width, height)
        }

        /** Return the dimension to use for a View given its layout parameter and actual dimension. */
        private fun <T : View> ViewSizeResolver<T>.getDimension(
            paramSize: Int,
            measuredSize: Int,
            paddingSize: Int,
            allowInexact: Boolean,
            isWidth: Boolean,
        ): Int {
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay negative and fall through to the
            // measured size. For example, 200 px with 16 + 16 padding gives 168.
            val adjustedParamSize = paramSize - paddingSize
            if (adjustedParamSize > 0) return adjustedParamSize

            val adjustedMeasuredSize = measuredSize - paddingSize
            if (adjustedMeasuredSize > 0) return adjustedMeasuredSize

            // Only a strict request on a WRAP_CONTENT side falls back to the full, unpadded
            // display dimension.
            if (!allowInexact && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return if (isWidth) view.context.resources.displayMetrics.widthPixels else view.context.resources.displayMetrics.heightPixels
            }

            // -1 tells computeSize that this side is unusable.
            return -1
        }
    }

}
