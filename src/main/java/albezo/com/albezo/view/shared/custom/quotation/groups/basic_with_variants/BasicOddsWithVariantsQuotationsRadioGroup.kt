/*
 * Shows one BasicOddView per market variant, stacked in a LinearLayout, and makes all of them act
 * as one radio group. A caller sets marketType and event, then calls addVariantOdds for each
 * variant entry. Each call drops variants without a useful price, builds a titled view, registers
 * this group as its listener and maps the variant's items into up to six slots through bindOdds.
 * When a button is checked in one variant view, the other views are cleared and the change is
 * passed on to the outer listener with this group as its source. Selection, loading and name-only
 * state are pushed down to every variant view.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.basic_with_variants

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import albezo.com.albezo.view.shared.custom.quotation.BasicOddView
import app.sport.goal.FutsalOdd
import market.FootballMarketKind
import market.MarketKind
import market.SoccerBasicMarketType
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import betting.market.SoccerQuotation

class BasicOddsWithVariantsQuotationsRadioGroup(
        context: Context,
        attrs: AttributeSet?
) :
        ConstraintLayout(context, attrs, 0),
        QuotationRadioGroup2,
        QuotationRadioGroup2.OnCheckedChangeListener {

    init {
        // Must stay above the property initializers: Kotlin runs init blocks and initializers in
        // textual order, so oddsContainer's findViewById only finds the container after this
        // inflate.
        LayoutInflater.from(context).inflate(
                R.layout.market_with_variant_group,
                this,
                true
        )
    }

    /**
     * Must be set before addVariantOdds or bindOdds runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var marketType: MarketKind

    /**
     * Passed to setModeFromIndex for each new variant view, so a change affects only views added
     * afterwards.
     */
    var oddsColumns: Int = 3
    /**
     * Keyed by variant key in insertion order. A repeated key replaces the map entry, while the
     * earlier view stays in oddsContainer and no longer receives selection calls.
     */
    val oddViews = LinkedHashMap<String, BasicOddView>()
    val oddsContainer: LinearLayout = findViewById(R.id.odds_view_container)
    private var listener: QuotationRadioGroup2.OnCheckedChangeListener? = null
    /**
     * Format string that receives the variant key as its argument when each view is titled.
     */
    @StringRes
    var titleRes: Int = R.string.soccer_next_goal_title
    /**
     * Read only for the next goal market, to name the home and away slots.
     */
    lateinit var event: Event

    /**
     * Buttons are not held directly here; their changes arrive from the variant views through
     * onCheckedChanged.
     */
    override fun onButtonStateChanged(button: QuotationButton?, checked: Boolean) {}

    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, checked: Boolean): Boolean {
        var isAnySelected = false
        // Every view is updated rather than stopping at the first match, so selections in other
        // variants are cleared too.
        oddViews.values.forEach {
            if (it.setSelectedQuotations(selectedQuotations, checked)) {
                isAnySelected = true
            }
        }
        return isAnySelected
    }

    override fun onCheckedChanged(
            quotationRadioGroup: QuotationRadioGroup2,
            button: QuotationButton,
            checked: Boolean
    ) {
        if (checked) {
            // Clears every variant view except the one that reported, by passing an empty list; an
            // unchecked event leaves the others alone.
            oddViews.values.filter { it != quotationRadioGroup }.forEach {
                it.setSelectedQuotations(ArrayList(), false)
            }
        }

        listener?.run {
            onCheckedChanged(this@BasicOddsWithVariantsQuotationsRadioGroup, button, checked)
        }
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        this.listener = listener
    }

    fun setIsCustomBetLoading(isLoading: Boolean) {
        oddViews.values.forEach { it.setIsCustomBetLoading(isLoading) }
    }

    fun setOnlyName(onlyName: Boolean) {
        oddViews.values.forEach { it.setOnlyName(onlyName) }
    }

    fun <T> addVariantOdds(marketCategory: Map.Entry<String, List<T>>, isMarketSuspended: Boolean) {

        val marketOptions: ArrayList<T> = ArrayList(marketCategory.value)
        // The variant is only added when at least one odd is above 1
        if (marketOptions.none {
                        // Items that are not Quotation never count; e.g. values 1.0 and 0.0 skip
                        // the variant, while 1.0 and 1.5 keep it.
                        if (it is Quotation) {
                            it.value > 1f
                        } else {
                            false
                        }
                    }) {
            return
        }

        val gameOdds = BasicOddView(context).apply {
            setModeFromIndex(oddsColumns)
            setTitle(context.getString(titleRes, marketCategory.key))
            setOnCheckedChangeListener(this@BasicOddsWithVariantsQuotationsRadioGroup)
            bindOdds(this, marketOptions, isMarketSuspended)
        }

        oddViews[marketCategory.key] = gameOdds
        oddsContainer.addView(gameOdds)
    }

    fun bindOdds(
            oddView: BasicOddView,
            marketOptions: List<*>,
            isMarketSuspended: Boolean
    ) {
        // Six positional slots matching the six names of the view; each branch fills only the
        // slots its market uses, and the rest stay null.
        var odd1: Any? = null
        var odd2: Any? = null
        var odd3: Any? = null
        var odd4: Any? = null
        var odd5: Any? = null
        var odd6: Any? = null

        // A marketType matching none of the branches sets no names and leaves every slot null.
        if (FootballMarketKind.NEXT_GOAL == marketType) {

            oddView.setQuotationNames(
                    event.homeCompetitor,
                    context.getString(R.string.soccer_last_team_to_score_no_goal_odd),
                    event.awayCompetitor,
                    null,
                    null,
                    null
            )

            // Items of other types are ignored, and when two items share a team the later one
            // takes the slot.
            marketOptions.forEach {
                if (it is SoccerQuotation) {
                    when (it.team) {

                        QuotationTeam.HOME -> odd1 = it
                        QuotationTeam.AWAY -> odd3 = it
                        QuotationTeam.NONE -> odd2 = it
                        else -> {
                        }
                    }
                }
            }
        } else if (FootballMarketKind.NEXT_GOAL_METHOD == marketType) {

            oddView.setNameRes(
                    R.string.soccer_first_goal_method_free_kick_odd,
                    R.string.soccer_first_goal_method_header_odd,
                    R.string.soccer_first_goal_method_shot_odd,
                    R.string.soccer_first_goal_method_penalty_odd,
                    R.string.soccer_first_goal_method_own_goal_odd,
                    R.string.soccer_first_goal_method_no_goal_odd
            )

            // Method codes placed in the order of the names set above
            marketOptions.forEach {
                // For example, an item with method 1 lands in slot 3, under the shot name.
                if (it is SoccerQuotation) {
                    when (it.method) {

                        4 -> odd1 = it
                        2 -> odd2 = it
                        1 -> odd3 = it
                        3 -> odd4 = it
                        5 -> odd5 = it
                        6 -> odd6 = it
                        else -> {
                        }
                    }
                }
            }
        } else if (FootballMarketKind.HOME_OR_OVER == marketType ||
                FootballMarketKind.HOME_OR_UNDER == marketType ||
                FootballMarketKind.DRAW_OR_OVER == marketType ||
                FootballMarketKind.DRAW_OR_UNDER == marketType ||
                FootballMarketKind.AWAY_OR_OVER == marketType ||
                FootballMarketKind.AWAY_OR_UNDER == marketType) {

            // All six combined markets share the same two-slot layout; slots 3 to 6 stay null.
            oddView.setNameRes(
                    odd1NameRes = R.string.soccer_yes_odd,
                    odd2NameRes = R.string.soccer_no_odd
            )

            marketOptions.forEach {
                if (it is SoccerQuotation) {
                    when (it.header) {

                        QuotationHeader.YES -> odd1 = it
                        QuotationHeader.NO -> odd2 = it
                        else -> {
                        }
                    }
                }
            }
        } else if (SoccerBasicMarketType.NEXT_GOAL == marketType) {

            // Same slot order as the first branch, but for FutsalOdd items and with fixed string
            // names instead of the event's competitors.
            oddView.setNameRes(
                    odd1NameRes = R.string.soccer_home_odd,
                    odd2NameRes = R.string.soccer_last_team_to_score_no_goal_odd,
                    odd3NameRes = R.string.soccer_away_odd
            )

            marketOptions.forEach {
                if (it is FutsalOdd) {
                    when (it.team) {

                        QuotationTeam.HOME -> odd1 = it
                        QuotationTeam.AWAY -> odd3 = it
                        QuotationTeam.NONE -> odd2 = it
                        else -> {
                        }
                    }
                }
            }
        }

        // A non-null slot that is not a Quotation would throw ClassCastException here;
        // isMarketSuspended is passed through as setEnabledWithCustomBet.
        oddView.updateOddsVisibility(
                odd1 = odd1 as Quotation?,
                odd2 = odd2 as Quotation?,
                odd3 = odd3 as Quotation?,
                odd4 = odd4 as Quotation?,
                odd5 = odd5 as Quotation?,
                odd6 = odd6 as Quotation?,
                autoVisibility = true,
                setEnabledWithCustomBet = isMarketSuspended
        )
    }
}
