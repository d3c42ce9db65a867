// Result and view types of the hCaptcha stand-in (com.hcaptcha.sdk.HCaptcha).
package verification

class TokenResult(@JvmField val tokenResult: String)

class CaptchaException(message: String) : Exception(message)

class HCaptchaWebView(val siteKey: String) {
    fun reset() {}
}
