/*
 * Shows a bet's selections as one row per event, where each list item is a group of selections
 * sharing an event id, as EventGrouper builds them. The group's first selection decides whether
 * CustomBetEventViewHolder or SelectedEventViewHolder draws the row. Both holders report clicks to
 * this adapter, which forwards them to the optional listener. The mode, identifiers and
 * customFactor are read when a holder is created, so they must be set before rows are laid out.
 */
package app.coupon.resume

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.quotation.Quotation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent

class CustomBetAdapter(
    private val context: Context,
    private val mode: DisplayMode,
    private val listener: CustomBetActionListener?,
) : ListAdapter<List<SelectedEvent>, RecyclerView.ViewHolder>(EventDiffCallback()), CustomBetActionListener {

    var expandable = false

    var customFactor: Float? = null

    var betIdentifier = ""
    var eventIdentifier = ""

    private val defaultViewType = 99
    private val customViewType = 100

    /**
     * When listener is null, forwarding does nothing and the click is dropped.
     */
    override fun onAction(action: String, quotation: Quotation) {
        listener?.onAction(action, quotation)
    }

    override fun onEventEnd(betId: String, selectedEvent: SelectedEvent) {
        listener?.onEventEnd(betId, selectedEvent)
    }

    override fun onEventAction(eventId: String, quotation: Quotation?) {
        listener?.onEventAction(eventId, quotation)
    }

    override fun getItemViewType(position: Int): Int {
        // A non-null isCustomBet on the first selection decides on its own. Only when it is null
        // do expandable and a DETAIL or CANCEL mode pick the custom row, so a null flag in RESUME
        // mode gets the default row.
        val isCustom = getItem(position).first().isCustomBet ?: (expandable && listOf(CustomBetAdapter.DisplayMode.DETAIL, CustomBetAdapter.DisplayMode.CANCEL).contains(mode))
        return if (isCustom) {
            customViewType
        } else {
            defaultViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseBindingHolder<List<SelectedEvent>>).bind(position, itemCount, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == customViewType) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.custom_bet_adapter_bet_event_item, parent, false)

            CustomBetEventViewHolder(view, mode, betIdentifier, eventIdentifier, this@CustomBetAdapter, customFactor)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_bet_event_item, parent, false)

            SelectedEventViewHolder(view, mode, betIdentifier, eventIdentifier, this@CustomBetAdapter)
        }
    }

    object EventGrouper {
        /**
         * groupBy keeps ids in the order they first appear, so ids A, B, A give [[A, A], [B]]. No
         * group is ever empty, which the diff callback's first() calls need.
         */
        fun groupByEvent(selectedEvents: List<SelectedEvent>): List<List<SelectedEvent>> {
            return selectedEvents
                .groupBy { it.event.id }
                .values
                .toList()
        }
    }

    /**
     * Only each group's first selection is compared, so changes that touch only later selections
     * of a group do not rebind its row.
     */
    class EventDiffCallback : DiffUtil.ItemCallback<List<SelectedEvent>>() {
        override fun areContentsTheSame(
            oldItem: List<SelectedEvent>,
            newItem: List<SelectedEvent>
        ) = oldItem.first().status == newItem.first().status
                && oldItem.first().quotation.value == newItem.first().quotation.value
                && oldItem.first().quotation.minValue == newItem.first().quotation.minValue
                && oldItem.first().rejectable == newItem.first().rejectable

        override fun areItemsTheSame(
            oldItem: List<SelectedEvent>,
            newItem: List<SelectedEvent>
        ) = oldItem.first().event.id == newItem.first().event.id
    }

    enum class DisplayMode {
        RESUME,
        CONFIRMATION,
        DETAIL,
        CANCEL,
        BASKET,
        STATUS,
        ACTIVE
    }
}
