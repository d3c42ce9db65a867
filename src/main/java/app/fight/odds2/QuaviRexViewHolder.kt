/*
 * Binds one boxing or MMA fight row in an event list: fighter names, a start time or live part
 * label, two odds buttons and a count of further odds. Each bind stores the item and its fight,
 * and the click and check handlers read them; before the first bind they do nothing. Checking or
 * unchecking an odds button becomes a selected or deselected SelectedEvent for the listener. A tap
 * on the row or on the more-odds area navigates to the fight's details. A pending odds change on
 * the fight is drawn on the buttons shortly after the bind.
 */
package app.fight.odds2

import app.fight.odds.QuaviRex
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.base.Formats
import app.betting.BetType2 as BetType
import app.betting.FightQuotation
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.flags.SelectedEventListener
import app.labels.BetTextFormatter
import app.model.quotation.Quotation
import app.soccer.markets.RequestFactory
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.LiveInfo
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import com.google.android.material.textview.MaterialTextView
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2 as QuotationRadioGroupBase
import java.util.Date

class QuaviRexViewHolder(itemView: View, private val listener: SelectedEventListener,
    adapter: EventAdapter) :
    EventItemViewHolder<EventAdapter.DataItem.EventItem>(itemView, adapter), View.OnClickListener,
    QuotationRadioGroupBase.OnCheckedChangeListener {
    /**
     * Nullable because the layout may not contain this view; every use goes through a safe call.
     */
    private val moreOddBadge: View?
    private val fighter1Odd: QuotationButton
    private val fighter2Odd: QuotationButton
    private val moreOddsText: AppCompatCheckedTextView
    /**
     * Both are replaced on each bind and stay null until the first one.
     */
    private var item: EventAdapter.DataItem.EventItem? = null
    private var fight: Fight? = null

    override fun getItem(): EventAdapter.DataItem? {
        return item
    }

    fun openFightDetails(v: View?) {
        val sportType: SportType? = fight?.type
        // Any other sport type, or no bound fight, makes the tap do nothing.
        if (sportType === SportType.BOXING || sportType === SportType.MMA) {
            val fight = fight
            if (fight != null) {
                // A live fight opens the details in live mode. Any other status opens the fight page.
                val eventMode: EventMode =
                    if (fight.status === SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH
                val navDirections: NavDirections = if (eventMode == EventMode.LIVE)
                    RequestFactory.createEventQuery(fight.type, fight.id, eventMode,
                        fight.externalId) else app.navigation.actions.QuaviRexAction(fight.id)
                // The nav controller is found from the tapped view, so a null view skips
                // navigation.
                if (v != null) {
                    Navigation.findNavController(v).navigate(navDirections)
                }
            }
        }
    }

    /**
     * The badge is shown only when the item carries a stored quotation and the group's call
     * returned false; with no stored quotation it is always hidden.
     */
    private fun updateSelection(selectedQuotations: ArrayList<Quotation>) {
        val selectionsChanged: Boolean = itemView.findViewById<QuotationRadioGroup>(
            R.id.odds_group).setSelectedQuotations(selectedQuotations, false)
        if (item != null && item!!.quotation != null) {
            setMoreOddsVisible(!selectionsChanged)
        } else {
            setMoreOddsVisible(false)
        }
    }

    private fun setMoreOddsVisible(visible: Boolean) {
        moreOddBadge?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Ignores buttons whose quotation is not a FightQuotation. The listener gets a copy made by
     * copyWithDefaults, not the button's own quotation. Checking also stores the quotation as the
     * item status and hides the badge; unchecking clears the status.
     */
    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroupBase,
        button: QuotationButton,
        isChecked: Boolean,
    ) {
        if (fight != null) {
            val quotation: Quotation? = button.quotation
            if (quotation is FightQuotation) {
                val event: Event = fight as Event
                val selectedEvent: SelectedEvent = SelectedEvent(
                    event, Quotation.QuotationDefaults.copyWithDefaults(quotation))
                if (isChecked) {
                    setItemStatus(quotation)
                    listener.onEventSelected(selectedEvent)
                    setMoreOddsVisible(false)
                } else {
                    setItemStatus(null)
                    listener.onEventDeselected(selectedEvent)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        openFightDetails(view)
    }

    override fun onBindItem(position: Int, viewType: Int, item: EventAdapter.DataItem.EventItem) {
        this.item = item
        // Casting a non-null event that is not a Fight throws here, so the adapter must give this
        // holder only fight items.
        fight = item.event as Fight?
        if (fight != null) {
            val date: Date? = fight!!.date
            // Starts as the formatted start time; a live fight with live info replaces it with the
            // label for its current part.
            var time: String = (if (date != null) Formats.formatTime(date) else null).toString()
            itemView.findViewById<AppCompatTextView>(R.id.fighter_1)
                .setText(fight?.homeCompetitor.toString())
            itemView.findViewById<MaterialTextView>(R.id.fighter_2)
                .setText(fight?.awayCompetitor.toString())
            if (fight?.status === SportStatus.LIVE) {
                val liveInfo: LiveInfo? = fight?.liveInfo
                if (liveInfo != null) time =
                    BetTextFormatter.partLabel(itemView.context, liveInfo.currentPart)
            }
            itemView.findViewById<MaterialTextView>(R.id.time).setText(time)
            val quotation1: Quotation? =
                fight!!.odds.basicOdds[BetType.FIGHTER_1]
            fighter1Odd.quotation = quotation1
            val quotation2: Quotation? =
                fight!!.odds.basicOdds[BetType.FIGHTER_2]
            fighter2Odd.quotation = quotation2
            // Shows the count with a plus sign, for example 5 further odds as "+5".
            moreOddsText.setText(String.format("+%d", fight?.validOdds))
        }
        // Runs even when no fight is bound; with no stored quotation it passes an empty list,
        // which hides the badge.
        val quotation: Quotation? = this.item?.quotation
        if (quotation != null) {
            updateSelection(arrayListOf(quotation))
        } else {
            updateSelection(ArrayList())
        }
        val oddsChange = fight?.oddsChange
        if (oddsChange != null) {
            // The change read now is drawn 100 ms later on the main thread instead of during the
            // bind.
            val handler: Handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                { showOddsChange(oddsChange) },
                100L)
        }
    }

    /**
     * Listeners are set once per holder and reused across binds. Both the whole row and the
     * more-odd area open the details, and the group reports checks to onCheckedChanged.
     */
    init {
        moreOddBadge = itemView.findViewById(R.id.more_odd_badge)
        fighter1Odd = itemView.findViewById(R.id.fighter_1_odd)
        fighter2Odd = itemView.findViewById(R.id.fighter_2_odd)
        moreOddsText = itemView.findViewById(R.id.text_more_odds)
        itemView.setOnClickListener(this)
        val group: QuotationRadioGroup = itemView.findViewById(R.id.odds_group)
        group.setOnCheckedChangeListener(this)
        itemView.findViewById<ConstraintLayout>(R.id.more_odd)
            .setOnClickListener { v -> openFightDetails(v) }
    }

    /**
     * Marks both fighters' buttons with the way their odds moved, then clears the stored change so
     * a later bind does not show it again.
     */
    private fun showOddsChange(changes: QuaviRex) {
        // Only fighters present in the change map get a direction; a missing entry leaves that
        // button as it is.
        changes.basicOdds[BetType.FIGHTER_1]?.let { fighter1Odd.setDirection(it.direction) }
        changes.basicOdds[BetType.FIGHTER_2]?.let { fighter2Odd.setDirection(it.direction) }
        fight?.oddsChange = null
    }
}
