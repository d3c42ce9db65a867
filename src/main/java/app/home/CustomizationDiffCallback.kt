/*
 * Matches Customization rows by id, and redraws a matched row only when the old and new items
 * differ by equals.
 */
package app.home

import androidx.recyclerview.widget.DiffUtil
import albezo.com.albezo.data.company.Customization

class CustomizationDiffCallback : DiffUtil.ItemCallback<Customization>() {

    override fun areItemsTheSame(oldItem: Customization, newItem: Customization): Boolean =
            oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Customization, newItem: Customization): Boolean =
            oldItem == newItem

}
