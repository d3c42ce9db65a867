package splash

import albezo.com.albezo.view.splash.SplashActivity
import kotlin.coroutines.Continuation

/** Run once company info has loaded: the splash screen moves on to the main screen. */
class SplashCompanyInfoCoroutine(
    private val activity: SplashActivity,
    completion: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() = activity.openNextScreen()
}
