/*
 * Shows a splash layout, asks the view model to load company info, and moves on once that info is
 * observed. The observer is attached in onStart and calls openNextScreen. That method picks the
 * main screen from the saved theme mode. If the launching intent carried a data URI, it forwards
 * that URI to the next screen.
 */
package albezo.com.albezo.view.splash

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import app.base.BaseActivity
import albezo.com.albezo.br_bet.R
import app.session.UserRepository
import albezo.com.albezo.view.MainActivity
import albezo.com.albezo.view.NewMainActivity
import app.di.binding.Kodein
import app.di.closestKodein
import org.kodein.di.instance
import app.theme.Theme

class SplashActivity : BaseActivity() {

    fun openNextScreen() {
        // Only NEW_LIGHT and NEW_DARK change the app-wide night mode, and both then open
        // NewMainActivity. Every other mode opens MainActivity and leaves night mode as it is.
        val intent = when (viewModel.settingsService.getThemeMode()) {
            in arrayOf(Theme.NEW_LIGHT, Theme.NEW_DARK) -> {
                when (viewModel.settingsService.getThemeMode()) {
                    Theme.NEW_LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    Theme.NEW_DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    else -> {}
                }
                Intent(applicationContext, NewMainActivity::class.java)
            }
            else -> Intent(applicationContext, MainActivity::class.java)
        }

        // With a data URI, the URI goes along as the SHARED_BET string extra. The target starts in
        // a new, cleared task, and this task is removed before the target starts.
        if (this.intent.data != null) {
            Log.d("SHARED_BET", "Splash: " + this.intent.data)
            intent.putExtra("SHARED_BET", this.intent.data.toString())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            finishAndRemoveTask()
            startActivity(intent)
        } else {
            startActivity(intent)
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        loadCompanyInfo()
    }

    override fun onStart() {
        super.onStart()

        // onStart can run many times. Removing old observers first stops extra observers from
        // piling up, each of which would call openNextScreen again.
        viewModel.companyInfoData.removeObservers(this)
        viewModel.companyInfoData.observe(this) { openNextScreen() }
    }

    override val kodein: Kodein by closestKodein()

    private val userRepository: UserRepository by instance()

    private fun loadCompanyInfo() {
        viewModel.loadCompanyInfo()
    }
}
