/*
 * Carries a guest Pix deposit to its destination. The public constructor fixes playAsGuest before
 * calling the private one. getArguments writes all three values under keys that must match the
 * destination's argument names.
 */
package app.navigation.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.Deposit
import java.io.Serializable

public data class GuestPixDepositAction private constructor(
    public val depositId: String,
    public val playAsGuest: Boolean,
    public val deposit: Deposit?,
) : NavDirections {
    // Guest deposits always navigate with playAsGuest set.
    public constructor(depositId: String, deposit: Deposit?) : this(depositId, true, deposit)

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // depositId is non-null here, so this key always holds a string.
        result.putString("depositId", this.depositId)
        result.putBoolean("playAsGuest", this.playAsGuest)
        // A nullable deposit goes in as null under "deposit". If Deposit is neither Parcelable nor
        // Serializable, the key is left out.
        if (Parcelable::class.java.isAssignableFrom(Deposit::class.java)) {
            result.putParcelable("deposit", this.deposit as Parcelable?)
        }
        else if (Serializable::class.java.isAssignableFrom(Deposit::class.java)) {
            result.putSerializable("deposit", this.deposit as Serializable?)
        }
        return result
    }

    public override fun getActionId(): Int = R.id.guest_pix_deposit_action}
