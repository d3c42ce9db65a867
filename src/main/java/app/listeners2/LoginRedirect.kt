package app.listeners2

import android.content.Intent
import base.PixKeyChangeCallback
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.login.LoginActivity

/**
 * Login-related callbacks routed to the main activity.
 */
class LoginRedirect (private val activity: BaseMainActivity) :PixKeyChangeCallback{

    /**
     * Retry closes the activity rather than repeating an action.
     */
    override fun onRetry() {
        activity.onClose()
    }

    override fun openLoginScreen() {
        activity. gameLauncher.launch(Intent(activity, LoginActivity::class.java))
    }
}
