package app.base

import android.content.Context
import android.widget.Toast

/**
 * Shows a long toast with the given text; a null text shows nothing.
 */
fun Context.toastLong(message: String?) {
    if (message == null) return
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
