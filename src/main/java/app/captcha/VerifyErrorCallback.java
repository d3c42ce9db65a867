/*
 * Reports a failed verification task to the listener as an error for the given action, passing the
 * exception through unchanged. Unlike ChallengeCallback, it touches no HCaptcha state, and a null
 * listener silently drops the failure.
 */
package app.captcha;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnFailureListener;

public final class VerifyErrorCallback implements OnFailureListener {
    public final CaptchaVerifier.CaptchaListener listener;
    public final CaptchaAction reason;

    public VerifyErrorCallback(CaptchaVerifier.CaptchaListener captchaListener, CaptchaAction captchaAction) {
        this.listener = captchaListener;
        this.reason = captchaAction;
    }

    @Override
    public final void onFailure(Exception exc) {
        CaptchaAction captchaAction = this.reason;
        Intrinsics.checkNotNullParameter(captchaAction, "$recaptchaReason");
        CaptchaVerifier.CaptchaListener captchaListener = this.listener;
        if (captchaListener != null) {
            captchaListener.onError(captchaAction, exc);
        }
    }
}
