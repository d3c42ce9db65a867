/*
 * Styles a clickable text span as bold and underlined, and opens the rules screen when it is
 * tapped.
 */
package coupon.confirmation

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import albezo.com.albezo.view.coupon.confirmation.CouponConfirmationFragment
import albezo.com.albezo.view.rules.RulesActivity

class RulesLinkSpan(private val fragment: CouponConfirmationFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        // requireContext throws if the fragment is no longer attached when the span is clicked.
        fragment.startActivity(
            Intent(
                fragment.requireContext(), RulesActivity::class.java)
        )
    }
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.isFakeBoldText = true
    }
}
