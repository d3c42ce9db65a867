package app.register

import android.view.View
import app.flags.ValidationUtils
import rh.a_2

class CpfInputListener(private val fragment: RegisterFirstStepFragment) :
    a_2.a_3 {

    /**
     * The step's Next button is tied to this check: only a valid CPF enables it.
     */
    override fun a(extractedValue: String, formattedValue: String, validate: Boolean) {
        val registerFragment = fragment.registerFragment
        if (validate) {
            if (ValidationUtils.isValidCpf(extractedValue)) {
                fragment.cpfError.visibility = View.GONE
                registerFragment.setNextEnabled(true)
                // The validated CPF digits are stored in captchaToken; any invalid or unchecked
                // input clears it to null, so stale values never survive.
                registerFragment.clientProfileViewModel.captchaToken.k(extractedValue)
            } else {
                fragment.cpfError.visibility = View.VISIBLE
                registerFragment.setNextEnabled(false)
                registerFragment.clientProfileViewModel.captchaToken.k(null)
            }
        } else {
            fragment.cpfError.visibility = View.GONE
            // With validation off the error stays hidden but Next is still disabled, so partial
            // input cannot be submitted.
            registerFragment.clientProfileViewModel.captchaToken.k(null)
            registerFragment.setNextEnabled(false)
        }
    }
}
