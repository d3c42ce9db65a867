/*
 * Navigation directions for the deposit detail destination: the action id plus a Bundle. The
 * Bundle holds the deposit id, the guest flag and, when the Deposit type allows it, the deposit
 * itself.
 */
package app.deposit.flow

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.Deposit
import java.io.Serializable

data class PixDepositDetailAction(
    val depositId: String,
    val playAsGuest: Boolean,
    val deposit: Deposit?
) : NavDirections {

    override fun getActionId(): Int = R.id.pix_deposit_detail_action

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("depositId", this.depositId)
        result.putBoolean("playAsGuest", this.playAsGuest)
        // Parcelable is tested first, so a type that implements both interfaces is stored as a
        // Parcelable. If it implements neither, the "deposit" key is left out.
        if (Parcelable::class.java.isAssignableFrom(Deposit::class.java)) {
            result.putParcelable("deposit", deposit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Deposit::class.java)) {
            result.putSerializable("deposit", deposit as Serializable?)
        }
        return result
    }
}
