/*
 * Stores each masked zipcode update on the current user. When a complete value differs from the
 * stored one, it clears the error, shows the loader and requests an address lookup.
 */
package clientprofile

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet.R
import mask.AmountFormatter

class ZipcodeInputCallback(
    val activity: ClientProfileActivity2
) : AmountFormatter.MaskedInputListener {
    override fun onValueExtracted(extractedValue: String, formattedValue: String, isComplete: Boolean) {
        val currentUserAddressZipCode = activity.viewModel.currentUser.value?.address?.zipcode
        // This compares before the write below. Repeating the same complete value gives changed
        // false, so no second lookup runs, while a null user or address counts as changed.
        val changed = currentUserAddressZipCode != extractedValue
        activity.viewModel.currentUser.value?.address?.zipcode = extractedValue
        if (isComplete && changed) {
            val textView = activity.requireView().findViewById<AppCompatTextView>(R.id.zipcode_error)
            activity.clearFieldError(textView)
            activity.loadAddress.visibility = View.VISIBLE
            activity.viewModel.loadAddressFromCep(extractedValue)
        }
    }
}
