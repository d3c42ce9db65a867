package app.base

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Hides the soft keyboard shown for the window that holds the given view.
 */
fun hideKeyboard(context: Context, view: View) {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Hides the soft keyboard of the fragment's view, if the fragment still has one.
 */
fun Fragment.hideKeyboard() {
    val root = view ?: return
    hideKeyboard(requireContext(), root)
}

/**
 * Shows a short toast with the given string resource.
 */
fun Fragment.toast(@StringRes message: Int) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
