package app.event.odds

import android.view.View
import androidx.navigation.Navigation
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import app.event.diff.EventAdapter
import app.soccer.markets.RequestFactory

/**
 * Tapping an event row opens the odds screen of that event, in live mode for a live event and
 * pre-match otherwise, as the sport event rows do.
 */
class RowClickListener(
    private val holder: EventOddsViewHolder,
    private val item: EventAdapter.DataItem.EventItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        val event = item.event
        val mode = if (event.status == SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH
        val action = RequestFactory.createEventQuery(event.type, event.id, mode)
        // The listener sits on the row's root view, so the navigation host is looked up from the
        // holder's own item view.
        Navigation.findNavController(holder.itemView).navigate(action)
    }
}
