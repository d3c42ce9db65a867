package app.imagesize

/** Resolves the size of an image. */
interface SizeResolver {
    /** Returns the size of the image. */
    suspend fun size(): Size
}
