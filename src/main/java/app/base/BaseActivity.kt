/*
 * Gives every screen a shared view model, a preference store, theme selection and an inactivity
 * logout. Each user interaction stores a timestamp in preferences and restarts a 30-second
 * runnable on one main-thread handler. onStop cancels that runnable. onResume either shows the
 * logout dialog, if a minute or more has passed since the stored time, or schedules the runnable
 * again. Start requests are dropped once the activity's own destroyed flag is set.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.main.viewmodel.MainViewModel
import app.storage.PreferencesStore
import app.theme.Theme
import albezo.com.albezo.view.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.binding.Kodein
import app.di.binding.KodeinAware
import app.di.closestKodein
import org.kodein.di.instance
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * This activity, contains common things used on all other activities
 *
 */
abstract class BaseActivity : AppCompatActivity(), KodeinAware {

    /**
     * Assigned in onCreate; reading it earlier throws, because it is lateinit.
     */
    lateinit var viewModel: MainViewModel

    private val viewCache = LinkedHashMap<Any, Any>()

    lateinit var preferences: PreferencesStore

    private var inactivityEnabled: Boolean = false

    /**
     * InactivityTracker.onCancel calls cancel on this, so it must be assigned before then or the
     * access throws.
     */
    lateinit var timer: Timer

    /**
     * Set only after super.onDestroy returns; the isDestroyed override and both startActivity
     * guards read it.
     */
    private var destroyed: Boolean = false

    override val kodein: Kodein by closestKodein()

    /**
     * Resolved through the Kodein delegate on first use, which happens in onCreate.
     */
    private val factory: MainViewModel.Factory by instance()

    open fun usesNewTheme(): Boolean {
        // Reads the view model, so it can only run after the view model is assigned in onCreate.
        return viewModel.settingsService.getThemeMode() != Theme.OLD
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The view model and preferences must exist before usesNewTheme runs. setTheme must come
        // before super.onCreate so the chosen theme applies to the views created afterwards.
        viewModel = ViewModelProvider(this, factory).get(MainViewModel::class.java)
        preferences = PreferencesStore(this)

        if (!usesNewTheme()) { // if old
            setTheme(albezo.com.albezo.br_bet_2.R.style.ApplicationDefaultTheme)
        }

        // Boolean resource; when false, none of the inactivity timing below runs.
        inactivityEnabled = resources.getBoolean(albezo.com.albezo.br_bet_2.R.bool.enable_user_inactivity)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    override fun onResume() {
        super.onResume()

        // The splash screen and an activity already finishing or destroyed never start the
        // inactivity check.
        if (this is SplashActivity || isDestroyed || isFinishing)
            return

        // When tracking is off or no one is logged in, the stored time is reset to 0, so an old
        // timestamp cannot trigger the dialog after a later login.
        if (inactivityEnabled && isUserLoggedIn()) {

            val lastUserInteractionTime =
                preferences.prefs?.getLong("LAST_USER_INTERACTION_TIME", 0L)!!
            // 0 means no interaction was recorded. toMinutes truncates: a gap of 90000 ms gives 1
            // and shows the dialog, while 59000 ms gives 0 and only schedules the runnable again.
            lastUserInteractionTime.let { time ->
                if (time != 0L) {
                    val currTime = Date().time
                    val elapsedTime = TimeUnit.MILLISECONDS.toMinutes(currTime - time)
                    if (elapsedTime >= 1) {

                        try {
                            showMessageDialogForActivity(
                                albezo.com.albezo.br_bet_2.R.string.inactivity_title,
                                albezo.com.albezo.br_bet_2.R.string.inactivity_message,
                                ActionCallback { forceLogout(this) }
                            )
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        // Returning here skips scheduling the runnable, so a second dialog does
                        // not follow this one.
                        return
                    }
                }
            }

            // Removing first keeps at most one pending copy of this activity's runnable.
            mainHandler.removeCallbacks(inactivityRunnable)
            mainHandler.postDelayed(inactivityRunnable, 30000L)
        } else
            preferences.prefs?.edit()?.putLong("LAST_USER_INTERACTION_TIME", 0L)
                ?.apply()
    }

    /**
     * Only the pending runnable is cancelled; the stored timestamp stays, so onResume can measure
     * the gap spent in the background.
     */
    final override fun onStop() {
        super.onStop()
        if (inactivityEnabled && isUserLoggedIn())
            mainHandler.removeCallbacks(inactivityRunnable)
    }

    /**
     * Every touch or key event stores the current time and restarts the 30-second countdown.
     */
    final override fun onUserInteraction() {
        if (this is SplashActivity)
            return
        if (inactivityEnabled && isUserLoggedIn()) {
            val currTime = Date().time
            preferences.prefs?.edit()?.putLong("LAST_USER_INTERACTION_TIME", currTime)?.apply()
            mainHandler.removeCallbacks(inactivityRunnable)
            mainHandler.postDelayed(inactivityRunnable, 30000L)
        }
    }

    /**
     * Runs after 30 seconds without interaction: shows the inactivity dialog, whose OK logs out.
     */
    val inactivityRunnable = Runnable {
        if (!isDestroyed && !isFinishing) {
            showMessageDialogForActivity(
                albezo.com.albezo.br_bet_2.R.string.inactivity_title,
                albezo.com.albezo.br_bet_2.R.string.inactivity_message,
                ActionCallback { forceLogout(this) }
            )
        }
    }

    private fun isUserLoggedIn(): Boolean {

        return viewModel.isLoggedIn()
    }

    companion object {

        /**
         * One handler on the main looper is shared by all instances; each activity removes only
         * its own runnable.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        /**
         * The logout coroutine is only launched. finishAffinity and the splash start run at once,
         * without waiting for it to finish.
         */
        fun forceLogout(activity: BaseActivity) {
            CoroutineScope(Dispatchers.Main).launch {
                activity.viewModel.userRepository.logout()
            }
            activity.finishAffinity()
            // destroyed is set only in onDestroy, which comes later, so this start still passes
            // the guard.
            activity.startActivity(Intent(activity, SplashActivity::class.java))
        }
    }

    /**
     * Replaces the framework's answer with the flag set in onDestroy.
     */
    final override fun isDestroyed(): Boolean {
        return destroyed
    }

    final override fun startActivity(intent: Intent?) {
        // Requests made after onDestroy are silently ignored.
        if (isDestroyed)
            return
        super.startActivity(intent)
    }

    final override fun startActivity(intent: Intent?, options: Bundle?) {
        if (isDestroyed)
            return
        super.startActivity(intent, options)
    }
}
