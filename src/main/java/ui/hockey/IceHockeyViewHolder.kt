/*
 * Binds one ice hockey event row in an event list: team names, flags, the home and away quotation
 * buttons, either the scheduled time or the live time and score, and a "+N" count of further odds.
 * onBindItem stores the item and its event and fills the views. It then syncs the odds group with
 * the item's stored quotation through updateSelectedOdds, which also sets the more-odds badge, and
 * it posts a delayed OddsChangeTask when the event carries odds changes. Clicking the row or the
 * more-odds area navigates to the event details, and checking a quotation button reports a
 * SelectedEvent to the SelectedEventListener. Because event and item are set only in onBindItem,
 * the click and check handlers depend on an earlier bind.
 */
package ui.hockey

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
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import app.flags.SelectedEventListener
import com.google.android.material.textview.MaterialTextView
import app.soccer.markets.RequestFactory
import app.event.diff.EventAdapter
import app.event.diff.EventAdapter.DataItem
import app.event.diff.EventAdapter.DataItem.EventItem
import app.event.diff.EventItemViewHolder
import app.base.FormatUtils
import app.listeners2.MultiClickListener
import app.listeners2.OddsChangeTask
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.model.quotation.Quotation
import icehockey.IceHockeyBetType as SoccerBetType
import icehockey.IceHockeyQuotation as SoccerQuotation

@SuppressLint("ClickableViewAccessibility")
class IceHockeyViewHolder(
    itemView: View,
    private val listener: SelectedEventListener,
    adapter: EventAdapter,
    @JvmField val showExtraOdds: Boolean,
    private val newUi: Boolean
    ) : EventItemViewHolder<EventItem>(itemView, adapter), View.OnClickListener,
    QuotationRadioGroup2.OnCheckedChangeListener {

    /**
     * Shown when the item holds a quotation that the odds group could not select among its own
     * buttons, and hidden otherwise.
     */
    private var moreOddBadge: View? = null
    /**
     * Stays null until the first bind, and again whenever a bound item carries no event.
     */
    @JvmField var event: IceHockey? = null
    private var item: EventItem? = null
    /**
     * The views below may be absent from the layout, which is why every use in onBindItem is
     * null-checked.
     */
    private var playedTimeScoreInfo: AppCompatTextView? = null
    /**
     * homeScoreInfo and awayScoreInfo are looked up only when newUi is set; otherwise they stay
     * null.
     */
    private var homeScoreInfo: MaterialTextView? = null
    private var awayScoreInfo: MaterialTextView? = null
    /**
     * Looked up only for the old UI, so it is null whenever newUi is set.
     */
    private var liveBadge: View? = null
    private var homeFlag: AppCompatImageView? = null
    private var awayFlag: AppCompatImageView? = null
    @JvmField val homeOdd: QuotationButton
    @JvmField val awayOdd: QuotationButton
    private val moreOddsText: AppCompatCheckedTextView
    /**
     * Its visibility follows the item's live flag, not the event status.
     */
    private val liveFieldOdd: AppCompatImageView

    init {
        // Row taps and checked-state changes in the odds group are both routed to this holder.
        itemView.setOnClickListener(this)
        (itemView.findViewById<View>(R.id.odds_group) as QuotationRadioGroup).setOnCheckedChangeListener(
            this
        )
        moreOddBadge = itemView.findViewById<View>(R.id.more_odd_badge)
        playedTimeScoreInfo = itemView.findViewById(R.id.played_time_score_info)
        if (newUi) {
            homeScoreInfo = itemView.findViewById(R.id.new_ui_home_score_info)
            awayScoreInfo = itemView.findViewById(R.id.new_ui_away_score_info)
        } else {
            liveBadge = itemView.findViewById(R.id.live_badge)
        }
        homeFlag = itemView.findViewById(R.id.home_flag)
        awayFlag = itemView.findViewById(R.id.away_flag)
        val moreOdd: ConstraintLayout = itemView.findViewById(R.id.more_odd)
        homeOdd = itemView.findViewById(R.id.home_odd)
        awayOdd = itemView.findViewById(R.id.away_odd)
        moreOddsText = itemView.findViewById(R.id.text_more_odds)
        liveFieldOdd = itemView.findViewById(R.id.liveFieldOdd)
        // Taps on the more-odds area go through MultiClickListener wrapping this holder, so they
        // can reach onClick and openEventDetails.
        moreOdd.setOnClickListener(MultiClickListener(10, this))
        // View.OnScrollChangeListener is only available from API level 23, hence the version
        // check.
        if (showExtraOdds && Build.VERSION.SDK_INT >= 23) {
            // The listener is created but never attached to a view
            val onScrollChangeListener =
                View.OnScrollChangeListener { _: View?, scrollX: Int, _: Int, _: Int, _: Int ->
                    releaseItem(
                        scrollX
                    )
                }
        }
    }

    /**
     * Returns null before the first bind.
     */
    override fun getItem(): DataItem? = item

    /**
     * The clicked view is passed on so that the nav controller can be found from its view
     * hierarchy.
     */
    override fun onClick(v: View) {
        openEventDetails(v)
    }

    fun openEventDetails(view: View?) {
        // Only LIVE maps to EventMode.LIVE; any other status, such as NOT_STARTED, maps to
        // PRE_MATCH.
        val status = (if (event!!.status == SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH)
        // A championship id is sent only in the new UI; the old UI always passes null.
        val championShipId: String? = if (newUi && event != null) event!!.championshipId else null
        val query =
            RequestFactory.createEventQuery(SportType.ICE_HOCKEY, event!!.id, status, championShipId, false)
        // With a null view the query is still built, but no navigation happens.
        if (view != null) {
            Navigation.findNavController(view).navigate(query)
        }
    }

    override fun onBindItem(index: Int, childIndex: Int, item: EventItem) {
        val eventItem = item
        this.boundPosition = index
        this.item = eventItem
        // The cast accepts null, but a non-null event of another class throws ClassCastException.
        event = eventItem.event as IceHockey?
        liveFieldOdd.visibility = (if (eventItem.live) View.VISIBLE else View.GONE)
        if (event != null) {
            itemView.findViewById<AppCompatTextView>(R.id.home_team).setText(event!!.homeCompetitor)
            itemView.findViewById<MaterialTextView>(R.id.away_team).setText(event!!.awayCompetitor)
            bindFlagImage(
                homeFlag, event!!.homeImageId, event!!.homeImageUrl, event!!.homeTeamId,
                eventItem.visible
            )
            bindFlagImage(
                awayFlag, event!!.awayImageId, event!!.awayImageUrl, event!!.awayTeamId,
                eventItem.visible
            )
            homeOdd.setQuotation(event!!.odds.markets1.odds[SoccerBetType.HOME])
            awayOdd.setQuotation(event!!.odds.markets1.odds[SoccerBetType.AWAY])
            if (showExtraOdds) {
                event!!.status
                event!!.status === SportStatus.NOT_STARTED
                event!!.odds.markets2.odds[SoccerBetType.BOTH_TEAMS_TO_SCORE_YES]
                event!!.odds.markets2.odds[SoccerBetType.BOTH_TEAMS_TO_SCORE_NO]
                event!!.odds.markets2.odds[SoccerBetType.HOME_OR_DRAW]
                event!!.odds.markets2.odds[SoccerBetType.DRAW_OR_AWAY]
                event!!.odds.markets2.findGoalsLine(QuotationHeader.UNDER)
                event!!.odds.markets2.findGoalsLine(QuotationHeader.OVER)
            }
            // For example, validOdds of 12 shows as "+12".
            moreOddsText.text = "+" + event!!.validOdds
            // In the live branch the scheduled time is hidden, and in the old UI the live badge is
            // shown.
            if (event!!.status === SportStatus.LIVE) {
                itemView.findViewById<MaterialTextView>(R.id.time).visibility = View.GONE
                if (liveBadge != null) {
                    liveBadge!!.visibility = View.VISIBLE
                }
                // TextUtils.isEmpty is true for both null and "", and either one shows "--".
                val scoreInfo = if (TextUtils.isEmpty(event!!.shortScore)) "--" else event!!.shortScore
                // In the new UI the played time goes to playedTimeScoreInfo and the score is split
                // between the two score views. For example, "2x1" gives "2" and "1", and "--"
                // gives "--" for both.
                if (newUi) {
                    if (playedTimeScoreInfo != null) {
                        playedTimeScoreInfo!!.visibility = (View.VISIBLE)
                    }
                    if (playedTimeScoreInfo != null) {
                        playedTimeScoreInfo!!.setText(
                            itemView.context.getString(
                                R.string.soccer_live_time,
                                event!!.liveTime
                            )
                        )
                    }
                    if (homeScoreInfo != null) {
                        val splitted = splitScore(scoreInfo)
                        homeScoreInfo!!.setText(
                            splitted?.get(0) ?: "--"
                        )
                    }
                    if (awayScoreInfo != null) {
                        val splitted = splitScore(scoreInfo)
                        awayScoreInfo!!.setText(
                            splitted?.get(1) ?: "--"
                        )
                    }
                } else {
                    // In the old UI, live time and score are combined into one text through
                    // soccer_live_info.
                    if (playedTimeScoreInfo != null) {
                        playedTimeScoreInfo!!.visibility = (View.VISIBLE)
                    }
                    if (playedTimeScoreInfo != null) {
                        playedTimeScoreInfo!!.text = itemView.context.getString(
                            R.string.soccer_live_info,
                            event!!.liveTime, scoreInfo
                        )
                    }
                }
                // These views exist only in the new UI, where they are made visible.
                if (homeScoreInfo != null) {
                    homeScoreInfo!!.visibility = (if (newUi) View.VISIBLE else View.GONE)
                }
                awayScoreInfo?.visibility = if (newUi) View.VISIBLE else View.GONE
            } else {
                // In the pre-match branch, the live views are hidden so that a recycled row first
                // bound to a live event shows no stale score or badge.
                itemView.findViewById<MaterialTextView>(R.id.time)
                    .setText(FormatUtils.formatTime(event!!.date))
                itemView.findViewById<MaterialTextView>(R.id.time).visibility = (View.VISIBLE)
                liveBadge?.visibility = View.GONE
                if (playedTimeScoreInfo != null) {
                    playedTimeScoreInfo!!.visibility = (View.GONE)
                }
                homeScoreInfo?.visibility = View.GONE
                awayScoreInfo?.visibility = View.GONE
            }
        }
        // This runs even when the event is null. A one-element list restores the item's stored
        // selection, and an empty list clears any selection left from a previous bind.
        val quotation = this.item?.quotation
        if (quotation != null) {
            updateSelectedOdds(arrayListOf(quotation))
        } else {
            updateSelectedOdds(ArrayList())
        }
        if (event != null) {
            // Each bind whose event carries odds changes posts a fresh OddsChangeTask on the main
            // looper, delayed by 100 ms.
            val oddsChange = event!!.oddsChange
            if (oddsChange != null) {
                Log.d(
                    "LiveManager",
                    "SoccerViewHolder => Call BlinkOddsChanges: " + oddsChange
                )
                Handler(Looper.getMainLooper()).postDelayed(
                    OddsChangeTask(oddsChange, 2, this),
                    100
                )
            }
        }
    }

    /**
     * "x" is tried before "-". "3-2" gives ["3","2"], while "--" or a string with neither
     * separator gives null. The callers read only indexes 0 and 1.
     */
    fun splitScore(scoreInfo: String?): List<String>? {
        var splitted: List<String>? = null
        if (scoreInfo != "--") {
            if (scoreInfo!!.contains("x")) {
                splitted = scoreInfo.split("x")
            } else if (scoreInfo.contains("-")) {
                splitted = scoreInfo.split("-")
            }
        }
        return splitted
    }

    /**
     * The badge is shown only when the item holds a quotation and setSelectedQuotations reports
     * false. With no stored quotation, it is hidden.
     */
    fun updateSelectedOdds(selectedOdds: ArrayList<Quotation>) {
        val groupRef =
            itemView.findViewById<QuotationRadioGroup>(R.id.odds_group)
        val selected = groupRef.setSelectedQuotations(selectedOdds, false)
        val item = item
        if (item?.quotation != null) {
            if (!selected) {
                setMoreOddBadgeVisible(true)
            } else {
                setMoreOddBadgeVisible(false)
            }
        } else {
            setMoreOddBadgeVisible(false)
        }
    }

    /**
     * Does nothing when the layout has no more_odd_badge view.
     */
    fun setMoreOddBadgeVisible(visible: Boolean) {
        if (visible) {
            if (moreOddBadge != null) {
                moreOddBadge!!.visibility = View.VISIBLE
            }
        } else {
            if (moreOddBadge != null) {
                moreOddBadge!!.visibility = View.GONE
            }
        }
    }

    /**
     * Ignored before the first bind, and for buttons whose quotation is not an IceHockeyQuotation
     * (imported as SoccerQuotation).
     */
    override fun onCheckedChanged(group: QuotationRadioGroup2, button: QuotationButton, selected: Boolean) {
        if (event != null) {
            val quotation = button.quotation
            if (quotation is SoccerQuotation) {
                val quotation1 = Quotation.QuotationDefaults.copyWithDefaults(quotation, 0.0f, 3)
                val selectedEvent = SelectedEvent(
                    event!!, quotation1, isLive = (event!!.status === SportStatus.LIVE)
                )
                // With selected true, the item records the quotation and the listener receives
                // onEventSelected. With false, the item is cleared and onEventDeselected is sent.
                // Each listener call gets the same copied quotation.
                if (selected) {
                    // The item stores the button's original quotation, while the listener gets the
                    // copy made above.
                    setItemStatus(quotation)
                    listener.onEventSelected(selectedEvent)
                    // The selection now sits on one of this row's buttons, so the badge is no
                    // longer needed.
                    setMoreOddBadgeVisible(false)
                } else {
                    // Deselecting clears the item's stored quotation, so the next bind passes an
                    // empty list to the odds group.
                    setItemStatus(null)
                    listener.onEventDeselected(selectedEvent)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
