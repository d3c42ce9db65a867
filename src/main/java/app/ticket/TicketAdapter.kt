/*
 * Adapts a list of selection groups into ticket rows. Each group's first entry decides whether it
 * becomes a custom-bet row or a plain event row. Plain rows use a one- or two-column layout
 * depending on twoColumns. When binding, the adapter works out which items sit in the final visual
 * row so their bottom divider can be hidden.
 */
package app.ticket

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent

class TicketAdapter(
    val context: Context,
    val events: List<List<SelectedEvent>>,
    val showStatus: Boolean,
    val twoColumns: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the two view-type codes returned by getItemViewType and checked again in
     * onCreateViewHolder.
     */
    val eventViewType = 99
    val customBetViewType = 100

    override fun getItemCount() = events.size

    override fun getItemViewType(position: Int): Int {
        // The group becomes a custom-bet row only when isCustomBet is exactly true, so both null
        // and false give a plain event row.
        return if(events.get(position).first().isCustomBet == true) customBetViewType else eventViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as BetTicketHolder<List<SelectedEvent>>
        val event = events.get(position)
        // With 6 items in two columns, positions 4 and 5 are both treated as last. With 5 items,
        // only position 4 is.
        val last = position == itemCount - 1

        // With two columns and an even count, the second-to-last item also sits in the last row
        val lastView = if (twoColumns && itemCount % 2 == 0 && position == itemCount - 2) true else last

        itemHolder.bind(position, event, lastView, showStatus, twoColumns)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if(viewType == customBetViewType) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_custom_bet_ticket, parent, false)
            CustomBetTicketHolder(view)

        } else {
            // The two-column layout is used only for plain event rows; custom-bet rows always use
            // their own layout.
            val view = if(twoColumns) {
                LayoutInflater.from(context)
                    .inflate(R.layout.adapter_bet_ticket_two_columns, parent, false)
            } else {
                LayoutInflater.from(context)
                    .inflate(R.layout.adapter_bet_ticket, parent, false)
            }
            EventTicketHolder(view)
        }
        return holder
    }
}
