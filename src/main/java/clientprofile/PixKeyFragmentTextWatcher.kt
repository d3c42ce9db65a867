/*
 * Clears the Pix key error on the client profile fragment after each text change. The other two
 * hooks do nothing.
 */
package clientprofile

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.client_profile.ClientProfileFragment

class PixKeyFragmentTextWatcher(
    val fragment: ClientProfileFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) {
        // The error view is looked up on every change, and requireView throws if the fragment has
        // no view.
        val view =
            fragment.requireView().findViewById<AppCompatTextView>(R.id.pix_key_error)
        fragment.clearFieldError(view)
    }
}
