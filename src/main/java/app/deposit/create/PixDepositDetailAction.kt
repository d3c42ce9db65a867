/*
 * Navigation directions to the Pix deposit detail destination. They pack the deposit id, guest
 * flag and optional deposit into a Bundle under fixed keys.
 */
package app.deposit.create

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.Deposit

import java.io.Serializable

data class PixDepositDetailAction(val depositId: String, val playAsGuest: Boolean, val deposit: Deposit?) : NavDirections {
    override fun getActionId(): Int = R.id.pix_deposit_detail_action

    override fun getArguments(): Bundle {
        val __result = Bundle()
        __result.putString("depositId", this.depositId)
        __result.putBoolean("playAsGuest", this.playAsGuest)
        // Deposit is stored as Parcelable if its class implements it, and as Serializable
        // otherwise. If it is neither, the "deposit" key is left out.
        if (Parcelable::class.java.isAssignableFrom(Deposit::class.java)) {
            __result.putParcelable("deposit", this.deposit as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Deposit::class.java)) {
            __result.putSerializable("deposit", this.deposit as Serializable?)
        }
        return __result
    }
}
