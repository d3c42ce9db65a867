/*
 * Shows bets as RecyclerView rows inflated from adapter_bet and filled from each Bet.
 * onCreateViewHolder builds every row as a BetViewHolder, passing the fixed selectable flag and
 * showStatus. onBindViewHolder casts the holder back and writes the code, bettor, event count,
 * amounts, date and time into the row. It also shows a coloured status label on compact holders
 * and disables the text of finished bets. New lists arrive through updateItems and ListAdapter,
 * where BetDiffCallback decides which rows are moved or rebound.
 */
package app.bet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.Formats
import app.labels.BetTextFormatter
import bet.list.BetViewHolder
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.BetStatus

class BetListAdapter(
    private val context: Context,
    private val showStatus: Boolean
) : ListAdapter<Bet, RecyclerView.ViewHolder>(BetDiffCallback()) {

    private val selectable: Boolean

    init {
        // Always true, so every holder created in onCreateViewHolder is built as selectable.
        selectable = true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder returns nothing but BetViewHolder; any other holder
        // type would throw ClassCastException here.
        val vh = holder as BetViewHolder
        val bet = getItem(position)
        // Holders are recycled across positions, so the bet is reassigned on every bind to match
        // the row now shown.
        vh.bet = bet

        val view = vh.itemView

        val betIdTextView = view.findViewById<TextView>(R.id.bet_id)
        betIdTextView.text = bet.code

        val betterTextView = view.findViewById<TextView>(R.id.better)
        betterTextView.text = bet.bettor

        val numSportsTextView = view.findViewById<TextView>(R.id.num_sports)
        numSportsTextView.text = view.context.getString(R.string.qtt_bet_sports, bet.eventsQty)

        // Copied to a local so the null check smart-casts: with a commission the text reads
        // "<stake> (<agent commission>)", otherwise only the stake.
        val commission = bet.commission
        val valueTextView = view.findViewById<TextView>(R.id.value)
        valueTextView.text = if (commission != null) {
            "${Formats.FormatUtils.formatCurrency(bet.value)} (${Formats.FormatUtils.formatMoney(false, commission.agent)})"
        } else {
            Formats.FormatUtils.formatCurrency(bet.value)
        }

        val returnValueTextView = view.findViewById<TextView>(R.id.return_value)
        returnValueTextView.text = view.context.getString(
            R.string.value_list_formatter,
            Formats.FormatUtils.formatCurrency(bet.returnValue)
        )

        val dateTextView = view.findViewById<TextView>(R.id.date)
        dateTextView.text = Formats.FormatUtils.formatDate(bet.date)

        val hourTextView = view.findViewById<TextView>(R.id.hour)
        // Date and hour come from the same bet.date, split into two views.
        hourTextView.text = Formats.FormatUtils.formatTime(bet.date)

        val statusLabelTextView = view.findViewById<TextView>(R.id.status_label)
        // Label colour follows the status: PAYED green, REFUSED red, CANCELED, ENDED and CASHOUTED
        // gray, and any other status orange.
        if (vh.isCompact) {
            statusLabelTextView.visibility = View.VISIBLE
            statusLabelTextView.text = BetTextFormatter.betStatusText(view.context, bet.status)
            val colorRes = when (bet.status) {
                BetStatus.PAYED -> R.color.green
                BetStatus.REFUSED -> R.color.red
                BetStatus.CANCELED,
                BetStatus.ENDED,
                BetStatus.CASHOUTED -> R.color.gray
                else -> R.color.orange
            }
            statusLabelTextView.setTextColor(
                ContextCompat.getColor(view.context, colorRes)
            )
        } else {
            // GONE rather than INVISIBLE, so the hidden label takes no space in the row.
            statusLabelTextView.visibility = View.GONE
        }

        // Every bind sets these six views, so a recycled row never keeps the disabled state of a
        // previous finished bet; bet_id and status_label are not touched.
        val isFinished = bet.status == BetStatus.CANCELED ||
            bet.status == BetStatus.ENDED ||
            bet.status == BetStatus.CASHOUTED
        betterTextView.isEnabled = !isFinished
        numSportsTextView.isEnabled = !isFinished
        valueTextView.isEnabled = !isFinished
        returnValueTextView.isEnabled = !isFinished
        dateTextView.isEnabled = !isFinished
        hourTextView.isEnabled = !isFinished

        val cardImageView = view.findViewById<ImageView>(R.id.card_image)
        // Shown only when cardCode is neither null nor empty.
        if (!bet.cardCode.isNullOrEmpty()) {
            cardImageView.visibility = View.VISIBLE
        } else {
            cardImageView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_bet, parent, false)
        return BetViewHolder(view, selectable, showStatus)
    }

    /** Shows [items] in place of the current rows (diffed, see BetDiffCallback). */
    fun updateItems(items: List<Bet>) {
        // The diff runs off the main thread, so rows change only after it completes.
        submitList(items)
    }

    private class BetDiffCallback : DiffUtil.ItemCallback<Bet>() {
        override fun areItemsTheSame(oldItem: Bet, newItem: Bet): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Only these four fields are compared; rows with the same id and equal values here are not
         * rebound.
         */
        override fun areContentsTheSame(oldItem: Bet, newItem: Bet): Boolean {
            return oldItem.status == newItem.status &&
                oldItem.returnValue == newItem.returnValue &&
                oldItem.value == newItem.value &&
                oldItem.eventsQty == newItem.eventsQty
        }
    }
}
