/*
 * Loads an image string into an ImageView with Glide, after making the view fill its
 * CoordinatorLayout parent. It uses the fragment's context, so requireContext throws if the
 * fragment is detached when called.
 */
package app.home

import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import albezo.com.albezo.view.main.home.HomeFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Setter for banner images.
 */
class BannerImageSetter(
    val fragment: HomeFragment,
    val options: RequestOptions
) : Function2<ImageView, String, Unit> {

    override fun invoke(imageView: ImageView, image: String) {
        // A value of -1 is MATCH_PARENT for both width and height; these params replace whatever
        // the view had before.
        imageView.layoutParams = CoordinatorLayout.LayoutParams(-1, -1)
        Glide.with(fragment.requireContext()).load(image).apply(options).into(imageView)
    }
}
