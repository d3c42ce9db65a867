/*
 * Shows one event as a card with championship, date, time, country flag, competitor names and up
 * to three odds buttons, and reports odds picks to a SelectedEventListener. onBindItem shapes and
 * colours the card by its position in the list, fills the texts and flag, then picks the odds by
 * the event's runtime type, and finally restores the item's stored quotation in the odds group.
 * The holder registers itself as the odds group's check-change listener in init, so every toggle
 * comes back through onCheckedChanged. That method works from the event stored by the last
 * onBindItem, builds a SelectedEvent from it and calls the listener's select or deselect method.
 * Until a bind has run, event is null and toggles are ignored.
 */
package app.event.odds

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import androidx.appcompat.widget.AppCompatTextView
import app.base.Formats
import app.base.loadSvgOrOthers
import app.event.diff.EventAdapter
import app.event.diff.EventItemViewHolder
import app.flags.SelectedEventListener
import app.labels.SportIcons
import app.labels.ThemeColors
import app.model.quotation.Quotation
import app.sport.goal.MarketType as FutsalBetType
import app.quotation.baseball.BaseballBetType
import app.jalvedor.BetType2 as BasketballBetType
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportStatus
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.quotation.QuotationTime
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup
import betting.market.MarketType
import com.google.android.material.textview.MaterialTextView
import data.odds.VolleyPrimaryMarkets
import data.odds.VolleySecondaryMarkets
import app.betting.BetType2 as FightBetType
import icehockey.IceHockeyBetType
import midelia.MideLiaBetType
import quotation.volley.BetType2
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import tabletennis.BetType as TableTennisBetType
import app.quotation8.QuotationType as TennisBetType

/**
 * The views and the listener are looked up or stored once in init and reused on every bind.
 * darkTheme is fixed per holder and changes the card fill, the championship text colour, and
 * whether the whole row gets a click listener.
 */
class EventOddsViewHolder(itemView: View, listener: SelectedEventListener,
    eventTypeEvent: EventAdapter,
    darkTheme: Boolean) : EventItemViewHolder<EventAdapter.DataItem.EventItem>(
    itemView,
    eventTypeEvent
), QuotationRadioGroup2.OnCheckedChangeListener {
    /**
     * Told of every check or uncheck of an odds button in onCheckedChanged. It is assigned in init
     * because it is a val with no initializer.
     */
    private val baseOnCheckedChangeListener: SelectedEventListener
    /**
     * Set from the bound item in onBindItem. While it is null, onCheckedChanged ignores toggles.
     */
    var event: Event? = null
    /**
     * The last bound item. It is returned by getItem, and its quotation decides which button is
     * checked after a bind.
     */
    var eventItem: EventAdapter.DataItem.EventItem? = null


    /**
     * Only the soccer and futsal branches set drawOdd's quotation and show it. All other branches
     * hide it.
     */
    private val homeOdd: QuotationButton
    private val drawOdd: QuotationButton
    private val awayOdd: QuotationButton
    /**
     * Separator shown under every card except the one at the last position.
     */
    private val divider: View

    private val darkTheme: Boolean
    override fun getItem(): EventAdapter.DataItem? =
        eventItem


    /**
     * The holder registers itself once per holder, not once per bind. After a rebind, the same
     * registration handles toggles for the new item.
     */
    init {
        itemView.findViewById<QuotationRadioGroup>(R.id.odds_group).setOnCheckedChangeListener(this)
        homeOdd = itemView.findViewById(R.id.home_odd)
        drawOdd = itemView.findViewById(R.id.draw_odd)
        awayOdd = itemView.findViewById(R.id.away_odd)
        divider = itemView.findViewById(R.id.divider)

        baseOnCheckedChangeListener = listener
        this.darkTheme = darkTheme
    }

    /**
     * Both volley event kinds come through here. It looks the name views up again, reads the
     * full-match HOME and AWAY basic odds, reuses the tennis labels and hides the draw button.
     */
    fun bindVolley(baseVolley: BaseVolley) {
        val eventView = itemView
        val home = eventView.findViewById<AppCompatTextView>(R.id.home_team)
        home.text = baseVolley.homeCompetitor

        val away = eventView.findViewById<MaterialTextView>(R.id.away_team)
        away.text =  baseVolley.awayCompetitor

        val quotationTime = QuotationTime.FULL_MATCH
        val volleyHome = baseVolley.getBasicOdd(quotationTime, BetType2.HOME)
        homeOdd.quotation = volleyHome


        val volleyAway = baseVolley.getBasicOdd(quotationTime, BetType2.AWAY)
        awayOdd.quotation = volleyAway

        homeOdd.setQuotationName(R.string.tennis_home_odd)
        awayOdd.setQuotationName(R.string.tennis_away_odd)
        drawOdd.visibility = View.GONE
    }


    /**
     * Position and count place the card in its list: position 0 rounds the left corners, position
     * count - 1 rounds the right corners and hides the divider. With count 1, position 0 is both,
     * so all four corners round and no divider shows. With count 3, position 1 keeps square
     * corners and a visible divider.
     */
    override fun onBindItem(position: Int, count: Int, item: EventAdapter.DataItem.EventItem) {
        val item2 = item
        val eventView: View = itemView

        val eventContext = eventView.context
        val shapeBuilder = ShapeAppearanceModel.builder()
        // One pixel radius serves both sides. Corners that are not set stay square in the built
        // shape.
        val cornerRadius = eventView.context.resources.getDimensionPixelSize(R.dimen._6sdp)
        // The first card rounds its left corners, the last card its right corners
        if (position == 0) {
            val radius = cornerRadius.toFloat()
            shapeBuilder.setBottomLeftCorner(CornerFamily.ROUNDED, radius)
            shapeBuilder.setTopLeftCorner(CornerFamily.ROUNDED, radius)
        }
        val lastPosition = count - 1
        if (position == lastPosition) {
            val radius = cornerRadius.toFloat()
            shapeBuilder.setBottomRightCorner(CornerFamily.ROUNDED, radius)
            shapeBuilder.setTopRightCorner(CornerFamily.ROUNDED, radius)
        }
        // The background is built once every corner is set.
        val builder = MaterialShapeDrawable(shapeBuilder.build())
        // In dark theme the fill comes from the defaultBgPrimary theme attribute. Otherwise a
        // fixed colour resource is used.
        if (darkTheme) {
            builder.fillColor = ThemeColors.resolveColorStateList(eventContext, R.attr.defaultBgPrimary)
        } else {
            builder.fillColor = AppCompatResources.getColorStateList(eventContext, R.color.colorBgPrimaryBet69ThemeDark)
        }
        ViewCompat.setBackground(eventView, builder)
        if (position == lastPosition) {
            divider.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
        }
        // These fields must describe the new item before any button can toggle, because
        // onCheckedChanged reads event to build the selection.
        boundPosition = position
        this.eventItem = item2
        event = item2.event
        val championship = eventView.findViewById<MaterialTextView>(R.id.championship)
        championship.text = item2.event.championshipTranslation


        // resolveAttribute with resolveRefs true gives the colour's resource id, which
        // ContextCompat turns into a colour. Outside dark theme the championship keeps the colour
        // from its layout.
        if (darkTheme) {
            val textColorContext = eventView.context
            val textColorValue = TypedValue()
            textColorContext.theme.resolveAttribute(R.attr.defaultTextColor, textColorValue, true)
            championship.setTextColor(ContextCompat.getColor(textColorContext, textColorValue.resourceId))
        }

        val date =  eventView.findViewById<MaterialTextView>(R.id.date)
        // Date and time are both formatted from the same event date, one as day and month, the
        // other as a time.
        date.text = Formats.FormatUtils.formatDayMonth(item2.event.date)

        val time = eventView.findViewById<MaterialTextView>(R.id.time)
        time.text = Formats.formatTime(item2.event.date)

        val countryFlag = eventView.findViewById<AppCompatImageView>(R.id.country_icon)
        // The flag view is handed to CoilUtils.dispose before the icon is chosen. A recycled row's old image
        // is then not reused when the lookup succeeds.
        coil.util.CoilUtils.dispose(countryFlag)

        // The lookup first passes false with the country translation, then true. TextUtils.isEmpty
        // treats null and "" alike, so either result falls through to the bundled default flag.
        var iconUrl: String? = SportIcons.lookupLocalized(item2.event.countryTranslation, false)
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = SportIcons.lookupLocalized(item2.event.countryTranslation, true)
        }
        if (TextUtils.isEmpty(iconUrl)) {
            val image = eventView.findViewById<AppCompatImageView>(R.id.country_icon)
            val drawable = AppCompatResources.getDrawable(eventView.context, R.drawable.ic_default_flag)
            image.setImageDrawable(drawable)
        } else {
            // Only reached with a non-empty icon URL from one of the two lookups.
            eventView.findViewById<AppCompatImageView>(R.id.country_icon).loadSvgOrOthers(iconUrl)
        }
        val basketballHome = BasketballBetType.HOME
        val basketballAway = BasketballBetType.AWAY

        // The local shadows the event property so each branch can smart-cast it. The first
        // matching type wins. An event that matches no branch leaves the names and odds from this
        // holder's earlier item.
        var event = item2.event
        // Soccer and futsal are the only branches that fill and show the draw button. Both read
        // FULL_TIME markets.
        if (event is Soccer) {
            eventView.findViewById<AppCompatTextView>(R.id.home_team).text = event.homeCompetitor
            eventView.findViewById<MaterialTextView>(R.id.away_team).text = event.awayCompetitor
            homeOdd.quotation = event.getOdd(QuotationTime.FULL_TIME, MarketType.HOME)
            drawOdd.quotation = event.getOdd(QuotationTime.FULL_TIME, MarketType.DRAW)
            awayOdd.quotation = event.getOdd(QuotationTime.FULL_TIME, MarketType.AWAY)
            homeOdd.setQuotationName(R.string.soccer_home_odd)
            awayOdd.setQuotationName(R.string.soccer_away_odd)
            drawOdd.visibility = View.VISIBLE
        } else if (event is Basketball) {
            eventView.findViewById<AppCompatTextView>(R.id.home_team).text = event.homeCompetitor
            eventView.findViewById<MaterialTextView>(R.id.away_team).text = event.awayCompetitor
            homeOdd.quotation = event.getOdd(QuotationTime.FULL_MATCH, basketballHome)
            awayOdd.quotation = event.getOdd(QuotationTime.FULL_MATCH, basketballAway)
            homeOdd.setQuotationName(R.string.basketball_home_odd)
            awayOdd.setQuotationName(R.string.basketball_away_odd)
            drawOdd.visibility = View.GONE
        } else if (event is Baseball) {
            eventView.findViewById<AppCompatTextView>(R.id.home_team).text = event.homeCompetitor
            eventView.findViewById<MaterialTextView>(R.id.away_team).text = event.awayCompetitor
            homeOdd.quotation = event.getOdd(QuotationTime.FULL_MATCH, BaseballBetType.HOME)
            awayOdd.quotation = event.getOdd(QuotationTime.FULL_MATCH, BaseballBetType.AWAY)
            homeOdd.setQuotationName(R.string.basketball_home_odd)
            awayOdd.setQuotationName(R.string.basketball_away_odd)
            drawOdd.visibility = View.GONE
        } else if (event is MideLia) {
            eventView.findViewById<AppCompatTextView>(R.id.home_team).text = event.homeCompetitor
            eventView.findViewById<MaterialTextView>(R.id.away_team).text = event.awayCompetitor
            homeOdd.quotation = event.getOdd(QuotationTime.FULL_MATCH, MideLiaBetType.HOME)
            awayOdd.quotation = event.getOdd(QuotationTime.FULL_MATCH, MideLiaBetType.AWAY)
            homeOdd.setQuotationName(R.string.basketball_home_odd)
            awayOdd.setQuotationName(R.string.basketball_away_odd)
            drawOdd.visibility = View.GONE
        } else if (event is Fight) {
            eventView.findViewById<AppCompatTextView>(R.id.home_team).text = event.homeCompetitor
            eventView.findViewById<MaterialTextView>(R.id.away_team).text = event.awayCompetitor
            homeOdd.quotation = event.odds.basicOdds[FightBetType.FIGHTER_1]
            awayOdd.quotation = event.odds.basicOdds[FightBetType.FIGHTER_2]
            homeOdd.setQuotationName(R.string.fight_fighter_1)
            awayOdd.setQuotationName(R.string.fight_fighter_2)
            drawOdd.visibility = View.GONE
        } else if (event is Tennis) {
            eventView.findViewById<AppCompatTextView>(R.id.home_team).text = event.homeCompetitor
            eventView.findViewById<MaterialTextView>(R.id.away_team).text = event.awayCompetitor
            homeOdd.quotation = event.getBasicOdd(QuotationTime.FULL_TIME, TennisBetType.HOME)
            awayOdd.quotation = event.getBasicOdd(QuotationTime.FULL_TIME, TennisBetType.AWAY)
            homeOdd.setQuotationName(R.string.tennis_home_odd)
            awayOdd.setQuotationName(R.string.tennis_away_odd)
            drawOdd.visibility = View.GONE
        } else if (event is TableTennis) {
            eventView.findViewById<AppCompatTextView>(R.id.home_team).text = event.homeCompetitor
            eventView.findViewById<MaterialTextView>(R.id.away_team).text = event.awayCompetitor
            homeOdd.quotation = event.getBasicOdd(QuotationTime.FULL_TIME, TableTennisBetType.HOME)
            awayOdd.quotation = event.getBasicOdd(QuotationTime.FULL_TIME, TableTennisBetType.AWAY)
            homeOdd.setQuotationName(R.string.tennis_home_odd)
            awayOdd.setQuotationName(R.string.tennis_away_odd)
            drawOdd.visibility = View.GONE
        } else if (event is Futsal) {
            eventView.findViewById<AppCompatTextView>(R.id.home_team).text = event.homeCompetitor
            eventView.findViewById<MaterialTextView>(R.id.away_team).text = event.awayCompetitor
            homeOdd.quotation = event.getOdd(QuotationTime.FULL_TIME, FutsalBetType.HOME)
            drawOdd.quotation = event.getOdd(QuotationTime.FULL_TIME, FutsalBetType.DRAW)
            awayOdd.quotation = event.getOdd(QuotationTime.FULL_TIME, FutsalBetType.AWAY)
            homeOdd.setQuotationName(R.string.futsal_home_odd)
            awayOdd.setQuotationName(R.string.futsal_away_odd)
            drawOdd.visibility = View.VISIBLE
        } else if (event is VolleySecondaryMarkets) {
            // Passed to bindVolley as a BaseVolley, which also sets the competitor names.
            bindVolley(event)
        }
        else if (event is VolleyPrimaryMarkets) {
            bindVolley(event)
        }
        else if (event is IceHockey) {
            eventView.findViewById<AppCompatTextView>(R.id.home_team).text = event.homeCompetitor
            eventView.findViewById<MaterialTextView>(R.id.away_team).text = event.awayCompetitor
            homeOdd.quotation = event.getOdd(QuotationTime.FULL_MATCH, IceHockeyBetType.HOME)
            awayOdd.quotation = event.getOdd(QuotationTime.FULL_MATCH, IceHockeyBetType.AWAY)
            homeOdd.setQuotationName(R.string.basketball_home_odd)
            awayOdd.setQuotationName(R.string.basketball_away_odd)
            drawOdd.visibility = View.GONE
        }

        // A stored quotation is passed back as a one-element list. Otherwise an empty list is
        // passed, so no check stays on from the item this holder showed before.
        val selectedQuotation: Quotation? = this.eventItem?.quotation
        if (selectedQuotation != null) {
            eventView.findViewById<QuotationRadioGroup>(R.id.odds_group).setSelectedQuotations(arrayListOf(selectedQuotation), false)
        } else {
            eventView.findViewById<QuotationRadioGroup>(R.id.odds_group).setSelectedQuotations(ArrayList(), false)
        }

        // Each dark-theme bind sets a new RowClickListener holding this holder and the current
        // item. Light-theme rows never get one set here.
        if (darkTheme) {
            eventView.setOnClickListener(RowClickListener(this, item2))
        }
    }

    /**
     * Called when an odds button toggles. A button without a quotation is ignored. The quotation
     * goes into the SelectedEvent through copyWithDefaults with 0.0f and 3. isLive is true only
     * when the event status is SportStatus.LIVE.
     */
    override fun onCheckedChanged(quotationRadioGroup: QuotationRadioGroup2, button: QuotationButton, isChecked: Boolean) {
        if (event != null) {
            val quotation = button.quotation ?: return
            // event is a mutable property, so it is read into a local that stays non-null for the
            // rest of the method.
            val sportEvent = event ?: throw NullPointerException("null cannot be cast to non-null type albezo.com.albezo.data.event.Event")
            val selectedEvent = SelectedEvent(
                sportEvent, Quotation.QuotationDefaults.copyWithDefaults(
                    quotation,
                    0.0f,
                    3
                ), isLive = sportEvent.status === SportStatus.LIVE
            )
            val selectedEventListener = baseOnCheckedChangeListener
            // In both branches the item status is updated before the listener is told. The same
            // SelectedEvent goes to onEventSelected on check and to onEventDeselected on uncheck.
            if (isChecked) {
                setItemStatus(selectedQuotation = quotation)
                selectedEventListener.onEventSelected(selectedEvent)
            } else {
                setItemStatus(selectedQuotation = null)
                selectedEventListener.onEventDeselected(selectedEvent)
            }
        }
    }
}
