/*
 * Shows a bet slip as a list where each item is a group of selections. The first selection's
 * isCustomBet flag picks either a single-event row (BetEventHolder) or a custom-bet row
 * (CustomBetEventHolder) that nests its own list. The adapter passes itself to every holder as the
 * BetEventDelegate and forwards each action to the optional outer delegate, so holders never reach
 * that delegate directly. ListAdapter with EventDiffCallback handles updates and compares only the
 * first selection of each group.
 */
package jalvatix

import app.model.quotation.Quotation
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent

class BetEventAdapter(private val context: Context, private val delegate: BetEventDelegate?) : ListAdapter<List<SelectedEvent>, RecyclerView.ViewHolder>(EventDiffCallback()), BetEventDelegate {

    @BetMode
    private val mode: Int
    private val coupon: String
    private val betIdentifier: String
    private val normalViewType = 99
    private val customViewType = 100

    /**
     * Mode and the two strings are fixed here and passed unchanged to every holder this adapter
     * creates.
     */
    init {
        this.mode = BetMode.BET
        this.coupon = ""
        this.betIdentifier = ""
    }

    override fun getItemViewType(position: Int): Int {
        val item: List<SelectedEvent> = getItem(position)
        // first() throws on an empty group, so every group must hold at least one selection; a
        // null isCustomBet counts as not custom.
        return if (item.first().isCustomBet == true) {
            customViewType
        } else normalViewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val betViewHolder = viewHolder as BetViewHolder<List<SelectedEvent>>
        val item = getItem(position)
        betViewHolder.bind(position, itemCount, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val holder: BetViewHolder<List<SelectedEvent>>
        val inflater = LayoutInflater.from(this.context)

        if (type == customViewType) {
            val view = inflater.inflate(R.layout.new_adapter_custom_bet_event_item, parent, false)
            holder = CustomBetEventHolder(view, this.mode, this.coupon, this.betIdentifier, this)
        } else {
            val view = inflater.inflate(R.layout.new_adapter_bet_event_item, parent, false)
            holder = BetEventHolder(view, this.mode, this.coupon, this.betIdentifier, this)
        }
        return holder
    }

    override fun onEventAction(eventId: String, action: Quotation?) {
        // With no outer delegate, the action is dropped.
        this.delegate?.onEventAction(eventId, action)
    }

    internal class EventDiffCallback : DiffUtil.ItemCallback<List<SelectedEvent>>() {

        override fun areItemsTheSame(oldItem: List<SelectedEvent>, newItem: List<SelectedEvent>): Boolean {
            return oldItem.first().event.id == newItem.first().event.id
        }

        override fun areContentsTheSame(oldItem: List<SelectedEvent>, newItem: List<SelectedEvent>): Boolean {

            val old = oldItem.first()
            val new = newItem.first()
            return (old.status === new.status && old.quotation.value == new.quotation.value
                    && old.quotation.minValue == new.quotation.minValue && old.rejectable == new.rejectable)
        }
    }
}
