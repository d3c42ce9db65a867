package app.register

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * The keyboard's next/done action on the phone field of the last registration step moves on to
 * the next field the step shows: affiliate code, then username, then password, skipping the ones
 * hidden for this company.
 */
class PhoneEditorActionListener(private val fragment: RegisterFifthStepFragment) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        val next = listOf(fragment.affiliateCode, fragment.username, fragment.password)
            .firstOrNull { it.visibility == View.VISIBLE } ?: return false
        return next.requestFocus()
    }
}
