/*
 * Holds one promotion row and does its setup once per holder in init. It registers itself as the
 * card's click listener, creates a bonus-range adapter tied to the same card, and adds a grid
 * decoration with _2sdp spacing to the nested range list. A tap marks the bound promotion as
 * checked and passes it to the listener, which decides what the selection means.
 */
package app.deposit.flow

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.casino2.GridItemDecoration
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.promotions.Promotion
import com.google.android.material.card.MaterialCardView

class PromotionViewHolder(
    itemView: View,
    private val promotionSelectedListener: PromotionSelectedListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    lateinit var mPromotion: Promotion
        internal set

    internal val bonusRangeAdapter: BonusRangeAdapter

    init {
        itemView.findViewById<MaterialCardView>(R.id.card_item).run {
            setOnClickListener(this@PromotionViewHolder)
        }
        bonusRangeAdapter = BonusRangeAdapter(
            itemView.context,
            itemView.findViewById(R.id.card_item)
        )
        itemView.findViewById<RecyclerView>(R.id.recycler_bonus_ranges)
            .addItemDecoration(
                GridItemDecoration(
                    itemView.context.resources.getDimensionPixelSize(R.dimen._2sdp),
                    1,
                    1
                )
            )
    }

    override fun onClick(v: View) {
        mPromotion.isChecked = true
        promotionSelectedListener.onPromotionSelected(mPromotion)
    }

    interface PromotionSelectedListener {
        fun onPromotionSelected(promotion: Promotion)
    }
}
