package app.home

import androidx.recyclerview.widget.DiffUtil
import albezo.com.albezo.data.menu.DorneRelItem

/**
 * DiffUtil callback for the sport menu adapter.
 */
class DorneRelDiffCallback : DiffUtil.ItemCallback<DorneRelItem>() {

    // Compares both items as a whole
    override fun areContentsTheSame(oldItem: DorneRelItem, newItem: DorneRelItem): Boolean {
        // Relies on the item's equality for deciding whether a row needs rebinding.
        return oldItem == newItem
    }

    // Compares the menu types of both items
    override fun areItemsTheSame(oldItem: DorneRelItem, newItem: DorneRelItem): Boolean {
        // Rows are matched by menu type, so two items of the same type count as the same row.
        return oldItem.customization.type == newItem.customization.type
    }
}
