/*
 * Binds one volleyball event row in an event list: team names, start time, home and away odds
 * buttons, a "+N" count of further odds and, while the event is live, a part label with point and
 * set scores. onBindItem stores the list item and its event as BaseVolley, and the click,
 * navigation and odds-selection paths then read these two fields. This means they expect a bind to
 * have run first. Checking or unchecking an odds button reports a SelectedEvent to the listener. A
 * pending odds change is shown on the buttons 100 ms after a bind and is then cleared from the
 * event.
 */
package viewholder.volley

import data.odds.OddsGroups
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import app.base.Formats
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.flags.SelectedEventListener
import app.labels.BetTextFormatter
import app.model.quotation.Quotation
import app.soccer.markets.RequestFactory
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.EventPart
import albezo.com.albezo.data.event.Score
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import com.google.android.material.textview.MaterialTextView
import data.odds.VolleySecondaryMarkets
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import quotation.volley.BetType2
import quotation.volley.VolleyQuotation

/**
 * The listener receives selections and deselections. championshipEnabled decides two things:
 * whether the live badge view is looked up, and whether a championship id goes into the navigation
 * query.
 */
class VolleyViewHolder(
    view: View,
    private val listener: SelectedEventListener,
    adapter: EventAdapter,
    private val championshipEnabled: Boolean
) : EventItemViewHolder<EventAdapter.DataItem.EventItem>(view, adapter), View.OnClickListener, QuotationRadioGroup2.OnCheckedChangeListener {


    /**
     * Set together with volley in onBindItem, and read by the later click and selection callbacks;
     * both stay null until the first bind.
     */
    private var item: EventAdapter.DataItem.EventItem? = null
    private var volley: BaseVolley? = null
    private val moreOddBadge: View? // Additional quotations badge
    private val playedTimeScoreInfo: AppCompatTextView?
    private var liveBadge: View? = null
    private val homeOdd: QuotationButton
    private val awayOdd: QuotationButton
    private val moreOddsText: AppCompatCheckedTextView
    private val liveScoreLayout: ConstraintLayout
    private val homeFullScore: MaterialTextView
    private val awayFullScore: MaterialTextView
    private val homeSetScore: MaterialTextView
    private val awaySetScore: MaterialTextView

    private val liveFieldOdd :AppCompatImageView

    init {
        view.setOnClickListener(this)

        // This holder handles check changes in onCheckedChanged, which turns them into listener
        // calls.
        val radioGroup = view.findViewById<QuotationRadioGroup>(R.id.odds_group)
        radioGroup.setOnCheckedChangeListener(this)

        moreOddBadge = view.findViewById(R.id.more_odd_badge)

        playedTimeScoreInfo = view.findViewById(R.id.played_time_score_info)

        if(!championshipEnabled) {
            liveBadge = view.findViewById(R.id.live_badge)
        }

        val homeFlag = view.findViewById<AppCompatImageView>(R.id.home_flag)
        val awayFlag = view.findViewById<AppCompatImageView>(R.id.away_flag)

        val moreOdd = view.findViewById<ConstraintLayout>(R.id.more_odd)
        homeOdd = view.findViewById(R.id.home_odd)
        awayOdd = view.findViewById(R.id.away_odd)
        moreOddsText = view.findViewById(R.id.text_more_odds)

        liveScoreLayout = view.findViewById(R.id.live_score_layout)

        homeFullScore = view.findViewById(R.id.home_full_score)
        awayFullScore = view.findViewById(R.id.away_full_score)
        homeSetScore = view.findViewById(R.id.home_set_score)
        awaySetScore = view.findViewById(R.id.away_set_score)

        liveFieldOdd = view.findViewById(R.id.liveFieldOdd)

        // Tapping the more-odds area opens the same event screen as tapping the row itself.
        moreOdd.setOnClickListener {
            this@VolleyViewHolder.navigateToEvent(it)
        }
    }

    override fun getItem() : EventAdapter.DataItem? {
        return item
    }

    fun navigateToEvent(clicked: View?) {
        // Any status other than LIVE, finished ones included, opens the event in pre-match mode.
        val mode = if (volley!!.status == SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH
        val id = if(championshipEnabled) volley?.championshipId else null
        // The sport is picked by runtime type: an event that is a VolleySecondaryMarkets gives
        // VOLLEY, and every other BaseVolley gives BEACH_VOLLEY.
        val sportType = if (volley is VolleySecondaryMarkets) SportType.VOLLEY else SportType.BEACH_VOLLEY
        val action = RequestFactory.createEventQuery(sportType, volley!!.id, mode, id)

        // Navigation needs a view to find the controller, so a null view does nothing.
        clicked?.let { Navigation.findNavController(it).navigate(action) }
    }

    /**
     * A null list is treated as empty. The returned flag tells whether any visible button ended up
     * checked, and that flag drives the badge below.
     */
    fun updateOddsSelection(selectedQuotations: ArrayList<Quotation>?) {
        val group = itemView.findViewById<QuotationRadioGroup>(R.id.odds_group)
        // Update quotation selection
        val buttonChecked = group.setSelectedQuotations(selectedQuotations.orEmpty(), false)

        // Show more bet badge
        when (item?.quotation) {
            // With no stored quotation there is nothing to point at, so the badge is hidden. With
            // a stored quotation that no visible button holds, the badge is shown; once a button
            // holds it, the badge is hidden.
            null -> setMoreOddBadgeVisible(false)
            else -> {
                if (!buttonChecked) {
                    setMoreOddBadgeVisible(true)
                } else {
                    setMoreOddBadgeVisible(false)
                }
            }
        }
    }

    /**
     * The values 0 and 8 are View.VISIBLE and View.GONE. A layout without the badge view makes
     * this a no-op.
     */
    fun setMoreOddBadgeVisible(visible: Boolean) {
        val badge: View? = moreOddBadge
        if (visible) {
            if (badge != null) {
                badge.visibility = 0
            }
            return
        }
        if (badge != null) {
            badge.visibility = 8
        }
    }

    override fun onClick(view: View) {
        navigateToEvent(view)
    }

    override fun onBindItem(index: Int,
                            flags: Int,
                            item: EventAdapter.DataItem.EventItem) {
        val eventItem: EventAdapter.DataItem.EventItem = item
        this.boundPosition = index
        this.item = eventItem
        // The cast throws if the adapter hands this holder an event that is not a BaseVolley.
        this.volley = eventItem.event as BaseVolley
        // This icon follows the item's live flag, not the event status, so the two can disagree.
        val canlî = eventItem.live
        liveFieldOdd.visibility = if (canlî) View.VISIBLE else View.GONE
        // Bind event data
        volley?.let { volley ->
            itemView.findViewById<AppCompatTextView>(R.id.home_team).text = volley.homeCompetitor
            itemView.findViewById<MaterialTextView>(R.id.away_team).text = volley.awayCompetitor
            itemView.findViewById<MaterialTextView>(R.id.time).text = Formats.FormatUtils.formatTime(volley.date)
            homeOdd.setQuotation(volley.odds.primaryOdds.odds.get(BetType2.HOME))
            awayOdd.setQuotation(volley.odds.primaryOdds.odds.get(BetType2.AWAY))
            // For example, validOdds of 12 shows "+12".
            moreOddsText.text = String.format("+%d", volley.validOdds)

            volley.status.also { status ->
                when(status) {
                    // Holders are recycled, so each branch sets every view the other branch
                    // changes: the score layout, the time, the live badge and the part label.
                    SportStatus.LIVE -> {
                        liveScoreLayout.visibility = View.VISIBLE
                        itemView.findViewById<MaterialTextView>(R.id.time).visibility = View.GONE
                        liveBadge?.visibility = View.VISIBLE

                        volley.liveInfo?.also { liveInfo ->
                            if (liveInfo.currentPart != EventPart.NONE) {
                                // For example, "1st-Set" becomes "1st" above "Set". Only the first
                                // two pieces of a split are kept, so "a-b-c" shows as "a" over
                                // "b".
                                var partLabel = BetTextFormatter.partLabel(itemView.context, liveInfo.currentPart)
                                playedTimeScoreInfo?.run {
                                    // Put a two-part label such as "1st-Set" on two lines
                                    if (partLabel.contains("-")) {
                                        val parts = partLabel.split("-")
                                        partLabel = parts[0] + "\n" + parts[1]
                                    }
                                    text = partLabel
                                }
                            } else {
                                // NONE shows a dash instead of a part label.
                                playedTimeScoreInfo?.text = "-"
                            }
                            playedTimeScoreInfo?.visibility = View.VISIBLE
                            bindScore(homeFullScore, awayFullScore, liveInfo.currentScore)
                            bindScore(homeSetScore, awaySetScore, liveInfo.setScore)

                        } ?: kotlin.run {
                            playedTimeScoreInfo?.text = "-"
                            bindScore(homeFullScore, awayFullScore, null)
                            bindScore(homeSetScore, awaySetScore, null)
                        }
                    }
                    else -> {
                        liveScoreLayout.visibility = View.GONE

                        liveBadge?.visibility = View.GONE
                        itemView.findViewById<MaterialTextView>(R.id.time).visibility = View.VISIBLE
                        playedTimeScoreInfo?.visibility = View.GONE
                    }
                }
            }
        }

        // The stored quotation is passed as a one-element list. Without one, an empty list is
        // passed, so a recycled holder gets its selection set again for this item.
        this.item?.quotation?.let { selected ->

            updateOddsSelection(arrayListOf(selected))

        } ?: kotlin.run {

            updateOddsSelection(arrayListOf())

        }
        volley?.let {
            it.oddsChange?.let {
                Log.d("LiveManager", "SoccerViewHolder => Call BlinkOddsChanges: " + it)
                // The odds change is handled 100 ms later on the main looper, after this bind has
                // finished; if the holder is rebound to another event by then, it does nothing.
                val boundVolley = volley
                Handler(Looper.getMainLooper()).postDelayed({ if (volley === boundVolley) showOddsChange(it) }, 100)
            }
        }
    }

    /**
     * Calls before any bind are ignored, as are buttons whose quotation is not a VolleyQuotation.
     */
    override fun onCheckedChanged(group: QuotationRadioGroup2,
                                    button: QuotationButton,
                                    checked: Boolean) {
        if (volley == null) {
            return
        }
        val q = button.quotation
        if(q is VolleyQuotation) {
            // The same SelectedEvent, with isLive taken from the current status, is built for both
            // the check and the uncheck path.
            val selectedQuotation = Quotation.QuotationDefaults.copyWithDefaults(q)
            val liveEventEnabled = volley!!.status == SportStatus.LIVE
            val selectedEvent = SelectedEvent(volley as Event, selectedQuotation, isLive = liveEventEnabled)
            if (checked) {
                setItemStatus(q)
                listener.onEventSelected(selectedEvent)
                // The badge is hidden here because a visible button now holds the selection.
                setMoreOddBadgeVisible(false)
                return
            }
            // On uncheck, the stored status is cleared before the listener hears of the
            // deselection, matching the order used on check.
            setItemStatus(null)
            listener.onEventDeselected(selectedEvent)
            return
        }
    }

    companion object {

        val ZERO = 0

        /**
         * For example, Score(2, 1) shows "2" and "1". A null score shows a dash on both sides.
         */
        fun bindScore(homeView: MaterialTextView,
                      awayView: MaterialTextView,
                      score: Score?) {
            if (score != null) {
                homeView.text = score.home.toString()
                awayView.text = score.away.toString()
                return
            }
            homeView.text = "-"
            awayView.text = "-"
        }
    }

    /**
     * Marks the home and away buttons with the way their odds moved, then clears the stored change
     * so a later bind does not show it again.
     */
    private fun showOddsChange(changes: OddsGroups) {
        // A bet type missing from the change map leaves that button's direction as it was.
        changes.primaryOdds.odds[BetType2.HOME]?.let { homeOdd.setDirection(it.direction) }
        changes.primaryOdds.odds[BetType2.AWAY]?.let { awayOdd.setDirection(it.direction) }
        // The delayed call only runs while the same event is still bound, so this clears the event
        // the change came from.
        volley?.oddsChange = null
    }
}
