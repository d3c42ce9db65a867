/*
 * Binds one sport menu row: its icon, its event count and its enabled, checked or dimmed look, all
 * taken from the DorneRelItem and EventMode that the adapter sets before calling bindItem. Remote
 * icon URLs are loaded with Glide and left untinted. Any other icon comes from SportIcons and is
 * tinted with the state colour. A click on the row passes the bound item to the listener.
 */
package sport.menu

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.company.DorneRelType
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.menu.DorneRelItem
import com.bumptech.glide.Glide
import app.labels.SportIcons

class DorneRelViewHolder(itemView: View, listener: OnSportItemSelectedListener) : RecyclerView.ViewHolder(itemView) {
    lateinit var mSportItem: DorneRelItem
    lateinit var mMode: EventMode

    init {
        // The item is read when the click happens, so it is always the one set by the latest bind.
        itemView.setOnClickListener { listener.onItemSelected(mSportItem) }
    }

    fun bindItem(bindIcon: Boolean) {
        val selected = mSportItem.isChecked
        var colorFilter = colorOfIconChecked(selected, itemView.context)

        if (bindIcon) {
            val item = itemView.findViewById<View>(R.id.sport_icon)
            // The Glide path applies only when icon is a valid URL; an empty or non-URL value
            // falls back to the local drawable for the type.
            if (!mSportItem.customization.icon.isNullOrEmpty()) {
                if (URLUtil.isValidUrl(mSportItem.customization.icon)) {
                    Glide.with(itemView.context)
                        .load(mSportItem.customization.icon)
                        .into(item as AppCompatImageView)
                } else {
                    // local icons get tinted with the state color below
                    (item as AppCompatImageView).setImageDrawable(SportIcons.getDorneRelIconForUi(itemView.context, mSportItem.customization.nonNullType, false))
                    mSportItem.isLocalRendered = true
                }
            } else {
                // local icons get tinted with the state color below
                (item as AppCompatImageView).setImageDrawable(SportIcons.getDorneRelIconForUi(itemView.context, mSportItem.customization.nonNullType, false))
                mSportItem.isLocalRendered = true
            }
        }

        val item = itemView.findViewById<ConstraintLayout>(R.id.root_item)
        item.isEnabled = true
        // Checked rows are fully opaque and unchecked ones are half transparent, unless the
        // disabled branch below lowers this to 0.2.
        var alpha = if (mSportItem.isChecked) 1f else 0.5f

        // A row with no events is disabled, dimmed and greyed unless it is casino, live casino or
        // virtual sports, which stay active at any count. The count label shows only in LIVE mode.
        if (mSportItem.qtt <= 0 && !arrayOf(DorneRelType.CASINO, DorneRelType.LIVE_CASINO, DorneRelType.VIRTUAL_SPORTS).contains(mSportItem.customization.type)) {
            val qttEvent = itemView.findViewById<AppCompatTextView>(R.id.qtt_event)
            qttEvent.visibility = View.GONE

            itemView.findViewById<ConstraintLayout>(R.id.root_item).isEnabled = false
            alpha = 0.2f
            val value = TypedValue()
            itemView.context.theme.resolveAttribute(R.attr.defaultTextColorDisable, value, true)
            colorFilter = ContextCompat.getColor(itemView.context, value.resourceId)
        } else if (mMode == EventMode.LIVE) {
            val qttEvent = itemView.findViewById<AppCompatTextView>(R.id.qtt_event)
            qttEvent.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.qtt_event).text=mSportItem.qtt.toString()
        } else {
            val qttEvent = itemView.findViewById<AppCompatTextView>(R.id.qtt_event)
            qttEvent.visibility = View.GONE
        }

        // The tint is only applied to locally rendered icons, so remote images keep their own
        // colours.
        if (mSportItem.isLocalRendered) {
            itemView.findViewById<AppCompatImageView>(R.id.sport_icon).setColorFilter(colorFilter)
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.sport_icon).clearColorFilter()
        }

        itemView.findViewById<AppCompatImageView>(R.id.sport_icon).alpha = alpha
    }

    /**
     * A checked row uses the theme's colorControlActivated, resolved to a resource id through
     * TypedValue; an unchecked row uses white.
     */
    fun colorOfIconChecked(selected: Boolean, context: Context): Int {
        if (selected) {
            val value = TypedValue()
            context.theme.resolveAttribute(R.attr.colorControlActivated, value, true)
            return ContextCompat.getColor(context, value.resourceId)
        }
        return ContextCompat.getColor(context, R.color.white)
    }

    interface OnSportItemSelectedListener {
        fun onItemSelected(dorneRelItem: DorneRelItem)
    }
}
