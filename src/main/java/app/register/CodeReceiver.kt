/*
 * Stores a code typed into the registration code dialog on the current user, then starts an
 * hCaptcha check for the register action, passing the register fragment along.
 */
package app.register

import app.base.TextListener
import app.captcha.CaptchaAction
import app.captcha.CaptchaVerifier

class CodeReceiver(private val fragment: RegisterFifthStepFragment) : TextListener {

    override fun onText(text: String?) {
        val registerFragment = fragment.registerFragment
        // When currentUser holds no value the code is dropped, but the captcha check still runs.
        registerFragment.clientProfileViewModel.currentUser.value?.code = text
        val captchaAction = CaptchaAction.REGISTER
        CaptchaVerifier.verifyWithHCaptcha(
            registerFragment.requireActivity(),
            captchaAction,
            registerFragment
        )
    }

    override fun onClear() {
        /*no-op*/
    }
}
