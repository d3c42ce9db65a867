/*
 * Clears the Pix key error on ClientProfileActivity2 after each text change, looking the error
 * view up again every time. The other two hooks are no-ops.
 */
package clientprofile

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet.R

class PixKeyTextWatcher(
    val activity: ClientProfileActivity2
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) {
        val view =
            activity.requireView().findViewById<AppCompatTextView>(R.id.pix_key_error)
        activity.clearFieldError(view)
    }
}
