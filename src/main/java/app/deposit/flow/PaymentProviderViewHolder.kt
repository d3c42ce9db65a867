/*
 * Holds one payment provider row and navigates when its card is tapped. The adapter assigns
 * paymentProviderInfo on bind. A click then navigates with NewDeposit, carrying that info and the
 * available providers, when the type is DEPOSIT. For any other type it uses NewWithdraw with the
 * info alone. The nav controller is found from the item view, so the row must sit inside a
 * navigation host.
 */
package app.deposit.flow

import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.AvailableProviders
import albezo.com.albezo.data.deposit.PaymentProviderInfo
import albezo.com.albezo.data.deposit.TransactionType
import com.google.android.material.card.MaterialCardView

class PaymentProviderViewHolder(
    itemView: View,
    private val transactionType: TransactionType,
    private val providers: AvailableProviders?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    lateinit var paymentProviderInfo: PaymentProviderInfo
        internal set

    init {
        itemView.findViewById<MaterialCardView>(R.id.card_item).run {
            setOnClickListener(this@PaymentProviderViewHolder)
        }
    }

    override fun onClick(v: View) {
        if (transactionType == TransactionType.DEPOSIT) {
            Navigation.findNavController(itemView).navigate(
                NewDeposit(
                    paymentProviderInfo,
                    providers
                )
            )
        } else {
            Navigation.findNavController(itemView).navigate(
                NewWithdraw(
                    paymentProviderInfo
                )
            )
        }
    }
}
