/*
 * Hides the fragment's Pix key error after the field's text changes, so an earlier error goes away
 * as the user edits; the other two callbacks do nothing.
 */
package telvero

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import albezo.com.albezo.view.withdraw.create.NewWithdrawFragment

class PixKeyTextWatcher(val fragment: NewWithdrawFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        fragment.pixKeyError.visibility = View.GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
