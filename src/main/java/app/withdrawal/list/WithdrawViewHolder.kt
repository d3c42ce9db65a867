/*
 * Holds one withdrawal card and turns a tap on it into navigation to a detail screen. The adapter
 * must set mWithdraw on bind before any click, and the tap passes that record's id with isResult
 * set to false.
 */
package app.withdrawal.list

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.Navigation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.withdraw.Withdraw
import com.google.android.gms.internal.recaptcha.m1_2
import com.google.android.material.card.MaterialCardView

class WithdrawViewHolder(v: View, private val fullDetail: Boolean) : RecyclerView.ViewHolder(v), View.OnClickListener  {

    /**
     * Reading this before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var mWithdraw: Withdraw

    init {
        v.findViewById<MaterialCardView>(R.id.card_item).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        m1_2.b(itemView.context, itemView)
        // Both actions get the same arguments; fullDetail only picks the destination.
        if (fullDetail){
            Navigation.findNavController(itemView).navigate(
                R.id.withdraw_full_detail_action, bundleOf(
                        "withdrawId" to mWithdraw.id,
                        "isResult" to false
                ),
                null
            )
        } else {
            Navigation.findNavController(itemView).navigate(
                R.id.withdraw_detail_action, bundleOf(
                    "withdrawId" to mWithdraw.id,
                    "isResult" to false
                ),
                null
            )
        }
    }
}
