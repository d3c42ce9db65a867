/*
 * Binds one event row in an event list: onBindItem stores the item and its MideLia event, then
 * fills team names, flags, start time, the home and away odd buttons and the "+N" more-odds count.
 * It then switches between a pre-match look and a live look that shows period, minute and score.
 * Tapping the row or the more-odds area opens the event details screen, in live or pre-match mode
 * depending on the event status. Checking or unchecking an odd button builds a SelectedEvent and
 * reports it to the listener. The showChampionship flag, fixed at construction, decides which
 * optional views exist and which live text format is used.
 */
package midelia

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import app.flags.SelectedEventListener
import com.google.android.material.textview.MaterialTextView
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import midelia.MideLiaBetType
import midelia.MideLiaOdd
import app.base.Formats as TimeFormatter
import odds.model.MideLiaOdds
import app.labels.BetTextFormatter
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.model.quotation.Quotation
import app.soccer.markets.RequestFactory

internal class MideLiaViewHolder(
    view: View,
    val listener: SelectedEventListener,
    adapter: EventAdapter,
    val showChampionship: Boolean,
) : EventItemViewHolder<EventAdapter.DataItem.EventItem>(
    view,
    adapter
),
    QuotationRadioGroup2.OnCheckedChangeListener, View.OnClickListener{

    /**
     * Replaced on every onBindItem and null until the first bind; openEventDetails,
     * onCheckedChanged and setOddChange all read it.
     */
    var event: MideLia? = null
    val homeFlag: AppCompatImageView?
    val awayFlag: AppCompatImageView?
    val more_odd_badge: View?
    val homeScoreInfo: MaterialTextView?
    val awayScoreInfo: MaterialTextView?
    val liveBadge: View?
    val homeOdd: QuotationButton
    val awayOdd: QuotationButton
    val textMoreOdds: AppCompatCheckedTextView
    val playedTimeScoreInfo: AppCompatTextView?
    private var item: EventAdapter.DataItem.EventItem? = null

    /**
     * Lookups run once per holder, so the showChampionship choice made here holds for every later
     * bind of this holder.
     */
    init {
        itemView.setOnClickListener(this)

        // The holder listens to its own odds group, so checking an odd button ends up in
        // onCheckedChanged.
        val oddsGroup =
            itemView.findViewById<QuotationRadioGroup>(R.id.odds_group)
        oddsGroup.setOnCheckedChangeListener(this)

        val moreOdd = itemView.findViewById<ConstraintLayout>(R.id.more_odd)

        // Both a row tap (through onClick) and a tap on this area open the same details screen.
        moreOdd.setOnClickListener {
            openEventDetails(it)
        }

        homeFlag = itemView.findViewById(R.id.home_flag)
        awayFlag = itemView.findViewById(R.id.away_flag)

        homeOdd = itemView.findViewById(R.id.home_odd)
        awayOdd = itemView.findViewById(R.id.away_odd)

        textMoreOdds = itemView.findViewById(R.id.text_more_odds)

        playedTimeScoreInfo = itemView.findViewById(R.id.played_time_score_info)
        // The split score views are looked up only with showChampionship and the live badge only
        // without it, so exactly one of these sets is non-null and later code null-checks them.
        homeScoreInfo =  if(showChampionship) itemView.findViewById(R.id.new_ui_home_score_info) else null
        awayScoreInfo =  if(showChampionship) itemView.findViewById(R.id.new_ui_away_score_info) else null

        more_odd_badge = itemView.findViewById(R.id.more_odd_badge)

        liveBadge = if(showChampionship) null else itemView.findViewById(R.id.live_badge)
    }

    /**
     * Returns the item stored by the last onBindItem, or null before any bind.
     */
    override fun getItem(): EventAdapter.DataItem? {
        return item
    }



    /**
     * Requires a bound event. The mode is LIVE only for SportStatus.LIVE; every other status opens
     * in PRE_MATCH mode.
     */
    fun openEventDetails(view: View?) {
        val mideLia = event!!
        val eventMode = if (mideLia.status == SportStatus.LIVE){
            EventMode.LIVE
        }
        else  {
            EventMode.PRE_MATCH
        }

        // The championship id goes into the query only in championship layouts; otherwise null is
        // passed.
        val championshipId = if (showChampionship) mideLia.championshipId else null

        val command = RequestFactory.createEventQuery(
            SportType.AMERICAN_FOOTBALL,
            mideLia.id,
            eventMode,
            championshipId
        )
        // Navigation happens only when a view is given; with a null view the query is built and
        // dropped.
        view?.let { Navigation.findNavController(it).navigate(command) }
    }


    /**
     * The badge shows only when the bound item carries a stored quotation and
     * setSelectedQuotations returns false. It is hidden if that call returns true or if the item
     * has no quotation.
     */
    fun updateSelectedQuotations(quotations: ArrayList<Quotation>) {
        val oddsGroup = itemView.findViewById<QuotationRadioGroup>(
            R.id.odds_group
        )

        val forceRedraw = oddsGroup.setSelectedQuotations(quotations, false)

        if (item?.quotation != null) {
            if (!forceRedraw) {
                setMoreOddsBadgeVisible(true)
            }
            else {
                setMoreOddsBadgeVisible(false)
            }
        }
        else {
            setMoreOddsBadgeVisible(false)
        }
    }
    fun setMoreOddsBadgeVisible(isVisible: Boolean){
        if (isVisible)
            more_odd_badge?.visibility = View.VISIBLE
        else
            more_odd_badge?.visibility = View.GONE
    }

    // Splits a score such as "3x1" or "3-1" into its home and away parts
    fun splitScore(score: String?): List<String>? {
        return score?.let {
            when {
                // "--" is the placeholder that onBindItem uses for an empty score, so it yields
                // null, and callers fall back to "--" again.
                score == "--" -> {
                    null
                }
                // "x" is tested before "-", so "21x14" gives ["21", "14"] and "7-3" gives ["7",
                // "3"]. A score with neither separator returns null.
                score.contains("x", false) -> {
                    score.split("x")
                }
                score.contains("-", false) -> {
                    score.split("-")
                }
                else -> {
                    null
                }
            }
        }
    }

    override fun onCheckedChanged(
        quotationRadioGroup: QuotationRadioGroup2,
        button: QuotationButton,
        isChecked: Boolean
    ) {
        // Acts only when an event is bound and the button holds an MideLiaOdd; any other
        // quotation type is ignored.
        event?.let { mideLia: MideLia ->
            (button.quotation as? MideLiaOdd)?.let { odd: MideLiaOdd ->

                val isLive =
                    mideLia.status == SportStatus.LIVE
                // The same SelectedEvent shape is built for both check and uncheck, so the
                // listener receives matching objects for selection and deselection.
                val selectedEvent = SelectedEvent(
                    mideLia, Quotation.QuotationDefaults.copyWithDefaults(odd),
                    isLive =  isLive
                )
                // A check passes the odd to setItemStatus, notifies the listener and hides the
                // more-odds badge. An uncheck passes null and notifies deselection instead.
                if (isChecked) {
                    setItemStatus(odd)
                    listener.onEventSelected(selectedEvent)

                    setMoreOddsBadgeVisible(false)
                } else {
                    setItemStatus(null)
                    listener.onEventDeselected(selectedEvent)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        openEventDetails(v);
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onBindItem(position: Int, viewType: Int, item: EventAdapter.DataItem.EventItem) {
        val eventItem = item

        // Position and item are stored before the views are filled, so getItem and listener
        // callbacks see the current row.
        boundPosition = position
        this.item = eventItem

        // Set competitor data //
        event = eventItem.event as MideLia?
        event?.let { mideLia ->

            bindFlagImage(
                view = homeFlag,
                style = mideLia.homeImageId,
                radarUrl = mideLia.homeImageUrl,
                sportradarId = mideLia.homeTeamId,
                show = eventItem.visible
            )

            bindFlagImage(
                view = awayFlag,
                style = mideLia.awayImageId,
                radarUrl = mideLia.awayImageUrl,
                sportradarId = mideLia.awayTeamId,
                show = eventItem.visible
            )

            itemView.findViewById<AppCompatTextView>(R.id.home_team).text = mideLia.homeCompetitor
            itemView.findViewById<MaterialTextView>(R.id.away_team).text = mideLia.awayCompetitor
            itemView.findViewById<MaterialTextView>(R.id.time).text =
                TimeFormatter.formatTime(mideLia.date)

            val homeOdd = mideLia.odds.fullMatch.singleOdds.get(MideLiaBetType.HOME)

            this.homeOdd.setQuotation(homeOdd)

            val awayOdd = mideLia.odds.fullMatch.singleOdds.get(MideLiaBetType.AWAY)

            this.awayOdd.setQuotation(awayOdd)

            // validOdds is shown with a plus sign, so 12 becomes "+12".
            val moreOddsText =
                String.format("+%d", mideLia.validOdds)
            textMoreOdds.text = moreOddsText

            // Live events hide the start time and show period, minute and score. Every other
            // status takes the else branch, which restores the time and hides all live views.
            if(mideLia.status == SportStatus.LIVE){
                itemView.findViewById<MaterialTextView>(R.id.time).visibility = View.GONE
                liveBadge?.visibility = View.VISIBLE

                // An empty event score becomes "--", so splitScore returns null and both score
                // views show "--".
                var eventShortScore = if(TextUtils.isEmpty(mideLia.shortScore)) "--" else mideLia.shortScore

                val liveInfo = mideLia.liveInfo

                if(showChampionship){
                    playedTimeScoreInfo?.visibility = View.VISIBLE

                    if(liveInfo != null){
                        if(playedTimeScoreInfo != null){
                            // An empty quarter string falls back to a label built from
                            // currentPart; otherwise the quarter text is used as is.
                            val quarter = if(liveInfo.quarter.length == 0){

                                BetTextFormatter.partLabel(itemView.context, liveInfo.currentPart)
                            }else {
                                liveInfo.quarter
                            }

                            playedTimeScoreInfo.text = itemView.context.getString(
                                R.string.basketball_live_time,
                                quarter,
                                liveInfo.minute
                            )
                        }

                        // A non-empty score from liveInfo overrides the event's own score. For
                        // example, an event score of "" with a liveInfo score of "14x7" shows home
                        // "14" and away "7".
                        if(!TextUtils.isEmpty(liveInfo.shortScore)){
                            eventShortScore = liveInfo.shortScore
                        }

                        // SET HOME AND AWAY SCORE
                        if(homeScoreInfo != null) homeScoreInfo.text = splitScore(eventShortScore)?.get(0) ?: "--"
                        if(awayScoreInfo != null) awayScoreInfo.text = splitScore(eventShortScore)?.get(1) ?: "--"
                    }

                    // A live event without liveInfo shows "-" as its played time, and its score
                    // views keep their previous text.
                    if(liveInfo == null && playedTimeScoreInfo != null) {
                        playedTimeScoreInfo.text = "-"
                    }

                }
                else{
                    // Without showChampionship, period, minute and score share one text view
                    // through the basketball_live_info format instead of separate score views.
                    playedTimeScoreInfo?.visibility = View.VISIBLE
                    if(liveInfo != null){
                        if(!TextUtils.isEmpty(liveInfo.shortScore)){
                            eventShortScore = liveInfo.shortScore
                        }

                        if(playedTimeScoreInfo != null){
                            val quarter = if (liveInfo.quarter.length == 0){
                                BetTextFormatter.partLabel(itemView.context, liveInfo.currentPart)
                            }else
                                liveInfo.quarter

                            playedTimeScoreInfo.text = itemView.context.getString(
                                R.string.basketball_live_info,
                                quarter,
                                liveInfo.minute,
                                eventShortScore
                            )
                        }

                    }
                    if(liveInfo == null && playedTimeScoreInfo != null) {
                        playedTimeScoreInfo.text = "-"
                    }
                }

                // Here both score views are always null without showChampionship, so only
                // championship layouts are affected.
                homeScoreInfo?.visibility = if(showChampionship) View.VISIBLE else View.GONE
                awayScoreInfo?.visibility = if(showChampionship) View.VISIBLE else View.GONE

            }else{
                liveBadge?.visibility = View.GONE
                itemView.findViewById<MaterialTextView>(R.id.time).visibility = View.VISIBLE
                playedTimeScoreInfo?.visibility = View.GONE
                homeScoreInfo?.visibility = View.GONE
                awayScoreInfo?.visibility = View.GONE

            }

        }
        // A stored quotation is passed on as a one-element list. A missing item or quotation
        // passes an empty list, which also hides the badge.
        val selectedQuotation = this.item?.quotation
        this.item?.let { selectedQuotation?.let { updateSelectedQuotations(ArrayList(listOf(it))) } }
            ?: updateSelectedQuotations(
                arrayListOf()
            )


        // A pending odds change is applied 100 ms later on the main thread. The delayed call uses
        // this.event at run time, so a rebind in between clears that event's change instead.
        event?.oddsChange?.let {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                setOddChange(it)
            }, 100)
        }

    }

    /**
     * Marks the home and away buttons with the way their odds moved, then clears the stored change
     * so a later bind does not show it again.
     */
    private fun setOddChange(changes: MideLiaOdds) {
        // A side with no entry in the change map keeps its current direction.
        changes.fullMatch.singleOdds[MideLiaBetType.HOME]?.let { homeOdd.setDirection(it.direction) }
        changes.fullMatch.singleOdds[MideLiaBetType.AWAY]?.let { awayOdd.setDirection(it.direction) }
        event?.oddsChange = null
    }
}
