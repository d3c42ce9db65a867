/*
 * Routes the two PixKeyChangeCallback actions to the activity: register starts user registration,
 * and login launches LoginActivity through gameLauncher.
 */
package app.listeners2

import android.content.Intent
import app.base.PixKeyChangeCallback
import albezo.com.albezo.view.BaseMainActivity
import albezo.com.albezo.view.login.LoginActivity

class LoginRedirect (private val activity: BaseMainActivity) :PixKeyChangeCallback{

    override fun onRegisterClick() {
        activity.doUserRegister()
    }

    override fun onLoginClick() {
        activity. gameLauncher.launch(Intent(activity, LoginActivity::class.java))
    }
}
