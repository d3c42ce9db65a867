package app.coupon.resume

import android.view.MenuItem
import android.widget.PopupMenu
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.BetType
import albezo.com.albezo.view.coupon.resume.CouponFragment

/**
 * The credit menu of the coupon's bet button: both items place a NORMAL bet, action_bonus pays it
 * with bonus credits. A bet that fails validation goes no further; the click counts as handled.
 */
class BetMenuItemListener(private val fragment: CouponFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val useBonus = item.itemId == R.id.action_bonus
        val betType = BetType.NORMAL
        if (fragment.validateBet(betType, useBonus)) {
            fragment.dispatchBet(betType, useBonus)
        }
        return true
    }
}
