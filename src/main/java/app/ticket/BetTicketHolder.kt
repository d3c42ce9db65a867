/*
 * Base view holder for ticket rows, where each subclass fills its views from one group of selected
 * events plus layout flags.
 */
package app.ticket

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.data.bet.SelectedEvent

abstract class BetTicketHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(position: Int, item: List<SelectedEvent>, last: Boolean, showStatus: Boolean, twoColumns: Boolean)
}
