/*
 * Shows cards in a RecyclerView, with CardDiffCallback diffing each submitted list so that only
 * changed rows rebind. Each row is inflated from adapter_card into a BetCardViewHolder. Binding
 * stores the Card on the holder, then fills the header, details, date and time from it, greying
 * out cancelled cards and showing their cancelled marker. Items are typed Any but are always cast
 * to Card, so only Cards may be submitted.
 */
package app.card2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.base.Formats
import app.bets.card.BetCardViewHolder
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.card.Card
import kotlinx.android.synthetic.main.adapter_card.view.*

class CardAdapter(val context: Context) : ListAdapter<Any, RecyclerView.ViewHolder>(CardDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BetCardViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.adapter_card, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh: BetCardViewHolder = holder as BetCardViewHolder
        // vh.card is set first, so the !! reads below cannot fail.
        val item_card = getItem(position) as Card
        vh.card = item_card
        with(vh.itemView) {
            //header
            this.card_id.text = Formats.FormatUtils.formatMaskedDocument(vh.card!!.code, false)

            with(this.bets_qty) {
                // betsQty both picks the plural form and fills its placeholder.
                text = vh.itemView.context.resources.getQuantityString(
                    R.plurals.coupons_text_plural, vh.card!!.betsQty, vh.card!!.betsQty
                )
            }

            //details
            this.bettor.text = vh.card!!.bettor
            this.initial_value.text = Formats.formatCurrency(vh.card!!.initialValue)
            // Wraps the formatted current value in parentheses, so a formatted value X is shown as
            // (X).
            this.current_value.text =
                String.format("(%s)", Formats.formatCurrency(vh.card!!.value))

            with(this.date) {
                text = Formats.formatDate(vh.card!!.date)
            }

            with(this.hour) {
                text = Formats.formatTime(vh.card!!.date)
            }

            // Holders are recycled, so the enabled state and marker visibility are reset on every
            // bind in both directions. Otherwise a cancelled card's look would carry over to the
            // next card shown in that row.
            this.bettor.isEnabled = !item_card.cancelled
            this.bets_qty.isEnabled = !item_card.cancelled
            this.initial_value.isEnabled = !item_card.cancelled
            this.current_value.isEnabled = !item_card.cancelled
            this.date.isEnabled = !item_card.cancelled
            this.hour.isEnabled = !item_card.cancelled

            if (item_card.cancelled) {
                this.card_cancelled.visibility = View.VISIBLE
            } else {
                this.card_cancelled.visibility = View.GONE
            }
        }
    }

    class CardDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            val oldS = oldItem as Card
            val newS = newItem as Card

            // Only cancelled, value and initialValue are compared, so a change in other fields
            // alone does not rebind the row.
            return oldS.cancelled == newS.cancelled && oldS.value == newS.value && oldS.initialValue == newS.initialValue
        }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Rows are matched by card id, and the casts throw for any item that is not a Card.
            val oldS = oldItem as Card?
            val newS = newItem as Card?

            return oldS!!.id == newS!!.id
        }
    }
}
