/*
 * Navigation action to the new-deposit destination, carrying the chosen payment provider and the
 * optional available promotions. getArguments checks at runtime whether each argument type is
 * Parcelable or Serializable and stores the value under a fixed key with the matching Bundle call.
 * These keys must match the ones ProviderDepositFragmentArgs.fromBundle reads.
 */
package app.deposit.flow

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.AvailableProviders
import albezo.com.albezo.data.deposit.PaymentProviderInfo
import java.io.Serializable

data class NewDeposit(
    val paymentProviderInfo: PaymentProviderInfo,
    val availablePromotions: AvailableProviders?
) : NavDirections {
    override fun getArguments() = Bundle().apply {
        // Parcelable is checked first, so a type that is both is stored as Parcelable; a type that
        // is neither makes getArguments throw.
        if (Parcelable::class.java.isAssignableFrom(PaymentProviderInfo::class.java)) {
            putParcelable("paymentProviderInfo", this@NewDeposit.paymentProviderInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentProviderInfo::class.java)) {
            putSerializable("paymentProviderInfo", this@NewDeposit.paymentProviderInfo as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentProviderInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(AvailableProviders::class.java)) {
            // The nullable cast stores a null availablePromotions as a null entry, so the key is
            // still present.
            putParcelable("availablePromotions", this@NewDeposit.availablePromotions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AvailableProviders::class.java)) {
            putSerializable("availablePromotions", this@NewDeposit.availablePromotions as Serializable?)
        } else {
            throw UnsupportedOperationException(AvailableProviders::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    override fun getActionId() = R.id.new_deposit
}
