package home

import android.graphics.drawable.Drawable
import albezo.com.albezo.data.company.Advertisement
import albezo.com.albezo.view.main.home.HomeFragment
import app.flipper.FlipperItem
import app.home.AdvertisementFlipperListener
import app.home.BannerImageSetter
import com.bumptech.glide.request.RequestOptions

/**
 * Fills the home banner with one slide per advertisement, in list order. Each slide loads the
 * advertisement's image with [placeholder] shown until it arrives, and a tap acts on the
 * advertisement. Posted to the banner, so it runs after the banner has been laid out.
 */
class BannerSetup(
    val fragment: HomeFragment,
    val advertisements: List<Advertisement>,
    val placeholder: Drawable
) : Runnable {

    override fun run() {
        val options = RequestOptions().placeholder(placeholder)
        advertisements.forEach { advertisement ->
            fragment.bannerMain.addFlipperView(
                FlipperItem()
                    .setImage(advertisement.image, BannerImageSetter(fragment, options))
                    .setOnFlipperClickListener(AdvertisementFlipperListener(advertisement, fragment))
            )
        }
    }
}
