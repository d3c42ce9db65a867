/*
 * Draws one sport menu row from the item and mode that the adapter assigns before each call to
 * updateViews. The row is painted enabled when it has events or is a casino, live casino or
 * virtual sports type, and disabled otherwise. The background follows the checked state, and the
 * sport name shows only on the checked row. Taps on the whole row are wired at construction to a
 * DorneRelClickListener built with this holder and the adapter.
 */
package dornerel

import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import albezo.com.albezo.BetResources.R
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.menu.DorneRelItem

import com.google.android.material.textview.MaterialTextView

import app.labels.BetTextFormatter
import app.labels.SportIcons

import sport.menu.DorneRelClickListener
import java.util.Locale

class DorneRelViewHolder(view: View, listener: DorneRelAdapter)
    : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Rows with a count above this threshold are drawn enabled.
         */
        const val INITIAL_VALUE = 0
    }

    /**
     * Both fields must be set before updateViews runs, or the lateinit access throws.
     */
    lateinit var mSportItem: DorneRelItem
    lateinit var mMode: EventMode
    init {
        view.setOnClickListener(DorneRelClickListener(this, 1, listener))
    }

    fun interface OnSportItemClickListener {
        fun onSportItemClick(item: DorneRelItem)
    }

    fun updateViews(animate: Boolean) {
        // The flag only controls whether the icon is reloaded; every other style is reapplied on
        // each call.
        if (animate) {
            itemView.findViewById<AppCompatImageView>(R.id.sport_icon)
                .setImageDrawable(
                    itemView.context.let {
                        SportIcons.getDorneRelIconForUi(
                            it,
                            mSportItem.customization.nonNullType,
                            false
                        )
                    }
                )
        }

        // Holders are recycled, so the row is reset to enabled here before the disabled branch may
        // turn it off again.
        itemView.findViewById<ConstraintLayout>(R.id.root_item).isEnabled = true

        val backgroundColor = if (mSportItem.isChecked) {
            ContextCompat.getColor(itemView.context, R.color.bgSelectionSportsMenuRedeSportsProTheme)
        } else {
            ContextCompat.getColor(itemView.context, R.color.colorPrimaryRedeSportsProTheme)
        }

        // Casino, live casino and virtual sports rows are always drawn enabled. A CASINO row with
        // qtt 0 still takes this branch.
        if (mSportItem.qtt > INITIAL_VALUE ||
            arrayOf(
                DorneRelType.CASINO,
                DorneRelType.LIVE_CASINO,
                DorneRelType.VIRTUAL_SPORTS
            ).contains(mSportItem.customization.type)
        ) {

            itemView.findViewById<AppCompatTextView>(R.id.qtt_event).run {
                // The event count is shown only in live mode; in any other mode it is hidden and
                // its text is left unchanged.
                visibility = if (mMode == EventMode.LIVE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (mMode == EventMode.LIVE) {
                    text = mSportItem.qtt.toString()
                }
            }
            // This clears any disabled tint left on a recycled view by an earlier bind.
            itemView.findViewById<AppCompatImageView>(R.id.sport_icon).colorFilter = null
            itemView.findViewById<MaterialTextView>(R.id.sport_name)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        } else {
            val typedValue = TypedValue()
            // The disabled tint comes from a theme attribute, and the resource id it resolves to
            // is loaded as a color.
            itemView.context.theme.resolveAttribute(R.attr.defaultTextColorDisable, typedValue, true)
            val colorDisable = ContextCompat.getColor(itemView.context, typedValue.resourceId)
            itemView.findViewById<AppCompatTextView>(R.id.qtt_event).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.root_item).isEnabled = false
            itemView.findViewById<AppCompatImageView>(R.id.sport_icon).setColorFilter(colorDisable)
            itemView.findViewById<MaterialTextView>(R.id.sport_name)
                .setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.textColorDarkDisable)
                )
        }

        itemView.findViewById<ConstraintLayout>(R.id.root_item)
            .setBackgroundColor(backgroundColor)

        itemView.findViewById<MaterialTextView>(R.id.sport_name).run {
            // The label text is always set, but it is visible only on the checked row.
            visibility = if (mSportItem.isChecked) View.VISIBLE else View.GONE
            text = BetTextFormatter.getSportLabel(
                itemView.context,
                mSportItem.customization.nonNullType,
                false
            ).uppercase(Locale.getDefault())
        }
    }
}
