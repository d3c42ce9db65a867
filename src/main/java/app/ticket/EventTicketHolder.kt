/*
 * Binds a single-selection ticket row from the first entry of its group. It fills the event title,
 * odds description, date, sport label, championship line and optional status and resolution time.
 * In two-column mode, the position decides whether the row shows the vertical divider or gets
 * padding. The last flag hides the bottom divider.
 */
package app.ticket

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.base.FormatUtils
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.view.shared.custom.ticket.DottedLine
import app.labels.BetTextFormatter
import app.labels.SubTypeLabels
import app.sport2.EventTeams
import java.util.Locale

class EventTicketHolder(itemView: View) : BetTicketHolder<List<SelectedEvent>>(itemView) {

    var selectedEvent: SelectedEvent? = null

    override fun bind(position: Int, item: List<SelectedEvent>, last: Boolean, showStatus: Boolean, twoColumns: Boolean) {
        // Only the first entry of the group is read, and an empty list throws.
        selectedEvent = item.first()
        val event = selectedEvent?.event

        when (event) {
            is EventTeams -> {
                itemView.findViewById<AppCompatTextView>(R.id.event_tk).text = itemView.context.getString(R.string.event_item_desc, event.homeCompetitor, event.awayCompetitor)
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

        // Odd positions form the right column and show the vertical divider. Even positions form
        // the left column and get small top and end padding. Neither change is undone for other
        // positions.
        if(twoColumns) {
            val startPaddingPx = itemView.context.resources.getDimensionPixelSize(R.dimen._4sdp)
            if(position % 2 != 0) {
                itemView.findViewById<DottedLine>(R.id.vertical_divider).visibility = VISIBLE
            } else {
                itemView.setPadding(0, itemView.context.resources.getDimensionPixelSize(R.dimen._2sdp),startPaddingPx, 0)
            }

        }

        val sportLabel = if(event?.type == SportType.OUTRIGHT) {
            SubTypeLabels.subTypeName(itemView.context, event.subType).uppercase(Locale.getDefault())
        } else {
            BetTextFormatter.getSportLabel(itemView.context, event?.type).uppercase(Locale.getDefault())
        }

        // The odds text comes from the formatter's description of the whole selection.
        itemView.findViewById<TextView>(R.id.odds_tk).text = BetTextFormatter.describeSelectedEvent(itemView.context, selectedEvent!!, true)
        itemView.findViewById<TextView>(R.id.event_date_tk).text = FormatUtils.formatDateTime(selectedEvent!!.eventDate)
        itemView.findViewById<AppCompatTextView>(R.id.sport_type_tk).text = sportLabel
        // Requires a non-null event; the !! throws otherwise.
        val championString = BetTextFormatter.getChampionshipLabel(itemView.context, event!!)
        // The country is prefixed unless the championship label already equals it, ignoring case.
        // For example, Brazil with Serie A gives "Brazil - Serie A", while Brazil with BRAZIL
        // gives just "BRAZIL".
        val infoText  = if(!championString.equals(event.countryTranslation, true)) {
            event.countryTranslation + " - " + championString
        } else {
            championString
        }
        itemView.findViewById<AppCompatTextView>(R.id.sport_champ_info_tk).text = infoText
        // This uses the selection's own status. The status view is made visible here only by what
        // the layout already has.
        if(showStatus) {
            itemView.findViewById<TextView>(R.id.event_status).text = itemView.context.getString(R.string.ticket_event_status, BetTextFormatter.betStatusLabel(itemView.context, selectedEvent!!.status))

        } else {
            itemView.findViewById<AppCompatTextView>(R.id.event_status).visibility = GONE

        }
        selectedEvent?.resolvedAt?.also {
            itemView.findViewById<AppCompatTextView>(R.id.resolved_at_tk).text = itemView.context.getString(R.string.resolved_at_event_desc, FormatUtils.formatDateTime(it))
            itemView.findViewById<AppCompatTextView>(R.id.resolved_at_tk).visibility = VISIBLE
        } ?: run {
            itemView.findViewById<AppCompatTextView>(R.id.resolved_at_tk).visibility = GONE
        }
        // The bottom divider is hidden only for items that the adapter marks as last.
        if(last) {
            itemView.findViewById<DottedLine>(R.id.divider).visibility = GONE
        }

    }
}
