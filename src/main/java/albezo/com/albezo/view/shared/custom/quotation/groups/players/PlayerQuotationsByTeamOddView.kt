package albezo.com.albezo.view.shared.custom.quotation.groups.players

import albezo.com.albezo.data.quotation.QuotationHeader
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import app.listeners2.ActionClickListener2
import app.listeners2.MultiClickListener
import net.cachapa.expandablelayout.ExpandableLayout
import app.quotation.adapter.NameTieBreakComparator
import app.quotation.adapter.PlayerNameComparator
import app.quotation.adapter.PlayerOddsGroup
import betting.market.PlayerQuotations
import app.model.quotation.OutcomeType

/**
 * A custom view for displaying player odds grouped by team.
 * Extends PlayerOddsGroup to provide specialized functionality for team-based player quotes.
 *
 * @property homePlayersContainer Container for home team player views
 * @property awayPlayersContainer Container for away team player views
 * @property titleView Title text view
 * @property homeTeamView Home team name view
 * @property awayTeamView Away team name view
 */
class PlayerQuotationsByTeamOddView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PlayerOddsGroup(context, attrs, 0) {

    // Multiple checked quotations are off by default
    override var canHaveMultipleChecked = false

    // Container views for player quotes
    private val homePlayersContainer: LinearLayout
    private val awayPlayersContainer: LinearLayout

    // Title and team name views
    private val titleView: AppCompatTextView
    val homeTeamView: AppCompatTextView
    val awayTeamView: AppCompatTextView

    // Column header views for home team
    private val homeLeftTitle: AppCompatTextView
    private val homeCenterTitle: AppCompatTextView

    // Column header views for away team
    private val awayLeftTitle: AppCompatTextView
    private val awayCenterTitle: AppCompatTextView

    // Expandable layout for show/hide functionality
    val expandableLayout: ExpandableLayout

    // Arrow icon for expand/collapse indicator
    val arrowIcon: AppCompatImageView
    init {
        // Inflate the appropriate layout
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true)

        // Initialize container views
        homePlayersContainer = findViewById(R.id.home_players_container)
        awayPlayersContainer = findViewById(R.id.away_players_container)

        // Initialize title views
        titleView = findViewById(R.id.title)
        homeTeamView = findViewById(R.id.home_team)
        awayTeamView = findViewById(R.id.away_team)

        // Initialize home team header views
        homeLeftTitle = findViewById(R.id.home_left_title)
        homeCenterTitle = findViewById(R.id.home_center_title)
        val homeRightTitle = findViewById<AppCompatTextView>(R.id.home_right_title)

        // Initialize away team header views
        awayLeftTitle = findViewById(R.id.away_left_title)
        awayCenterTitle = findViewById(R.id.away_center_title)
        val awayRightTitle = findViewById<AppCompatTextView>(R.id.away_right_title)

        // Initialize expandable layout and arrow
        expandableLayout = findViewById(R.id.expandable_players)
        arrowIcon = findViewById(R.id.ic_arrow)

        // The new layout makes the whole title row clickable, while the old one only reacts to
        // clicks on the title text.
        if (newLayout) {
            (findViewById<ConstraintLayout>(R.id.title_layout))?.setOnClickListener(MultiClickListener(11, this))
        } else {
            titleView.setOnClickListener(ActionClickListener2(8, this))
        }

        // The array is read once at construction; styled indices map to the view's attributes by
        // position in the styleable.
        val typedArray: TypedArray =
            context.obtainStyledAttributes(
                attrs, R.styleable.PlayerQuotationsByTeamOddView
            )
        val count: Int = typedArray.getIndexCount()
        for (i in 0 until count) {
            val attr = typedArray.getIndex(i)
            when (attr) {
                0 -> {
                    homeLeftTitle.setText(typedArray.getString(attr))
                    awayLeftTitle.setText(typedArray.getString(attr))
                }

                1 -> {
                    val index = typedArray.getInt(
                        attr,
                        3
                    )
                    // An index outside the GroupType range throws during construction. Without the
                    // attribute the default index 3 is used.
                    this.groupType =
                        GroupType.values().get(
                            index
                        )
                }

                2 -> expandableLayout.setExpanded(
                    typedArray.getBoolean(
                        attr,
                        false
                    )
                )

                3 -> {
                    homeCenterTitle.setText(typedArray.getString(attr))
                    awayCenterTitle.setText(typedArray.getString(attr))
                }

                5 -> {
                    val sportType: Int =
                        typedArray.getInt(
                            attr,
                            SportType.SOCCER.id
                        )
                    this.sportType =
                        SportType.findById(
                            sportType
                        )
                }

                6 -> {
                    awayRightTitle.setText(typedArray.getString(attr))
                    homeRightTitle.setText(typedArray.getString(attr))
                }

                7 -> titleView.setText(typedArray.getString(attr))
            }
        }

        // Goals of teams show only the left and center columns, so both right headers are hidden.
        if (this.groupType === GroupType.GOALS_OF_TEAMS) {
            homeRightTitle.visibility = View.GONE
            awayRightTitle.visibility = View.GONE
        } else {
            homeRightTitle.visibility = View.VISIBLE
            awayRightTitle.visibility = View.VISIBLE
        }

        Log.d("PlayerQuotations", "Call Init In player quotations by team: $groupType")
    }

    /**
     * Returns the appropriate layout resource based on UI version.
     */
    private fun getLayoutRes() = if (newLayout)
        R.layout.new_player_quotation_by_team_odd_view else
            R.layout.player_quotation_by_team_odd_view // Note: This is called before initialization

    /**
     * Populates the view with player odds.
     *
     * @param playerOdds Map of player information to their odds
     * @param choices List of outcome types to display
     * @param hideWhenEmpty Whether to hide the view if no players are available
     * @param headers Column headers for the player odds
     * @return Boolean indicating whether any players were added
     */
    public override fun fillPlayerViews(
        playerOdds: LinkedHashMap<PlayerInfo, PlayerQuotations>,
        choices: List<OutcomeType>,
        hideWhenEmpty: Boolean,
        headers: List<QuotationHeader>,
        isMarkGoals: Boolean,
        loadOnDemand: Boolean
    ): Boolean {
        var hasPlayers = false

        // Sort player odds using both alphabetical comparison and name comparison as tie-breaker
        val comparator = PlayerNameComparator<PlayerInfo>()
        // Sorting by name with a tie-break keeps players that share a display name as separate
        // keys instead of merging them.
        val sortedQuotations = playerOdds.toSortedMap(NameTieBreakComparator<PlayerInfo>(comparator))

        // Check if we already have players views to reuse
        val hasExistingViews = playerViews.isNotEmpty()

        // Process each player's quotations
        for (entry in sortedQuotations) {
            // Existing rows are looked up by player id and only their odds are updated, so rows
            // are not rebuilt on every refresh.
            if (hasExistingViews) {
                // Try to update existing view
                val playerView = playerViews[entry.key.id()]
                if (playerView != null) {
                    // Update existing view with new odds
                    val odds = collectPlayerOdds(entry.value)
                    val (leftQuotes, centerQuotes, rightQuotes) = odds
                    playerView.setOdds(leftQuotes, centerQuotes, rightQuotes)

                    // Only count as valid if it has odds
                    if (hasOddsAboveOne(odds)) {
                        hasPlayers = true
                    }
                } else {
                    // View doesn't exist, add new one
                    if (addToTeamContainer(entry, hideWhenEmpty)) {
                        hasPlayers = true
                    }
                }
            } else {
                // No existing views, add new one
                if (addToTeamContainer(entry, hideWhenEmpty)) {
                    hasPlayers = true
                }
            }
        }

        // Handle visibility based on content
        if (hideWhenEmpty && !hasPlayers) {
            visibility = GONE
        } else if (hasPlayers) {
            visibility = VISIBLE
        }

        return hasPlayers
    }

    /**
     * Adds player odds to the appropriate team container.
     */
    fun addToTeamContainer(
        entry: MutableMap.MutableEntry<PlayerInfo, PlayerQuotations>,
        hideWhenEmpty: Boolean
    ): Boolean {
        // Players with a team other than home or away are skipped and not counted.
        return when (entry.key.team) {
            QuotationTeam.HOME -> addPlayerRow(homePlayersContainer, entry, hideWhenEmpty)
            QuotationTeam.AWAY -> addPlayerRow(awayPlayersContainer, entry, hideWhenEmpty)
            else -> false
        }
    }

    companion object {
        // Read by the click dispatchers that act on this view
        const val DEFAULT_FLAG = 0
    }
}
