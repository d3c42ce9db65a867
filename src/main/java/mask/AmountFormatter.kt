package mask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

/**
 * Keeps the text of [field] formatted by [mask] (e.g. "([00]) [0] [0000]-[0000]") and reports the
 * typed value without the mask's own characters to [valueListener]. [listener] gets the text
 * changes too.
 */
open class AmountFormatter(
    var mask: String,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: MaskedInputListener?
) : TextWatcher, View.OnFocusChangeListener {

    interface MaskedInputListener {
        fun onValueExtracted(extractedValue: String, formattedValue: String, isValid: Boolean)
    }

    private var formatting = false

    override fun afterTextChanged(s: Editable?) {
        if (formatting) return
        val result = Mask.getOrCreate(mask, emptyList())
            .apply(CaretString(s?.toString().orEmpty(), 0, CaretString.CaretGravity.FORWARD(false)))
        val formatted = result.formattedText.string
        if (formatted != s?.toString()) {
            formatting = true
            field.setText(formatted)
            field.setSelection(formatted.length)
            formatting = false
        }
        valueListener?.onValueExtracted(result.extractedValue, formatted, result.complete)
        listener?.afterTextChanged(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!formatting) listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!formatting) listener?.onTextChanged(s, start, before, count)
    }

    /** On focus the current text is formatted again, so a mask changed meanwhile shows. */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) afterTextChanged(field.text)
    }
}
