/*
 * Binds a custom-bet ticket row, where one row holds a whole group of selections. The full list
 * goes to a nested CombinationAdapter. The first entry supplies the event title, odds, date, sport
 * label and championship line. When status is requested, it is derived from the entire group
 * rather than from one selection.
 */
package app.ticket

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.FormatUtils
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.data.event.race.Outright
import jalvatix.CombinationAdapter
import app.labels.BetTextFormatter
import app.labels.SubTypeLabels
import app.sport2.EventTeams
import java.util.Locale

class CustomBetTicketHolder(itemView: View) : BetTicketHolder<List<SelectedEvent>>(itemView) {

    var selectedEvent: SelectedEvent? = null
    /**
     * A single adapter instance lives with the holder and is reused on every bind.
     */
    private val combinationsAdapter = CombinationAdapter(itemView.context, false, true)

    override fun bind(position: Int, item: List<SelectedEvent>, last: Boolean, showStatus: Boolean, twoColumns: Boolean) {
        // The adapter is attached again on each bind, and then the group is submitted to it as a
        // whole.
        itemView.findViewById<RecyclerView>(R.id.recycler_custom_bet_combinations).let {
            it.adapter = combinationsAdapter
        }
        combinationsAdapter.submitList(item)
        // Requires a non-empty list, because first() throws on an empty one.
        selectedEvent = item.first()
        val event = selectedEvent?.event

        // Only these three event kinds set event_tk. Any other kind leaves whatever text the view
        // already held.
        when (event) {
            is EventTeams -> {
                itemView.findViewById<AppCompatTextView>(R.id.event_tk).text = itemView.context.getString(R.string.event_item_desc_two_lines, event.homeCompetitor, event.awayCompetitor)
            }

            is Challenge -> {
                itemView.findViewById<AppCompatTextView>(R.id.event_tk).text = event.question
            }

            is Outright -> {
                if(event.parentNameTranslation.isNullOrEmpty()) {
                    itemView.findViewById<AppCompatTextView>(R.id.event_tk).text = event.outrightName
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.event_tk).text = itemView.context.getString(R.string.outright_event_name_with_parent, event.parentNameTranslation, event.outrightName)
                }
            }
        }

        // The odds of the first selection are shown wrapped in square brackets.
        itemView.findViewById<TextView>(R.id.factor).text = "[" + FormatUtils.formatOdds(selectedEvent!!.quotation.value) + "]"
        itemView.findViewById<AppCompatTextView>(R.id.event_date_tk).visibility = VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.sport_type_tk).visibility = VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.event_tk).visibility = VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.championship_tk).visibility = VISIBLE

        // Outright events are labelled by their subtype name, and every other event by its sport
        // label. Both labels are upper-cased with the default locale.
        val sportLabel = if(event?.type == SportType.OUTRIGHT) {
            SubTypeLabels.subTypeName(itemView.context, event.subType).uppercase(Locale.getDefault())
        } else {
            BetTextFormatter.getSportLabel(itemView.context, event?.type).uppercase(Locale.getDefault())
        }
        itemView.findViewById<TextView>(R.id.event_date_tk).text = FormatUtils.formatDateTime(selectedEvent!!.eventDate)
        itemView.findViewById<AppCompatTextView>(R.id.sport_type_tk).text = sportLabel

        // The status combines all selections through Bet.resolveStatus(item), not just the first
        // one.
        if(showStatus) {
            itemView.findViewById<AppCompatTextView>(R.id.event_status).visibility = VISIBLE
            itemView.findViewById<TextView>(R.id.event_status).text = itemView.context.getString(R.string.ticket_event_status, BetTextFormatter.betStatusLabel(itemView.context, Bet.resolveStatus(item)))
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.event_status).visibility = GONE

        }
        itemView.findViewById<AppCompatTextView>(R.id.championship_tk).text = "${event?.countryTranslation} - ${event?.championshipTranslation}"
        // The resolution time is shown only when the first selection has one; otherwise that view
        // is hidden.
        selectedEvent?.resolvedAt?.also {
            itemView.findViewById<AppCompatTextView>(R.id.resolved_at_tk).text = itemView.context.getString(R.string.resolved_at_event_desc, FormatUtils.formatDateTime(it))
            itemView.findViewById<AppCompatTextView>(R.id.resolved_at_tk).visibility = VISIBLE
        } ?: run {
            itemView.findViewById<AppCompatTextView>(R.id.resolved_at_tk).visibility = GONE
        }
    }
}
