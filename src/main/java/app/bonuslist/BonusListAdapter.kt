/*
 * Shows bonuses in a RecyclerView with two row kinds, chosen per item by whether its type reports
 * a casino bonus. Casino rows use the adapter_list_casino_bonus layout and the holder from
 * app.bonus2, which binds itself. All other rows, including those whose type is null, use
 * adapter_bonus and are filled here with value, creation date, type label, and rollover amount and
 * status. getItemViewType, onCreateViewHolder and onBindViewHolder must make the same choice,
 * because binding casts the holder according to the item's type. The diff callback matches rows by
 * id and rebinds a row when any shown field changes.
 */
package app.bonuslist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.Formats
import app.labels.BetTextFormatter
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bonus.Bonus
import albezo.com.albezo.data.bonus.Rollover
import com.google.android.material.textview.MaterialTextView

internal class BonusListAdapter(
    private val context: Context
) : ListAdapter<Bonus, RecyclerView.ViewHolder>(BonusDiffCallback()) {
    /**
     * onCreateViewHolder tests only bonusViewType, so any other view type, this one included, gets
     * the casino layout.
     */
    private val casinoViewType = 20
    private val bonusViewType = 30

    override fun getItemViewType(position: Int): Int {
        val bonus = getItem(position)
        return if (bonus.type?.isCasinoBonus() == true) casinoViewType else bonusViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bonus = getItem(position)

        if (bonus.type?.isCasinoBonus() == true) {
            // The cast holds because getItemViewType returned casinoViewType for this same item,
            // so the holder was built with the casino layout; if the two checks disagreed, this
            // would throw ClassCastException.
            val casinoHolder = holder as app.bonus2.BonusViewHolder
            casinoHolder.bind(bonus)
            return
        }

        with((holder as BonusViewHolder).itemView) {
            findViewById<MaterialTextView>(R.id.value).text =
                Formats.formatCurrency(bonus.value)
            findViewById<AppCompatTextView>(R.id.date).text = Formats.formatDateTime(
                date = bonus.createdAt
            )
            findViewById<MaterialTextView>(R.id.type).text =
                BetTextFormatter.bonusTypeText(
                    context,
                    bonus.type
                )
            findViewById<AppCompatTextView>(R.id.rollover_value).text =
                Formats.formatCurrency(bonus.rollover.value)

            findViewById<AppCompatTextView>(R.id.rollover_status).text =
                BetTextFormatter.getRolloverStatusLabel(
                    context,
                    bonus.rollover.status
                )

            val status = bonus.rollover.status

            // The colour follows the status: PENDING is orange, DONE is green, and any other value
            // shows red.
            findViewById<AppCompatTextView>(R.id.rollover_status).setTextColor(
                ContextCompat.getColor(context, when (status) {
                    Rollover.Status.PENDING -> R.color.orange
                    Rollover.Status.DONE -> R.color.green_credit
                    else -> R.color.red
                })
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == bonusViewType) BonusViewHolder(
            LayoutInflater.from(context).inflate(R.layout.adapter_bonus, parent, false)
        )
        else app.bonus2.BonusViewHolder(
            LayoutInflater.from(context).inflate(R.layout.adapter_list_casino_bonus, parent, false), false
        )
    }


    private class BonusDiffCallback : DiffUtil.ItemCallback<Bonus>() {
        override fun areItemsTheSame(oldItem: Bonus, newItem: Bonus): Boolean {
            // Identity is the id alone, so an edited bonus keeps its row and is rebound rather
            // than removed and inserted.
            return oldItem.id == newItem.id
        }

        /**
         * Rollover value and status are compared too, since the row shows them.
         */
        override fun areContentsTheSame(oldItem: Bonus, newItem: Bonus): Boolean {
            return oldItem.type == newItem.type &&
                    oldItem.value == newItem.value &&
                    oldItem.createdAt == newItem.createdAt &&
                    oldItem.rollover.value == newItem.rollover.value &&
                    oldItem.rollover.status == newItem.rollover.status
        }
    }
}
