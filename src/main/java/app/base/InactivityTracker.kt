/*
 * Listener for the inactivity dialog: confirm does nothing, while cancel stops the activity's
 * timer and restarts the 30-second countdown.
 */
package app.base

class InactivityTracker(val activity: BaseActivity) : ActionListener {

    override fun onConfirm() {

    }

    override fun onCancel() {
        // timer is lateinit; it must be assigned before this runs, or the access throws.
        activity.timer.cancel()
        BaseActivity.mainHandler.removeCallbacks(activity.inactivityRunnable)
        BaseActivity.mainHandler.postDelayed(activity.inactivityRunnable, 30000L)
    }
}
