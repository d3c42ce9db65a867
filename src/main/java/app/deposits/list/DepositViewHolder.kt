/*
 * Holds one deposit card and, on a tap, navigates to a deposit detail destination, the full one
 * when fullDetail is set, passing the deposit id with isResult false.
 */
package app.deposits.list

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.deposit.Deposit
import com.google.android.gms.internal.recaptcha.m1_2
import com.google.android.material.card.MaterialCardView

class DepositViewHolder(
    view: View,
    private val fullDetail: Boolean,
) : View.OnClickListener, RecyclerView.ViewHolder(view) {

    /**
     * Must be set by the adapter's bind before a tap, or onClick throws on the uninitialized
     * property.
     */
    lateinit var mDeposit: Deposit

    init {
        itemView.findViewById<MaterialCardView>(R.id.card_item).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        m1_2.b(itemView.context, itemView)
        if (fullDetail) {
            itemView.findNavController().navigate(R.id.deposit_full_detail_action, bundleOf("depositId" to mDeposit.id, "isResult" to false))
        } else {
            itemView.findNavController().navigate(R.id.deposit_detail_action, bundleOf("depositId" to mDeposit.id, "isResult" to false))
        }
    }
}
