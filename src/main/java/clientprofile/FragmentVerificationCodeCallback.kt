package clientprofile

import albezo.com.albezo.view.client_profile.ClientProfileFragment
import app.base.TextListener
import app.captcha.CaptchaAction
import app.captcha.verifyWithHCaptcha

/**
 * Receives the confirmation code typed into the registration code dialog of [fragment]: the code
 * goes onto originalUser before the captcha runs, so the register step can read it (the same
 * steps as the listener [FragmentVerificationRequester] builds).
 */
class FragmentVerificationCodeCallback(val fragment: ClientProfileFragment) : TextListener {
    override fun onText(text: String?) {
        fragment.viewModel.originalUser.value?.code = text
        fragment.requireActivity().verifyWithHCaptcha(CaptchaAction.REGISTER, fragment)
    }

    override fun onClear() {}
}
