package albezo.com.albezo.view.bets.detail

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Something that can show the app's bottom navigation bar again, e.g. after leaving a detail
 * screen that hid it.
 */
interface ShowNavBar {
    fun showNavBar()
}

/** The fragment's context; throws when the fragment is not attached, as requireContext does. */
val Fragment.ctx: Context
    get() = requireContext()

/** Shows a short toast with the given text. */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Runs the block on the main thread after the given delay in milliseconds. */
fun doAfter(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

/**
 * Shows a dialog holding the given layout. onCreated gets the inflated view and the dialog
 * before the dialog is shown, so it can set the buttons' listeners and dismiss the dialog from
 * them.
 */
fun dialogFragment(
    activity: AppCompatActivity,
    @LayoutRes layoutId: Int,
    onCreated: (View?, AlertDialog) -> Unit
): AlertDialog {
    val view = LayoutInflater.from(activity).inflate(layoutId, null, false)
    val dialog = AlertDialog.Builder(activity)
        .setView(view)
        .create()
    onCreated(view, dialog)
    dialog.show()
    return dialog
}
