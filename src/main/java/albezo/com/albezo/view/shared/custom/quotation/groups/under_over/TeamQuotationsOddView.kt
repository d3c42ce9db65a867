/*
 * Lays out team over/under quotations in four columns: home under, home over, away under and away
 * over. addQuotation takes a quotation from one of several sports and keeps it only for certain
 * team over/under-style market types. It builds a labelled toggle through createQuotationButton,
 * using that sport's formatter and event cast to that sport, and places the toggle by its team and
 * header. Each toggle has this view as its listener: a state change unchecks every other button in
 * mButtons and forwards the change to the single outer listener. event must be assigned before
 * addQuotation is called.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.under_over

import midelia.MideLiaBetType
import midelia.MideLiaOdd
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.quotation.baseball.BaseballBetType
import app.quotation.baseball.BaseballQuotation
import app.jalvedor.BetSelection
import app.jalvedor.BetType2
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.view.shared.custom.quotation.HorizontalQuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationToggleButton
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.base.isInNewMainActivity
import icehockey.IceHockeyBetType
import icehockey.IceHockeyQuotation
import app.labels.MideLiaOddsText
import app.labels.BaseballOddFormatter
import app.labels.BetDescriptionFormatter
import app.labels.IceHockeyOdds
import app.labels.QuotationFormatter
import app.labels.TennisOddsFormatter
import app.labels.VolleyOdds
import app.model.quotation.Quotation
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2
import betting.market.MarketType
import betting.market.SoccerQuotation
import app.quotation8.QuotationType as TennisBetType
import app.quotation8.TennisQuotation
import quotation.volley.BetType2 as VolleyBetType
import quotation.volley.VolleyQuotation

class TeamQuotationsOddView(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0), QuotationRadioGroup2,
    QuotationRadioGroup2.OnCheckedChangeListener {
    val title: AppCompatTextView
    private val homeUnderOdds: LinearLayout
    private val homeOverOdds: LinearLayout
    private val awayUnderOdds: LinearLayout
    private val awayOverOdds: LinearLayout
    val homeTeam: AppCompatTextView
    val awayTeam: AppCompatTextView

    private var checkedChangeListener: QuotationRadioGroup2.OnCheckedChangeListener? = null

    var currentColumn: Int = 0

    /**
     * Holds the toggles this view created. Selection sync, mutual unchecking, loading state and
     * name-only mode all act through this list, not through the column layouts.
     */
    var mButtons: MutableList<QuotationButton> = mutableListOf()
    var onlyValidOdds = false


    /**
     * Must be set before addQuotation, and its runtime class must match the sport of each
     * quotation added, because every branch casts it. Otherwise the lateinit access or the cast
     * throws.
     */
    lateinit var event: Event

    /**
     * Stays SOCCER unless the sport attribute is present in XML.
     */
    var sportType: SportType = SportType.SOCCER

    private val useNewLayout = isInNewMainActivity()

    @LayoutRes
    private fun getLayoutRes(): Int {
        return if (useNewLayout) {
            R.layout.new_teams_under_over_group
        }else {
            R.layout.teams_under_over_group
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(getLayoutRes(), this, true)
        title = findViewById(R.id.title)

        homeUnderOdds = findViewById(R.id.home_under_odds)
        homeOverOdds = findViewById(R.id.home_over_odds)
        awayUnderOdds = findViewById(R.id.away_under_odds)
        awayOverOdds = findViewById(R.id.away_over_odds)

        homeTeam = findViewById(R.id.home_team)
        awayTeam = findViewById(R.id.away_team)


        // Only attributes actually set on the view are visited by this loop. Any attribute left
        // out keeps its default: the title visibility from the layout, and sportType SOCCER.
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.MultipleOddView)

        val indexCount = typeArray.indexCount

        for (i in 0 until  indexCount) {
            when (val index = typeArray.getIndex(i)) {
                // whether the title is shown
                4 -> {
                    // The default is false, so the title is hidden when the attribute is present
                    // but not true.
                    if (typeArray.getBoolean(index, false)) {
                        title.visibility = VISIBLE
                    }else {
                        title.visibility = GONE
                    }
                }
                // title text
                7 -> {
                    val titleName = typeArray.getString(index)
                    title.text = titleName
                }
                // sport id
                5 -> {
                    // If no value can be read, the SOCCER id is passed to findById.
                    val sportId = typeArray.getInt(index, SportType.SOCCER.id)
                    sportType = SportType.findById(sportId)
                }
            }
        }

    }
    override fun onButtonStateChanged(button: QuotationButton?, checked: Boolean) {
        // Only the two toggle types take part. Any other button, or null, is ignored and nothing
        // is forwarded.
        if (button !is QuotationToggleButton && button !is HorizontalQuotationToggleButton)
            return

        // Every other checked button is unchecked, so after a check at most one button stays
        // checked across all four columns. The outer listener is told about unchecks as well as
        // checks.
        mButtons.forEach {
            if (it != button && it.isChecked) {
                it.setChecked(false)
            }
        }
        checkedChangeListener?.onCheckedChanged(this, button, checked)
    }


    /**
     * Each button ends up checked exactly when its quotation is in the list; contains uses equals.
     * An empty list unchecks everything. The method always returns false.
     */
    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, force: Boolean): Boolean {
        mButtons.forEach { button ->
            button.setChecked(selectedQuotations.contains(button.getQuotation()))
        }
        return false
    }

    /**
     * Passes the event on unchanged, but names this view as the source group.
     */
    override fun onCheckedChanged(quotationRadioGroup: QuotationRadioGroup2, button: QuotationButton, checked: Boolean) {
        checkedChangeListener?.onCheckedChanged(this, button, checked)
    }

    fun addQuotation(option: Quotation?) {
        // triple stays null for a null option, for a class not listed here, or for a market type
        // not listed under its class. In those cases nothing is added. Example: a SoccerQuotation
        // of type TEAM_GOALS_OVER_UNDER with team HOME and header OVER ends up in homeOverOdds.
        val triple = when (option) {
            is SoccerQuotation -> {
                when (option.type) {
                    MarketType.TEAM_CORNERS_OVER_UNDER, MarketType.TEAM_GOALS_OVER_UNDER,MarketType.TEAM_CARDS_OVER_UNDER -> {
                        val team = option.team
                        val header = option.header
                        // The soccer label is built through QuotationFormatter with the event cast
                        // to Soccer. Every other branch follows the same pattern with its own
                        // sport's formatter and event type.
                        val button = createQuotationButton(QuotationFormatter.getQuotationDescription(context, option, event as Soccer, false), option)
                        Triple(team, header, button)
                    }
                    else -> null
                }
            }
            is BetSelection -> {
                when (option.type) {
                    BetType2.TEAM_POINTS_OVER_UNDER -> {
                        val team = option.team
                        val header = option.header
                        val button = createQuotationButton(BetDescriptionFormatter.getQuotationLabel(context, option, event as Basketball, false), option)
                        Triple(team, header, button)
                    }
                    else -> null
                }
            }
            is BaseballQuotation -> {
                when (option.selectionType) {
                    BaseballBetType.TEAM_RUNS_OVER_UNDER, BaseballBetType.TEAM_HITS_OVER_UNDER,
                    BaseballBetType.WINNER_AND_TOTAL, BaseballBetType.TEAM_HOME_RUNS_OVER_UNDER -> {
                        val team = option.team
                        val header = option.header
                        val button =createQuotationButton(BaseballOddFormatter.getOddLabel(context, option, event as Baseball), option)
                        Triple(team, header, button)
                    }
                    else -> null
                }
            }
            is TennisQuotation -> {
                when (option.type) {
                    TennisBetType.PLAYER_GAMES_WON_OVER_UNDER, TennisBetType.PLAYER_ACES_OVER_UNDER, TennisBetType.PLAYER_BREAKS_OVER_UNDER -> {
                        val team = option.team
                        val header = option.header
                        val button = createQuotationButton(TennisOddsFormatter.getOddDescription(context, option, event as Tennis), option)
                        Triple(team, header, button)
                    }
                    else -> null
                }
            }
            is VolleyQuotation -> {
                when (option.type) {
                    VolleyBetType.TEAM_POINTS_OVER_UNDER -> {
                        val team = option.team
                        val header = option.header
                        val button = createQuotationButton(VolleyOdds.selectionLabel(context, option, event as BaseVolley), option)
                        Triple(team, header, button)
                    }
                    else -> null
                }
            }
            is MideLiaOdd -> {
                when (option.type) {
                    MideLiaBetType.TEAM_POINTS_OVER_UNDER, MideLiaBetType.POINTS_OVER_UNDER_OVERTIME -> {
                        val team = option.team
                        val header = option.header
                        val button = createQuotationButton(MideLiaOddsText.getSelectionName(context, option, event as MideLia, false), option)
                        Triple(team, header, button)
                    }
                    else -> null
                }
            }
            is IceHockeyQuotation -> {
                when (option.type) {
                    IceHockeyBetType.TEAM_GOALS_OVER_UNDER, IceHockeyBetType.RESULT_TOTAL_GOALS -> {
                        val team = option.team
                        val header = option.header
                        val button = createQuotationButton(IceHockeyOdds.getOutcomeLabel(context, option, event as IceHockey), option)
                        Triple(team, header, button)
                    }
                    else -> null
                }
            }
            else -> null
        }

        triple?.let {
            val (team, header, button) = it
            mButtons.add(button)
            // Any team other than HOME goes to the away columns, and any header other than OVER
            // goes to an under column. For example, team AWAY with header UNDER lands in
            // awayUnderOdds.
            if(QuotationTeam.HOME == team) {
                if(header == QuotationHeader.OVER) {
                    homeOverOdds.addView(button)
                }else {
                    homeUnderOdds.addView(button)
                }
            }else {
                if(header == QuotationHeader.OVER) {
                    awayOverOdds.addView(button)
                }else {
                    awayUnderOdds.addView(button)
                }
            }
        }

    }

    /**
     * The toggle type follows useNewLayout. Each toggle fills the column width, wraps its height,
     * and gets its minimum height and bottom margin from dimension resources.
     */
    fun createQuotationButton(quotationName: String, quotation: Quotation?): QuotationButton {
        val quotationToggle: QuotationButton
        if (useNewLayout) {
            quotationToggle = HorizontalQuotationToggleButton(context)
        }else {
            quotationToggle = QuotationToggleButton(context)
        }
        quotationToggle.setQuotation(quotation)

        quotationToggle.setQuotationName(quotationName)
        quotationToggle.setOnCheckedChangeListener(this)

        // toInt truncates the pixel value. For example, 12.75 px becomes a 12 px margin.
        val bottomMargin = context.resources.getDimension(R.dimen.medium_margin).toInt()
        val minHeight = resources.getDimension(R.dimen.odd_min_height).toInt()

        val margins = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
        // A freshly built MarginLayoutParams has zero left, top and right margins, so only the
        // bottom margin is set here.
        margins.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin,  bottomMargin)

        Log.d("TeamOddView", "Margin bottom: ${bottomMargin}")
        quotationToggle.minimumHeight = minHeight

        quotationToggle.setLayoutParams(margins)
        // Registering the toggle here means setSelectedQuotations, setIsCustomBetLoading,
        // setOnlyName and the unchecking in onButtonStateChanged all reach it.
        mButtons.add(quotationToggle)

        return quotationToggle
    }

    override fun setOnCheckedChangeListener(listener: QuotationRadioGroup2.OnCheckedChangeListener) {
        checkedChangeListener = listener
    }

    /**
     * The loading flag is applied to every toggle in mButtons, including checked ones.
     */
    fun setIsCustomBetLoading(isCustomBetLoading: Boolean) {
        mButtons.forEach { button ->
            button.setIsLoading(isCustomBetLoading)
        }
    }

    fun setOnlyName(onlyName: Boolean) {
        mButtons.forEach {
            it.setOnlyName(onlyName)
        }
    }


    /** Removes every button from the four columns. */
    fun clearButtons() {
        // mButtons is emptied as well, so later selection, loading and name-only calls no longer
        // reach the removed toggles.
        homeUnderOdds.removeAllViews()
        homeOverOdds.removeAllViews()
        awayUnderOdds.removeAllViews()
        awayOverOdds.removeAllViews()
        mButtons.clear()
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun setTitle(@StringRes titleId: Int) {
        // The resource id is resolved through the view's context, so the current locale's string
        // is shown.
        val title = context.getString(titleId)
        this.title.text = title
    }
}
