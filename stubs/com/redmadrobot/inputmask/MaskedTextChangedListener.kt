// Stand-in for the input-mask library's MaskedTextChangedListener (com.redmadrobot input-mask, not
// served by any registry). Keeps the text of a field formatted by primaryFormat (e.g.
// "([00]) [0] [0000]-[0000]", see helper/Mask) and reports the typed value without the mask's own
// characters to the value listener; the optional text watcher gets the text changes too.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

open class MaskedTextChangedListener(
    var primaryFormat: String,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    /**
     * Receives the value after each change. Callers implement one of the two argument orders;
     * both are called, so the one not implemented does nothing.
     */
    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {}

        fun onTextChanged(extractedValue: String, formattedValue: String, maskFilled: Boolean) {}
    }

    private var formatting = false

    override fun afterTextChanged(s: Editable?) {
        if (formatting) return
        val result = Mask.getOrCreate(primaryFormat, emptyList())
            .apply(CaretString(s?.toString().orEmpty(), 0, CaretString.CaretGravity.FORWARD(false)))
        val formatted = result.formattedText.string
        if (formatted != s?.toString()) {
            formatting = true
            field.setText(formatted)
            field.setSelection(formatted.length)
            formatting = false
        }
        valueListener?.onTextChanged(result.complete, result.extractedValue, formatted)
        valueListener?.onTextChanged(result.extractedValue, formatted, result.complete)
        listener?.afterTextChanged(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!formatting) listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!formatting) listener?.onTextChanged(s, start, before, count)
    }

    /** On focus the current text is formatted again, so a format changed meanwhile shows. */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) afterTextChanged(field.text)
    }
}
