package app.bonus2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bonus.Bonus

/**
 * Every row uses the casino bonus layout and shows the rollover remaining value, not the bonus
 * value.
 */
class BonusAdapter(
    val context: Context,
) : ListAdapter<Bonus, RecyclerView.ViewHolder>(BonusDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BonusViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_casino_bonus, parent, false)
        return BonusViewHolder(view, true)
    }

    /**
     * Rows count as the same item by id. Contents are equal when type, value and creation time
     * match and the items themselves are equal, so any field shown in the row rebinds on change.
     */
    class BonusDiffCallback : DiffUtil.ItemCallback<Bonus>() {
        override fun areContentsTheSame(oldItem: Bonus, newItem: Bonus): Boolean {
            return oldItem.type == newItem.type &&
                oldItem.value == newItem.value &&
                oldItem.createdAt == newItem.createdAt &&
                oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Bonus, newItem: Bonus): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
