/*
 * Delivers an hCaptcha token to the listener and then tears down the HCaptcha instance with the
 * same cleanup as ChallengeCallback. The result is cast to TokenResult. The listener, the action
 * and the token string are each null-checked before onToken, so a missing token throws instead of
 * reaching the listener.
 */
package app.captcha;

import callbacks.SuccessListener;

import kotlin.jvm.internal.Intrinsics;

import com.hcaptcha.sdk.HCaptcha;

import verification.HCaptchaWebView;
import verification.TokenResult;

public final class TokenCallback implements SuccessListener {
    public final CaptchaVerifier.CaptchaListener listener;
    public final CaptchaAction reason;

    public final HCaptcha hcaptchaView;

    public TokenCallback(CaptchaVerifier.CaptchaListener captchaListener, CaptchaAction captchaAction, HCaptcha hCaptcha) {
        this.listener = captchaListener;
        this.reason = captchaAction;
        this.hcaptchaView = hCaptcha;
    }

    @Override
    public final void onSuccess(Object obj) {
        TokenResult hCaptchaTokenResponse = (TokenResult) obj;
        CaptchaVerifier.CaptchaListener captchaListener = this.listener;
        Intrinsics.checkNotNullParameter(captchaListener, "$listener");
        CaptchaAction captchaAction = this.reason;
        Intrinsics.checkNotNullParameter(captchaAction, "$recaptchaReason");
        String str = hCaptchaTokenResponse.tokenResult;
        Intrinsics.checkNotNullExpressionValue(str, "it.tokenResult");
        captchaListener.onToken(str, captchaAction);
        // Cleanup runs only after onToken returns, so if the listener throws, the listener lists
        // and web view are left as they were.
        HCaptcha hCaptchaView = this.hcaptchaView;
        hCaptchaView.successListeners.clear();
        hCaptchaView.failureListeners.clear();
        hCaptchaView.openListeners.clear();
        HCaptchaWebView hCaptchaWebView = hCaptchaView.webView;
        if (hCaptchaWebView != null) {
            hCaptchaWebView.reset();
            hCaptchaView.webView = null;
        }
    }
}
