/*
 * Shows a list of Customization entries as sub-menu rows, diffed with CustomizationDiffCallback,
 * and keeps a single checked row through setItemChecked. The check state lives in each
 * Customization's isChecked field. It is changed in place, and the affected rows are then redrawn
 * with notifyItemChanged. A row click goes through the holder back to this adapter: it toggles the
 * clicked row with setItemChecked, then reports the item to subMenuClickListener. Binding picks
 * each row's label, icon and checked styling from the item's name, icon and type.
 */
package app.home

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.labels.BetTextFormatter
import app.labels.getDorneRelIconForUi
import app.theme.attrColor
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.Customization
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView

class SubMenuAdapter(
        val subMenuClickListener: SubMenuClickListener,
) :
        ListAdapter<Customization, RecyclerView.ViewHolder>(CustomizationDiffCallback()) {

    /**
     * Set by setItemChecked to the last item it unchecked because another row was checked;
     * clearChecked and unchecking the same row leave it unchanged.
     */
    var previouslyChecked: Customization? = null

    interface SubMenuClickListener {

        fun onSubMenuClick(customization: Customization)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_sub_menu_item, parent, false)
        return SubMenuViewHolder(view, this, subMenuClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SubMenuViewHolder.
        holder as SubMenuViewHolder
        val customization = getItem(position)

        val nameIsEmpty = customization.name.isNullOrEmpty()
        val type = customization.type

        holder.itemView.run {

            // A null or empty name with a known type shows the sport label; otherwise the raw name
            // is shown as it is.
            if (nameIsEmpty && type != null)
                findViewById<MaterialTextView>(R.id.name).text = BetTextFormatter.getSportLabel(context, type, false)
            else
                findViewById<MaterialTextView>(R.id.name).text = customization.name

            // Icon order: the remote icon, with a placeholder while it loads; then the type's
            // drawable for non-custom types; then the generic custom event drawable for custom or
            // null types.
            if (!customization.icon.isNullOrEmpty()) {
                Glide
                        .with(context)
                        .load(customization.icon)
                        .placeholder(R.drawable.ic_custom_event)
                        .into(findViewById<AppCompatImageView>(R.id.sub_menu_icon))
            } else if (type?.isCustomMenu() == false) findViewById<AppCompatImageView>(R.id.sub_menu_icon).setImageDrawable(
                    context.getDorneRelIconForUi(type, true)
            )
            else findViewById<AppCompatImageView>(R.id.sub_menu_icon).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_custom_event))

            // The position is read when the click happens, so the click acts on the row where it
            // is now. The check state is toggled before the listener runs, so the listener sees the
            // new isChecked.
            setOnClickListener {
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Clicking the row that is already checked passes false, so it ends unchecked and
                // no row stays checked.
                holder.adapterInstance.setItemChecked(currentPosition, !customization.isChecked)
                holder.subMenuClickListener.onSubMenuClick(customization)
            }

            val nameView = findViewById<MaterialTextView>(R.id.name)
            if (customization.isChecked) {
                nameView.setShadowLayer(
                        0.5f, 0f, 0f,
                        nameView.context.attrColor(R.attr.colorAccent),
                )
                nameView.setTextColor(nameView.context.attrColor(R.attr.colorSportItemMenuText))
                nameView.setTypeface(null, Typeface.BOLD)
            } else {
                nameView.setTextColor(nameView.context.attrColor(R.attr.defaultTextColor))
                nameView.setTypeface(null, Typeface.NORMAL)
                nameView.setShadowLayer(
                        0f, 0f, 0f,
                        nameView.context.attrColor(R.attr.defaultTextColor),
                )

            }

        }
    }

    fun clearChecked() {
        // Only rows that were checked are redrawn, and previouslyChecked is not touched.
        for (position in 0 until itemCount) {
            val item = getItem(position)
            if (item.isChecked) {
                item.isChecked = false
                notifyItemChanged(position)
            }
        }
    }

    fun setItemChecked(checkedPosition: Int, isChecked: Boolean) {
        // Example: with A at position 0 checked, setItemChecked(1, true) checks B, unchecks A,
        // stores A in previouslyChecked and redraws both rows. The target row is redrawn even when
        // its state did not change.
        for (position in 0 until itemCount) {
            val item = getItem(position)
            if (position == checkedPosition) {
                item.isChecked = isChecked
                notifyItemChanged(position)
            } else if (item.isChecked) {
                item.isChecked = false
                previouslyChecked = item
                notifyItemChanged(position)
            }
        }
    }

}
