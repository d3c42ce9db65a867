/*
 * Binds a live-events header row in the event list. It shows a sport icon and a sport label, both
 * derived from the item's dorneRelType.
 */
package live.header

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.labels.BetTextFormatter
import app.labels.SportIcons
import albezo.com.albezo.br_bet_2.R

class LiveHeaderHolder(
    view: View,
    adapter: EventAdapter
) : EventItemViewHolder<EventAdapter.DataItem.LiveHeaderItem>(view, adapter) {

    /**
     * Set on each bind; calling getItem before the first onBindItem throws, because the lateinit
     * field is still unset.
     */
    lateinit var mItem: EventAdapter.DataItem.LiveHeaderItem

    override fun getItem(): EventAdapter.DataItem = mItem

    override fun onBindItem(position: Int, itemId: Int, item: EventAdapter.DataItem.LiveHeaderItem) {

        mItem = item

        val dataMenuType = item.dorneRelType

        val iconView = itemView.findViewById<AppCompatImageView>(R.id.live_header_icon)
        // Both views are found again on every bind rather than cached; the icon call passes true
        // as its final flag.
        iconView.setImageDrawable(SportIcons.getDorneRelIconForUi(itemView.context, dataMenuType, true))

        val textView = itemView.findViewById<AppCompatTextView>(R.id.live_header_text)
        textView.text = BetTextFormatter.getSportLabel(itemView.context, dataMenuType.sportType)
    }
}
