/*
 * Binds one single-event bet slip row from the first selection of its group. The row shows a title
 * chosen by event kind, a description, the odds with any struck-through minimum odds, the date,
 * and a sport, country and championship line. The remove button reports through a ClickDispatcher
 * that holds this holder.
 */
package jalvatix

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.BetStatus
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.data.event.race.Outright
import com.google.android.material.button.MaterialButton
import app.base.FormatUtils
import app.labels.BetTextFormatter
import app.labels.SubTypeLabels.subTypeName
import app.listeners2.ClickDispatcher
import app.sport2.EventTeams

class BetEventHolder(
        view: View,
        @BetMode mode: Int,
        betIdentifier: String,
        eventIdentifier: String,
        val delegate: BetEventDelegate) : BetViewHolder<List<SelectedEvent>>(view) {

    var selectedEvent: SelectedEvent? = null

    override fun bind(position: Int, itemCount: Int, input: List<SelectedEvent>) {

        // Only the first selection is shown; the rest of the group is not read here.
        selectedEvent = input.first()


        // The listener holds this holder, whose selectedEvent is updated above on every bind.
        itemView.findViewById<MaterialButton>(R.id.remove_button).setOnClickListener(ClickDispatcher(5, this))


        var status: BetStatus? = BetStatus.OPEN

        if (selectedEvent != null) {
            status = selectedEvent!!.status
        }


        val event = selectedEvent?.event


        // The title depends on event kind. Teams give home and away names in the event_item_desc
        // format. An outright joins its parent name with the outright name when the parent name is
        // non-empty. A challenge shows its question. Anything else, including a null event, shows
        // the unknown label.
        itemView.findViewById<AppCompatTextView>(R.id.home_away_factor_txt).text = when(event) {

            is EventTeams  -> {
                val homeLbl = event.homeCompetitor
                val awayLbl = event.awayCompetitor
                itemView.context.getString(R.string.event_item_desc, homeLbl, awayLbl)
            }

            is Outright -> {
               val parentNameTranslation = event.parentNameTranslation
                if (!parentNameTranslation.isNullOrEmpty()) itemView.context.getString(R.string.outright_event_name_with_parent, event.parentNameTranslation, event.outrightName) else event.outrightName
            }
            is Challenge -> {
                 event.question

            }
            else -> {
                itemView.context.getString(R.string.unknown)

            }

        }

        // Outright events are labelled by sub type rather than by sport; the !! there cannot fail
        // because a matched type implies a non-null event.
        val sportLbl = when (event?.type) {
            SportType.OUTRIGHT -> {
                subTypeName(itemView.context, event!!.subType)
            }
            else -> {
                BetTextFormatter.getSportLabel(itemView.context, event?.type)
            }
        }

        itemView.findViewById<AppCompatTextView>(R.id.event_desc_txt).text = BetTextFormatter.describeSelectedEvent(itemView.context, selectedEvent, false)

        // Float.MIN_VALUE is the smallest positive float, so a min value of zero or below hides
        // the old odds and shows only the current ones.
        if (selectedEvent!!.quotation.minValue > java.lang.Float.MIN_VALUE) {
            itemView.findViewById<AppCompatTextView>(R.id.old_factor).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.factor).text = "[" + FormatUtils.formatOdds(selectedEvent!!.quotation.value) + "]"

            val originalString = "[" + FormatUtils.formatOdds(selectedEvent!!.quotation.minValue) + "]"

            // The strike covers only the text between the brackets: for "[1.85]" the span runs
            // from index 1 to the "]" at index 5.
            itemView.findViewById<AppCompatTextView>(R.id.old_factor).text = SpannableString(originalString).apply {
                setSpan(
                        StrikethroughSpan(),
                        1,
                        originalString.indexOf("]", 0, false),
                        0
                )
            }
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.old_factor).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.factor).text = "[" + FormatUtils.formatOdds(selectedEvent!!.quotation.value) + "]"
        }

        itemView.findViewById<AppCompatTextView>(R.id.date_txt).text = FormatUtils.formatDateTime(selectedEvent!!.eventDate, false)
        // Unlike the title, this line needs a non-null event, and event!! throws otherwise.
        itemView.findViewById<AppCompatTextView>(R.id.championship_desc_txt).text = itemView.context.getString(R.string.championship_item_desc, sportLbl, event!!.countryTranslation) + " - " + BetTextFormatter.getChampionshipLabel(itemView.context, event)
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }


}
