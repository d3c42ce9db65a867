/*
 * Checks a masked birthday on the client profile fragment once the mask is complete. A date that
 * cannot be parsed or is under age shows an error; otherwise it is stored on the original user.
 */
package clientprofile

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.client_profile.ClientProfileFragment
import app.flags.DateUtils
import app.flags.ValidationUtils
import mask.AmountFormatter

class BirthdayFragmentInputCallback(
    val fragment: ClientProfileFragment
) : AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, isComplete: Boolean) {
        val textView = fragment.requireView().findViewById<AppCompatTextView>(R.id.birthday_error)
        if (isComplete) {
            val date = DateUtils.parseDate(formattedValue)
            if (date != null) {
                if (!ValidationUtils.isAdult(date)) {
                    fragment.showFieldError(textView, R.string.only_adults_error)
                } else {
                    fragment.viewModel.originalUser.value?.birthDate = date
                    textView.visibility = View.GONE
                }
            } else {
                fragment.showFieldError(textView, R.string.invalid_date)
            }
        } else {
            // While the entry is incomplete, only the error is hidden. The stored birth date is
            // left as it was.
            textView.visibility = View.GONE
        }
    }
}
