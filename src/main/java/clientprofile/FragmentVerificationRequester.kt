/*
 * On action, opens the registration code dialog for the view model's verification target. Entered
 * text then drives an hCaptcha REGISTER check, with the fragment passed along.
 */
package clientprofile

import albezo.com.albezo.view.client_profile.ClientProfileFragment
import app.base.ActionCallback
import app.base.TextListener
import app.base.showRegistrationCodeDialog
import app.captcha.CaptchaAction
import app.captcha.verifyWithHCaptcha

class FragmentVerificationRequester(val fragment: ClientProfileFragment) : ActionCallback {
    override fun onAction() {
        fragment.showRegistrationCodeDialog(
            fragment.viewModel.verificationTarget,
            object : TextListener {
                override fun onText(text: String?) {
                    // The code is stored before the captcha starts, so it is already on the user
                    // when verification runs.
                    fragment.viewModel.originalUser.value?.code = text
                    fragment.requireActivity().verifyWithHCaptcha(CaptchaAction.REGISTER, fragment)
                }

                override fun onClear() {}
            }
        )
    }
}
