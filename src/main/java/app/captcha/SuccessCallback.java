/*
 * Handles a successful captcha client setup. The result is cast to ClientHandle, so any other type
 * throws ClassCastException. It is stored in the static CaptchaVerifier.clientHandle field, which
 * is shared across CaptchaVerifier, and the callback is then told to skip the challenge for this
 * action.
 */
package app.captcha;

import recaptcha.ClientHandle;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessCallback implements OnSuccessListener<Object> {
    public final CaptchaVerifier.CaptchaCallback callback;
    public final CaptchaAction reason;

    public final boolean notifyListener;

    public final CaptchaVerifier.CaptchaListener listener;

    public SuccessCallback(CaptchaVerifier.CaptchaCallback captchaCallback, CaptchaAction captchaAction, boolean notifyListener, CaptchaVerifier.CaptchaListener captchaListener) {
        this.callback = captchaCallback;
        this.reason = captchaAction;
        this.notifyListener = notifyListener;
        this.listener = captchaListener;
    }

    @Override
    public final void onSuccess(Object obj) {
        ClientHandle clientHandle = (ClientHandle) obj;
        CaptchaAction captchaAction = this.reason;
        Intrinsics.checkNotNullParameter(captchaAction, "$recaptchaReason");
        // The handle is stored before either notification below runs, and it replaces any handle
        // stored earlier.
        CaptchaVerifier.clientHandle = clientHandle;
        CaptchaVerifier.CaptchaCallback captchaCallback = this.callback;
        if (captchaCallback != null) {
            captchaCallback.onSkip(captchaAction);
        }
        // Only when notifyListener was true at construction does executeLoginAction run; otherwise
        // the work ends at the skip notification.
        if (this.notifyListener) {
            CaptchaVerifier.executeLoginAction(this.listener, captchaAction);
        }
    }
}
