/*
 * Adapts TextWatcher to one callback that receives the field's full text after each edit; the
 * other two hooks do nothing.
 */
package app.login

import android.text.Editable
import android.text.TextWatcher

class TextChangedWatcher(
    private val onChanged: (String) -> Unit
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // A null Editable reaches the callback as the string "null".
        onChanged(editable.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
