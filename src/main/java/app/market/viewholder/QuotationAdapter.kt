/*
 * Feeds a RecyclerView of betting market rows from a ListAdapter whose list changes are worked out
 * by QuotationDiffCallback. Each MarketData item's type ordinal becomes its view type,
 * onCreateViewHolder turns that number back into a holder with its own layout, and
 * onBindViewHolder casts the item to the data class that holder expects. Partial refreshes come as
 * a Bundle payload, which can toggle loading, drop a quotation or clear an old selection without a
 * full rebind. The lateinit event must be assigned before most row types are first created.
 */
package app.market.viewholder

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import betting.market.PlayerQuotations
import app.flags.SelectedEventListener
import market.BasicMarketData
import market.MarketData
import market.GroupedMarket
import market.MultiHeaderMarket
import app.model.quotation.Quotation
import quotation.BaseEventOddsFragment
import quotation.QuotationPage

class QuotationAdapter(
        private val context: Context?,
        private val sportType: SportType,
        private val mode: EventMode,
        listener: BaseEventOddsFragment,
        val quotationPageGroup: QuotationPage
) : ListAdapter<MarketData, RecyclerView.ViewHolder>(QuotationDiffCallback()) {
    /**
     * Typed as SelectedEventListener while the constructor takes a BaseEventOddsFragment, so the
     * assignment only compiles because the fragment is a SelectedEventListener; every holder gets
     * this same instance.
     */
    private val listener: SelectedEventListener = listener

    /**
     * Read in onCreateViewHolder for MULTIPLE, TOTAL, TOTAL_TEAMS, both variant types,
     * PLAYERS_MULTIPLE and PLAYERS_COMBINATION rows, so creating any of these before assignment
     * throws UninitializedPropertyAccessException; BASIC, CORRECT_SCORE and the two player column
     * types never read it.
     */
    lateinit var event: Event

    /**
     * Public, and holders receive the adapter as this, so they can reach it; a LinkedHashMap keeps
     * entries in insertion order, and keys typed Any are matched by their own equals and hashCode.
     */
    val selectedOdds = LinkedHashMap<Any, UpdateState>()

    interface SelectionListener {
        fun onSelected(selection: PlayerQuotations, quotation: Quotation)
    }

    interface IndexListener {
        fun onPositionChanged(index: Int)
    }

    /**
     * Callbacks pass adapter positions, which shift whenever the list is diffed.
     */
    interface PositionListener {
        fun onAttached(position: Int)
        fun onDetached(position: Int)
    }

    interface QuotationListener {
        fun onShow()
        fun onHide()
    }

    /**
     * The enum ordinal is the view type, and onCreateViewHolder maps it back with values(), so the
     * two stay consistent only while both use the same enum.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Throws ClassCastException for any holder that is not a BaseQuotationViewHolder.
        holder as BaseQuotationViewHolder<*>

        Log.d("SOCCER_RECYCLER","Update View at position $position")
        val item = getItem(position)
        // Each holder class is paired with the data class its row type implies, for example a
        // BASIC item gets a BasicOddViewHolder and is cast to BasicMarketData; a mismatch throws
        // ClassCastException, and a holder class not listed here is left unbound because this when
        // has no else.
        when (holder) {
            is BasicOddViewHolder -> holder.bindPosition(position, item as BasicMarketData)
            is MultipleOddViewHolder -> holder.bindPosition(position, item as GroupedMarket)
            is TotalQuotationsViewHolder -> holder.bindPosition(position, item as GroupedMarket)
            is CorrectScoreViewHolder -> holder.bindPosition(position, item as GroupedMarket)
            is TeamQuotationsViewHolder -> holder.bindPosition(position, item as GroupedMarket)
            is BasicWithVariantsViewHolder -> holder.bindPosition(position, item as GroupedMarket)
            is MultipleOddsWithVariantsViewHolder ->
                holder.bindPosition(position, item as GroupedMarket)
            is PlayerQuotationsViewHolder -> holder.bindPosition(position, item as MultiHeaderMarket)
            is PlayerQuotationsTeamsViewHolder -> holder.bindPosition(position, item as MultiHeaderMarket)
            is PlayersMultipleQuotationsViewHolder -> holder.bindPosition(position, item as MultiHeaderMarket)
            is PlayersOddCombinationViewHolder -> holder.bindPosition(position, item as MultiHeaderMarket)
        }
    }

    /**
     * Only payloads[0] is read, so further payloads queued for the same position are ignored, and
     * a non-Bundle payload throws ClassCastException. Keys are tried in order IS_LOADING,
     * REMOVED_QUOTATION, DESELECT_OLD_QUOTATION, so a bundle with several keys is handled by the
     * first match only, and a bundle with none of them changes nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as BaseQuotationViewHolder<*>
        if (payloads.isNotEmpty()) {
            val payload = payloads[0] as Bundle

            if (payload.containsKey("IS_LOADING")) {
                val isLoading = payload.getBoolean("IS_LOADING")

                holder.setLoading(isLoading)
            } else if (payload.containsKey("REMOVED_QUOTATION")) {
                // The stored value must be a Quotation, or this cast throws.
                val quotation = payload.getSerializable("REMOVED_QUOTATION") as Quotation
                val item = getItem(position)

                // Most holders simply rebind the whole row from the current item, while the two
                // player column holders remove the quotation from their nested adapters in place,
                // skipping any adapter that is null.
                when (holder) {
                    is BasicOddViewHolder -> holder.bindPosition(position, item as BasicMarketData)
                    is MultipleOddViewHolder -> holder.bindPosition(position, item as GroupedMarket)
                    is TotalQuotationsViewHolder -> holder.bindPosition(position, item as GroupedMarket)
                    is CorrectScoreViewHolder -> holder.bindPosition(position, item as GroupedMarket)
                    is TeamQuotationsViewHolder -> holder.bindPosition(position, item as GroupedMarket)
                    is BasicWithVariantsViewHolder -> holder.bindPosition(position, item as GroupedMarket)
                    is MultipleOddsWithVariantsViewHolder ->
                        holder.bindPosition(position, item as GroupedMarket)
                    is PlayerQuotationsViewHolder -> holder.playersOddView.run {
                        playersAdapter?.removeQuotation(quotation)
                    }
                    is PlayerQuotationsTeamsViewHolder -> holder.teamsOddView.run {
                        // The quotation is removed from both the home and away adapters.
                        homeAdapter?.removeQuotation(quotation)
                        awayAdapter?.removeQuotation(quotation)
                    }
                    is PlayersMultipleQuotationsViewHolder -> holder.bindPosition(position, item as MultiHeaderMarket)
                    is PlayersOddCombinationViewHolder -> holder.bindPosition(position, item as MultiHeaderMarket)
                }
            } else if(payload.containsKey("DESELECT_OLD_QUOTATION")) {
                val oldQuotation = payload.getSerializable("DESELECT_OLD_QUOTATION") as Quotation
                // Only the two player column holders react to a deselect; every other holder
                // ignores it.
                when (holder) {
                    is PlayerQuotationsViewHolder -> holder.playersOddView.run {
                        playersAdapter?.removeQuotation(oldQuotation)
                    }
                    is PlayerQuotationsTeamsViewHolder -> holder.teamsOddView.run {
                        homeAdapter?.removeQuotation(oldQuotation)
                        awayAdapter?.removeQuotation(oldQuotation)
                    }
                }
            }

        } else {
            // With no payload the row is bound fully, as RecyclerView expects for an empty payload
            // list.
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the basic row
        val rowTypes = MarketData.MarketDataType.values()
        // With N enum constants, viewType 3 maps to rowTypes[3], while -1 or any value from N
        // upward maps to BASIC.
        val rowType = if (viewType >= 0 && viewType <= rowTypes.lastIndex) {
            rowTypes[viewType]
        } else {
            MarketData.MarketDataType.BASIC
        }

        // This when is an expression without else, so the compiler requires a branch for each
        // MarketDataType constant, and adding a constant will not compile until it gets a holder
        // here.
        return when (rowType) {
            MarketData.MarketDataType.BASIC -> {
                // BASIC is the only type created without sportType, and it does not need event
                // either.
                BasicOddViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.basic_odd_view_item, parent, false),
                        listener,
                        mode,
                        this
                )
            }
            MarketData.MarketDataType.MULTIPLE -> {
                MultipleOddViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.multiple_odd_view_item, parent, false),
                        sportType,
                        listener,
                        mode,
                        this,
                        event
                )
            }
            MarketData.MarketDataType.TOTAL -> {
                TotalQuotationsViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.total_quotations_odd_view_item, parent, false),
                        sportType,
                        listener,
                        mode,
                        this,
                        event
                )
            }
            MarketData.MarketDataType.CORRECT_SCORE -> {
                // Built without event, so correct score rows can be created before event is
                // assigned.
                CorrectScoreViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.correct_score_quotations_odd_view_item, parent, false),
                        sportType,
                        listener,
                        mode,
                        this
                )
            }
            MarketData.MarketDataType.TOTAL_TEAMS -> {
                TeamQuotationsViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.team_total_quotations_odd_view_item, parent, false),
                        sportType,
                        listener,
                        mode,
                        this,
                        event
                )
            }
            MarketData.MarketDataType.BASIC_WITH_VARIANTS -> {
                BasicWithVariantsViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.basic_with_variant_odd_view_item, parent, false),
                        sportType,
                        listener,
                        mode,
                        this,
                        event
                )
            }
            MarketData.MarketDataType.MULTIPLE_WITH_VARIANTS -> {
                MultipleOddsWithVariantsViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.multiple_with_variant_odd_view_item, parent, false),
                        sportType,
                        listener,
                        mode,
                        this,
                        event
                )
            }
            MarketData.MarketDataType.PLAYERS -> {
                // Instead of event, the player column holders get a flag that is true only when
                // the page group is CUSTOM_BET.
                PlayerQuotationsViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.adapter_player_columns_quotations, parent, false),
                        sportType,
                        listener,
                        mode,
                        this,
                        quotationPageGroup == QuotationPage.CUSTOM_BET
                )
            }
            MarketData.MarketDataType.PLAYERS_TEAMS -> {
                // Takes the same CUSTOM_BET flag as the player holder above, with its own layout.
                PlayerQuotationsTeamsViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.adapter_players_teams_columns_quotations, parent, false),
                        sportType,
                        listener,
                        mode,
                        this,
                        quotationPageGroup == QuotationPage.CUSTOM_BET
                )
            }
            MarketData.MarketDataType.PLAYERS_MULTIPLE -> {
                PlayersMultipleQuotationsViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.adapter_multiple_players_quotations, parent, false),
                        sportType,
                        listener,
                        mode,
                        this,
                        event
                )
            }
            MarketData.MarketDataType.PLAYERS_COMBINATION -> {
                PlayersOddCombinationViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.adapter_players_combination_quotations, parent, false),
                        sportType,
                        listener,
                        mode,
                        this,
                        event
                )
            }
        }
    }

    /**
     * Mutable record whose loading flag is set at construction; selection, removedQuotation and
     * the three index and count fields start null and stay null until assigned.
     */
    class UpdateState(var loading: Boolean) {
        var selection: PlayerQuotations? = null
        var removedQuotation: Quotation? = null
        var startIndex: Int? = null
        var endIndex: Int? = null
        var count: Int? = null
    }
}
