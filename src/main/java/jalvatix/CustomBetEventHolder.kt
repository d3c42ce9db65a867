/*
 * Binds one custom-bet row: a header taken from the first selection's event, plus a nested list of
 * every selection in the group shown through a CombinationAdapter. The remove button reports
 * through a ViewClickListener that holds this holder.
 */
package jalvatix

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.data.event.race.Outright
import com.google.android.material.button.MaterialButton
import app.base.FormatUtils
import app.labels.BetTextFormatter
import app.listeners2.ViewClickListener
import app.sport2.EventTeams

class CustomBetEventHolder(
        view: View,
        @BetMode mode: Int,
        betIdentifier: String,
        eventIdentifier: String,
        val delegate: BetEventDelegate) : BetViewHolder<List<SelectedEvent>>(view) {

    /**
     * Each holder gets its own nested adapter, created with coupon set, so open selections get the
     * black circle and the coupon layout.
     */
    private val combinationAdapter = CombinationAdapter(view.context, true)
    lateinit var selectedEvents: List<SelectedEvent>

    override fun bind(position: Int, itemCount: Int, input: List<SelectedEvent>) {

        itemView.findViewById<MaterialButton>(R.id.remove_button).setOnClickListener(ViewClickListener(6, this))

        selectedEvents = input
        // submitList hands the whole group to the nested adapter, which compares it with
        // CombinationDiffCallback.
        itemView.findViewById<RecyclerView>(R.id.recycler_custom_bet_combinations).adapter = combinationAdapter
        combinationAdapter.submitList(selectedEvents)

        // The header uses only the first selection's event; first() throws on an empty group.
        val event = selectedEvents.first().event
        itemView.findViewById<AppCompatTextView>(R.id.teams_txt).visibility = View.VISIBLE
        // Teams are shown on two lines, home then away; the other kinds follow the same choices as
        // the single-event row.
        val text = when (event) {
            is EventTeams -> {
                val homeTeam = event.homeCompetitor
                val awayTeam = event.awayCompetitor
                "$homeTeam\n$awayTeam"
            }
            is Outright -> {
                if (!event.parentNameTranslation.isNullOrEmpty()) itemView.context.getString(R.string.outright_event_name_with_parent, event.parentNameTranslation, event.outrightName) else event.outrightName
            }
            is Challenge -> {
                event.question
            }
            else -> {
                itemView.context.getString(R.string.unknown)
            }
        }
        itemView.findViewById<AppCompatTextView>(R.id.teams_txt).text = text
        // Odds text is cleared first; title and odds text are then only written when the first
        // selection has an extracted odd.
        itemView.findViewById<AppCompatTextView>(R.id.factor).text = ""
        selectedEvents.first().extractedOdd?.let {

            val oddTextAux = itemView.context.getString(R.string.custom_bet_odds_group)
            itemView.findViewById<AppCompatTextView>(R.id.custom_bet_title_and_odd).text = oddTextAux
            itemView.findViewById<AppCompatTextView>(R.id.factor).text = "[" + FormatUtils.formatOdds(it.toFloat()) + "]"
        }
        // Reads as the sport label, a space, the country, " - " and the championship.
        itemView.findViewById<AppCompatTextView>(R.id.custom_bet_event_desc).text = BetTextFormatter.getSportLabel(itemView.context, event.type) + " " + event.countryTranslation + " - " + event.championshipTranslation
        itemView.findViewById<AppCompatTextView>(R.id.custom_bet_event_date).text = FormatUtils.formatDateTime(event.date, false)
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
