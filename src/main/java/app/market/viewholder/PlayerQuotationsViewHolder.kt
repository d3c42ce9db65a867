/*
 * Shows a market with several headers as an expandable list of player rows with up to three column
 * titles. The expanded flag and the first shown player index are stored per marketTypeRef in the
 * adapter's selectedOdds map, so they outlive recycling of the view. On a market's first bind,
 * bindData creates that entry, expanded only at startPosition 0; later binds restore it. onShow,
 * onHide and onPositionChanged write back into the same entry. Column headers are shown or hidden
 * one by one, each player group gets the market's label and subtitle, and PlayerOddsGroup fills
 * the rows.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsOddView
import market.MultiHeaderMarket
import app.flags.SelectedEventListener
import app.quotation.adapter.PlayerOddsGroup

@SuppressLint("ClickableViewAccessibility")
internal class PlayerQuotationsViewHolder(
    view: View,
    sportType: SportType,
    clickListener: SelectedEventListener,
    mode: EventMode,
    adapter: QuotationAdapter,
    isCustomBet: Boolean,
) : BaseQuotationViewHolder<MultiHeaderMarket>(view, clickListener, mode, adapter),
    QuotationAdapter.QuotationListener, QuotationAdapter.IndexListener {

    val playersOddView =
        view.findViewById<View>(R.id.players_columns_odd_view) as PlayerQuotationsOddView
    /**
     * The callbacks below use this to find their entry; before the first bind they do nothing.
     */
    private var currentItem: MultiHeaderMarket? = null
    private val headerView = view.findViewById<View?>(R.id.title_layout) as ConstraintLayout

    override fun setLoading(loading: Boolean) {
        playersOddView.setIsCustomBetLoading(loading)
    }

    init {
        playersOddView.setCustomBet(isCustomBet)
        // The holder is registered as the check, expand and see-more listener; its overrides below
        // keep the stored entry up to date.
        playersOddView.setOnCheckedChangeListener(this)
        playersOddView.setExpandListener(this)
        playersOddView.setSeeMoreStateListener(this)
    }

    override fun bindData(startPosition: Int, eventPosition: Int, data: MultiHeaderMarket) {
        val marketData = data as MultiHeaderMarket
        val prevData = currentItem
        val marketType = marketData.marketTypeRef
        val shouldKeepInstance = when {
            prevData == null || prevData.marketType == marketData.marketType -> {
                if (prevData?.quotationTime == marketData.quotationTime) {
                    prevData?.marketTypeRef == marketType
                } else {
                    false
                }
            }

            else -> false
        }

        currentItem = marketData

        event = marketData.event
        // An entry's loading field holds the expanded flag, and its startIndex holds the first
        // player index shown.
        val selectedMarketMap = adapterInstance.selectedOdds
        val updateState = selectedMarketMap[marketType]
        if (updateState == null) {
            // Example: on first sight a market at startPosition 0 opens and one at position 3
            // stays closed. Both choices are stored, so later binds reuse them instead of the
            // position.
            if (startPosition == 0) {
                playersOddView.expandableLayout.setExpanded(true, false)
                selectedMarketMap[marketType] = QuotationAdapter.UpdateState(true)
            } else {
                playersOddView.expandableLayout.setExpanded(false, false)
                selectedMarketMap[marketType] = QuotationAdapter.UpdateState(false)
            }
        } else {
            playersOddView.expandableLayout.setExpanded(updateState.loading, false)
            // The player limit is restored only once a position has been reported through
            // onPositionChanged.
            updateState.startIndex?.let {
                playersOddView.setInitialPlayersLimit(it)
            }
        }
        // Several outcomes can be checked at once only for custom-bet markets.
        playersOddView.canHaveMultipleChecked = marketData.customBet
        playersOddView.setMarketTitle(marketData.titleResId)
        playersOddView.loadOnDemand = marketData.expanded
        val topLeft = marketData.primaryName
        val topCenter = marketData.secondaryName
        val topRight = marketData.tertiaryName
        val leftHeaderView = playersOddView.leftTitle
        // A null header hides its view, and a later market that has one makes it visible again.
        if (topLeft != null) {
            leftHeaderView.text = topLeft
            leftHeaderView.visibility = View.VISIBLE
        } else {
            leftHeaderView.visibility = View.GONE
        }
        val centerHeaderView = playersOddView.centerTitle
        if (topCenter != null) {
            centerHeaderView.text = topCenter
            centerHeaderView.visibility = View.VISIBLE
        } else {
            centerHeaderView.visibility = View.GONE
        }
        val rightHeaderView = playersOddView.rightTitle
        if (topRight != null) {
            rightHeaderView.text = topRight
            rightHeaderView.visibility = View.VISIBLE
        } else {
            rightHeaderView.visibility = View.GONE
        }
        val playerOddsGroup = marketData.outcomesByChoice
        // Label and subtitle are copied onto every player group, but only while the holder's event
        // is non-null.
        playerOddsGroup.values.forEach {
            event?.let { ev ->
                it.label = marketData.label
                it.tag = marketData.subtitle
            }

        }
        // epp is taken from compact and showOdd from cashOut.
        PlayerOddsGroup.fillPlayerViews(
            playersOddView,
            playerOddsGroup,
            oddTypes = marketData.choices,
            epp = marketData.compact,
            showOdd = marketData.cashOut,
        )
        // The selection is applied after the rows are filled, so it reaches the current player
        // views.
        currentItem?.quotations?.let {
            playersOddView.setSelectedQuotations(it, false)
        } ?: currentItem?.quotations?.let {
            playersOddView.setSelectedQuotations(it, false)
        }
    }

    /**
     * This stores the first shown player index so that the next bind of this market can restore it
     * through setInitialPlayersLimit; with no stored entry nothing is saved.
     */
    override fun onPositionChanged(startIndex: Int) {
        currentItem?.let {
            val updateState = adapterInstance.selectedOdds[it.marketTypeRef]
            updateState?.startIndex = startIndex

        }
    }

    /**
     * This marks the stored entry as expanded, which a later bind reads back through setExpanded.
     */
    override fun onShow() {
        currentItem?.let {
            val updateState = adapterInstance.selectedOdds[it.marketTypeRef]
            updateState?.loading = true

        }
    }

    /**
     * This marks the stored entry as collapsed, so the market stays closed when its row is bound
     * again.
     */
    override fun onHide() {
        currentItem?.let {
            val updateState = adapterInstance.selectedOdds[it.marketTypeRef]
            updateState?.loading = false

        }
    }
}
