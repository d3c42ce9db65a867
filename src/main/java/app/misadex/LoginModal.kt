package app.misadex

import android.content.Context
import android.content.Intent
import albezo.com.albezo.view.login.LoginActivity

/**
 * Opens the login screen over the current one; onOpened runs once it has been started, so the
 * caller can close what led there.
 */
fun Context.showLoginModal(onOpened: () -> Unit) {
    startActivity(Intent(this, LoginActivity::class.java))
    onOpened()
}
