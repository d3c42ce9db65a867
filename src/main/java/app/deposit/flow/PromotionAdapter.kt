/*
 * Lists promotions as selectable cards. Each card has an image and a title taken from the
 * promotion type, a nested list of its bonus ranges, and a background that shows whether it is
 * checked. Selection lives in each Promotion's mutable isChecked flag: the holder sets it on tap
 * and tells the listener. deselectPromotions clears the flag on every item and redraws all rows,
 * since DiffUtil cannot see in-place changes to the same objects.
 */
package app.deposit.flow

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.labels.BetTextFormatter
import app.labels.SportIcons.getPromotionImage
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.promotions.Promotion

class PromotionAdapter(
    private val context: Context,
    private val promotionSelectedListener: PromotionViewHolder.PromotionSelectedListener,
) : ListAdapter<Promotion, RecyclerView.ViewHolder>(PromotionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(context)
            .inflate(
                R.layout.adapter_promotion,
                parent,
                false
            )
        return PromotionViewHolder(view, promotionSelectedListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PromotionViewHolder).run {
            // Assigned before the views are filled because the holder's click handler reads it.
            mPromotion = getItem(position)
            itemView.findViewById<AppCompatImageView>(R.id.promotion_image).run {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        mPromotion.type?.getPromotionImage() ?: R.drawable.promotion_sports_welcome_bonus
                    )
                )
            }

            itemView.findViewById<AppCompatTextView>(R.id.promotion_title).run {
                this@run.text = BetTextFormatter.getPromotionTypeLabel(
                    itemView.context,
                    mPromotion.type
                )
            }

            itemView.findViewById<RecyclerView>(R.id.recycler_bonus_ranges)
                .run {
                    // Each holder owns one BonusRangeAdapter created in its init. Binding
                    // reattaches it and submits this promotion's bonus list, which DiffUtil
                    // compares against the previously shown ranges.
                    adapter = holder.bonusRangeAdapter
                    holder.bonusRangeAdapter.submitList(mPromotion.bonus)
                }

            // The stroked background marks the checked promotion. Both branches set a background,
            // so a recycled row never keeps the previous item's look.
            if (mPromotion.isChecked)
                itemView.findViewById<ConstraintLayout>(R.id.promotion_content).run {
                    background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.rounded_corners_stroked_bg_secondary
                    )
                }
            else
                itemView.findViewById<ConstraintLayout>(R.id.promotion_content).run {
                    background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.rounded_corners_bg_secondary
                    )
                }
        }
    }

    /**
     * Promotions are matched by type alone, so changes to bonus ranges or isChecked by themselves
     * do not trigger a rebind.
     */
    class PromotionDiffCallback : DiffUtil.ItemCallback<Promotion>() {
        override fun areItemsTheSame(
            oldItem: Promotion,
            newItem: Promotion
        ): Boolean =
            oldItem.type == newItem.type

        override fun areContentsTheSame(
            oldItem: Promotion,
            newItem: Promotion
        ): Boolean =
            oldItem.type == newItem.type
    }

    /**
     * Unchecks every promotion of the list, for when the user chooses not to use a bonus, and
     * redraws the rows.
     */
    fun deselectPromotions() {
        currentList.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }
}
