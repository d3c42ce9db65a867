package ui.icon

import android.content.Context
import android.util.DisplayMetrics

/** Converte o valor em dp para px conforme a densidade da tela */
class DimenResolver {

    /**
     * MIN_VALUE marks "not set", and toPx returns 0 then.
     */
    var dp: Int = Integer.MIN_VALUE

    fun toPx(ctx: Context): Int {
        if (dp != Integer.MIN_VALUE) {
            val dm: DisplayMetrics = ctx.resources.displayMetrics
            // For example 20dp on a 480dpi screen is 20 * 3.0 = 60px; the result is truncated, not
            // rounded.
            val density = dm.densityDpi / 160.0 // 1dp = 1px a 160dpi
            return (dp * density).toInt()
        }
        return 0
    }
}
