package com.google.android.gms.internal.recaptcha

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import albezo.com.albezo.br_bet.R

/**
 * The app's keyboard, toast and fragment helpers under the names its callers use: b and d hide
 * the soft keyboard, e shows a screen in the client-profile container, f, g and h show a short
 * toast.
 */
object m1_2 {

    @JvmStatic
    fun b(context: Context, view: View) = context.hideKeyboard(view)

    @JvmStatic
    fun d(fragment: Fragment) = KeyboardUtils.hideKeyboard(fragment)

    @JvmStatic
    fun e(activity: AppCompatActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.client_profile_container, fragment)
            .commit()
    }

    @JvmStatic
    fun f(@StringRes message: Int, fragment: Fragment) =
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun g(fragment: Fragment, message: String) =
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun h(activity: Activity, @StringRes message: Int) =
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}

object KeyboardUtils {

    /** Hides the keyboard from the fragment's focused view, or from its root view. */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        val view = fragment.activity?.currentFocus ?: fragment.view ?: return
        view.context.hideKeyboard(view)
    }
}

fun Context.hideKeyboard(view: View) {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(view.windowToken, 0)
}
