/*
 * Passes the token from a successful verification task to the listener, along with the action that
 * requested it. The result is cast to TokenResponse, so another type throws ClassCastException.
 * Unlike TokenCallback, the token string is not null-checked here, and a null listener drops the
 * result.
 */
package app.captcha;

import kotlin.jvm.internal.Intrinsics;

import recaptcha.TokenResponse;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VerifyTokenCallback implements OnSuccessListener<Object> {
    public final CaptchaVerifier.CaptchaListener listener;
    public final CaptchaAction reason;

    public VerifyTokenCallback(CaptchaVerifier.CaptchaListener captchaListener, CaptchaAction captchaAction) {
        this.listener = captchaListener;
        this.reason = captchaAction;
    }

    @Override
    public final void onSuccess(Object obj) {
        TokenResponse tokenResponse = (TokenResponse) obj;
        CaptchaAction captchaAction = this.reason;
        Intrinsics.checkNotNullParameter(captchaAction, "$recaptchaReason");
        CaptchaVerifier.CaptchaListener captchaListener = this.listener;
        if (captchaListener != null) {
            captchaListener.onToken(tokenResponse.tokenResult, captchaAction);
        }
    }
}
