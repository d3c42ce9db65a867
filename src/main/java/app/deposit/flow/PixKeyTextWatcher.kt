/*
 * Hides the fragment's key error label after every edit, so an error shown earlier disappears as
 * soon as the user changes the field.
 */
package app.deposit.flow

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import albezo.com.albezo.view.deposit.new_flow.ProviderWithdrawFragment

class PixKeyTextWatcher(private val fragment: ProviderWithdrawFragment) :
    TextWatcher {
    /**
     * Only afterTextChanged acts; this callback and onTextChanged do nothing.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        fragment.pixKeyError.visibility = View.GONE
    }
}
