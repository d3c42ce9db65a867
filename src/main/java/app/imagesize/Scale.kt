package app.imagesize

enum class Scale {
  /** Fill the [Size] with the image.*/
  FILL,

  /** Fit the image into the [Size] maintaining the aspect ratio. */
  FIT
}
