// Stand-in for the image-slider library's FlipperLayout (technolifestyle imageslider, served only
// by JitPack, not by Maven Central): the banner container of the home screen. Only what the app
// uses so far: the view itself.
package technolifestyle.com.imageslider

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class FlipperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
