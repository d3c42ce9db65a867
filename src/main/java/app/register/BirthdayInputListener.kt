/*
 * Checks the masked birthday field on the second registration step. When the mask reports a filled
 * value, it parses the formatted text. It stores the date as the user's birth date only if the
 * date parses and passes the adult check. Otherwise it shows the matching error under the field,
 * and an unfilled value hides the error.
 */
package app.register

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import app.flags.DateUtils
import app.flags.ValidationUtils

import albezo.com.albezo.br_bet_2.R

class BirthdayInputListener(private val secondStepFragment: SecondStepFragment) : mask.AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, filled: Boolean) {
        with(secondStepFragment) {
            if (filled) {
                // Only the formatted text is parsed, so the separators added by the mask reach
                // DateUtils.
                val date = DateUtils.parseDate(formattedValue)
                if (date != null) {
                    if (ValidationUtils.isAdult(date)) {
                        // With no current user the safe call skips the write, but the error is
                        // still hidden.
                        registerFragment.clientProfileViewModel.currentUser.value?.birthDate = date
                        val birthdayError = view!!.findViewById<AppCompatTextView>(R.id.birthday_error)
                        birthdayError.visibility = View.GONE
                    } else {
                        val birthdayError = view!!.findViewById<AppCompatTextView>(R.id.birthday_error)
                        secondStepFragment.showFieldError(birthdayError, R.string.only_adults_error)
                    }
                } else {
                    val birthdayError = view!!.findViewById<AppCompatTextView>(R.id.birthday_error)
                    secondStepFragment.showFieldError(birthdayError, R.string.invalid_date)
                }
            } else {
                // A partly typed date is not flagged; any earlier error is cleared until the mask
                // is full again.
                val birthdayError = view!!.findViewById<AppCompatTextView>(R.id.birthday_error)
                birthdayError.visibility = View.GONE
            }
        }
    }

}
