package app.coupon.resume

import android.view.View
import albezo.com.albezo.data.company.DorneRelType
import app.event.diff.EventAdapter
import app.sports.seemore.SeeMoreViewHolder

/**
 * The "see all games" button of a live summary row: tells the holder's listener to switch the
 * sport menu to the menu type of the row's sport.
 */
class SeeMoreClickListener(
    private val holder: SeeMoreViewHolder,
    private val item: EventAdapter.DataItem.LiveSummaryItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DorneRelType.values().find { it.sportType == item.sportType }?.let {
            holder.imageLoader.onDorneRelChanged(it)
        }
    }
}
