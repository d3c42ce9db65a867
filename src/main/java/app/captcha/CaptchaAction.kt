/*
 * Lists the flows a captcha check can be for; every callback gets it back.
 */
package app.captcha

enum class CaptchaAction {
    SHARED_BET_URL,
    GUEST_DEPOSIT,
    REGISTER,
    LOGIN,
    CPF_API,
    CHECK_GUEST_DEPOSIT
}
