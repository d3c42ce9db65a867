/*
 * A clickable text span that starts RulesActivity from the client profile fragment and renders its
 * link text underlined and fake bold.
 */
package clientprofile

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import albezo.com.albezo.view.client_profile.ClientProfileFragment
import albezo.com.albezo.view.rules.RulesActivity

class RulesFragmentClickableSpan(
    val fragment: ClientProfileFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // requireContext supplies the Intent's context, so a click needs the fragment to be
        // attached.
        fragment.startActivity(Intent(fragment.requireContext(), RulesActivity::class.java))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.isFakeBoldText = true
    }
}
