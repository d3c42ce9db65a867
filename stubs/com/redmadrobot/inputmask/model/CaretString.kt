// Stand-in for the input-mask library's CaretString (com.redmadrobot input-mask, not served by any
// registry): a text with a caret position and gravity. Only the members the app calls.
package com.redmadrobot.inputmask.model

data class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {
    sealed class CaretGravity {
        class FORWARD(val autocomplete: Boolean) : CaretGravity()
        class BACKWARD(val autoskip: Boolean) : CaretGravity()
    }
}
