/*
 * Binds a live-summary row that holds a see-more button. Each bind stores the item in mItem so
 * getItem can return it, formats the button text with the item's count, and sets a click listener
 * built from this holder and the item.
 */
package app.sports.seemore

import android.view.View
import app.coupon.resume.SeeMoreClickListener
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.flags.DorneRelListener
import albezo.com.albezo.br_bet_2.R
import com.google.android.material.button.MaterialButton

class SeeMoreViewHolder(
    view: View,
    adapter: EventAdapter,
    val imageLoader: DorneRelListener
) :
    EventItemViewHolder<EventAdapter.DataItem.LiveSummaryItem>(view, adapter) {

    companion object {
        const val viewType = 0
    }

    /**
     * lateinit: calling getItem before the first onBindItem throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItem: EventAdapter.DataItem.LiveSummaryItem

    override fun getItem(): EventAdapter.DataItem =
        mItem

    override fun onBindItem(position: Int, payload: Int, item: EventAdapter.DataItem.LiveSummaryItem) {
        mItem = item

        itemView.run {
            findViewById<MaterialButton>(R.id.see_more_button)
                .setText(context.getString(R.string.see_all_games, item.count))

            // The listener receives this holder and the item bound here, so each
            // click refers to the row's current data.
            findViewById<MaterialButton>(R.id.see_more_button)
                .setOnClickListener(
                    SeeMoreClickListener(
                        this@SeeMoreViewHolder,
                        item
                    )
                )
        }
    }

}
