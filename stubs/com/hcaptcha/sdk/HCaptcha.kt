// Stand-in for the hCaptcha SDK (not served): no challenge page is shown; verify() hands a token
// to the success listeners, or an error to the failure listeners when no site key was set up.
package com.hcaptcha.sdk

import android.content.Context
import callbacks.ChallengeListener
import callbacks.SuccessListener
import verification.CaptchaException
import verification.HCaptchaWebView
import verification.TokenResult

class HCaptcha(val context: Context) {
    @JvmField val successListeners = mutableListOf<SuccessListener>()
    @JvmField val failureListeners = mutableListOf<ChallengeListener>()
    @JvmField val openListeners = mutableListOf<Any>()
    @JvmField var webView: HCaptchaWebView? = null

    fun setup(siteKey: String) {
        webView = if (siteKey.isEmpty()) null else HCaptchaWebView(siteKey)
    }

    fun verify() {
        val view = webView
        if (view == null) failureListeners.toList().forEach { it.onChallenge(CaptchaException("no site key")) }
        else successListeners.toList().forEach { it.onSuccess(TokenResult("stand-in-hcaptcha-" + view.siteKey)) }
    }
}
