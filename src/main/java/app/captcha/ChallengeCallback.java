package app.captcha;

import callbacks.ChallengeListener;

import kotlin.jvm.internal.Intrinsics;

import com.hcaptcha.sdk.a_2;

import verification.CaptchaException;
import verification.HCaptchaWebView;

/**
 * Reports a challenge failure to the listener, then runs the same view cleanup as TokenCallback.
 */
public final class ChallengeCallback implements ChallengeListener {
    public final CaptchaVerifier.CaptchaListener listener;
    public final CaptchaAction reason;

    public final a_2 hcaptchaView;

    public ChallengeCallback(CaptchaVerifier.CaptchaListener captchaListener, CaptchaAction captchaAction, a_2 hCaptcha) {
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
        // Notification comes first; cleanup runs only if onError returns without throwing.
        captchaListener.onError(captchaAction, exception);
        a_2 hCaptchaView = this.hcaptchaView;
        hCaptchaView.c.clear();
        hCaptchaView.d.clear();
        hCaptchaView.e.clear();
        HCaptchaWebView hCaptchaWebView = hCaptchaView.h;
        if (hCaptchaWebView != null) {
            hCaptchaWebView.reset();
            // Dropped after reset so a later cleanup does not reset it again.
            hCaptchaView.h = null;
        }
    }
}
