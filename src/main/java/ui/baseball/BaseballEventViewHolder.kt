/*
 * Binds one baseball event row in a list: team names, flags, the start time or a live score, the
 * home and away odds buttons and a "+N" count of further odds. onBindItem fills the views from the
 * bound item, then hands the item's stored quotation to the odds group, whose answer decides
 * whether the more-odds badge shows. Toggling an odds button builds a SelectedEvent, reports it to
 * the listener and passes the quotation to setItemStatus. Tapping the row or the more-odds area
 * opens the event's detail screen. isNewUi picks the layout: separate home and away score views,
 * or one score text plus a live badge.
 */
package ui.baseball

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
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
import app.listeners2.OddsChangeTask
import app.model.quotation.Quotation
import app.soccer.markets.RequestFactory
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import com.google.android.material.textview.MaterialTextView
import app.quotation.baseball.BaseballBetType
import app.quotation.baseball.BaseballQuotation
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2

/**
 * Registers itself as the click listener for the whole row and as the checked-change listener for
 * the odds group, so selection and navigation both come back into this holder.
 */
class BaseballEventViewHolder(
    itemView: View,
    private val listener: SelectedEventListener,
    eventAdapter: EventAdapter,
    private val isNewUi: Boolean
) : EventItemViewHolder<EventAdapter.DataItem.EventItem>(itemView, eventAdapter), View.OnClickListener, QuotationRadioGroup2.OnCheckedChangeListener {


    @JvmField
    var baseball: Baseball? = null
    private val liveBadge: View?
    private val moreOddBadge: View?
    private val playedTimeScoreInfo: AppCompatTextView?
    private var newUiHomeScoreInfo: MaterialTextView? = null
    private var newUiAwayScoreInfo: MaterialTextView? = null
    private val homeFlag: AppCompatImageView?
    private val awayFlag: AppCompatImageView?
    @JvmField
    val homeOddButton: QuotationButton
    @JvmField
    val awayOddButton: QuotationButton
    private val moreOddsText: AppCompatCheckedTextView
    /**
     * Holds the last bound item. getItem returns it, and refreshMoreOddsBadge reads its quotation.
     */
    private var selectedItem: EventAdapter.DataItem.EventItem? = null

    init {
        itemView.setOnClickListener(this)
        itemView.findViewById<QuotationRadioGroup>(R.id.odds_group).setOnCheckedChangeListener(this)
        moreOddBadge = itemView.findViewById(R.id.more_odd_badge)
        playedTimeScoreInfo = itemView.findViewById(R.id.played_time_score_info)
        // Only the new layout has the split score views. Only the old one has a live badge, so
        // liveBadge stays null in the new UI and every later use is null-safe.
        if (isNewUi) {
            newUiHomeScoreInfo = itemView.findViewById(R.id.new_ui_home_score_info)
            newUiAwayScoreInfo = itemView.findViewById(R.id.new_ui_away_score_info)
            liveBadge = null
        } else {
            liveBadge = itemView.findViewById(R.id.live_badge)
        }
        homeFlag = itemView.findViewById(R.id.home_flag)
        awayFlag = itemView.findViewById(R.id.away_flag)
        val moreOddLayout = itemView.findViewById<View>(R.id.more_odd) as ConstraintLayout
        homeOddButton = itemView.findViewById(R.id.home_odd)
        awayOddButton = itemView.findViewById(R.id.away_odd)
        moreOddsText = itemView.findViewById(R.id.text_more_odds)
        // The more-odds area opens the same detail screen as a tap on the row.
        moreOddLayout.setOnClickListener { view ->
            openBaseballDetail(view)
        }
    }

    override fun onBindItem(position: Int, groupPosition: Int, item: EventAdapter.DataItem.EventItem) {
        boundPosition = position
        selectedItem = item
        itemView.apply {
            baseball = item.event as Baseball?
            if (baseball != null) {
                bindFlagImage(homeFlag, baseball!!.homeImageId, baseball!!.homeImageUrl, baseball!!.homeTeamId, item.visible)
                bindFlagImage(awayFlag, baseball!!.awayImageId, baseball!!.awayImageUrl, baseball!!.awayTeamId, item.visible)
                findViewById<AppCompatTextView>(R.id.home_team).text = baseball!!.homeCompetitor
                findViewById<MaterialTextView>(R.id.away_team).text = baseball!!.awayCompetitor
                findViewById<MaterialTextView>(R.id.time).text = Formats.FormatUtils.formatTime(baseball!!.date)
                // Only the full-match HOME and AWAY single odds appear on the row. The other
                // markets are only counted in the "+N" text.
                homeOddButton.quotation = baseball!!.odds.fullMatch.singleOdds.get(BaseballBetType.HOME)
                awayOddButton.quotation = baseball!!.odds.fullMatch.singleOdds.get(BaseballBetType.AWAY)
                // With validOdds equal to 12, this shows "+12".
                moreOddsText.text = String.format("+%d", baseball!!.validOdds)
                if (baseball!!.status === SportStatus.LIVE) {
                    findViewById<MaterialTextView>(R.id.time).setVisibility(View.GONE)
                    liveBadge?.setVisibility(View.VISIBLE)
                    // The score falls back in steps. It starts as "--", is replaced by the event's
                    // shortScore if that is non-empty, and then by liveInfo.shortScore if that is
                    // non-empty.
                    var shortScore = "--"
                    if (!TextUtils.isEmpty(baseball!!.shortScore)) {
                        shortScore = baseball!!.shortScore
                    }
                    if (isNewUi) {
                        playedTimeScoreInfo?.setVisibility(View.GONE)
                        val liveInfo = baseball!!.liveInfo
                        if (liveInfo != null) {
                            if (!TextUtils.isEmpty(liveInfo.shortScore)) {
                                shortScore = liveInfo.shortScore
                            }
                            // With "5x3", splitScore gives ["5","3"], so home shows 5 and away
                            // shows 3. With "--", or text holding neither separator, splitScore
                            // returns null and both views show "--". A string that contains a
                            // separator always splits into at least two parts, so get(1) has an
                            // element.
                            newUiHomeScoreInfo?.text = splitScore(shortScore)?.get(0) ?: "--"
                            newUiAwayScoreInfo?.text = splitScore(shortScore)?.get(1) ?: "--"
                        }
                    } else {
                        playedTimeScoreInfo?.setVisibility(View.VISIBLE)
                        val liveInfo = baseball!!.liveInfo
                        if (liveInfo != null) {
                            if (!TextUtils.isEmpty(liveInfo.shortScore)) {
                                shortScore = liveInfo.shortScore
                            }
                            playedTimeScoreInfo?.text = shortScore
                        } else {
                            // In the old layout, a live event without liveInfo shows a single "-"
                            // instead of a score.
                            playedTimeScoreInfo?.text = "-"
                        }
                    }

                    // These views are null in the old layout, so the assignments do nothing there.
                    newUiHomeScoreInfo?.visibility = if (isNewUi) View.VISIBLE else View.GONE
                    newUiAwayScoreInfo?.visibility = if (isNewUi) View.VISIBLE else View.GONE
                } else {
                    liveBadge?.setVisibility(View.GONE)
                    findViewById<MaterialTextView>(R.id.time).setVisibility(View.VISIBLE)
                    playedTimeScoreInfo?.setVisibility(View.GONE)
                    newUiHomeScoreInfo?.visibility = View.GONE
                    newUiAwayScoreInfo?.visibility = View.GONE
                }
            }
            val value = selectedItem
            value?.let {
                // Wraps the item's quotation in a one-element list, or uses an empty list when the
                // item has none. The group's selection then matches what the item holds.
                val quotations = it.quotation?.let { q ->
                    arrayListOf(q)
                } ?: arrayListOf()

                refreshMoreOddsBadge(quotations)
            } ?: run {
                refreshMoreOddsBadge(quotations = arrayListOf()) // Handle null case
            }

            baseball?.let {
                // A pending odds change is applied 100 ms later on the main thread through
                // OddsChangeTask.
                it.oddsChange?.let { change ->
                    Handler(Looper.getMainLooper()).postDelayed(OddsChangeTask(change, 1, this@BaseballEventViewHolder), 100)
                }
            }
        }
    }

    /**
     * Returns null until the first bind.
     */
    override fun getItem(): EventAdapter.DataItem? =
        selectedItem

    override fun onClick(view: View) {
        openBaseballDetail(view)
    }

    fun openBaseballDetail(view: View?) {
        // Reads baseball with !!, so this throws if it runs before onBindItem has set a Baseball.
        // A live status opens the live view, and every other status opens pre-match.
        val mode = if (baseball!!.status === SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH
        val destination = RequestFactory.createEventQuery(
            SportType.BASEBALL,
            baseball!!.id,
            mode,
            if (isNewUi) baseball?.championshipId else null
        )
        // A null view skips navigation.
        view?.let { Navigation.findNavController(it).navigate(destination) }
    }

    fun refreshMoreOddsBadge(quotations: ArrayList<Quotation>) {
        // The badge shows only when the item has a quotation and setSelectedQuotations returns
        // false. Otherwise it is hidden. The false argument is passed through as given.
        val barChoiceSelected = itemView.findViewById<QuotationRadioGroup>(R.id.odds_group).setSelectedQuotations(quotations, false)
        if (selectedItem?.quotation != null) {
            if (!barChoiceSelected) {
                setMoreOddsBadgeVisible(true)
            } else {
                setMoreOddsBadgeVisible(false)
            }
        } else {
            setMoreOddsBadgeVisible(false)
        }
    }

    fun setMoreOddsBadgeVisible(visible: Boolean) {
        moreOddBadge?.let {
            if (visible) {
                it.visibility = View.VISIBLE
            } else {
                // GONE, not INVISIBLE, so the badge also frees its space in the layout. When there
                // is no badge view, nothing happens.
                it.visibility = View.GONE
            }
        }
    }

    fun splitScore(score: String?): List<String>? {
        // "--" is the placeholder set in onBindItem. "x" is tried before "-", so a score
        // containing both splits on "x".
        return if (score != "--") {
            when {
                score!!.contains("x", false)-> {
                    val lista = score.split("x")
                    return lista
                }
                score.contains("-", false)-> {
                    val lista =  score.split("-")
                    return lista
                }
                else -> null
            }
        } else {
            null
        }
    }

    /**
     * Ignores toggles when no Baseball is bound, or when the button's quotation is not a
     * BaseballQuotation.
     */
    override fun onCheckedChanged(quotationRadioGroup: QuotationRadioGroup2, button: QuotationButton, isChecked: Boolean) {
        if (baseball != null) {
            val quotation = button.quotation

            if (quotation is BaseballQuotation) {
                // The event sent to the listener carries this copy, while setItemStatus receives
                // the button's own quotation.
                val copiedQuotation = Quotation.QuotationDefaults.copyWithDefaults(quotation, 0f, 3)

                val event = SelectedEvent(
                    event = baseball as Event,
                    quotation = copiedQuotation,
                    isLive = baseball!!.status === SportStatus.LIVE
                )
                // Selecting also hides the more-odds badge. Deselecting leaves it as it is until
                // the next refreshMoreOddsBadge.
                if (isChecked) {
                    setItemStatus(quotation)
                    listener.onEventSelected(event)
                    setMoreOddsBadgeVisible(false)
                } else {
                    setItemStatus(null)
                    listener.onEventDeselected(event)
                }
            }
        }
    }

    companion object {
        val DEFAULT_POSITION: Int = 0
    }


}
