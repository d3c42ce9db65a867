/*
 * Shows selectable championships as checkbox rows: ListAdapter diffs each submitted list through
 * SameChampionship, onCreateViewHolder inflates one checkbox per row, and onBindViewHolder copies
 * an item's country, championship and checked state into the box and wires the box back to that
 * same item object.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.view.table.list.ChampionshipSelectableItem

/**
 * The championships a printed table can hold, each with a box to leave it out; a tap toggles the
 * item itself, so the checked state is read back from the list when printing.
 */
class CouponAdapter : ListAdapter<ChampionshipSelectableItem, CouponAdapter.ChampionshipHolder>(SameChampionship) {

    class ChampionshipHolder(val checkBox: AppCompatCheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChampionshipHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_championship_selectable_item, parent, false)
        /**
         * The layout's root view must be an AppCompatCheckBox, or this cast throws
         * ClassCastException.
         */
        return ChampionshipHolder(view as AppCompatCheckBox)
    }

    override fun onBindViewHolder(holder: ChampionshipHolder, position: Int) {
        val item = getItem(position)
        // The listener is removed first, so that setting isChecked on a recycled holder does not
        // run the previous item's listener and overwrite that item's state.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = holder.checkBox.context.getString(R.string.championship_item_desc, item.country, item.championship)
        holder.checkBox.isChecked = item.isChecked
        // The lambda captures this position's item, so a tap changes that object in place and
        // submits no new list.
        holder.checkBox.setOnCheckedChangeListener { _, checked -> item.isChecked = checked }
    }

    object SameChampionship : DiffUtil.ItemCallback<ChampionshipSelectableItem>() {
        override fun areItemsTheSame(oldItem: ChampionshipSelectableItem, newItem: ChampionshipSelectableItem) = oldItem == newItem
        /**
         * Contents also compare isChecked, so a row whose box state differs between the old and
         * new item is bound again.
         */
        override fun areContentsTheSame(oldItem: ChampionshipSelectableItem, newItem: ChampionshipSelectableItem) =
            oldItem == newItem && oldItem.isChecked == newItem.isChecked
    }
}
