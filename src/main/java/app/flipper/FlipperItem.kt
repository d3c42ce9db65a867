package app.flipper

/**
 * One slide of the home banner flipper. A tap on the slide is reported to its FlipperListener
 * with the slide itself.
 */
class FlipperItem {

    interface FlipperListener {
        fun onItemClick(flipperView: FlipperItem)
    }
}
