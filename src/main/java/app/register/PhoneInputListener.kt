/*
 * Copies every extracted phone value onto the current user, valid or not. It shows the phone error
 * text on the fifth step only when validation was requested and failed; otherwise it hides that
 * text.
 */
package app.register

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.flags.ValidationUtils
import albezo.com.albezo.br_bet_2.R
import mask.AmountFormatter

class PhoneInputListener(
    private val fragment: RegisterFifthStepFragment
) : AmountFormatter.MaskedInputListener {

    override fun onValueExtracted(extractedValue: String, formattedValue: String, validate: Boolean) {
        val registerFragment = fragment.registerFragment
        // The contact is written before any check, so an invalid number still reaches the user
        // object; a null currentUser stores nothing.
        registerFragment.clientProfileViewModel.currentUser.value?.contact = extractedValue
        if (validate) {
            if (ValidationUtils.isValidPhone(extractedValue, false)) {
                fragment.requireView().findViewById<AppCompatTextView>(R.id.phone_error).visibility =
                    View.GONE
            } else {
                val phoneError: AppCompatTextView =
                    fragment.requireView().findViewById(R.id.phone_error)
                fragment.showErrorText(phoneError, R.string.invalid_phone_error)
            }
        } else {
            fragment.requireView().findViewById<AppCompatTextView>(R.id.phone_error).visibility =
                View.GONE
        }
    }
}
