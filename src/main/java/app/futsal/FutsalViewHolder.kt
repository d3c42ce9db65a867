/*
 * Binds one futsal event row in the event list: team names, flags, the three full-match odds
 * buttons, the start time or the live time and score, and the count of further odds. onBindItem
 * stores the item and its event in fields that the click, selection and odds-change handlers read
 * later. Tapping the row or the more-odds area opens the event details screen. Checking a button
 * in the odds group builds a SelectedEvent for the listener, while updateSelection pushes the
 * item's chosen quotation back into the group. A pending odds change is handed to RowUpdateTask
 * 100 ms after each bind.
 */
package app.futsal

import odds2.TimedOdds
import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation

import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.flags.SelectedEventListener
import app.base.Formats
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.soccer.markets.RequestFactory
import app.sport.goal.FutsalOdd
import app.sport.goal.MarketType

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup

import com.google.android.material.textview.MaterialTextView

@SuppressLint("ClickableViewAccessibility")
class FutsalViewHolder(
    itemVi: View,
    private val listener: SelectedEventListener,
    adapter: EventAdapter,
    private val showExtraOdds: Boolean,
    private val newUi: Boolean
) : EventItemViewHolder<EventAdapter.DataItem.EventItem>(itemVi, adapter),
    View.OnClickListener,
    QuotationRadioGroup2.OnCheckedChangeListener {

    /**
     * Replaced on every bind and stays null when the bound item has no event; openEventDetails
     * dereferences it with !!, so it must only run after a bind with a non-null event.
     */
    var futsal: Futsal? = null
    @JvmField
    var item: EventAdapter.DataItem.EventItem? = null

    /**
     * These views may be missing from the layout, so every use goes through a safe call.
     */
    private val moreOddBadge: View?
    private val playedTimeScoreInfo: AppCompatTextView?
    private var homeScore: MaterialTextView? = null
    private var awayScore: MaterialTextView? = null
    private var liveBadge: View? = null
    private val homeFlag: AppCompatImageView?
    private val awayFlag: AppCompatImageView?
    private val homeOdd: QuotationButton
    private val drawOdd: QuotationButton
    private val awayOdd: QuotationButton

    private val moreOddsText: AppCompatCheckedTextView
    private val liveFieldOddImage: AppCompatImageView

    init {
        itemVi.setOnClickListener(this)

        // This holder is the group's listener, so every check change of an odds button arrives in
        // onCheckedChanged.
        itemVi.findViewById<QuotationRadioGroup>(R.id.odds_group)
            .setOnCheckedChangeListener(this)

        moreOddBadge = itemVi.findViewById(R.id.more_odd_badge)
        playedTimeScoreInfo = itemVi.findViewById(R.id.played_time_score_info)
        if (newUi) {
            homeScore = itemVi.findViewById(R.id.new_ui_home_score_info)
            awayScore = itemVi.findViewById(R.id.new_ui_away_score_info)
        } else {
            liveBadge = itemVi.findViewById(R.id.live_badge)
        }

        homeFlag = itemVi.findViewById(R.id.home_flag)
        awayFlag = itemVi.findViewById(R.id.away_flag)

        val moreOddLayout: ConstraintLayout = itemVi.findViewById(R.id.more_odd)
        homeOdd = itemVi.findViewById(R.id.home_odd)
        drawOdd = itemVi.findViewById(R.id.draw_odd)
        awayOdd = itemVi.findViewById(R.id.away_odd)
        moreOddsText = itemView.findViewById(R.id.text_more_odds)
        liveFieldOddImage = itemView.findViewById(R.id.liveFieldOdd)

        // The more-odds area opens the same details screen as a tap on the row itself.
        moreOddLayout.setOnClickListener { view -> openEventDetails(view) }

        if (showExtraOdds && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The listener is built here but never attached to a view.
            View.OnScrollChangeListener { _, scrollX, _, _, _ ->
                releaseItem(scrollX)
            }
        }
    }

    /**
     * Returns the item from the last bind, or null before the first one.
     */
    override fun getItem(): EventAdapter.DataItem? {
        return item
    }

    companion object {
        const val VIEW_TYPE = 0
    }

    fun openEventDetails(view: View?) {
        // Only the LIVE status opens the live view; every other status, finished games included,
        // is sent as PRE_MATCH.
        val eventMode =
            if (futsal!!.status == SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH
        // The championship id goes into the query only with the new UI.
        val championshipId =
            if (newUi) futsal?.championshipId else null

        val query = RequestFactory.createEventQuery(
            SportType.FUTSAL,
            futsal!!.id,
            eventMode,
            championshipId
        )
        if (view != null) {
            Navigation.findNavController(view)
                .navigate(query)
        }
    }

    /**
     * The group reports whether it accepted the given quotations.
     */
    fun updateSelection(selQuotations: ArrayList<Quotation>) {
        val acceptedQuotations: Boolean =
            itemView.findViewById<QuotationRadioGroup>(R.id.odds_group)
                .setSelectedQuotations(selQuotations, false)
        // The badge shows only when the item holds a quotation and the group rejected it. It is
        // hidden when there is no quotation or when the quotation was accepted.
        if (item?.quotation != null) {
            if (!acceptedQuotations) {
                setOddsBadgeVisible(true)
            } else {
                setOddsBadgeVisible(false)
            }
        } else {
            setOddsBadgeVisible(false)
        }
    }

    fun setOddsBadgeVisible(visible: Boolean) {
        if (visible) {
            moreOddBadge?.visibility = View.VISIBLE
        } else {
            moreOddBadge?.visibility = View.GONE
        }
    }

    /**
     * Returns null for the "--" placeholder or when neither separator is present. "x" is tried
     * before "-", so "3x1" gives ["3", "1"], "2-2" gives ["2", "2"], and "5" gives null.
     */
    fun splitScore(score: String): List<String>? {
        if (score != "--") {
            if (score.contains("x")) {
                return score.split("x")
            } else if (score.contains("-")) {
                return score.split("-")
            }
        }
        return null
    }

    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        button: QuotationButton,
        checked: Boolean
    ) {
        // Check changes that arrive before any event is bound are ignored.
        if (futsal == null) return
        val quotation = button.quotation
        // Only FutsalOdd quotations are handled. Any other quotation type leaves the item and the
        // listener untouched.
        if (quotation is FutsalOdd) {
            val event = futsal as Event
            // The listener gets a copy made by copyWithDefaults, not the button's own quotation
            // object.
            val selQuotation = Quotation.QuotationDefaults.copyWithDefaults(quotation, 0.0f, 3)
            val selectedEvent = SelectedEvent(
                event,
                selQuotation,
                isLive = futsal!!.status == SportStatus.LIVE
            )
            if (checked) {
                // The group now shows the selection, so the mismatch badge is hidden. Unchecking
                // passes null to setItemStatus instead.
                setItemStatus(quotation)
                listener.onEventSelected(selectedEvent)
                setOddsBadgeVisible(false)
            } else {
                setItemStatus(null)
                listener.onEventDeselected(selectedEvent)
            }
        }
    }

    override fun onClick(view: View) {
        openEventDetails(view)
    }

    override fun onBindItem(position: Int, viewType: Int, item: EventAdapter.DataItem.EventItem) {
        boundPosition = position
        this.item = item
        // A null event leaves futsal null and skips the whole block below. An event of another
        // type throws ClassCastException.
        futsal = item.event as Futsal?

        liveFieldOddImage.visibility = if (item.live) View.VISIBLE else View.GONE
        if (futsal != null) {

            itemView.findViewById<AppCompatTextView>(R.id.home_team)
                .text = futsal!!.homeCompetitor
            itemView.findViewById<MaterialTextView>(R.id.away_team)
                .text = futsal!!.awayCompetitor

            bindFlagImage(
                homeFlag, futsal!!.homeImageId, futsal!!.homeImageUrl, futsal!!.homeTeamId,
                item.visible
            )
            bindFlagImage(
                awayFlag, futsal!!.awayImageId, futsal!!.awayImageUrl, futsal!!.awayTeamId,
                item.visible
            )

            // A market missing from oddsByType gives its button a null quotation.
            homeOdd.quotation =
                futsal!!.odds.fullMatch.oddsByType[MarketType.HOME]
            drawOdd.quotation =
                futsal!!.odds.fullMatch.oddsByType[MarketType.DRAW]
            awayOdd.quotation =
                futsal!!.odds.fullMatch.oddsByType[MarketType.AWAY]

            if (showExtraOdds) {
                val isGameStarted = futsal!!.status != SportStatus.NOT_STARTED

                val homeOrDraw =
                    futsal!!.odds.fullMatch.oddsByType[MarketType.HOME_OR_DRAW]
                val drawOrAway =
                    futsal!!.odds.fullMatch.oddsByType[MarketType.DRAW_OR_AWAY]
                val bothTeamsToScoreYes =
                    futsal!!.odds.fullMatch.oddsByType[MarketType.BOTH_TEAMS_TO_SCORE_YES]
                val bothTeamsToScoreNo =
                    futsal!!.odds.fullMatch.oddsByType[MarketType.BOTH_TEAMS_TO_SCORE_NO]
                val under =
                    futsal!!.odds.fullMatch.findOverUnder(QuotationHeader.UNDER)
                val over =
                    futsal!!.odds.fullMatch.findOverUnder(QuotationHeader.OVER)
            }

            // For example, 12 valid odds is shown as "+12".
            val moreOddcounter = "+" + futsal!!.validOdds
            moreOddsText.setText(moreOddcounter)
            if (futsal!!.status == SportStatus.LIVE) {
                itemView.findViewById<MaterialTextView>(R.id.time)
                    .setVisibility(View.GONE)
                liveBadge?.visibility = View.VISIBLE

                // TextUtils.isEmpty treats null and "" alike, so both become the "--" placeholder.
                val score =
                    if (TextUtils.isEmpty(futsal!!.shortScore)) "--" else futsal!!.shortScore
                val homeScoreVal = homeScore
                val awayScoreVal = awayScore
                if (newUi) {
                    playedTimeScoreInfo?.visibility = View.VISIBLE
                    playedTimeScoreInfo?.text = itemView.context.getString(
                        R.string.soccer_live_time,
                        futsal!!.liveTime
                    )

                    // For example, "2x1" gives home "2" and away "1". The placeholder makes
                    // splitScore return null, so both sides fall back to "--".
                    homeScoreVal?.text = splitScore(score)?.get(0) ?: "--"

                    awayScoreVal?.text = splitScore(score)?.get(1)
                        ?: "--"
                } else {
                    // The old UI has no separate score views, so the live time and the whole score
                    // string share one text.
                    playedTimeScoreInfo?.visibility = View.VISIBLE
                    playedTimeScoreInfo?.text = itemView.context.getString(
                        R.string.soccer_live_info,
                        futsal!!.liveTime, score
                    )
                }

                // Only the new UI looked up these views, so in the old UI the values are null and
                // nothing changes.
                homeScoreVal?.visibility = if (newUi) View.VISIBLE else View.GONE
                awayScoreVal?.visibility = if (newUi) View.VISIBLE else View.GONE

            } else {
                // Not live: the formatted start time is shown and every live-only view is hidden,
                // so a recycled row that was live does not keep its badge or score.
                itemView.findViewById<TextView>(R.id.time)
                    .setText(Formats.formatTime(futsal!!.date))
                itemView.findViewById<MaterialTextView>(R.id.time)
                    .setVisibility(View.VISIBLE)
                liveBadge?.visibility = View.GONE
                playedTimeScoreInfo?.visibility = View.GONE
                homeScore?.visibility = View.GONE
                awayScore?.visibility = View.GONE
            }
        }

        // The selection is pushed on every bind, with an empty list when the item has no
        // quotation, so the group is always given this item's state and not that of the row the
        // view last showed.
        val selectedQuotation: Quotation? = this.item?.quotation
        if (selectedQuotation != null) updateSelection(
            arrayListOf(
                selectedQuotation
            )
        ) else updateSelection(
            ArrayList()
        )

        if (futsal != null) {
            // A non-null oddsChange marks a change not yet shown. showOddsChange clears it, so
            // once that has run, a later bind posts nothing.
            val oddsFieldChange = futsal!!.oddsChange
            if (oddsFieldChange != null) {
                Log.d("LiveManager", "FutsalViewHolder => Call BlinkOddsChanges: $oddsFieldChange")
                // The task is posted to the main looper with a 100 ms delay instead of running
                // inside the bind.
                Handler(Looper.getMainLooper()).postDelayed(
                    RowUpdateTask(oddsFieldChange, 0, this),
                    100L
                )
            }
        }
    }

    /**
     * Marks the home, draw and away buttons with the way their odds moved, then clears the stored
     * change so a later bind does not show it again.
     */
    fun showOddsChange(changes: TimedOdds) {
        // Only markets present in the change set get a new direction. The other buttons keep
        // whatever direction they had before.
        changes.fullMatch.oddsByType[MarketType.HOME]?.let { homeOdd.setDirection(it.direction) }
        changes.fullMatch.oddsByType[MarketType.DRAW]?.let { drawOdd.setDirection(it.direction) }
        changes.fullMatch.oddsByType[MarketType.AWAY]?.let { awayOdd.setDirection(it.direction) }
        futsal?.oddsChange = null
    }
}
