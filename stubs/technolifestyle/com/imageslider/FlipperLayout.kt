// Stand-in for the image-slider library's FlipperLayout (technolifestyle imageslider, served only
// by JitPack, not by Maven Central): the banner container of the home screen. Only what the app
// uses: a pager of image slides with a tab indicator (inside or below the slides) that moves on
// by itself every scroll time.
package technolifestyle.com.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.flipper.FlipperItem
import com.google.android.material.tabs.TabLayout
import java.util.Timer
import java.util.TimerTask

open class FlipperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager = ViewPager(context)
    private val interiorTabLayout = TabLayout(context)
    private val exteriorTabLayout = TabLayout(context)
    private var pagerIndicator: TabLayout? = exteriorTabLayout
    private val flipperViews = ArrayList<FlipperItem>()
    private var scrollTimeInSec = DEFAULT_SCROLL_TIME_IN_SEC
    private var timer: Timer? = null

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = flipperViews.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each slide is the image in a CoordinatorLayout, as the library's slide layout (the
            // app's image loader sets CoordinatorLayout parameters on the image).
            val page = androidx.coordinatorlayout.widget.CoordinatorLayout(container.context)
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            page.addView(imageView, androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            container.addView(page, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            flipperViews[position].bind(imageView)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        // Slides are rebuilt on every change, so removed ones never stay on screen.
        override fun getItemPosition(obj: Any): Int = POSITION_NONE
    }

    init {
        val slides = FrameLayout(context)
        slides.addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        slides.addView(interiorTabLayout,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.addView(slides, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        column.addView(exteriorTabLayout,
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.adapter = adapter
        interiorTabLayout.setupWithViewPager(viewPager)
        exteriorTabLayout.setupWithViewPager(viewPager)
        interiorTabLayout.visibility = View.GONE
    }

    /** The indicator is drawn over the bottom of the slides instead of below them. */
    fun showInnerPagerIndicator() {
        interiorTabLayout.visibility = View.VISIBLE
        exteriorTabLayout.visibility = View.GONE
        pagerIndicator = interiorTabLayout
    }

    fun removeCircleIndicator() {
        pagerIndicator?.visibility = View.GONE
    }

    fun setIndicatorBackgroundColor(color: Int) {
        pagerIndicator?.setBackgroundColor(color)
    }

    /** Takes effect at the next [startAutoCycle]. */
    fun setScrollTimeInSec(time: Int) {
        scrollTimeInSec = time
    }

    /**
     * Cancels the running cycle, then (for a nonzero scroll time) moves to the next slide every
     * scroll time, starting 500 ms from now and wrapping from the last slide to the first.
     */
    fun startAutoCycle() {
        timer?.cancel()
        timer = null
        if (scrollTimeInSec != 0) {
            timer = Timer().also {
                it.schedule(object : TimerTask() {
                    override fun run() {
                        post {
                            val count = adapter.count
                            if (count > 0) viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
                        }
                    }
                }, DELAY_MS, scrollTimeInSec * 1000L)
            }
        }
    }

    fun addFlipperView(flipperView: FlipperItem) {
        flipperViews.add(flipperView)
        adapter.notifyDataSetChanged()
    }

    fun removeAllFlipperViews() {
        flipperViews.clear()
        adapter.notifyDataSetChanged()
    }

    private companion object {
        const val DEFAULT_SCROLL_TIME_IN_SEC = 3
        const val DELAY_MS = 500L
    }
}
