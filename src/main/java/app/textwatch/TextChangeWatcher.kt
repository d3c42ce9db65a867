/*
 * Forwards each text change of one edit text to an optional listener, passing the field itself
 * and, mid-change, the new text as a string; with no listener every event is ignored.
 */
package app.textwatch

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText

class TextChangeWatcher(private val editText: AppCompatEditText, private val callback: EditTextListener?) : TextWatcher {
  override fun afterTextChanged(s: Editable?) {
    callback?.onAfterTextChanged(editText)
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    callback?.onBeforeTextChanged(editText)
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    // A null sequence becomes the string "null" here.
    callback?.onTextChanged(editText, s.toString())
  }

  interface EditTextListener {
    fun onBeforeTextChanged(v: AppCompatEditText)
    fun onTextChanged(v: AppCompatEditText, value: String)
    fun onAfterTextChanged(v: AppCompatEditText)
  }
}
