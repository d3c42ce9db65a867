package app.coupon.events

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.base.BaseDetailItemFragment

/** Result of the printer selection a detail screen opened: once a printer is chosen, it prints. */
class CouponEventsCallback(private val fragment: BaseDetailItemFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.printTicket()
        }
    }
}
