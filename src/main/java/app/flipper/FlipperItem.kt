package app.flipper

import android.widget.ImageView

/**
 * One slide of the home banner flipper. A tap on the slide is reported to its FlipperListener
 * with the slide itself.
 */
class FlipperItem {

    interface FlipperListener {
        fun onItemClick(flipperView: FlipperItem)
    }

    private var imageUrl: String? = null
    private var imageLoader: ((ImageView, String) -> Unit)? = null
    private var flipperListener: FlipperListener? = null

    /** The loader puts the image of [imageUrl] into the slide's ImageView once it is shown. */
    fun setImage(imageUrl: String, imageLoader: (ImageView, String) -> Unit): FlipperItem {
        this.imageUrl = imageUrl
        this.imageLoader = imageLoader
        return this
    }

    fun setOnFlipperClickListener(flipperListener: FlipperListener): FlipperItem {
        this.flipperListener = flipperListener
        return this
    }

    /** Fills the view the flipper made for this slide and routes its taps to the listener. */
    fun bind(imageView: ImageView) {
        val url = imageUrl
        val loader = imageLoader
        if (url != null && loader != null) loader(imageView, url)
        imageView.setOnClickListener { flipperListener?.onItemClick(this) }
    }
}
