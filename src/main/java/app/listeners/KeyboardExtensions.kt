package app.listeners

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Hides the soft keyboard shown for this fragment's window. Nothing happens while the fragment has
 * no context or no view/focused view to take the window token from.
 */
fun Fragment.hideKeyboard() {
    val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    val token = view?.windowToken ?: activity?.currentFocus?.windowToken ?: return
    manager.hideSoftInputFromWindow(token, 0)
}
