/*
 * Feeds event rows to a RecyclerView and picks one of two holder kinds from constructor flags.
 * HighlightEventGrouping turns a collection of events into sorted EventItem rows and copies the
 * quotation of any matching bet selection onto each row. The adapter then creates a
 * ChallengeViewHolder when challenge is set, otherwise an EventOddsViewHolder, and binds EventItem
 * rows to whichever holder it gets.
 */
package app.event.odds

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.base.Formats.FormatUtils
import app.base.Formats.FormatUtils.removeDiacritics
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.flags.SelectedEventListener
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.Bet
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import challenge2.ChallengeViewHolder

/**
 * highlight picks the odds layout and is passed to EventOddsViewHolder; challenge is checked
 * first, so when both are true the highlight flag has no effect.
 */
class HighlightEventListAdapter(
    context: Context,
    private val listener: SelectedEventListener,
    private val highlight : Boolean = false,
    private val challenge : Boolean = false
) : EventAdapter(context, listener) {

    object HighlightEventGrouping {
        fun groupEvents(
            list: Collection<Event>,
            bet: Bet?,
            sortedByCategory: Boolean
        ): ArrayList<DataItem.EventItem> {
            // Without category sorting, the formatted date string is the first key, so rows with
            // the same formatted date sit together and are then ordered by the same keys as the
            // category branch.
            return list
                .map { DataItem.EventItem(it) }
                .sortedWith(when {
                    // Category order uses the country and championship translations joined and
                    // stripped of diacritics, then the raw date, then the id; two events in the
                    // same championship at the same time end up ordered by id.
                    sortedByCategory -> compareBy<DataItem.EventItem>(
                        { (it.event.countryTranslation + it.event.championshipTranslation).removeDiacritics() },
                        { it.event.date },
                        { it.event.id },
                    )

                    else -> compareBy<DataItem.EventItem>(
                        { FormatUtils.formatDate(it.event.date) },
                        { (it.event.countryTranslation + it.event.championshipTranslation).removeDiacritics() },
                        { it.event.date },
                        { it.event.id },
                    )
                }).onEach {
                    // A row whose event has no selection in the bet, and every row when bet is
                    // null, keeps its default quotation; return@onEach skips only that row.
                    val selection: SelectedEvent = bet?.getEvent(it.event.id) ?: return@onEach
                    it.quotation = selection.quotation
                }.toCollection(ArrayList())
        }
    }

    override fun onBindViewHolder(holder: EventItemViewHolder<*>, position: Int) {
        when (val item = getItem(position)) {
            is DataItem.EventItem -> {
                // The two type checks run independently, and a holder of neither type is left
                // unbound.
                if(holder is EventOddsViewHolder){
                    val x = holder

                    val count = itemCount
                    // boundPosition is set before onBindItem, so binding code that reads it sees
                    // the current position.
                    x.boundPosition = position
                    x.onBindItem(position, count, item)
                }
                if(holder is ChallengeViewHolder){
                    val x = holder

                    val count = itemCount
                    x.boundPosition = position
                    x.onBindItem(position, count, item)
                }
            }
            else -> {}
        }
    }

    /**
     * viewType is not consulted; the holder type is fixed by the flags for the adapter's whole
     * lifetime.
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): EventItemViewHolder<*> {
        return when {
            challenge -> {
                ChallengeViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.new_adapter_challenge_event_item, parent, false),
                    listener,
                    this
                )
            }

            else -> {
                EventOddsViewHolder(
                    LayoutInflater.from(context)
                        .inflate(
                            if(highlight) R.layout.new_adapter_highlight_event_item
                            else R.layout.adapter_highlight_event_item
                            , parent, false),
                    listener,
                    this,
                    highlight
                )
            }
        }
    }
}
