/*
 * Hides the Pix key error text after any edit, so an earlier error disappears as soon as the user
 * types; the other two callbacks do nothing.
 */
package app.register

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet_2.R

class PixKeyTextWatcher(private val fragment: BankPixInfoFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: kotlin.Int, count: kotlin.Int, after: kotlin.Int) { }

    override fun onTextChanged(s: CharSequence, start: kotlin.Int, before: kotlin.Int, count: kotlin.Int) { }

    override fun afterTextChanged(s: Editable) {
        fragment.requireView().findViewById<AppCompatTextView>(R.id.pix_key_error).visibility = View.GONE
    }
}
