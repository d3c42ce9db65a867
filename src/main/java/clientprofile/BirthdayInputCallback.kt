/*
 * Checks a masked birthday for ClientProfileActivity2 once the mask is complete. It shows an error
 * for a bad or under-age date, or saves a valid one to the current user.
 */
package clientprofile

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet.R
import app.flags.DateUtils
import app.flags.ValidationUtils
import mask.AmountFormatter

class BirthdayInputCallback(
    val activity: ClientProfileActivity2
) : AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, isComplete: Boolean) {
        val textView = activity.requireView().findViewById<AppCompatTextView>(R.id.birthday_error)
        if (isComplete) {
            val date = DateUtils.parseDate(formattedValue)
            if (date != null) {
                if (!ValidationUtils.isAdult(date)) {
                    activity.showFieldError(textView, R.string.only_adults_error)
                } else {
                    activity.viewModel.currentUser.value?.birthDate = date
                    textView.visibility = View.GONE
                }
            } else {
                activity.showFieldError(textView, R.string.invalid_date)
            }
        } else {
            // Unlike the fragment version, a partial entry clears the saved birth date, so an
            // earlier date is dropped while the user edits.
            activity.viewModel.currentUser.value?.birthDate = null
            textView.visibility = View.GONE
        }
    }
}
