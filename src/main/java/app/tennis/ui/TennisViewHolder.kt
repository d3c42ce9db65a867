/*
 * Shows one tennis event in a list row and connects its two odd buttons to the selection listener.
 * onBindItem stores the adapter item and the Tennis event, fills the names, time and home and away
 * odds, restores the chosen pick on the odds group and may schedule a blink of changed odds. The
 * row tap and the group's checked-change callback both read tennisEvent and return early while it
 * is null, so they act only after a bind that carried an event. Checking or unchecking a
 * TennisQuotation reports the pick to the listener and updates the item status to match.
 */
package app.tennis.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import app.base.Formats
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.flags.SelectedEventListener
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.quotation8.QuotationType
import app.quotation8.TennisQuotation
import app.soccer.markets.RequestFactory
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2

/**
 * A tennis row of the events list: the two competitors, the start time and the home and away
 * odds; a tap opens the event's markets.
 */
class TennisViewHolder(
    view: View,
    private val listener: SelectedEventListener,
    adapter: EventAdapter,
    private val showChampionship: Boolean
) : EventItemViewHolder<EventAdapter.DataItem.EventItem>(view, adapter),
    QuotationRadioGroup2.OnCheckedChangeListener {

    /**
     * The adapter item from the last onBindItem; getItem returns it, and it stays null until the
     * first bind.
     */
    private var item: EventAdapter.DataItem.EventItem? = null

    @JvmField
    var tennisEvent: Tennis? = null

    /**
     * Button for the HOME odd of the primary market; awayOdd below holds the AWAY odd.
     */
    @JvmField
    val homeOdd: QuotationButton = view.findViewById(R.id.home_odd)

    @JvmField
    val awayOdd: QuotationButton = view.findViewById(R.id.away_odd)

    /**
     * findViewById returns null when the layout has no such view, so every use below goes through
     * a safe call.
     */
    private val moreOddBadge: View? = view.findViewById(R.id.more_odd_badge)

    /**
     * The listeners are registered once per holder, not on each bind, so a recycled holder keeps
     * them and only the bound data changes.
     */
    init {
        itemView.setOnClickListener { openEventDetails(it) }
        view.findViewById<QuotationRadioGroup>(R.id.odds_group).setOnCheckedChangeListener(this)
    }

    override fun getItem(): EventAdapter.DataItem? = item

    /**
     * Any status other than LIVE opens the event in PRE_MATCH mode. The championship id is passed
     * only when this list shows championships, otherwise null.
     */
    fun openEventDetails(view: View) {
        val tennis = tennisEvent ?: return
        val mode = if (tennis.status == SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH
        val categoryId = if (showChampionship) tennis.championshipId else null
        val eventQuery = RequestFactory.createEventQuery(SportType.TENNIS, tennis.id, mode, categoryId)
        Navigation.findNavController(view).navigate(eventQuery)
    }

    /**
     * Only a button holding a TennisQuotation is handled; any other quotation type is ignored.
     */
    override fun onCheckedChanged(group: QuotationRadioGroup2, button: QuotationButton, checked: Boolean) {
        val tennis = tennisEvent ?: return
        val quo = button.quotation
        if (quo is TennisQuotation) {
            // The same SelectedEvent shape is built for a check and an uncheck, so the listener
            // receives a matching pick when it is deselected.
            val selectedEvent = SelectedEvent(
                tennis,
                Quotation.QuotationDefaults.copyWithDefaults(quo, 0.0f, 3),
                isLive = tennis.status == SportStatus.LIVE
            )
            if (checked) {
                setItemStatus(quo)
                listener.onEventSelected(selectedEvent)
                // The pick now sits on a visible button, so the badge for a pick that no shown odd
                // holds is hidden.
                moreOddBadge?.visibility = View.GONE
            } else {
                setItemStatus(null)
                listener.onEventDeselected(selectedEvent)
            }
        }
    }

    override fun onBindItem(position: Int, innerPosition: Int, item: EventAdapter.DataItem.EventItem) {
        boundPosition = position
        this.item = item
        // When the item carries no event, the texts and odd buttons keep whatever the recycled
        // holder showed last.
        val tennis = item.event as Tennis?
        tennisEvent = tennis
        if (tennis != null) {
            itemView.findViewById<TextView>(R.id.home_team).text = tennis.homeCompetitor
            itemView.findViewById<TextView>(R.id.away_team).text = tennis.awayCompetitor
            itemView.findViewById<TextView>(R.id.time).text = Formats.formatTime(tennis.date)
            // A market type missing from oddsByType gives null to setQuotation.
            homeOdd.setQuotation(tennis.odds.primary.oddsByType[QuotationType.HOME])
            awayOdd.setQuotation(tennis.odds.primary.oddsByType[QuotationType.AWAY])
        }
        // An empty list clears any check left over from the holder's previous item.
        val selected = item.quotation
        val shown = itemView.findViewById<QuotationRadioGroup>(R.id.odds_group)
            .setSelectedQuotations(if (selected != null) arrayListOf(selected) else ArrayList(), false)
        // The badge marks a chosen pick that neither shown odd holds.
        moreOddBadge?.visibility = if (selected != null && !shown) View.VISIBLE else View.GONE

        // With no event or no change list, the method returns here and nothing is scheduled.
        val changes = tennis?.oddsChange ?: return
        // Blinks the changed odds once the new values are on the buttons.
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(changes, 0, this), 100L)
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
