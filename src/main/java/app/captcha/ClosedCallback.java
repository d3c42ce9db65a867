/*
 * Forwards the cancellation of a captcha task to the listener as a close event for the given
 * action. Only the action is null-checked and throws if missing; a null listener makes the call a
 * silent no-op.
 */
package app.captcha;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCanceledListener;

public final class ClosedCallback implements OnCanceledListener {
    public final CaptchaVerifier.CaptchaListener listener;
    public final CaptchaAction reason;

    public ClosedCallback(CaptchaVerifier.CaptchaListener captchaListener, CaptchaAction captchaAction) {
        this.listener = captchaListener;
        this.reason = captchaAction;
    }

    @Override
    public final void onCanceled() {
        CaptchaAction captchaAction = this.reason;
        Intrinsics.checkNotNullParameter(captchaAction, "$recaptchaReason");
        CaptchaVerifier.CaptchaListener captchaListener = this.listener;
        if (captchaListener != null) {
            captchaListener.onClose(captchaAction);
        }
    }
}
