/*
 * Lays out the betting selections of an event in three columns: under or home selections on the
 * left, over or away selections on the right, and other outcomes, such as an exact count, in a
 * middle group. The caller sets event, then passes quotations to addButton or addAll. The event
 * must be the subclass matching the quotations' sport, because addButton casts it for the label
 * formatter. For recognised market types, addButton picks an alignment and builds a labelled
 * QuotationButton. It records the button in mButtons, inherited from BaseGroupView, and adds it to
 * the column for that alignment. Unrecognised quotations are dropped. The title is set separately
 * through either setTitle overload.
 */
package app.odds.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.QuotationDescriber
import app.labels.MideLiaOddsText
import app.labels.BetDescriptionFormatter
import app.labels.QuotationFormatter
import app.labels.VolleyOdds
import app.jalvedor.BetType2 as BasketballBetType
import app.jalvedor.BetSelection
import app.betting.BetType2 as FightBetType
import app.betting.FightQuotation
import app.model.quotation.Quotation
import midelia.MideLiaBetType
import midelia.MideLiaOdd
import app.odds.base.BaseGroupView
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import betting.market.MarketType
import betting.market.SoccerQuotation
import quotation.volley.BetType2 as VolleyBetType
import quotation.volley.VolleyQuotation

/**
 * ViewConstructor is suppressed because there is no (Context, AttributeSet) constructor, so this
 * view is created from code rather than declared in XML layouts.
 */
@SuppressLint("ViewConstructor")
class UnderOverGroupView(context: Context) : BaseGroupView(context, null, 0) {

    /**
     * Column a button goes to: LEFT maps to underOddsGroup, RIGHT to overOddsGroup, CENTER to
     * additionalOddsGroup.
     */
    enum class Alignment {
        LEFT, CENTER, RIGHT
    }

    /**
     * Must be assigned before addButton handles a recognised quotation; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var event: Event

    var titleTextView: AppCompatTextView

    val underOddsGroup: LinearLayout
    val overOddsGroup: LinearLayout
    val additionalOddsGroup: LinearLayout

    init {
        // Inflation must come first, because the findViewById calls below look up views from this
        // layout. The layout is attached directly to this group since attachToRoot is true.
        LayoutInflater.from(context).inflate(layoutRes, this, true)

        underOddsGroup = findViewById(R.id.under_odds)
        overOddsGroup = findViewById(R.id.over_odds)
        additionalOddsGroup = findViewById(R.id.additional_odds)

        titleTextView = findViewById(R.id.title)

        val homeTeamView = findViewById<AppCompatTextView>(R.id.home_team)
        val awayTeamView = findViewById<AppCompatTextView>(R.id.away_team)

        val additionalGroupView = findViewById<AppCompatTextView>(R.id.additional_group)
    }

    /**
     * Evaluated on each access, here once during init, so the layout follows isNewLayout as it
     * stands when the view is constructed.
     */
    private val layoutRes: Int
        get() = if (isNewLayout) {
            R.layout.new_under_over_group
        } else {
            R.layout.under_over_group
        }

    /**
     * Both overloads replace the title text; this one resolves a string resource.
     */
    fun setTitle(@StringRes resId: Int) {
        titleTextView.setText(resId)
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun addButton(quotation: Quotation) {
        val left = Alignment.LEFT
        val right = Alignment.RIGHT

        // Stays null for any quotation whose class and market type are not matched below, and then
        // nothing is added.
        var placement: Pair<Alignment, QuotationButton>? = null
        if (quotation is SoccerQuotation) {
            if (quotation.type == MarketType.GOALS_OVER_UNDER ||
                quotation.type == MarketType.CARDS_OVER_UNDER ||
                quotation.type == MarketType.CARD_POINTS_OVER_UNDER ||
                quotation.type == MarketType.CORNERS_OVER_UNDER ||
                quotation.type == MarketType.MULTI_CORNERS_OVER_UNDER
            ) {

                // Any header other than UNDER goes to the right column.
                val alignment = if (quotation.header === QuotationHeader.UNDER) left else right
                val button = createButton(
                    QuotationFormatter.getQuotationDescription(context, quotation, (event as Soccer), false),
                    quotation
                )
                placement = Pair(alignment, button)
            } else if (quotation.type == MarketType.ASIAN_HANDICAP) {
                // Handicap sides split by team rather than by header: HOME goes left, any other
                // team goes right.
                val alignment = if (quotation.team === QuotationTeam.HOME) left else right
                val button = createButton(
                    QuotationFormatter.getQuotationDescription(context, quotation, (event as Soccer), false),
                    quotation
                )
                placement = Pair(alignment, button)
            } else if (quotation.type == MarketType.CORNERS_OVER_UNDER_EXACTLY) {
                // Three-way market: the exact-count selection, and any other header, sit in the
                // centre column between under and over.
                val alignment: Alignment = when (quotation.header) {
                    QuotationHeader.UNDER -> left
                    QuotationHeader.OVER -> right
                    QuotationHeader.EXACTLY -> Alignment.CENTER
                    else -> Alignment.CENTER
                }

                val button = createButton(
                    QuotationFormatter.getQuotationDescription(context, quotation, (event as Soccer), false),
                    quotation
                )
                placement = Pair(alignment, button)

            } else if (quotation.type == MarketType.RESULT_TOTAL_GOALS) {
                // Selections for neither HOME nor AWAY land in the centre column.
                val alignment: Alignment = when (quotation.team) {
                    QuotationTeam.HOME -> left
                    QuotationTeam.AWAY -> right
                    else -> Alignment.CENTER
                }
                val button = createButton(
                    QuotationFormatter.getQuotationDescription(context, quotation, (event as Soccer), false),
                    quotation
                )
                placement = Pair(alignment, button)
            }
        } else if (quotation is FightQuotation) {
            // Only the rounds totals market is shown for fights; other fight markets leave
            // placement null.
            if (quotation.type === FightBetType.ROUNDS_OVER_UNDER) {
                val alignment = if (quotation.header === QuotationHeader.UNDER) left else right
                val button = createButton(
                    QuotationDescriber.getQuotationDescription(
                        context,
                        quotation,
                        (event as Fight),
                        false
                    ), quotation
                )
                placement = Pair(alignment, button)
            }
        } else if (quotation is BetSelection) {
            if (quotation.type === BasketballBetType.POINTS_OVER_UNDER) {
                val alignment = if (quotation.header === QuotationHeader.UNDER) left else right
                val button = createButton(
                    app.labels.BetDescriptionFormatter.getQuotationLabel(
                        context,
                        quotation, (event as Basketball),
                        false
                    ), quotation
                )
                placement = Pair(alignment, button)
            }
        } else if (quotation is VolleyQuotation) {
            // Points, sets and team points totals all split by header the same way.
            if (quotation.type === VolleyBetType.POINTS_OVER_UNDER ||
                quotation.type === VolleyBetType.SETS_OVER_UNDER ||
                quotation.type === VolleyBetType.TEAM_POINTS_OVER_UNDER
            ) {
                val alignment = if (quotation.header === QuotationHeader.UNDER) left else right
                val button = createButton(
                    VolleyOdds.selectionLabel(
                        context,
                        quotation, event as BaseVolley
                    ), quotation
                )
                placement = Pair(alignment, button)
            }
        } else if (quotation is MideLiaOdd) {
            // Six MideLiaBetType totals markets are accepted, and each splits by header like the
            // other sports.
            if (quotation.type === MideLiaBetType.POINTS_OVER_UNDER ||
                quotation.type === MideLiaBetType.POINTS_OVER_UNDER_OVERTIME ||
                quotation.type === MideLiaBetType.TOUCHDOWNS_OVER_UNDER ||
                quotation.type === MideLiaBetType.FIELD_GOALS_MADE_OVER_UNDER ||
                quotation.type === MideLiaBetType.TURNOVERS_OVER_UNDER ||
                quotation.type === MideLiaBetType.SACKS_OVER_UNDER
            ) {
                val alignment = if (quotation.header === QuotationHeader.UNDER) left else right
                val button = createButton(
                    MideLiaOddsText.getSelectionName(
                        context,
                        quotation, event as MideLia, false
                    ), quotation
                )
                placement = Pair(alignment, button)
            }
        }

        if (placement != null) {
            // mButtons, inherited state, collects every button that this method places in a
            // column.
            mButtons.add(placement.second)
            when (placement.first) {
                Alignment.LEFT -> underOddsGroup.addView(placement.second)
                Alignment.RIGHT -> overOddsGroup.addView(placement.second)
                Alignment.CENTER -> additionalOddsGroup.addView(placement.second)
            }
        }
    }

    /** Adds a button for each quotation, in list order, as addButton does for one. */
    fun addAll(quotations: List<Quotation>) {
        // Within each column, buttons keep the relative order their quotations have in the list,
        // and skipped quotations leave no gap.
        quotations.forEach { addButton(it) }
    }
}
