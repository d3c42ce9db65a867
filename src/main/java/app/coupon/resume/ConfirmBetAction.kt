/*
 * Navigation directions for the confirm-bet action, which put the bet type and the
 * automatic-registration flag into the argument bundle under fixed keys.
 */
package app.coupon.resume

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.BetType
import java.io.Serializable

data class ConfirmBetAction(val betType: BetType = BetType.NORMAL, val registerAutomatic: Boolean = false) :
    NavDirections {
    override fun getArguments(): Bundle {
        return Bundle().apply {
            // The bundle writer is chosen from BetType's class at run time; if it is neither
            // Parcelable nor Serializable, no betType key is written.
            when {
                Parcelable::class.java.isAssignableFrom(BetType::class.java) ->
                    putParcelable("betType",  (betType as Parcelable))
                Serializable::class.java.isAssignableFrom(BetType::class.java) ->
                    putSerializable("betType",  (betType as Serializable))
            }
            putBoolean("registerAutomatic", registerAutomatic)
        }
    }
    override fun getActionId() = R.id.confirm_bet_action
}
