/*
 * Reacts to each masked CPF value from the first step's field. A valid CPF hides the error,
 * enables Next and publishes the digits to the view model. Anything else disables Next and clears
 * cpf.
 */
package app.register

import android.view.View
import app.flags.ValidationUtils
import mask.AmountFormatter

class CpfInputListener(private val fragment: RegisterFirstStepFragment) :
    AmountFormatter.MaskedInputListener {

    override fun onValueExtracted(extractedValue: String, formattedValue: String, validate: Boolean) {
        val registerFragment = fragment.registerFragment
        // When validate is false, the error stays hidden instead of shown, yet Next is still
        // disabled and the stored CPF is cleared.
        if (validate) {
            if (ValidationUtils.isValidCpf(extractedValue)) {
                fragment.cpfError.visibility = View.GONE
                registerFragment.setNextEnabled(true)
                // The validated CPF digits are stored in cpf; any invalid or unchecked
                // input clears it to null, so stale values never survive.
                registerFragment.clientProfileViewModel.cpf.value = extractedValue
            } else {
                fragment.cpfError.visibility = View.VISIBLE
                registerFragment.setNextEnabled(false)
                registerFragment.clientProfileViewModel.cpf.value = null
            }
        } else {
            fragment.cpfError.visibility = View.GONE
            registerFragment.clientProfileViewModel.cpf.value = null
            registerFragment.setNextEnabled(false)
        }
    }
}
