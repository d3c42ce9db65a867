/*
 * Binds one soccer event into a list row and turns taps on that row into navigation and odds
 * selections. onBindItem stores the item and its Soccer event in fields, fills in names, flags,
 * the home/draw/away buttons and either the kick-off time or the live score, then hands the item's
 * stored quotation to applyOdds and, when the event carries an odds change, schedules
 * showOddsChange. Taps on the row or the more-odds area reach openEventDetails, which reads the
 * stored soccer, so a bind must come first. Checking or unchecking an odds button goes through
 * onCheckedChanged, which reports a SelectedEvent to the SelectedEventListener. The newUi flag
 * decides which score views are looked up and how the live score is laid out.
 */
package ui.soccer

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import com.google.android.material.textview.MaterialTextView
import app.event.diff.EventAdapter
import app.event.diff.EventAdapter.DataItem
import app.event.diff.EventItemViewHolder
import app.base.Formats
import java.util.ArrayList
import app.flags.SelectedEventListener
import betting.market.MarketType
import betting.market.SoccerQuotation
import app.model.quotation.Quotation
import app.quotation2.PlayerQuotationSet
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2.OnCheckedChangeListener
import app.soccer.markets.RequestFactory

@SuppressLint("ClickableViewAccessibility")
class SoccerViewHolder(
    view: View,
    private val listener: SelectedEventListener,
    adapter: EventAdapter,
    private val showAllOdds: Boolean,
    private val newUi: Boolean
) : EventItemViewHolder<DataItem.EventItem>(view, adapter), View.OnClickListener,
        OnCheckedChangeListener {

    /**
     * Both stay null until the first onBindItem and are replaced on every bind; openEventDetails
     * and onCheckedChanged read them, so they always act on the event last bound.
     */
    private var soccer: Soccer? = null
    private var item: DataItem.EventItem? = null
    override fun getItem(): DataItem? {
        return item
    }
    /**
     * These are declared nullable and used only through safe calls, so a layout without the
     * matching id leaves them null instead of failing.
     */
    private val moreOddBadge: View?
    private val playedTimeScoreInfo: AppCompatTextView?
    private var homeScoreInfo: MaterialTextView? = null
    private var awayScoreInfo: MaterialTextView? = null
    private var liveBadge: View? = null
    private val homeFlag: AppCompatImageView?
    private val awayFlag: AppCompatImageView?
    private val homeOdd: QuotationButton
    private val drawOdd: QuotationButton
    private val awayOdd: QuotationButton
    private val moreOddsText: AppCompatCheckedTextView
    private val liveFieldOddView: AppCompatImageView

    init {
        view.setOnClickListener(this)
        val oddsGroup = view.findViewById<QuotationRadioGroup>(R.id.odds_group)
        // The holder is the group's check listener, so every button check or uncheck in this row
        // ends up in onCheckedChanged.
        oddsGroup.setOnCheckedChangeListener(this)
        moreOddBadge = view.findViewById(R.id.more_odd_badge)
        playedTimeScoreInfo = view.findViewById<AppCompatTextView>(R.id.played_time_score_info)
        if (newUi) {
            homeScoreInfo = view.findViewById(R.id.new_ui_home_score_info)
            awayScoreInfo = view.findViewById(R.id.new_ui_away_score_info)
        } else {
            liveBadge = view.findViewById(R.id.live_badge)
        }
        homeFlag = view.findViewById<AppCompatImageView>(R.id.home_flag)
        awayFlag = view.findViewById<AppCompatImageView>(R.id.away_flag)
        val moreOdd = view.findViewById<ConstraintLayout>(R.id.more_odd)
        homeOdd = view.findViewById<QuotationButton>(R.id.home_odd)
        drawOdd = view.findViewById<QuotationButton>(R.id.draw_odd)
        awayOdd = view.findViewById<QuotationButton>(R.id.away_odd)
        moreOddsText = view.findViewById<AppCompatCheckedTextView>(R.id.text_more_odds)
        liveFieldOddView = view.findViewById(R.id.liveFieldOdd)

        // The tapped view is passed on so the navigation controller is found from it.
        moreOdd.setOnClickListener {
            openEventDetails(it)
        }

        if (showAllOdds) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The listener is built but not attached to any view
                View.OnScrollChangeListener { _, scrollX, _, _, _ ->
                    releaseItem(scrollX)
                }
            }
        }
    }

    /**
     * Chooses LIVE mode only for SportStatus.LIVE and PRE_MATCH for any other status, then builds
     * the event query and navigates from the given view. Example: a LIVE event with newUi false
     * gives EventMode.LIVE and a null eventName. The soccer!! reads throw if this runs before any
     * bind.
     */
    fun openEventDetails(view: View?) {
        val mode = if (soccer!!.status == SportStatus.LIVE) {
            EventMode.LIVE
        } else {
            EventMode.PRE_MATCH
        }

        // takeIf yields null when newUi is false, so the championship id is only sent with the new
        // layout.
        val championshipId = soccer?.championshipId.takeIf { newUi }

        val action = RequestFactory.createEventQuery(
            sportType = SportType.SOCCER,
            eventId = soccer!!.id,
            eventMode = mode,
            eventName = championshipId
        )
        // A null view skips navigation while the query is still built.
        view?.let { Navigation.findNavController(it).navigate(action) }
    }

    /**
     * The badge is shown only when the item has a stored quotation and setSelectedQuotations
     * returns false for it. With no stored quotation it is hidden whatever the group returns.
     */
    fun applyOdds(typeList: ArrayList<Quotation>) {
        val oddsGroup = itemView.findViewById<QuotationRadioGroup>(R.id.odds_group)
        val selectedById = oddsGroup.setSelectedQuotations(typeList, false)
        if (item?.quotation != null) {
            if (!selectedById) {
                setMoreOddBadgeVisible(true)
            } else {
                setMoreOddBadgeVisible(false)
            }
        } else {
            setMoreOddBadgeVisible(false)
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no space in the layout.
     */
    fun setMoreOddBadgeVisible(visible: Boolean) {
        val badge = moreOddBadge
        if (visible) {
            badge?.visibility = View.VISIBLE
        } else {
            badge?.visibility = View.GONE
        }
    }

    /**
     * "x" is tried before "-": "2x1" gives ["2", "1"] and "1-0" gives ["1", "0"]. "--" is excluded
     * first because splitting it on "-" would give three empty strings. Any text with neither
     * separator returns null.
     */
    fun splitScore(scores: String): List<String>? {
        if (scores != "--") {
            if (scores.contains("x")) {
                return scores.split("x")
            } else if (scores.contains("-")) {
                return scores.split("-")
            }
        }
        return null
    }

    override fun onBindItem(position: Int, viewType: Int, item: DataItem.EventItem) {
        // The position is stored on the base holder before anything else so later code sees the
        // current row.
        this.boundPosition = position
        this.item = item
        // The cast throws if the item's event is not a Soccer.
        this.soccer = item.event as Soccer
        val isLive: Boolean = item.live
        // This marker follows item.live, while the time and score views below follow
        // soccer.status.
        liveFieldOddView.visibility = if (isLive) View.VISIBLE else View.GONE
        soccer?.let { soccer ->
            itemView.findViewById<AppCompatTextView>(R.id.home_team).text =
                soccer.homeCompetitor
            itemView.findViewById<MaterialTextView>(R.id.away_team).text = soccer.awayCompetitor

            bindFlagImage(
                homeFlag,
                soccer.homeImageId,
                soccer.homeImageUrl,
                soccer.homeTeamId,
                item.visible
            )
            bindFlagImage(
                awayFlag,
                soccer.awayImageId,
                soccer.awayImageUrl,
                soccer.awayTeamId,
                item.visible
            )
            // Each button gets the primary market for its outcome. A market absent from singleOdds
            // gives the button a null quotation.
            homeOdd.quotation = soccer.odds.primaryOdds.singleOdds[MarketType.HOME]
            drawOdd.quotation = soccer.odds.primaryOdds.singleOdds[MarketType.DRAW]
            awayOdd.quotation = soccer.odds.primaryOdds.singleOdds[MarketType.AWAY]

            if (showAllOdds) {
                // These values are looked up but not used
                soccer.status == SportStatus.NOT_STARTED
                val bts_y = soccer.odds.primaryOdds.singleOdds[MarketType.BOTH_TEAMS_TO_SCORE_YES]
                val bts_n = soccer.odds.primaryOdds.singleOdds[MarketType.BOTH_TEAMS_TO_SCORE_NO]
                val dc_1x = soccer.odds.primaryOdds.singleOdds[MarketType.HOME_OR_DRAW]
                val dc_x2 = soccer.odds.primaryOdds.singleOdds[MarketType.DRAW_OR_AWAY]
                val dc_1y = soccer.odds.primaryOdds.singleOdds[MarketType.HOME_AND_YES]
                val dc_2y = soccer.odds.primaryOdds.singleOdds[MarketType.AWAY_AND_YES]

                soccer.odds.primaryOdds.findOverUnder(QuotationHeader.UNDER)
                soccer.odds.primaryOdds.findOverUnder(QuotationHeader.OVER)
            }
            // The count of valid odds is shown with a plus sign, for example 42 becomes "+42".
            val validOdds = "${soccer.validOdds}"
            moreOddsText.text = "+$validOdds"
            if (soccer.status == SportStatus.LIVE) {
                itemView.findViewById<MaterialTextView>(R.id.time).visibility = View.GONE

                if (liveBadge != null) {
                    liveBadge!!.visibility = View.VISIBLE
                }

                // The "--" defaults are what the score views show when the short score cannot be
                // split.
                var shortScore = ""
                var homeScore = "--"
                var awayScore = "--"

                // TextUtils.isEmpty treats null and "" alike, so both become "--".
                shortScore = if (TextUtils.isEmpty(soccer.shortScore)) {
                    "--"
                } else {
                    soccer.shortScore
                }

                if (newUi) {
                    playedTimeScoreInfo?.visibility = View.VISIBLE
                    playedTimeScoreInfo?.text =
                        itemView.context.getString(R.string.soccer_live_time, soccer.liveTime)

                    // The short score is split twice, once per side. Example: "2-1" gives home "2"
                    // and away "1", while "--" makes splitScore return null, so both sides keep
                    // "--".
                    homeScore = splitScore(shortScore)?.get(ZERO_INDEX) ?: "--"
                    awayScore = splitScore(shortScore)?.get(1) ?: "--"
                } else {
                    // The old layout puts the live time and the whole short score into one string
                    // instead of separate score views.
                    playedTimeScoreInfo?.visibility = View.VISIBLE
                    playedTimeScoreInfo?.text =
                        itemView.context.getString(R.string.soccer_live_info, soccer.liveTime, shortScore)
                }

                // Without newUi these views were never looked up, so both blocks are skipped. With
                // newUi they are filled and shown.
                homeScoreInfo?.let { scoreView ->
                    scoreView.text = homeScore
                    scoreView.visibility = if (newUi) View.VISIBLE else View.GONE
                }

                awayScoreInfo?.let { scoreView ->
                    scoreView.text = awayScore
                    scoreView.visibility = if (newUi) View.VISIBLE else View.GONE
                }
            } else {
                // A match that is not live shows its formatted date in the time view instead of
                // the live info.
                itemView.findViewById<MaterialTextView>(R.id.time).text = Formats.FormatUtils.formatTime(soccer.date)
                itemView.findViewById<MaterialTextView>(R.id.time).visibility = View.VISIBLE

                if (liveBadge != null) {
                    liveBadge!!.visibility = View.GONE
                }
                // The live views are hidden explicitly because a recycled holder may still show
                // them from an earlier live event.
                playedTimeScoreInfo?.visibility = View.GONE
                homeScoreInfo?.visibility = View.GONE
                awayScoreInfo?.visibility = View.GONE
            }
        }

        // The list holds at most one quotation, the item's stored selection, and is empty when
        // there is none.
        val oddList: ArrayList<Quotation>

        val quotation = item.quotation
        if (quotation != null) {
            oddList = ArrayList(listOf(quotation))
        } else {
            oddList = ArrayList()
        }
        // Runs on every bind, so the checked buttons and the badge come from this item rather than
        // from whatever event the recycled holder showed before.
        applyOdds(oddList)

        soccer?.let {
            val quotationSet: PlayerQuotationSet? = it.oddsChange
            quotationSet?.also {
                Log.d("LiveManager", "SoccerViewHolder => Call BlinkOddsChanges: $it")

                // The odds-change work runs on the main thread 100 ms after binding, so it sees
                // the views this bind has just set. If the holder is rebound to another event
                // within that delay, the posted task does nothing.
                val boundSoccer = soccer
                Handler(Looper.getMainLooper()).postDelayed(
                    { if (soccer === boundSoccer) showOddsChange(it) },
                    100
                )
            }
        }
    }

    /**
     * A tap anywhere on the row opens the same details screen as the more-odds area.
     */
    override fun onClick(view: View?) {
        openEventDetails(view)
    }

    /**
     * Nothing happens before the first bind or when the button's quotation is not a
     * SoccerQuotation. Otherwise the quotation is copied with defaults and paired with the bound
     * event and its live flag into a SelectedEvent.
     */
    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        button: QuotationButton,
        isChecked: Boolean
    ) {
        if (soccer != null) {
            val quotation = button.quotation
            if (quotation is SoccerQuotation) {
                val m: Quotation =
                        Quotation.QuotationDefaults.copyWithDefaults(quotation)
                val e: Event = soccer!!
                val live = soccer!!.status == SportStatus.LIVE
                val selected: SelectedEvent = SelectedEvent(e, m, isLive = live)
                // On check, the item status is set from the quotation and the badge is hidden.
                // On uncheck, the status is cleared before the listener is told.
                if (isChecked) {
                    setItemStatus(quotation)
                    listener.onEventSelected(selected)
                    setMoreOddBadgeVisible(false)
                } else {
                    setItemStatus(null)

                    listener.onEventDeselected(selected)
                }
            }
        }
    }

    companion object {
        /**
         * Index of the home part in the list returned by splitScore.
         */
        const val ZERO_INDEX = 0
    }

    /**
     * Marks the home, draw and away buttons with the way their odds moved, then clears the stored
     * change so a later bind does not show it again.
     */
    private fun showOddsChange(changes: PlayerQuotationSet) {
        // Only markets present in the change set get a direction, so a button whose market is
        // missing there is not touched here.
        changes.primaryOdds.singleOdds[MarketType.HOME]?.let { homeOdd.setDirection(it.direction) }
        changes.primaryOdds.singleOdds[MarketType.DRAW]?.let { drawOdd.setDirection(it.direction) }
        changes.primaryOdds.singleOdds[MarketType.AWAY]?.let { awayOdd.setDirection(it.direction) }
        soccer?.oddsChange = null
    }
}
