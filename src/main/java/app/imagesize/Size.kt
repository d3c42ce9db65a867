package app.imagesize

/**
 * Image size requested from a [SizeResolver]: [PixelSize] or [OriginalSize].
 */
sealed class Size
