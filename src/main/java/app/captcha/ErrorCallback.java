/*
 * Handles a failed captcha task by printing its stack trace and then calling the callback's
 * onChallengeStarted for the given action, instead of any error callback. The exception itself is
 * never passed on.
 */
package app.captcha;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorCallback implements OnFailureListener {
    public final CaptchaVerifier.CaptchaCallback callback;
    public final CaptchaAction reason;

    public ErrorCallback(CaptchaVerifier.CaptchaCallback captchaCallback, CaptchaAction captchaAction) {
        this.callback = captchaCallback;
        this.reason = captchaAction;
    }

    @Override
    public final void onFailure(Exception exc) {
        CaptchaAction captchaAction = this.reason;
        Intrinsics.checkNotNullParameter(captchaAction, "$recaptchaReason");
        exc.printStackTrace();
        CaptchaVerifier.CaptchaCallback captchaCallback = this.callback;
        // With a null callback, only the printed trace remains of the failure.
        if (captchaCallback != null) {
            captchaCallback.onChallengeStarted(captchaAction);
        }
    }
}
