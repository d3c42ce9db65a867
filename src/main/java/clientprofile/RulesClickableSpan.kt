/*
 * A clickable text span that opens RulesActivity from ClientProfileActivity2 and draws its text
 * underlined and fake bold.
 */
package clientprofile

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import albezo.com.albezo.view.rules.RulesActivity

class RulesClickableSpan(
    val activity: ClientProfileActivity2
) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(activity.requireContext(), RulesActivity::class.java))
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call applies the link color and underline before fake bold is added.
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.isFakeBoldText = true
    }
}
