/*
 * Reports a failed hCaptcha challenge to the listener, together with the action that started it,
 * and then tears down the HCaptcha instance. It clears the instance's success, failure and open
 * listener lists, so none of the listeners registered on it stay attached after this one-shot
 * result.
 */
package app.captcha;

import callbacks.ChallengeListener;

import kotlin.jvm.internal.Intrinsics;

import com.hcaptcha.sdk.HCaptcha;

import verification.CaptchaException;
import verification.HCaptchaWebView;

public final class ChallengeCallback implements ChallengeListener {
    public final CaptchaVerifier.CaptchaListener listener;
    public final CaptchaAction reason;

    public final HCaptcha hcaptchaView;

    public ChallengeCallback(CaptchaVerifier.CaptchaListener captchaListener, CaptchaAction captchaAction, HCaptcha hCaptcha) {
        this.listener = captchaListener;
        this.reason = captchaAction;
        this.hcaptchaView = hCaptcha;
    }

    @Override
    public final void onChallenge(CaptchaException exception) {
        CaptchaVerifier.CaptchaListener captchaListener = this.listener;
        Intrinsics.checkNotNullParameter(captchaListener, "$listener");
        CaptchaAction captchaAction = this.reason;
        Intrinsics.checkNotNullParameter(captchaAction, "$recaptchaReason");
        captchaListener.onError(captchaAction, exception);
        HCaptcha hCaptchaView = this.hcaptchaView;
        hCaptchaView.successListeners.clear();
        hCaptchaView.failureListeners.clear();
        hCaptchaView.openListeners.clear();
        // The web view is reset only if one exists, and the field is then nulled, so a later run
        // has to set up a new one.
        HCaptchaWebView hCaptchaWebView = hCaptchaView.webView;
        if (hCaptchaWebView != null) {
            hCaptchaWebView.reset();
            hCaptchaView.webView = null;
        }
    }
}
