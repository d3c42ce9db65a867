/*
 * Chooses and runs a captcha check, depending on whether the Google Play services package is
 * installed and enabled. One reCAPTCHA client and one handle are shared by all calls. verify
 * creates and initialises the client, and executeLoginAction works only once both the client and
 * the handle are set. verifyWithHCaptcha sends each request to hCaptcha, to setup or to execution.
 */
package app.captcha

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.tasks.TaskExecutors
import com.hcaptcha.sdk.HCaptcha
import recaptcha.ClientHandle
import recaptcha.RecaptchaClient

object CaptchaVerifier {
    /**
     * Only verify writes this; verifyWithHCaptcha checks the package without storing the result.
     */
    var gmsAvailable = false
    @JvmField var client: RecaptchaClient? = null
    @JvmField var clientHandle: ClientHandle? = null

    interface CaptchaCallback {
        fun onChallengeStarted(action: CaptchaAction)
        fun onSkip(action: CaptchaAction)
    }

    interface CaptchaListener {
        fun onToken(token: String, action: CaptchaAction)
        fun onError(action: CaptchaAction, exception: Exception?)
        fun onClose(action: CaptchaAction)
    }

    fun verify(
        activity: Activity,
        action: CaptchaAction,
        callback: CaptchaCallback? = null,
        listener: CaptchaListener? = null,
        notifyListener: Boolean = false
    ) {
        val pm = activity.packageManager
        gmsAvailable = isGmsAvailable(pm)
        if (!gmsAvailable) {
            callback?.onSkip(action)
        } else {
            when {
                // If only the handle is missing, a new client is still created and replaces the
                // old one. With both set, verify does nothing and calls neither the callback nor
                // the listener.
                client == null || clientHandle == null -> {
                    client = createRecaptchaClient(activity)
                    client!!.init().let {
                        it.addOnSuccessListener(SuccessCallback(callback, action, notifyListener, listener))
                        it.addOnFailureListener(ErrorCallback(callback, action))
                    }
                }
            }
        }
    }

    /**
     * A missing package gives false. From Android 13 on, the flags-object overload of
     * getApplicationInfo is used, and before that the int-flag one.
     */
    fun isGmsAvailable(pm: PackageManager): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getApplicationInfo("com.google.android.gms", PackageManager.ApplicationInfoFlags.of(0))
                    .enabled
            } else {
                pm.getApplicationInfo("com.google.android.gms", PackageManager.GET_META_DATA).enabled
            }
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The reCAPTCHA client (here the stand-in of stubs/recaptcha).
     */
    private fun createRecaptchaClient(activity: Activity): RecaptchaClient {
        return RecaptchaClient(activity)
    }

    /**
     * The action name sent to reCAPTCHA is always "login", whatever action is passed; the action
     * only travels on to the callbacks. Success and failure arrive on the main thread, while the
     * cancel listener is added without an executor.
     */
    @JvmStatic fun executeLoginAction(listener: CaptchaListener?, action: CaptchaAction) {
        val currentClient = client
        if (currentClient != null) {
            val handle = clientHandle
            if (handle != null) {
                val t = currentClient.execute(handle, "login")
                val executor = TaskExecutors.MAIN_THREAD
                t.addOnSuccessListener(executor, VerifyTokenCallback(listener, action))
                t.addOnFailureListener(executor, VerifyErrorCallback(listener, action))
                t.addOnCanceledListener(ClosedCallback(listener, action))
                return
            }
        }
        // Reached when the client or the handle is null; the listener then gets a null exception.
        listener?.onError(action, null)
    }

    fun verifyWithHCaptcha(activity: Activity, action: CaptchaAction, listener: CaptchaListener) {
        val pm = activity.packageManager
        // Without Play services, hCaptcha runs. With them but no client or handle, verify runs
        // with notifyListener set. Otherwise the login action executes at once.
        if (!isGmsAvailable(pm)) {
            // Use hCaptcha (here the stand-in of stubs/com/hcaptcha)
            val hcaptcha = HCaptcha(activity)
            hcaptcha.setup("YOUR_HCAPTCHA_SITE_KEY")
            hcaptcha.successListeners.add(TokenCallback(listener, action, hcaptcha))
            hcaptcha.failureListeners.add(ChallengeCallback(listener, action, hcaptcha))
            hcaptcha.verify()
        } else if (client == null || clientHandle == null) {
            verify(activity, action, callback = null, listener = listener, notifyListener = true)
        } else {
            executeLoginAction(listener, action)
        }
    }

    /**
     * [verify] with only the callback given, as the Java click dispatchers call it; [defaults] is
     * the mask of the arguments left at their defaults and is not read.
     */
    @JvmStatic
    fun verifyDefault(activity: Activity, action: CaptchaAction, callback: CaptchaCallback?, defaults: Int) =
        verify(activity, action, callback)
}
