/*
 * Reopens the registration code dialog for the verification target, or an empty string if there is
 * none, and hands the entered code to a new CodeReceiver.
 */
package app.register

import app.base.ActionCallback
import app.base.showRegistrationCodeDialog

class ResendCodeListener(private val fragment: RegisterFifthStepFragment) : ActionCallback {

    override fun onAction() {
        val registerFragment = fragment.registerFragment
        fragment.showRegistrationCodeDialog(
            registerFragment.clientProfileViewModel.getVerificationTarget().orEmpty(),
            CodeReceiver(fragment)
        )
    }
}
