package app.bets.search

import android.view.View
import androidx.lifecycle.lifecycleScope
import albezo.com.albezo.view.bets.search.SearchCouponFragment
import kotlinx.coroutines.launch

/**
 * The find-coupon button. A signed-in user looks the coupon up by code alone; without a user the PIN
 * is also required (an empty PIN shows its error and sends nothing) and the public lookup is used.
 */
class CouponClickListener(
    private val fragment: SearchCouponFragment,
    private val authenticated: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        val code = fragment.couponCodeEditText.text?.toString()?.trim().orEmpty()
        val pin = fragment.pinInput.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) return
        if (!authenticated && pin.isEmpty()) {
            fragment.errorPinCode.visibility = View.VISIBLE
            return
        }
        fragment.errorPinCode.visibility = View.GONE
        val viewModel = fragment.viewModel
        viewModel.loading.value = true
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            viewModel.findCoupon(!authenticated, code, pin)
        }
    }
}
