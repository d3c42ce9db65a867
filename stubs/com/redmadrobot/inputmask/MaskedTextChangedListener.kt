// Stand-in for the input-mask library's MaskedTextChangedListener (com.redmadrobot input-mask, not
// served by any registry): a TextWatcher and focus listener that keeps an EditText formatted by
// primaryFormat (see helper.Mask) and reports the value without the mask characters. Only the
// members the app calls.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import java.lang.ref.WeakReference

open class MaskedTextChangedListener(
    var primaryFormat: String,
    field: EditText,
    var listener: TextWatcher?,
    var valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    /** Told after every change: whether the mask is filled, the extracted and the shown text. */
    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val field = WeakReference(field)
    private var afterText: String = ""
    private var caretPosition: Int = 0

    private fun applyMask(text: String, caret: Int, deletion: Boolean): Mask.Result {
        val gravity = if (deletion) CaretString.CaretGravity.BACKWARD(false)
        else CaretString.CaretGravity.FORWARD(true)
        return Mask.getOrCreate(primaryFormat, emptyList()).apply(CaretString(text, caret, gravity))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(text: CharSequence, cursorPosition: Int, before: Int, count: Int) {
        val deletion = before > 0 && count == 0
        val caret = if (deletion) cursorPosition else cursorPosition + count
        val result = applyMask(text.toString(), caret, deletion)
        afterText = result.formattedText.string
        // A deletion keeps the caret where the user put it; typing moves it past the formatted text.
        caretPosition = if (deletion) minOf(caret, afterText.length) else result.formattedText.caretPosition
        listener?.onTextChanged(text, cursorPosition, before, count)
        valueListener?.onTextChanged(result.complete, result.extractedValue, afterText)
    }

    override fun afterTextChanged(edit: Editable?) {
        val editText = field.get()
        if (editText != null && edit != null) {
            // Detached while the text is replaced, so the replacement is not formatted again.
            editText.removeTextChangedListener(this)
            edit.replace(0, edit.length, afterText)
            editText.setSelection(minOf(caretPosition, edit.length))
            editText.addTextChangedListener(this)
        }
        listener?.afterTextChanged(edit)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val editText = field.get() ?: return
        if (hasFocus) {
            // On focus the current text is formatted again and reported, as after an edit.
            val text = editText.text?.toString().orEmpty()
            val result = applyMask(text, text.length, false)
            afterText = result.formattedText.string
            caretPosition = result.formattedText.caretPosition
            editText.setText(afterText)
            editText.setSelection(minOf(caretPosition, editText.text?.length ?: 0))
            valueListener?.onTextChanged(result.complete, result.extractedValue, afterText)
        }
    }
}
