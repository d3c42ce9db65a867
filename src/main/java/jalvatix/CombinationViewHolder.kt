/*
 * Row holder carrying its selection, which the adapter sets on bind, and the adapter's two flags.
 */
package jalvatix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.data.bet.SelectedEvent

class CombinationViewHolder(view: View, val coupon : Boolean = false, val betTicket:Boolean = false) : RecyclerView.ViewHolder(view) {

    lateinit var selectedEvent: SelectedEvent
}
