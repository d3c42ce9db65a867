/*
 * Shows a collapsible player market split into a home list and an away list, each with its own
 * RecyclerView, PlayerQuotationAdapter, titles row and see-more button. Construction inflates the
 * layout and makes a title tap toggle expansion. It also reads styled attributes for the titles,
 * sport, group type and initial expansion. Callers set the limits, listeners, customBet and
 * loadOnDemand, then call fillPlayerViews. The first call creates both adapters from those values;
 * later calls reuse them. fillPlayerViews filters and orders players by team, submits them and
 * decides which sections and see-more buttons show, and setSelectedQuotations pushes selections
 * into both adapters.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.players

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import app.base.isInNewMainActivity
import app.listeners.ClickHandler
import app.listeners2.ClickHandler2
import app.market.viewholder.QuotationAdapter.PositionListener
import app.market.viewholder.QuotationAdapter.QuotationListener
import betting.market.PlayerQuotations
import net.cachapa.expandablelayout.ExpandableLayout
import app.quotation.adapter.ChainedNameComparator
import app.quotation.adapter.ChainedNameOrderComparator
import app.quotation.adapter.NameAscComparator
import app.quotation.adapter.NameOrderComparator
import app.quotation.adapter.PlayerOddsGroup
import app.quotation.adapter.PlayerQuotationAdapter
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation

open class PlayerQuotationsTeamsOddView(context: Context, attrs: AttributeSet) :
        PlayerOddsGroup(context, attrs, 0) {

    private val titleView: AppCompatTextView
    val expandableLayout: ExpandableLayout
    val arrowIcon: AppCompatImageView
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. The JVM
     * setter name avoids a clash with the setExpandListener function declared below, which has the
     * same signature.
     */
    lateinit var expandListener: QuotationListener
        @JvmName("assignExpandListener") set
    @JvmField var homeAdapter: PlayerQuotationAdapter? = null
    @JvmField var awayAdapter: PlayerQuotationAdapter? = null
    /**
     * Also lateinit, and assigned through setSeeMoreStateListener; reading it before then throws.
     */
    lateinit var seeMoreListener: PositionListener
    /**
     * Passed to the adapters only when they are first created, but checked again on every
     * fillPlayerViews call to decide the see-more buttons.
     */
    var loadOnDemand = false
    /**
     * Only read when the adapters are created, so changing it after the first fillPlayerViews does
     * not reach the existing adapters.
     */
    private var customBet = false

    private val homeTeamLayout: ConstraintLayout
    private val awayTeamLayout: ConstraintLayout

    private val homeRecycler: RecyclerView
    val homeTeamName: AppCompatTextView
    val homeLeftTitle: AppCompatTextView
    val homeCenterTitle: AppCompatTextView
    val homeRightTitle: AppCompatTextView
    private val homeTitlesLayout: LinearLayoutCompat
    @JvmField val homeSeeMoreButton: AppCompatTextView
    @JvmField val homeSeeMoreLoading: ProgressBar

    private val awayRecycler: RecyclerView
    val awayTeamName: AppCompatTextView
    val awayLeftTitle: AppCompatTextView
    val awayCenterTitle: AppCompatTextView
    val awayRightTitle: AppCompatTextView
    private val awayTitlesLayout: LinearLayoutCompat
    @JvmField val awaySeeMoreButton: AppCompatTextView
    @JvmField val awaySeeMoreLoading: ProgressBar
    override var canHaveMultipleChecked = false
    /**
     * Applied as each adapter's maxVisibleCount on every fill and compared with the filtered
     * count, so a new limit takes effect on the next fillPlayerViews.
     */
    private var initialHomePlayersLimit: Int = 5
    private var initialAwayPlayersLimit: Int = 5

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var headersOrder: List<QuotationHeader> = arrayListOf()

    private fun getLayoutRes(): Int = if (isInNewMainActivity()) {
        R.layout.new_players_quotations_teams_columns_odd_view
    } else {
        R.layout.players_quotations_teams_columns_odd_view
    }

    init {
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true)
        titleView = findViewById<AppCompatTextView>(R.id.title)
        val titleLayout = findViewById<ConstraintLayout>(R.id.title_layout)
        expandableLayout = findViewById<ExpandableLayout>(R.id.expandable_players)
        arrowIcon = findViewById<AppCompatImageView>(R.id.ic_arrow)

        titleLayout.setOnClickListener {
            if (expandableLayout.isExpanded) {
                expandableLayout.collapse(true)
            } else {
                expandableLayout.expand(true)
            }
        }

        homeTeamLayout = findViewById<ConstraintLayout>(R.id.home_team_layout)
        awayTeamLayout = findViewById<ConstraintLayout>(R.id.away_team_layout)

        homeRecycler = findViewById<RecyclerView>(R.id.home_team_players_odds_recycler)
        // With no item animator, payload rebinds and selection updates redraw rows in place
        // without change animations.
        homeRecycler.itemAnimator = null
        homeTeamName = findViewById<AppCompatTextView>(R.id.home_team_name)
        homeLeftTitle = findViewById<AppCompatTextView>(R.id.home_team_left_title)
        homeCenterTitle = findViewById<AppCompatTextView>(R.id.home_team_center_title)
        homeRightTitle = findViewById<AppCompatTextView>(R.id.home_team_right_title)
        homeTitlesLayout = findViewById<LinearLayoutCompat>(R.id.home_team_titles_layout)
        homeSeeMoreButton = findViewById<AppCompatTextView>(R.id.home_team_see_more_players)
        homeSeeMoreLoading = findViewById<ProgressBar>(R.id.home_team_see_more_loading)

        homeSeeMoreButton.setOnClickListener(ClickHandler2(11, this))

        awayRecycler = findViewById<RecyclerView>(R.id.away_team_players_odds_recycler)
        awayRecycler.itemAnimator = null
        awayTeamName = findViewById<AppCompatTextView>(R.id.away_team_name)
        awayLeftTitle = findViewById<AppCompatTextView>(R.id.away_team_left_title)
        awayCenterTitle = findViewById<AppCompatTextView>(R.id.away_team_center_title)
        awayRightTitle = findViewById<AppCompatTextView>(R.id.away_team_right_title)
        awayTitlesLayout = findViewById<LinearLayoutCompat>(R.id.away_team_titles_layout)
        awaySeeMoreButton = findViewById<AppCompatTextView>(R.id.away_team_see_more_players)
        awaySeeMoreLoading = findViewById<ProgressBar>(R.id.away_team_see_more_loading)

        awaySeeMoreButton.setOnClickListener(ClickHandler(9, this))

        val array = context.obtainStyledAttributes(attrs, R.styleable.PlayerQuotationsTeamsOddView)
        val count = array.indexCount
        // Only attributes actually set in XML are visited, so unset ones keep their defaults. The
        // cases match raw positions in the styleable array, so reordering the attributes there
        // changes which view each value reaches, and position 4 matches no case.
        for (index in 0 until count) {
            val attr = array.getIndex(index)
            when (attr) {
                0 -> homeLeftTitle.text = array.getString(attr)
                2 -> expandableLayout.setExpanded(array.getBoolean(attr, false), false)
                3 -> homeCenterTitle.text = array.getString(attr)
                5 -> {
                    // The SOCCER fallback only applies if the stored value cannot be read as an
                    // int, since unset attributes are never visited.
                    val id = array.getInt(attr, SportType.SOCCER.id)
                    sportType = SportType.findById(id)
                }
                6 -> homeRightTitle.text = array.getString(attr)
                7 -> titleView.text = array.getString(attr)
                1 -> {
                    val groupIndex = array.getInt(attr, 0)
                    // The stored int is used as an ordinal; for example, 1 picks the second
                    // GroupType constant, and a value past the last constant throws
                    // ArrayIndexOutOfBoundsException.
                    groupType = PlayerOddsGroup.GroupType.values()[groupIndex]
                }
            }
        }
        applyTitleBackground(homeTitlesLayout)
        applyTitleBackground(awayTitlesLayout)
        Log.d("PlayerQuotations", "Call Init In player quotations: $groupType")
    }

    /**
     * Before the first fillPlayerViews both adapters are null, so the selection is neither applied
     * nor kept. It returns false in every case, so a caller that combines results never counts
     * this view as a match.
     */
    final override fun setSelectedQuotations(selectedQuotations: List<Quotation>, isOutsideClick: Boolean): Boolean {
        homeAdapter?.let { adapter ->
            adapter.selectedQuotations = selectedQuotations
            adapter.updateSelections(selectedQuotations)
        }
        awayAdapter?.let { adapter ->
            adapter.selectedQuotations = selectedQuotations
            adapter.updateSelections(selectedQuotations)
        }
        return false
    }

    /**
     * Takes a string resource id, not literal text.
     */
    fun setMarketTitle(title: Int) {
        val titleText = context.getString(title)
        titleView.text = titleText
    }

    fun setCustomBet(customBet: Boolean) {
        this.customBet = customBet
    }

    fun setInitialAwayPlayersLimit(initialAwayPlayersLimit: Int) {
        this.initialAwayPlayersLimit = initialAwayPlayersLimit
    }

    fun setInitialHomePlayersLimit(initialHomePlayersLimit: Int) {
        this.initialHomePlayersLimit = initialHomePlayersLimit
    }

    // Rebinds the home players with the loading state passed as payload
    fun setIsCustomBetLoading(isLoading: Boolean){
        // Does nothing until fillPlayerViews has created the home adapter. The range covers every
        // item in its current list, so an empty list notifies zero items, and the Bundle payload
        // lets rows rebind partially.
        if(homeAdapter != null) {
            val homeBundle = Bundle()
            homeBundle.putBoolean("IS_LOADING", isLoading)
            homeAdapter!!.notifyItemRangeChanged(0, homeAdapter!!.currentList.size, homeBundle)
        }
    }


    fun setExpandListener(listener: QuotationListener) {
        expandListener = listener
    }

    fun setSeeMoreStateListener(listener: PositionListener) {
        seeMoreListener = listener
    }

    /**
     * choices must not be empty, because choices.first() throws NoSuchElementException otherwise.
     */
    final override fun fillPlayerViews(
            playerOdds: LinkedHashMap<PlayerInfo, PlayerQuotations>,
            choices: List<OutcomeType>,
            loadOnDemand: Boolean,
            headers: List<QuotationHeader>,
            customBet: Boolean,
            showMoreOnSideWithoutHomeAway: Boolean
    ): Boolean {

        if(homeAdapter == null) {
            val isInNewActivity = isInNewMainActivity()
            // Receives both this view's customBet property and the customBet argument. The home
            // adapter takes showMoreOnSideWithoutHomeAway as given, while the away adapter below
            // is always passed true.
            homeAdapter = PlayerQuotationAdapter(context, isInNewActivity, this, this.customBet, choices.toMutableList(), headers, this.loadOnDemand, customBet, showMoreOnSideWithoutHomeAway)
            homeRecycler.adapter = homeAdapter
        }

        if(awayAdapter == null) {
            val isInNewActivity = isInNewMainActivity()
            awayAdapter = PlayerQuotationAdapter(context, isInNewActivity, this, this.customBet, choices.toMutableList(), headers, this.loadOnDemand, customBet, true)
            awayRecycler.adapter = awayAdapter
        }


        homeAdapter?.maxVisibleCount = initialHomePlayersLimit
        awayAdapter?.maxVisibleCount = initialAwayPlayersLimit

        val filteredHomeQuotations = linkedMapOf<PlayerInfo, PlayerQuotations>()
        val filteredAwayQuotations = linkedMapOf<PlayerInfo, PlayerQuotations>()

        // The player-prop branch looks only at the first choice's quotation list. A player is kept
        // when that list is non-empty and at least one value exceeds 1; for example, values 1.0
        // and 1.5 keep the player, while 1.0 alone drops them.
        if (choices.first().isPlayerProp) {
            val homeEntries = playerOdds.filter {
                val quotations = it.value.choiceQuotations[choices[0]]
                it.key.team == QuotationTeam.HOME && quotations?.isNotEmpty() == true && quotations.any { it.value > 1f }
            }

            val playerComparator: Comparator<PlayerInfo> = ChainedNameComparator<PlayerInfo>(NameAscComparator<PlayerInfo>())

            // In toSortedMap, players that the comparator treats as equal collapse into one entry,
            // and the later entry's value wins.
            filteredHomeQuotations.putAll(homeEntries.toSortedMap(playerComparator))



            val awayEntries = playerOdds.filter {
                val quotations = it.value.choiceQuotations[choices[0]]
                it.key.team == QuotationTeam.AWAY && quotations?.isNotEmpty() == true && quotations.any { it.value > 1f }
            }

            val awayPlayerComparator: Comparator<PlayerInfo> = ChainedNameOrderComparator<PlayerInfo>(NameOrderComparator<PlayerInfo>())

            // Away players are ordered by a different comparator than home players, so the two
            // lists can sort differently.
            filteredAwayQuotations.putAll(awayEntries.toSortedMap(awayPlayerComparator))
        } else {
            // Each choice adds the players whose quotation for that choice exceeds 1. The
            // LinkedHashMap keeps a player once, at their first insertion. For example, with
            // choices [A, B], a player matching only A comes before a player matching only B,
            // whatever their order in playerOdds.
            choices.forEach { choice ->
                val currentQuotations = playerOdds.filter {
                    val currentQuotation = it.value.quotationsByChoice[choice]
                    it.key.team == QuotationTeam.HOME && currentQuotation != null && currentQuotation.value > 1f
                }
                filteredHomeQuotations.putAll(currentQuotations)


                val awayQuotations = playerOdds.filter {
                    val currentQuotation = it.value.quotationsByChoice[choice]
                    it.key.team == QuotationTeam.AWAY && currentQuotation != null && currentQuotation.value > 1f
                }

                filteredAwayQuotations.putAll(awayQuotations)
            }
        }

        // An empty side hides its whole section and skips submitList, so its adapter keeps its
        // previous list while hidden.
        if (filteredHomeQuotations.values.isEmpty()) {
            homeTeamLayout.visibility = View.GONE
        } else {
            homeTeamLayout.visibility = View.VISIBLE
            homeAdapter?.submitList(filteredHomeQuotations.values.toList())
        }

        if (filteredAwayQuotations.values.isEmpty()) {
            awayTeamLayout.visibility = View.GONE
        } else {
            awayTeamLayout.visibility = View.VISIBLE
            awayAdapter?.submitList(filteredAwayQuotations.values.toList())
        }

        // Decided by the loadOnDemand property of this view, not by the argument of the same name.
        if (!this.loadOnDemand) {
            homeSeeMoreButton.visibility = View.GONE
            awaySeeMoreButton.visibility = View.GONE
        } else {
            homeAdapter?.let { adapter ->
                if (filteredHomeQuotations.size <= adapter.maxVisibleCount) {
                    homeSeeMoreButton.visibility = View.GONE
                } else {
                    homeSeeMoreButton.visibility = View.VISIBLE
                }
            }

            awayAdapter?.let { adapter ->
                if (filteredAwayQuotations.size <= adapter.maxVisibleCount) {
                    awaySeeMoreButton.visibility = View.GONE
                } else {
                    awaySeeMoreButton.visibility = View.VISIBLE
                }
            }
        }

        // Returns true even when both team sections end up hidden.
        return true
    }

}
