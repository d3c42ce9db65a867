// Listener types of the hCaptcha stand-in (com.hcaptcha.sdk.HCaptcha).
package callbacks

import verification.CaptchaException

fun interface SuccessListener {
    fun onSuccess(result: Any)
}

fun interface ChallengeListener {
    fun onChallenge(exception: CaptchaException)
}
