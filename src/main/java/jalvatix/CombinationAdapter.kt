/*
 * Lists the selections of one custom bet as a vertical chain of rows, each with a status circle
 * and connecting lines above and below. The two flags set at construction pick one of three
 * layouts and one of two icon sets. The flags are also copied into every CombinationViewHolder,
 * and bind reads the coupon flag back from the holder. ListAdapter with CombinationDiffCallback
 * handles updates.
 */
package jalvatix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.bet.SelectedEvent
import app.labels.BetTextFormatter

class CombinationAdapter(val context: Context, val coupon: Boolean = false, val betTicket:Boolean = false) : ListAdapter<SelectedEvent, RecyclerView.ViewHolder>(CombinationDiffCallback()) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as CombinationViewHolder
        val item = getItem(position)
        val size = currentList.size
        // Stored on the holder before the rest of bind reads it back through holder.selectedEvent.
        holder.selectedEvent = item
        val view = holder.itemView

        // Connector lines are dropped at the ends. With 3 rows, row 0 has no upper line, row 2 has
        // no bottom line, and row 1 keeps both; a single row shows neither.
        if(position == 0) view.findViewById<View>(R.id.upper_line).visibility = View.GONE
        else  view.findViewById<View>(R.id.upper_line).visibility = View.VISIBLE

        if(position >= size - 1) {view.findViewById<View>(R.id.bottom_line).visibility = View.GONE
        } else view.findViewById<View>(R.id.bottom_line).visibility = View.VISIBLE

        view.findViewById<AppCompatTextView>(R.id.event_desc_txt).text = BetTextFormatter.describeSelectedEvent(view.context, holder.selectedEvent, false)

        // Outside bet tickets, won is green and lost is red; any other status is black on coupons
        // or the default colour elsewhere. Bet tickets use dotted circles with a check, an x, or
        // nothing.
        if(!betTicket) {
            when (holder.selectedEvent.status) {
                BetStatus.WON -> view.findViewById<AppCompatImageView>(R.id.circle_image).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_circle_default_color_fill_green))

                BetStatus.LOST -> view.findViewById<AppCompatImageView>(R.id.circle_image).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_circle_default_color_fill_red))

                else -> if (holder.coupon) view.findViewById<AppCompatImageView>(R.id.circle_image).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_circle_black))
                else  view.findViewById<AppCompatImageView>(R.id.circle_image).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_circle_default_color))
            }
        }
        else{
            when (holder.selectedEvent.status) {

                BetStatus.WON -> view.findViewById<AppCompatImageView>(R.id.circle_image).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_dotted_circle_checked))
                BetStatus.LOST -> view.findViewById<AppCompatImageView>(R.id.circle_image).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_dotted_circle_x))
                else -> view.findViewById<AppCompatImageView>(R.id.circle_image).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_dotted_circle))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {

        // betTicket is checked first, so when both flags are set the bet ticket layout wins.
        val resourceType = when {

            betTicket -> R.layout.adapter_bet_ticket_custom_bet_combination

            coupon -> R.layout.adapter_coupon_custom_bet_combination

            else -> R.layout.adapter_custom_bet_combination
        }
        val view = LayoutInflater.from(context).inflate(resourceType, parent, false)
        return CombinationViewHolder(view, coupon, betTicket)
    }

    internal class CombinationDiffCallback : DiffUtil.ItemCallback<SelectedEvent>() {

        /**
         * Identity is plain SelectedEvent equality, so whether a changed selection counts as the
         * same item depends on how SelectedEvent defines equals.
         */
        override fun areItemsTheSame(oldItem: SelectedEvent, newItem: SelectedEvent): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SelectedEvent, newItem: SelectedEvent): Boolean {

            // A row is redrawn only when the status (compared by reference), the odds value, the
            // min odds or rejectable differ.
            return (oldItem.status === newItem.status && oldItem.quotation.value == newItem.quotation.value
                    && oldItem.quotation.minValue == newItem.quotation.minValue && oldItem.rejectable == newItem.rejectable)
        }
    }
}
