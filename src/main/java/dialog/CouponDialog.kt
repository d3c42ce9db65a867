package dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * Dialog that holds the bet coupon in landscape, where the portrait bottom sheet is not used. The
 * caller sets the coupon view as its content, shows it and listens for its dismissal.
 */
class CouponDialog(context: Context, theme: Int) : AppCompatDialog(context, theme)
