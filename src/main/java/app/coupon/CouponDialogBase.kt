package app.coupon

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * Dialog whose outside area closes it: ClickHandler's default branch cancels it on a touch outside
 * when it is cancelable and showing, and, unless setCanceledOnTouchOutside was called, reads the
 * theme's windowCloseOnTouchOutside once to decide.
 */
open class CouponDialogBase @JvmOverloads constructor(context: Context, theme: Int = 0) :
    AppCompatDialog(context, theme) {

    @JvmField var cancelable = true
    @JvmField var canceledOnTouchOutside = true
    @JvmField var canceledOnTouchOutsideSet = false

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelable = flag
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Closing on an outside touch implies the dialog can be cancelled.
        if (cancel && !cancelable) {
            cancelable = true
        }
        canceledOnTouchOutside = cancel
        canceledOnTouchOutsideSet = true
    }
}
