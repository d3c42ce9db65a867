/*
 * Holds a positive pixel width and height; equal dimensions give equal objects and equal hashes.
 */
package app.imagesize

/** A [Size] whose width and height are specified in pixels. */
class PixelSize(val width: Int, val height: Int) : Size() {
    init {
        require(width > 0 && height > 0) { "Width and height must be > 0." }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is PixelSize && width == other.width && height == other.height)
    }

    override fun hashCode(): Int {
        var result = width
        // For 100 by 200 this gives 31 * 100 + 200 = 3300.
        result = 31 * result + height
        return result
    }

    override fun toString() = "PixelSize(width=$width, height=$height)"
}
