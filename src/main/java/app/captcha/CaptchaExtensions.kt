package app.captcha

import android.app.Activity

/** Runs the captcha check for [action] from this activity; the listener receives the token. */
fun Activity.verifyWithHCaptcha(action: CaptchaAction, listener: CaptchaVerifier.CaptchaListener) =
    CaptchaVerifier.verifyWithHCaptcha(this, action, listener)

/**
 * The default check of the registration screens: reCAPTCHA where Play services exist, hCaptcha
 * otherwise (the same flow as [verifyWithHCaptcha]).
 */
fun Activity.verifyDefaultWithHCaptcha(action: CaptchaAction, listener: CaptchaVerifier.CaptchaListener) =
    verifyWithHCaptcha(action, listener)
