package app.listeners2

import android.view.View
import albezo.com.albezo.view.BaseMainActivity

/**
 * Deposit button of the main screen: starts the deposit flow of the activity, which asks a
 * logged-out user to log in or register first. kind tells which click this is; the home deposit
 * button uses 0.
 */
class DepositClickListener(val kind: Int, val activity: BaseMainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.doDepositNow()
    }
}
