/*
 * Builds the NavDirections that leave the casino bonus detail screen: the companion factory wraps
 * a bonus identifier in a private action, and the navigation component hands its bundle to the
 * destination.
 */
package albezo.com.albezo.view.bonus.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet.R

/** Actions leaving the casino bonus detail screen. */
class CasinoBonusDetailFragmentDirections private constructor() {

    /** Opens the bonus's transactions; read there as CasinoBonusTransactionsFragmentArgs. */
    private data class CasinoBonusTransactionsAction(val bonusIdentifier: String) : NavDirections {
        override fun getActionId(): Int = R.id.casino_bonus_transactions_action

        override fun getArguments(): Bundle = Bundle().apply {
            // This key must match the argument name the destination reads, or the identifier
            // arrives missing.
            putString("bonusIdentifier", bonusIdentifier)
        }
    }

    companion object {
        fun casinoBonusTransactionsAction(bonusIdentifier: String): NavDirections =
            CasinoBonusTransactionsAction(bonusIdentifier)
    }
}
