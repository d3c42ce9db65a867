/*
 * Shows a promotion's bonus ranges as rows of text. Each row comes from one Promotion.BonusRange:
 * its lower and upper bounds are formatted as currency, and its percentage is added through a
 * string resource. The list is filled with submitList. The diff callback counts two ranges as the
 * same row only when the bounds and the percentage all match, so any changed field makes DiffUtil
 * remove the old row and insert a new one rather than rebind it in place.
 */
package app.deposit.flow

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.Formats
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.promotions.Promotion
import com.google.android.material.card.MaterialCardView

/**
 * The card view passed in goes unchanged to every holder this adapter creates.
 */
class BonusRangeAdapter(private val context: Context, private val cardView: MaterialCardView) :
    ListAdapter<Promotion.BonusRange, RecyclerView.ViewHolder>(BonusRangeDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_bonus_range, parent, false)
        return BonusRangeViewHolder(view, cardView)
    }

    /**
     * The cast relies on onCreateViewHolder having built the holder. A range from 10 to 50 at 5
     * percent fills promotion_bonus_range_info with the two formatted amounts and 5.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BonusRangeViewHolder).run {
            getItem(position).let { item ->
                itemView.findViewById<AppCompatTextView>(R.id.bonus_info).text =
                    itemView.context.getString(
                        R.string.promotion_bonus_range_info,
                        Formats.formatCurrency(item.from),
                        Formats.formatCurrency(item.to),
                        item.percentage
                    )
            }
        }
    }

    class BonusRangeDiffCallback : DiffUtil.ItemCallback<Promotion.BonusRange>() {
        override fun areItemsTheSame(
            oldItem: Promotion.BonusRange,
            newItem: Promotion.BonusRange
        ): Boolean {
            return oldItem.from == newItem.from &&
                    oldItem.to == newItem.to &&
                    oldItem.percentage == newItem.percentage
        }

        override fun areContentsTheSame(
            oldItem: Promotion.BonusRange,
            newItem: Promotion.BonusRange
        ): Boolean {
            return oldItem.from == newItem.from &&
                    oldItem.to == newItem.to &&
                    oldItem.percentage == newItem.percentage
        }
    }
}
