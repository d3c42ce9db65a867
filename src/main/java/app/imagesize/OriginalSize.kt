package app.imagesize

/**
 * A [Size] standing for the image's original dimensions.
 */
object OriginalSize : Size() {
    /**
     * Returns a fixed name; being an object, there is one shared instance.
     */
    override fun toString(): String {
        return "coil.size.OriginalSize"
    }
}
