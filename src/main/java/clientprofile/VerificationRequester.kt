/*
 * On action, shows the registration code dialog for the verification target. The entered text
 * becomes the current user's code, and then the default hCaptcha REGISTER check starts.
 */
package clientprofile

import app.base.ActionCallback
import app.base.TextListener
import app.base.showRegistrationCodeDialog
import app.captcha.CaptchaAction
import app.captcha.verifyDefaultWithHCaptcha

class VerificationRequester(
    val activity: ClientProfileActivity2
) : ActionCallback {
    override fun onAction() {
        activity.showRegistrationCodeDialog(
            activity.viewModel.verificationTarget,
            object : TextListener {
                override fun onText(text: String?) {
                    activity.viewModel.currentUser.value?.code = text
                    activity.requireActivity().verifyDefaultWithHCaptcha(CaptchaAction.REGISTER, activity)
                }

                // Clearing the dialog leaves the user's code unchanged.
                override fun onClear() = Unit
            }
        )
    }
}
