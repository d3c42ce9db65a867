package clientprofile

import app.base.TextListener
import app.captcha.CaptchaAction
import app.captcha.verifyDefaultWithHCaptcha

/**
 * Receives the confirmation code the registration form asks for when the server reports it
 * missing: the code goes onto the current user, then the captcha runs with the form as its
 * callback, as in [VerificationRequester].
 */
class VerificationCodeCallback(val activity: ClientProfileActivity2) : TextListener {
    override fun onText(text: String?) {
        activity.viewModel.currentUser.value?.code = text
        activity.requireActivity().verifyDefaultWithHCaptcha(CaptchaAction.REGISTER, activity)
    }

    override fun onClear() = Unit
}
