/*
 * Navigation action to the new-withdraw destination. It carries only the selected payment provider
 * under "paymentProviderInfo", stored as Parcelable if the type allows it, otherwise as
 * Serializable. If the type is neither, getArguments throws UnsupportedOperationException.
 */
package app.deposit.flow

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.PaymentProviderInfo
import java.io.Serializable

data class NewWithdraw(
    val paymentProviderInfo: PaymentProviderInfo
) : NavDirections {
    override fun getArguments() = Bundle().apply {
        if (Parcelable::class.java.isAssignableFrom(PaymentProviderInfo::class.java)) {
            putParcelable("paymentProviderInfo", this@NewWithdraw.paymentProviderInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentProviderInfo::class.java)) {
            putSerializable("paymentProviderInfo", this@NewWithdraw.paymentProviderInfo as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentProviderInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    override fun getActionId() = R.id.new_withdraw
}
