package albezo.com.albezo.view.shared.custom.quotation.groups.players

import albezo.com.albezo.data.quotation.QuotationHeader
import android.content.Context
import android.content.res.TypedArray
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
import app.base.isInNewMainActivity
import albezo.com.albezo.br_bet.R
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import app.market.viewholder.QuotationAdapter.IndexListener
import app.market.viewholder.QuotationAdapter.QuotationListener
import app.listeners2.ClickActionHandler
import app.listeners2.ViewClickListener
import net.cachapa.expandablelayout.ExpandableLayout
import app.quotation.adapter.NameSortComparator
import app.quotation.adapter.PlayerOddsGroup
import app.quotation.adapter.PlayerOddsView
import app.quotation.adapter.PlayerQuotationAdapter
import betting.market.PlayerQuotations
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation

/**
 * Custom view that displays player quotations in an expandable list format.
 * This view handles both regular and custom bet scenarios for player odds display.
 *
 * @property titleView Main title of the section
 * @property playersRecycler RecyclerView containing player odds
 * @property loadingView Progressbar shown during data loading
 * @property expandableLayout Container for expandable content
 */
open class PlayerQuotationsOddView(
    context: Context,
    attrs: AttributeSet? = null
) : PlayerOddsGroup(context, attrs, 0), ExpandableLayout.OnExpansionUpdateListener {

    // Adapter for player odds list
    @JvmField var playersAdapter: PlayerQuotationAdapter? = null

    // UI Components
    private val playersRecycler: RecyclerView

    private val titleView: AppCompatTextView

    val leftTitle: AppCompatTextView
    val centerTitle: AppCompatTextView
    val rightTitle: AppCompatTextView
    private val titlesLayout: LinearLayoutCompat

    @JvmField val expandableLayout: ExpandableLayout
    @JvmField val arrowIcon: AppCompatImageView
    @JvmField val seeMoreButton: AppCompatTextView
    @JvmField val seeMoreLoading: ProgressBar

    @JvmField val loadingView: ProgressBar

    // State variables
    var loadOnDemand = false
    private var customBet = false
    private var initialPlayersLimit = 5
    override var canHaveMultipleChecked = false

    // Listeners
    @JvmField var expandListener: QuotationListener? = null
    @JvmField var seeMoreListener: IndexListener? = null

    // Data collections
    var mPlayerViews: MutableList<PlayerOddsView> = mutableListOf()

    init {
        // Inflate and initialize UI components
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true)

        // Turning off the item animator avoids change animations on every odds refresh.
        playersRecycler = findViewById<RecyclerView>(R.id.players_odds_recycler)
        playersRecycler.setItemAnimator(null)

        titleView = findViewById<AppCompatTextView>(R.id.title)

        leftTitle = findViewById<AppCompatTextView>(R.id.left_title)
        centerTitle = findViewById<AppCompatTextView>(R.id.center_title)
        rightTitle = findViewById<AppCompatTextView>(R.id.right_title)
        val titleLayout = findViewById<ConstraintLayout>(R.id.title_layout)
        titlesLayout = findViewById<LinearLayoutCompat>(R.id.titles_layout)

        expandableLayout = findViewById<ExpandableLayout>(R.id.expandable_players)

        arrowIcon = findViewById<AppCompatImageView>(R.id.ic_arrow)

        seeMoreButton = findViewById<AppCompatTextView>(R.id.see_more_players)

        seeMoreLoading = findViewById<ProgressBar>(R.id.see_more_loading)

        loadingView = findViewById(R.id.loading)

        // Set up see more click listener
        seeMoreButton.setOnClickListener(ClickActionHandler(7, this))

        // Set up listeners
        expandableLayout.setOnExpansionUpdateListener(this)
        titleLayout.setOnClickListener(ViewClickListener(13, this))

        // Process attributes
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerQuotationsOddView)
        val count: Int = typedArray.getIndexCount()
        for (i in 0 until count) {
            val attr = typedArray.getIndex(i)
            // Nested checks map styled indices as 0 left title, 1 group type, 2 expanded, 3 center
            // title, 5 sport, 6 right title, 7 main title; index 4 is ignored.
            if (attr != 0) {
                if (attr != 1) {
                    if (attr != 2) {
                        if (attr != 3) {
                            if (attr != 5) {
                                if (attr != 6) {
                                    if (attr == 7) {
                                        titleView.setText(typedArray.getString(attr))
                                    }
                                } else {
                                    rightTitle.setText(
                                        typedArray.getString(
                                            attr
                                        )
                                    )
                                }
                            } else {
                                val sportType: Int =
                                    typedArray.getInt(
                                        attr,
                                        SportType.SOCCER.id
                                    )
                                this.sportType =
                                    SportType.findById(sportType)
                            }
                        } else {
                            centerTitle.setText(
                                typedArray.getString(
                                    attr
                                )
                            )
                        }
                    } else {
                        // Expanding without animation applies the initial state immediately.
                        expandableLayout.setExpanded(typedArray.getBoolean(attr, false), false)
                    }
                } else {
                    // An index outside the GroupType range throws during construction. Without the
                    // attribute the default index is 0.
                    val index = typedArray.getInt(attr, 0)
                    this.groupType =
                        GroupType.values().get(index)
                }
            } else {
                leftTitle.setText(typedArray.getString(attr))
            }
        }

        // Only mark-goals and cards groups use a third column.
        if (this.groupType === GroupType.MARK_GOALS || this.groupType === GroupType.CARDS) rightTitle.setVisibility(
            View.VISIBLE
        )
        else rightTitle.setVisibility(View.GONE)

        applyTitleBackground(titlesLayout)
        Log.d("PlayerQuotations", "Call Init In player quotations: $groupType")
    }

    /**
     * Handles state changes for the expandable layout.
     * Manages loading view visibility based on expansion state.
     */
    override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
        // The loading indicator is hidden only when the expansion state is 2; other states leave
        // it unchanged.
        if (state == 2) {
            loadingView.visibility = GONE
        }
    }

    /**
     * Passes the selected quotations to the adapter.
     */
    override fun setSelectedQuotations(selectedQuotations: List<Quotation>, reset: Boolean): Boolean {
        playersAdapter?.apply {
            this.selectedQuotations = selectedQuotations
            updateSelections(selectedQuotations)
        }
        return false
    }

    /**
     * Sets the custom bet state.
     */
    fun setCustomBet(value: Boolean) {
        customBet = value
    }

    /**
     * Sets the listener for quotation expansion events.
     */
    fun setExpandListener(listener: QuotationListener) {
        expandListener = listener
    }

    /**
     * Sets the initial number of players to display.
     */
    fun setInitialPlayersLimit(value: Int) {
        initialPlayersLimit = value
    }

    /**
     * Updates loading state for custom bet scenarios.
     */
    fun setIsCustomBetLoading(isLoading: Boolean) {
        playersAdapter?.let {
            val payload = Bundle().apply {
                putBoolean("IS_LOADING", isLoading)
            }
            // The bundle payload lets items change only their loading state instead of rebinding
            // fully.
            it.notifyItemRangeChanged(0, it.currentList.size, payload)
        }
    }

    /**
     * Sets the listener for "See More" button clicks.
     */
    fun setSeeMoreStateListener(listener: IndexListener) {
        seeMoreListener = listener
    }

    /**
     * Sets the title text for the market.
     */
    fun setMarketTitle(textRes: Int) {
        val title = context.getString(textRes)
        titleView.text = title
    }


    /**
     * Fills the view with player odds data.
     */
    override fun fillPlayerViews(
        playerOdds: LinkedHashMap<PlayerInfo, PlayerQuotations>,
        choices: List<OutcomeType>,
        hideWhenEmpty: Boolean,
        headers: List<QuotationHeader>,
        isMarkGoals: Boolean,
        loadOnDemand: Boolean
    ): Boolean {
        // Initialize adapter if needed
        if (playersAdapter == null) {
            // The adapter is built once, so customBet, choices and headers passed on later calls
            // have no effect. It receives both the view's loadOnDemand field and the parameter of
            // the same name.
            playersAdapter = PlayerQuotationAdapter(
                context,
                isInNewMainActivity(),
                this,
                customBet,
                choices.toMutableList(),
                headers,
                this.loadOnDemand,
                isMarkGoals,
                loadOnDemand
            )
            playersRecycler.adapter = playersAdapter
        }

        // Update adapter's visible count
        playersAdapter?.maxVisibleCount = initialPlayersLimit

        // Filter players with valid odds
        val playersWithOdds = LinkedHashMap<PlayerInfo, PlayerQuotations>()
        for (quote in playerOdds) {
            val hasOdds: MutableList<Quotation> = mutableListOf()
            for (outcome in choices) {
                // For FIRST, the NEXT quotation is used when no FIRST quotation exists.
                val quotation = if (outcome === OutcomeType.FIRST)
                    quote.value.quotationsByChoice[outcome] ?: quote.value.quotationsByChoice[OutcomeType.NEXT]
                else quote.value.quotationsByChoice[outcome]
                quotation?.let {
                    if (it.value > 1.0f) hasOdds.add(it)
                }
            }
            // A player is kept only if at least one chosen outcome has a value above 1.0.
            if (hasOdds.size > 0) playersWithOdds[quote.key] = quote.value
        }

        // Sort players by name
        val sortedQuotations = playersWithOdds.toSortedMap(NameSortComparator<PlayerInfo>())

        // Hide "See More" button if all players are displayed
        if (!this.loadOnDemand) seeMoreButton.visibility = GONE
        else if (playersAdapter != null && sortedQuotations.size <= playersAdapter!!.maxVisibleCount)
            seeMoreButton.visibility = GONE

        if (playerViews.isNotEmpty()) {

        }

        // Update adapter with new data
        playersAdapter?.submitList(sortedQuotations.values.toMutableList())

        // hideWhenEmpty hides the view only when no player has odds, and the method always returns
        // false.
        if (hideWhenEmpty && sortedQuotations.isEmpty()) visibility = GONE

        return false
    }

    /**
     * Returns the appropriate layout resource based on UI version.
     */
    private fun getLayoutRes() = if (isInNewMainActivity())
        R.layout.new_players_quotations_columns_odd_view else
            R.layout.players_quotations_columns_odd_view // Note: This is called before initialization

    companion object {
        // Read by the click dispatchers that act on this view
        const val DEFAULT_FLAG = 0
    }
}
