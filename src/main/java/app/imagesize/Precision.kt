package app.imagesize

/**
 * Adding an entry forces every exhaustive when over this enum to handle it.
 */
enum class Precision {

  /** Scale the image so the output image's size is exactly equal to the requested size. */
  EXACT,

  /** Allow the output image's size to differ from the requested size. */
  INEXACT,

  /** Choose [EXACT] or [INEXACT] automatically. */
  AUTOMATIC
}
