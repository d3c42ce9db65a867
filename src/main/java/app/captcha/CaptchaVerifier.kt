package app.captcha

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import app.base.getApplicationInfoCompat
import com.google.android.gms.internal.recaptcha.c0_2
import com.google.android.gms.internal.recaptcha.c1_2
import com.google.android.gms.internal.recaptcha.k0_2
import com.google.android.gms.internal.recaptcha.n_2
import com.google.android.gms.internal.recaptcha.pf_2
import com.google.android.gms.internal.recaptcha.rf_2
import com.google.android.gms.internal.recaptcha.s_2
import com.google.android.gms.internal.recaptcha.t0_2
import com.google.android.gms.internal.recaptcha.y0_2
import com.hcaptcha.sdk.HCaptcha
import java.util.concurrent.ExecutorService
import m1.t_2

/**
 * Process-wide state: the client and its handle are shared by every caller and created at most
 * once while both stay set.
 */
object CaptchaVerifier {
    var gmsAvailable = false
    var client: rd.e_2? = null
    var clientHandle: rd.f_2? = null

    interface CaptchaCallback {
        fun onChallengeStarted(action: CaptchaAction)
        fun onSkip(action: CaptchaAction)
    }

    interface CaptchaListener {
        fun onToken(token: String, action: CaptchaAction)
        fun onError(action: CaptchaAction, exception: Exception?)
        fun onClose(action: CaptchaAction)
    }

    /**
     * Without Play services the callback's onSkip runs and no challenge starts. The client is
     * built only when the client or handle is missing, so a second call with both set does
     * nothing.
     */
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
                client == null || clientHandle == null -> {
                    client = createRecaptchaClient(activity)
                    // Success and failure callbacks are attached to the setup task right away, so
                    // its result reaches the given callback, action and listener.
                    client!!.a().let {
                        it.o(SuccessCallback(callback, action, notifyListener, listener))
                        it.n(ErrorCallback(callback, action))
                    }
                }
            }
        }
    }

    /**
     * Play services count as present only if the package is installed and enabled. A missing
     * package gives false instead of throwing.
     */
    fun isGmsAvailable(pm: PackageManager): Boolean {
        return try {
            // From Android 13 the flags are passed as ApplicationInfoFlags, and the int overload
            // is used below that.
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
     * Reads the shared availability state. A state of 0 throws NullPointerException before any
     * client is built.
     */
    private fun createRecaptchaClient(activity: Activity): rd.e_2 {
        val availability = rd.b_2.a
        val sharedExecutor: ExecutorService = k0_2.a
        val state = rd.b_2.b
        if (state == 0) {
            throw NullPointerException()
        }
        // The availability status is looked up once; 1, 9 or 3 select the standalone client
        if (state == 1) {
            val status = rd.b_2.a.b(activity, 18223000)
            rd.b_2.b = if (status != 1 && status != 9 && status != 3) 2 else 3
        }
        val mode = rd.b_2.b
        if (mode == 0) {
            throw NullPointerException()
        }
        // Mode 3 builds the client with storage, context and a shared y0_2 instance. Any other
        // mode gives the simpler s_2 client.
        return if (mode == 3) {
            val storage = t_2(activity)
            val context = c0_2(activity)
            val version = n_2.e
            val challengeExecutor: ExecutorService = c1_2.a
            StringBuilder(57).append("https://www.recaptcha.net/recaptcha/api3/accountchallenge")
            pf_2.r()
            val verifyExecutor: ExecutorService = c1_2.a
            StringBuilder(54).append("https://www.recaptcha.net/recaptcha/api3/accountverify")
            rf_2.r()
            // Created on first use only and reused by later client builds.
            if (y0_2.c == null) {
                y0_2.c = y0_2(t0_2(0))
            }
            n_2(activity, storage, context, y0_2.c)
        } else {
            s_2(activity)
        }
    }

    /**
     * Needs both the client and the handle. If either is null the listener gets onError with a
     * null exception and nothing is sent.
     */
    fun executeLoginAction(listener: CaptchaListener?, action: CaptchaAction) {
        val currentClient = client
        if (currentClient != null) {
            val handle = clientHandle
            if (handle != null) {
                val t = currentClient.c(handle, rd.c_2(rd.d_2("login"), "", Bundle(), ""))
                val executor = vd.k_2.a
                // Token, error and close results are all delivered through the executor and
                // listener given here.
                t.c(executor, VerifyTokenCallback(listener, action))
                t.b(executor, VerifyErrorCallback(listener, action))
                t.m(ClosedCallback(listener, action))
                return
            }
        }
        listener?.onError(action, null)
    }

    /**
     * hCaptcha is used only when Play services are absent. Otherwise it sets up the client if
     * needed, or runs the login action on the existing one.
     */
    fun verifyWithHCaptcha(activity: Activity, action: CaptchaAction, listener: CaptchaListener) {
        val pm = activity.packageManager
        if (!isGmsAvailable(pm)) {
            // Use hCaptcha
            val hcaptcha = HCaptcha(activity, tg.k_2(tg.j_2()))
            hcaptcha.b("YOUR_HCAPTCHA_SITE_KEY")
            hcaptcha.c.add(TokenCallback(listener, action, hcaptcha))
            hcaptcha.a()
            hcaptcha.d.add(ChallengeCallback(listener, action, hcaptcha))
            hcaptcha.a()
            val state = hcaptcha.h
            val ctx = hcaptcha.g
            // With no verifier yet, the site key is read from the manifest meta-data. A missing
            // package or key throws IllegalStateException.
            if (state == null) {
                val siteKey = try {
                    getApplicationInfoCompat(ctx).metaData.getString("com.hcaptcha.sdk.site-key")
                } catch (e: PackageManager.NameNotFoundException) {
                    throw IllegalStateException(e)
                }
                if (siteKey == null) throw IllegalStateException("The site-key is missing. You can pass it by adding com.hcaptcha.sdk.site-key as meta-data to AndroidManifest.xml or as an argument for setup/verifyWithHCaptcha methods.")
                hcaptcha.b(siteKey)
            }
            // Pending messages on the handler are cleared before a new verification starts.
            hcaptcha.f.removeCallbacksAndMessages(null)
            val verifier = hcaptcha.h
            if (verifier == null) {
                // No verifier could be set up, so the error result is delivered
                hcaptcha.b = tg.h_2(tg.g_2.ERROR, null)
                hcaptcha.a()
            } else {
                verifier.p(ctx)
            }
        } else if (client == null || clientHandle == null) {
            // notifyListener is true so the listener also gets the outcome once setup finishes.
            verify(activity, action, callback = null, listener = listener, notifyListener = true)
        } else {
            executeLoginAction(listener, action)
        }
    }
}
