/*
 * Clickable span that opens the rules screen when tapped. It draws its text underlined and
 * faux-bold on top of the default link styling that the superclass applies.
 */
package app.register

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import albezo.com.albezo.view.rules.RulesActivity

class RulesClickableSpan(private val fragment: RegisterFifthStepFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.startActivity(Intent(fragment.registerFragment.requireContext(), RulesActivity::class.java))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.isFakeBoldText = true
    }
}
