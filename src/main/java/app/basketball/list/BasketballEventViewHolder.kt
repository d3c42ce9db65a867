/*
 * Binds one basketball event row: team names, flags, start time, the home and away pre-match odds
 * and a "+N" count of further odds, plus live period, minute and score in one of two layouts
 * chosen by newUi. onBindItem stores the item and its Basketball event first, and the click and
 * check handlers read that stored state. Tapping the row or the more-odds area navigates to the
 * event's details. Checking or unchecking an odds button reports a SelectedEvent to the listener.
 * The more-odds badge is shown when the item holds a quotation that the odds group reports it
 * could not select.
 */
package app.basketball.list

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import app.base.Formats
import app.jalvedor.BetSelection
import app.jalvedor.BetType2
import app.navigation.actions.MoreOddsTabAction
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.flags.SelectedEventListener
import app.labels.BetTextFormatter
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.soccer.markets.RequestFactory
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.LiveInfo
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import com.google.android.material.textview.MaterialTextView
import odds.OddsSheet

/**
 * View lookups happen once, in init. newUi decides which optional views exist: homeScore and
 * awayScore only in the new layout, liveBadge only in the old one. The other nullable fields are
 * no-ops when their view is absent.
 */
class BasketballEventViewHolder(
    view: View,
    listener: SelectedEventListener,
    adapter: EventAdapter,
    private val newUi: Boolean
) : EventItemViewHolder<EventAdapter.DataItem.EventItem>(view, adapter),
    View.OnClickListener, QuotationRadioGroup2.OnCheckedChangeListener {

    /**
     * Both stay null until the first onBindItem. event is the item's event cast to Basketball, and
     * the handlers below depend on it being set.
     */
    private var item: EventAdapter.DataItem.EventItem? = null
    private var event: Basketball? = null
    private val listener: SelectedEventListener
    private val liveBadge: View?
    private val moreOddBadge: View?
    private val homeFlag: AppCompatImageView?
    private val awayFlag: AppCompatImageView?
    private val playedTimeScore: AppCompatTextView?
    private val homeScore: MaterialTextView?
    private val awayScore: MaterialTextView?
    private val homeOdd: QuotationButton
    private val awayOdd: QuotationButton
    private val moreOddsText: AppCompatCheckedTextView

    /**
     * The odds group's check changes go to onCheckedChanged. The whole row (via onClick) and the
     * more-odd area both lead to openEventDetails.
     */
    init {
        this.listener = listener
        view.setOnClickListener(this)
        val group: QuotationRadioGroup = view.findViewById(R.id.odds_group)
        group.setOnCheckedChangeListener(this)
        moreOddBadge = view.findViewById(R.id.more_odd_badge)
        playedTimeScore = view.findViewById(R.id.played_time_score_info)
        if (newUi) {
            homeScore = view.findViewById(R.id.new_ui_home_score_info)
            awayScore = view.findViewById(R.id.new_ui_away_score_info)
            liveBadge = null
        } else {
            homeScore = null
            awayScore = null
            liveBadge = view.findViewById(R.id.live_badge)
        }
        homeFlag = view.findViewById(R.id.home_flag)
        awayFlag = view.findViewById(R.id.away_flag)
        val moreOdd: ConstraintLayout = view.findViewById(R.id.more_odd)
        homeOdd = view.findViewById(R.id.home_odd)
        awayOdd = view.findViewById(R.id.away_odd)
        moreOddsText = view.findViewById(R.id.text_more_odds)
        moreOdd.setOnClickListener { openEventDetails(it) }
    }

    override fun getItem(): EventAdapter.DataItem? {
        return item
    }

    /**
     * Requires a bound event. The mode is LIVE only when the status is LIVE, otherwise PRE_MATCH,
     * and championshipId is passed only in the new layout. The action is built even when view is
     * null, but navigation happens only with a view.
     */
    fun openEventDetails(view: View?) {
        val eventMode = if (event!!.status === SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH
        val action: MoreOddsTabAction =
            RequestFactory.createEventQuery(
                SportType.BASKETBALL,
                event!!.id,
                eventMode,
                if (newUi) event?.championshipId else null,
            )
        if (view != null) {
            Navigation.findNavController(view)
                .navigate(action)
        }
    }

    /**
     * setSelectedQuotations is called with false, and its Boolean result drives the badge. The
     * badge is visible only when the item has a quotation and that result is false. Example: the
     * item holds quotation Q, the group returns false, so the badge shows. With no stored
     * quotation the badge is always hidden.
     */
    fun updateOddsSelection(qLis: ArrayList<Quotation>) {
        val group: QuotationRadioGroup = itemView.findViewById(R.id.odds_group)
        val sel: Boolean = group.setSelectedQuotations(qLis, false)
        if (item != null && item!!.quotation != null) {
            if (!sel) {
                setMoreOddBadgeVisible(true)
            } else {
                setMoreOddBadgeVisible(false)
            }
        } else {
            setMoreOddBadgeVisible(false)
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden badge takes no layout space. Does nothing when
     * the layout has no badge.
     */
    fun setMoreOddBadgeVisible(visible: Boolean) {
        val moreOddsBadge: View? = moreOddBadge
        if (visible) {
            moreOddsBadge?.visibility = View.VISIBLE
        } else {
            moreOddsBadge?.visibility = View.GONE
        }
    }

    /** Splits a score such as "80x75" or "80-75" into home and away parts. */
    fun splitScore(shortScore: String): List<String>? {
        // "--" is the placeholder for an empty score and yields null. "x" is tried before "-", so
        // "80x75" gives ["80", "75"]. A string with neither separator, such as "80", also yields
        // null, and callers then show "--".
        if (shortScore != "--") {
            if (shortScore.contains("x", false)) {
                return shortScore.split("x")
            } else if (shortScore.contains("-", false)) {
                return shortScore.split("-")
            }
        }
        return null
    }

    /**
     * Ignored before any bind. Only BetSelection quotations are reported. The listener receives a
     * copy made by copyWithDefaults, while setItemStatus gets the button's own quotation. Checking
     * also hides the more-odds badge; unchecking leaves it as it is.
     */
    override fun onCheckedChanged(
        group: QuotationRadioGroup2, button: QuotationButton, checked: Boolean
    ) {
        if (event == null) {
            return
        }
        val quot: Quotation? = button.quotation
        if (quot is BetSelection) {
            val event: Event = this.event as Event
            val updated: Quotation = Quotation.QuotationDefaults.copyWithDefaults(quot)
            val live: Boolean = event.status === SportStatus.LIVE
            val selectedEvent = SelectedEvent(
                event,
                updated,
                isLive = live,
            )
            if (checked) {
                setItemStatus(quot)
                listener.onEventSelected(selectedEvent)
                setMoreOddBadgeVisible(false)
            } else {
                setItemStatus(null)
                listener.onEventDeselected(selectedEvent)
            }
        }
    }

    override fun onClick(view: View) {
        openEventDetails(view)
    }

    /**
     * Order matters. item and event are stored before anything else reads them, the odds selection
     * runs even when the event is null, and the delayed odds change is posted last.
     */
    override fun onBindItem(position: Int, depth: Int, item: EventAdapter.DataItem.EventItem) {
        val eventItem: EventAdapter.DataItem.EventItem = item
        boundPosition = position
        this.item = eventItem
        this.event = eventItem.event as Basketball?
        if (this.event != null) {
            bindFlagImage(
                homeFlag,
                this.event!!.homeImageId,
                this.event!!.homeImageUrl,
                this.event!!.homeTeamId,
                eventItem.visible
            )
            bindFlagImage(
                awayFlag,
                this.event!!.awayImageId,
                this.event!!.awayImageUrl,
                this.event!!.awayTeamId,
                eventItem.visible
            )
            val homeTeam: AppCompatTextView = itemView.findViewById(R.id.home_team)
            homeTeam.setText(this.event!!.homeCompetitor)
            val awayTeam: MaterialTextView = itemView.findViewById(R.id.away_team)
            awayTeam.setText(this.event!!.awayCompetitor)
            val time: TextView = itemView.findViewById(R.id.time)
            time.setText(Formats.formatTime(this.event!!.date))
            // Only the pre-match HOME and AWAY quotations are shown, for live events too.
            val homeQuotation: Quotation? = this.event!!.odds.preMatch.quotations[BetType2.HOME]
            homeOdd.setQuotation(homeQuotation)
            val awayQuotation: Quotation? = this.event!!.odds.preMatch.quotations[BetType2.AWAY]
            awayOdd.setQuotation(awayQuotation)
            // Example: validOdds 12 gives "+12".
            val moreOddsText = String.format("+%d", this.event!!.validOdds)
            this.moreOddsText.setText(moreOddsText)
            // Live events hide the start time and show the live badge. In the new layout liveBadge
            // is null, so only the time change applies.
            if (this.event!!.status === SportStatus.LIVE) {
                val time2: MaterialTextView =
                    itemView.findViewById(R.id.time)
                time2.setVisibility(View.GONE)
                liveBadge?.visibility = View.VISIBLE
                // An empty event score becomes "--", which splitScore maps to null, so both score
                // views fall back to "--".
                var shortScore: String = if (TextUtils.isEmpty(this.event!!
                        .shortScore)
                ) "--" else this.event!!.shortScore
                val awaySc: MaterialTextView? = awayScore
                val homeSc: MaterialTextView? = homeScore
                if (newUi) {
                    playedTimeScore?.visibility = View.VISIBLE
                    val live: LiveInfo? = this.event!!.liveInfo
                    if (live != null) {
                        if (playedTimeScore != null) {
                            // Fall back to the current part's label when no quarter is given
                            val period: String = live.quarter.ifEmpty {
                                BetTextFormatter.partLabel(
                                    itemView.context, live.currentPart
                                )
                            }
                            // The new layout puts only the period and minute here; the score goes
                            // into the separate home and away views.
                            playedTimeScore.text =
                                itemView.context.getString(
                                    R.string.basketball_live_time, period, live.minute
                                )
                        }
                        // A non-empty score from the live info takes priority over the event's own
                        // shortScore.
                        shortScore = if (TextUtils.isEmpty(live.shortScore)) {
                            shortScore
                        } else {
                            live.shortScore
                        }
                        if (homeSc != null) {
                            // Example: "80x75" sets home to "80" and away to "75".
                            val scores: List<String>? = splitScore(shortScore)
                            var home: String? = "--"
                            if (scores != null) {
                                home = scores[0]
                            }
                            homeSc.text = home.toString()
                        }
                        if (awaySc != null) {
                            val scores: List<String>? = splitScore(shortScore)
                            val away: String? = if (scores != null) scores[1] else "--"
                            awaySc.text = away.toString()
                        }
                    }
                    // Without live info the line shows "-" and the score views keep whatever text
                    // they had.
                    if (live == null && playedTimeScore != null) {
                        playedTimeScore.text = "-"
                    }
                } else {
                    // The old layout packs period, minute and the whole score string into this one
                    // text via basketball_live_info.
                    playedTimeScore?.visibility = View.VISIBLE
                    val live: LiveInfo? = this.event!!.liveInfo
                    if (live != null) {
                        shortScore = if (TextUtils.isEmpty(live.shortScore)) {
                            shortScore
                        } else {
                            live.shortScore
                        }
                        if (playedTimeScore != null) {
                            playedTimeScore.text =
                                itemView.context.getString(
                                    R.string.basketball_live_info,
                                    live.quarter.ifEmpty {
                                        BetTextFormatter.partLabel(
                                            itemView.context, live.currentPart
                                        )
                                    },
                                    live.minute,
                                    shortScore
                                )
                        }
                    }
                    if (live == null && playedTimeScore != null) {
                        playedTimeScore.text = "-"
                    }
                }
                // In the old layout both fields are null, so these lines only take effect in the
                // new layout.
                homeSc?.visibility = if (newUi) View.VISIBLE else View.GONE
                awaySc?.visibility = if (newUi) View.VISIBLE else View.GONE
            } else {
                // Restores the pre-match state, so visibility left by an earlier live bind of
                // these views does not remain.
                liveBadge?.visibility = View.GONE
                val time2: MaterialTextView = itemView.findViewById(R.id.time)
                time2.setVisibility(View.VISIBLE)
                playedTimeScore?.visibility = View.GONE
                homeScore?.visibility = View.GONE
                awayScore?.visibility = View.GONE
            }
        }
        // An empty list is passed when the item has no quotation, which clears the selection and
        // hides the badge.
        val payMade: Quotation? = item.quotation
        if (payMade != null) {
            updateOddsSelection(arrayListOf(payMade))
        }
         else {
            updateOddsSelection(ArrayList<Quotation>())
        }
        val event: Basketball? = this.event
        if (event != null) {
            // The change is applied 100 ms later on the main looper. showOddsChange then clears it
            // from the event, so a later bind does not replay the same arrows.
            val oddsChange: OddsSheet? = event.oddsChange
            // Show the odds change shortly after binding, on the main thread
            if (oddsChange != null) Handler(Looper.getMainLooper()).postDelayed({
                showOddsChange(oddsChange)
            }, 100L)
        }
    }

    /**
     * Marks the home and away buttons with the way their odds moved, then clears the stored change
     * so a later bind does not show it again.
     */
    private fun showOddsChange(changes: OddsSheet) {
        // A side with no entry in the change sheet keeps its current direction.
        changes.preMatch.quotations[BetType2.HOME]?.let { homeOdd.setDirection(it.direction) }
        changes.preMatch.quotations[BetType2.AWAY]?.let { awayOdd.setDirection(it.direction) }
        event?.oddsChange = null
    }

    companion object {
        const val TYPE_BASKETBALL = 0
    }
}
