/*
 * Binds one table tennis event row in an event list: team names, start time, the full-time home
 * and away odds buttons, a count of further odds and, for live events, the current part and
 * scores. onBindItem stores the item and its TableTennis event in fields, and the click,
 * check-change and navigation handlers read those fields later, so they rely on an earlier bind.
 * Checking or unchecking an odds button builds a SelectedEvent and reports it to the listener.
 * Clicks on the row or on the more-odds area open the event detail query. After each bind, a
 * pending odds change is shown with a short delay by blinkOdds.
 */
package tennis.holder

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.EventPart
import albezo.com.albezo.data.event.Score
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import tabletennis.BetType as BetType2
import com.google.android.material.textview.MaterialTextView
import app.soccer.markets.RequestFactory
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.base.Formats
import app.labels.BetTextFormatter
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import app.model.quotation.Quotation
import app.flags.SelectedEventListener
import app.quotation8.TennisQuotation

/**
 * showChampionship decides two things: whether the live badge is looked up, and whether navigation
 * passes the championship id as a category.
 */
class TableTennisViewHolder(
    view: View,
    private val listener: SelectedEventListener,
    adapter: EventAdapter,
    private val showChampionship: Boolean
) : EventItemViewHolder<EventAdapter.DataItem.EventItem>(
    view,
    adapter
), View.OnClickListener,
    QuotationRadioGroup2.OnCheckedChangeListener {
    /**
     * Set by the latest bind. getItem returns it, and updateOddsGroup reads its quotation to
     * decide whether the badge shows.
     */
    private var item: EventAdapter.DataItem.EventItem? = null
    /**
     * Cast from the item's event on each bind. It is null before the first bind or when the item
     * has no event, and onCheckedChanged then returns early.
     */
    private var tennis: TableTennis? = null
    /**
     * Only looked up when showChampionship is false, so otherwise it stays null and every
     * visibility change on it is skipped by the safe call.
     */
    private var liveBadge: View? = null
    /**
     * Nullable and only used through safe calls, so a layout without this view simply shows no
     * badge.
     */
    private val moreOddBadge: View?
    private val playedTimeScore: AppCompatTextView?
    private val homeOdd: QuotationButton
    private val awayOdd: QuotationButton
    private val moreOddsText: AppCompatCheckedTextView
    private val liveScoreLayout: ConstraintLayout
    private val homeFullScore: MaterialTextView
    private val awayFullScore: MaterialTextView
    private val homeSetScore: MaterialTextView
    private val awaySetScore: MaterialTextView
    private val liveFieldOdd: AppCompatImageView

    init {
        itemView.setOnClickListener(this)
        // Checks in the odds group are reported to this holder's onCheckedChanged.
        view.findViewById<QuotationRadioGroup>(R.id.odds_group).setOnCheckedChangeListener(this)
        moreOddBadge = view.findViewById(R.id.more_odd_badge)
        playedTimeScore = view.findViewById(R.id.played_time_score_info)

        if (!showChampionship) {
            liveBadge = view.findViewById(R.id.live_badge)
        }

        val homeFlag: AppCompatImageView = view.findViewById(R.id.home_flag)
        val awayFlag: AppCompatImageView = view.findViewById(R.id.away_flag)
        val moreOdd: ConstraintLayout = view.findViewById(R.id.more_odd)
        homeOdd = view.findViewById(R.id.home_odd)
        awayOdd = view.findViewById(R.id.away_odd)
        moreOddsText = view.findViewById(R.id.text_more_odds)
        liveScoreLayout = view.findViewById(R.id.live_score_layout)
        homeFullScore = view.findViewById(R.id.home_full_score)
        awayFullScore = view.findViewById(R.id.away_full_score)
        homeSetScore = view.findViewById(R.id.home_set_score)
        awaySetScore = view.findViewById(R.id.away_set_score)
        liveFieldOdd = view.findViewById(R.id.liveFieldOdd)

        // The clicked view is passed on, and the navigation controller is found from it.
        moreOdd.setOnClickListener { v ->
            navigateToEventDetails(
                v
            )
        }
    }


    override fun getItem(): EventAdapter.DataItem? {
        return item
    }

    /**
     * LIVE status maps to live mode and any other status to pre-match, and the championship id
     * goes in as the category only when showChampionship is true. tennis is dereferenced with !!,
     * so this must run after a bind that set an event. A null view builds the query but does not
     * navigate.
     */
    fun navigateToEventDetails(view: View?) {
        val mode =
            if (tennis!!.status == SportStatus.LIVE) EventMode.LIVE else EventMode.PRE_MATCH
        val categoryId =
            if (showChampionship && tennis != null) tennis!!.championshipId else null
        val eventQuery = RequestFactory.createEventQuery(
            SportType.TABLE_TENNIS,
            tennis!!.id,
            mode,
            categoryId
        )

        view?.run { Navigation.findNavController(this).navigate(eventQuery) }
    }

    /**
     * The group's boolean result tells whether a shown button matched one of the quotations. The
     * badge shows only when the item holds a quotation and nothing matched. For example, a stored
     * quotation that is neither the home nor the away odd gives selected=false and a visible
     * badge.
     */
    private fun updateOddsGroup(quotations: ArrayList<Quotation>) {
        val itemView = itemView
        val selected =
            itemView.findViewById<QuotationRadioGroup>(R.id.odds_group).setSelectedQuotations(
                quotations,
                false
            )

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
     * GONE rather than INVISIBLE, so a hidden badge takes no layout space.
     */
    private fun setMoreOddBadgeVisible(visible: Boolean) {
        val badge: View? = moreOddBadge
        if (visible) {
            badge?.setVisibility(View.VISIBLE)
        } else {
            badge?.setVisibility(View.GONE)
        }
    }

    /**
     * Only buttons whose quotation is a TennisQuotation are handled. The quotation is copied with
     * the defaults 0.0f and 3 and wrapped with the event and its live flag. Checking stores the
     * odd as the item status, notifies selection and hides the badge. Unchecking clears the status
     * and notifies deselection with the same kind of wrapper.
     */
    override fun onCheckedChanged(
        group: QuotationRadioGroup2,
        button: QuotationButton,
        checked: Boolean
    ) {
        if (this.tennis == null) return

        val quo = button.quotation
        if (quo is TennisQuotation) {
            val ev = this.tennis as Event
            val quotation: Quotation =
                Quotation.QuotationDefaults.copyWithDefaults(quo, 0.0f, 3)
            val isLive = ev.status == SportStatus.LIVE
            val selectedEvent = SelectedEvent(
                ev,
                quotation,
                isLive = isLive
            )

            if (checked) {
                setItemStatus(quo)
                listener.onEventSelected(selectedEvent)
                setMoreOddBadgeVisible(false)
            } else {
                setItemStatus(null)
                listener.onEventDeselected(selectedEvent)
            }
        }
    }

    override fun onClick(view: View) {
        navigateToEventDetails(view)
    }

    /**
     * A null score puts a dash in both fields, for example while live info has no set score yet.
     */
    private fun setScores(home: MaterialTextView, away: MaterialTextView, score: Score?) {
        if (score != null) {
            home.setText(score.home.toString())
            away.setText(score.away.toString())
        } else {
            home.setText("-")
            away.setText("-")
        }
    }

    /**
     * The position, item and event are stored first because the later handlers read them. The cast
     * allows null, so an item without an event skips the event fields but still updates the odds
     * group from item.quotation.
     */
    override fun onBindItem(position: Int, extra: Int, item: EventAdapter.DataItem.EventItem) {
        val dataItem = item

        boundPosition = position
        this.item = dataItem
        this.tennis = dataItem.event as TableTennis?

        liveFieldOdd.visibility = if (dataItem.live) View.VISIBLE else View.GONE

        if (this.tennis != null) {
            itemView.findViewById<TextView>(R.id.home_team).text =
                tennis!!.homeCompetitor
            itemView.findViewById<TextView>(R.id.away_team).text =
                tennis!!.awayCompetitor
            itemView.findViewById<TextView>(R.id.time).text =
                Formats.formatTime(tennis!!.date)
            homeOdd.setQuotation(tennis!!.getBasicOdd(QuotationTime.FULL_TIME, BetType2.HOME))
            awayOdd.setQuotation(tennis!!.getBasicOdd(QuotationTime.FULL_TIME, BetType2.AWAY))
            // The valid odds count is shown with a plus sign, e.g. 12 becomes +12.
            moreOddsText.text =
                "+%d".format(tennis!!.validOdds)

            val liveScoreLayout = liveScoreLayout
            val homeFullScore = homeFullScore
            val awayFullScore = awayFullScore
            val playedTimeScore = playedTimeScore
            val homeSetScore = homeSetScore
            val awaySetScore = awaySetScore

            // Live events swap the start time for the live score block. Any other status reverses
            // this and hides the played part text.
            if (tennis!!.status == SportStatus.LIVE) {
                liveScoreLayout.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.time).visibility =
                    View.GONE
                liveBadge?.setVisibility(View.VISIBLE)
                val liveInfo = tennis!!.liveInfo

                if (liveInfo != null) {
                    // NONE shows a dash instead of a part label.
                    if (liveInfo.currentPart !== EventPart.NONE) {
                        var text = BetTextFormatter.partLabel(
                            itemView.context,
                            liveInfo.currentPart
                        )
                        playedTimeScore?.let {
                            // Show the two halves of a dashed part label on separate lines
                            if (text.contains("-")) {
                                // split cuts at every dash, but only the first two pieces are
                                // joined; e.g. a label X-Y shows X above Y.
                                val words = text.split("-")
                                text = words[0] + "\n" + words[1]
                            }

                            it.setText(text)
                        }
                    } else {
                        playedTimeScore?.setText("-")
                    }

                    // Set visible again because a previous non-live bind of this row may have
                    // hidden it.
                    playedTimeScore?.visibility = View.VISIBLE
                    setScores(homeFullScore, awayFullScore, liveInfo.currentScore)
                    setScores(homeSetScore, awaySetScore, liveInfo.setScore)
                } else {
                    // Without live info, both score pairs show dashes.
                    playedTimeScore?.setText("-")
                    setScores(homeFullScore, awayFullScore, null)
                    setScores(homeSetScore, awaySetScore, null)
                }
            } else {
                liveScoreLayout.visibility = View.GONE
                liveBadge?.setVisibility(View.GONE)

                itemView.findViewById<TextView>(R.id.time).visibility =
                    View.VISIBLE
                playedTimeScore?.visibility = View.GONE
            }
        }

        // Safe to dereference because item was assigned above. A null quotation still passes an
        // empty list, so the badge gets hidden.
        val quotation = this.item!!.quotation

        if (quotation != null) {
            updateOddsGroup(arrayListOf(quotation))
        } else {
            updateOddsGroup(ArrayList())
        }

        // Only a pending odds change triggers the blink. It is posted on the main looper 100 ms
        // later, after the buttons got their quotations above. The runnable reads the fields when
        // it runs, so a rebind within that delay blinks the newer event.
        val odds = tennis?.oddsChange
        odds?.run {
            Log.d("LiveManager", "SoccerViewHolder => Call BlinkOddsChanges: $this")
            Handler(Looper.getMainLooper()).postDelayed({
                blinkOdds()
            }, 100L)
        }
    }

    /**
     * Shows on each odds button which way its odd moved, then drops the full-time change so the
     * next bind does not blink again.
     */
    private fun blinkOdds() {
        homeOdd.setDirection(homeOdd.quotation?.direction)
        awayOdd.setDirection(awayOdd.quotation?.direction)
        tennis?.clearOddsChange(QuotationTime.FULL_TIME)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
