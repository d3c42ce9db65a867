/*
 * Navigation action to the bet detail destination; its two constructor values become bundle
 * arguments stored under keys equal to their property names.
 */
package app.bets.coupons

import android.os.Bundle
import androidx.navigation.NavDirections
import albezo.com.albezo.BetResources.R

data class BetDetailAction(val betIdentifier: String, val fetchBet: Boolean) : NavDirections {

    override fun getArguments(): Bundle {
        return Bundle().apply {
            putString("betIdentifier", betIdentifier)
            putBoolean("fetchBet", fetchBet)
        }
    }

    override fun getActionId(): Int {
        return R.id.bet_detail_action
    }

}
