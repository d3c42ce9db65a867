/*
 * Renders each bonus range as one line of text, with the lower bound, upper bound and percentage
 * shown in bold at 1.2 times the size. onCreateViewHolder inflates the row layout.
 * onBindViewHolder formats the item's values, fills the bonus_percentage_desc string, finds each
 * formatted piece in the result and applies spans over it. List updates are diffed by
 * BonusRangeDiffCallback.
 */
package app.deposit.create

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.base.FormatUtils

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.promotions.Promotion

class BonusPercentageAdapter(val context: Context) : ListAdapter<Promotion.BonusRange, RecyclerView.ViewHolder>(
    BonusRangeDiffCallback()
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only BonusPercentageViewHolder
        // instances.
        val viewHolder = holder as BonusPercentageViewHolder
        val bonusRange = getItem(position)
        val bonusFrom = FormatUtils.formatCurrency(bonusRange.from)
        val bonusTo = FormatUtils.formatCurrency(bonusRange.to)
        // If either formatting branch throws, the empty catch leaves this "0", and the description
        // still renders.
        var bonusPercent = "0"
        try {
            val value = bonusRange.percentage
            // Whole percentages are shown without decimals
            bonusPercent = if((value % 1f).equals(0f)){
                // For example, 15.0 gives "15", while 12.5 has a remainder and goes to formatMoney
                // instead.
                String.format("%d", value.toInt())
            }else {
                FormatUtils.formatMoney(false, bonusRange.percentage)
            }
        } catch (e: Exception) {

        }

        val builder = viewHolder.itemView.context.getString(
            R.string.bonus_percentage_desc,
            bonusFrom,
            bonusTo,
            bonusPercent
        )
        // The span ranges depend on the resource's output containing exactly this "+N%" text. If
        // it doesn't, indexOf returns -1 and the span start is negative.
        val percent = "+${bonusPercent}%"
        // indexOf finds the first occurrence, so if from and to format to the same text, both
        // bound spans land on that first match.
        val indxfrom = builder.indexOf(bonusFrom)
        val indxTo = builder.indexOf(bonusTo)
        val indxPercent = builder.indexOf(percent)

        val spannableString = SpannableString(builder)
        // Each of the three ranges gets a bold span and a 1.2x size span over the same start and
        // end.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), indxfrom, indxfrom + bonusFrom.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(1.2f), indxfrom, indxfrom + bonusFrom.length, 0)

        spannableString.setSpan(StyleSpan(Typeface.BOLD), indxTo, indxTo + bonusTo.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(1.2f), indxTo, indxTo + bonusTo.length, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), indxPercent, indxPercent + percent.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(1.2f), indxPercent, indxPercent + percent.length, 0)

        // SPANNABLE keeps the text editable as spans inside the TextView.
        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.bonus_desc).setText(spannableString, TextView.BufferType.SPANNABLE)
    }


    /**
     * Inflates with the adapter's own context, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        return BonusPercentageViewHolder(layoutInflater.inflate(R.layout.adapter_bonus_percentage, parent, false))
    }


    class BonusRangeDiffCallback : DiffUtil.ItemCallback<Promotion.BonusRange>() {
        override fun areItemsTheSame(
            oldItem: Promotion.BonusRange,
            newItem: Promotion.BonusRange
        ): Boolean {
            // All three fields must match. If the percentage changes, the row is diffed as a
            // removal plus an insertion, not as a content update.
            return oldItem.to == newItem.to && oldItem.from == newItem.from && oldItem.percentage == newItem.percentage
        }

        override fun areContentsTheSame(
            oldItem: Promotion.BonusRange,
            newItem: Promotion.BonusRange
        ): Boolean {
            // Content equality relies on BonusRange's own equals.
            return oldItem == newItem
        }
    }
}
