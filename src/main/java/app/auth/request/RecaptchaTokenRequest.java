/*
 * Builds a RecaptchaRequest from key, hostname and cfg, with its final constructor argument fixed
 * at 3.
 */
package app.auth.request;

import com.google.android.gms.internal.recaptcha.q2_2;

public final class RecaptchaTokenRequest extends RecaptchaRequest {
    public RecaptchaTokenRequest(String website_key, String hostname, q2_2 cfg) {
        super(website_key, hostname, cfg, 3);
    }
}
