/*
 * Once the mask is complete, checks a masked CPF on the client profile fragment. A valid value is
 * stored on the original user; any other value shows an error.
 */
package clientprofile

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.client_profile.ClientProfileFragment
import app.flags.ValidationUtils
import mask.AmountFormatter

class CpfInputCallback(
    val fragment: ClientProfileFragment
) : AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, isComplete: Boolean) {
        val textView = fragment.requireView().findViewById<AppCompatTextView>(R.id.cpf_error)
        if (isComplete) {
            // extractedValue, not formattedValue, is both validated and stored.
            if (ValidationUtils.isValidCpf(extractedValue)) {
                textView.visibility = View.GONE
                fragment.viewModel.originalUser.value?.cpf = extractedValue
            } else {
                fragment.showFieldError(textView, R.string.invalid_cpf_error)
            }
        } else {
            // An incomplete entry only hides the error and stores nothing.
            textView.visibility = View.GONE
        }
    }
}
