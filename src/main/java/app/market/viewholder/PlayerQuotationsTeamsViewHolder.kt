/*
 * Binds a MultiHeaderMarket into a PlayerQuotationsTeamsOddView, which shows a home block and an
 * away block of players under up to three column headers. The holder registers itself as the
 * view's checked-change, expand and see-more listener. The onAttached, onDetached, onShow and
 * onHide callbacks write into the adapter's shared selectedOdds map, keyed by the market's
 * marketTypeRef. bindData reads that entry back, so a recycled holder that rebinds the same market
 * gets back its expansion and player limits. Each callback does nothing until bindData has set
 * item.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayerQuotationsTeamsOddView
import app.flags.SelectedEventListener
import app.quotation.adapter.PlayerOddsGroup
import market.MultiHeaderMarket
import net.cachapa.expandablelayout.ExpandableLayout

@SuppressLint("ClickableViewAccessibility")
class PlayerQuotationsTeamsViewHolder(
  view: View,
  sportType: SportType,
  listener: SelectedEventListener,
  mode: EventMode,
  adapterInstance: QuotationAdapter,
  customBet: Boolean,
) : BaseQuotationViewHolder<MultiHeaderMarket>(
  view,
  listener,
  mode,
  adapterInstance,
), QuotationAdapter.QuotationListener, QuotationAdapter.PositionListener {
  val teamsOddView: PlayerQuotationsTeamsOddView =
    itemView.findViewById(R.id.players_teams_columns_odd_view)
  /**
   * Market from the last bindData. It stays null before the first bind, and while it is null every
   * listener callback below is a no-op.
   */
  var item: MultiHeaderMarket? = null

  init {
    teamsOddView.apply {
      setCustomBet(customBet)
      setOnCheckedChangeListener(this@PlayerQuotationsTeamsViewHolder)
      setExpandListener(this@PlayerQuotationsTeamsViewHolder)
      setSeeMoreStateListener(this@PlayerQuotationsTeamsViewHolder)
    }
  }

  override fun setLoading(isCustomBetLoading: Boolean) {
    teamsOddView.setIsCustomBetLoading(isCustomBetLoading)
  }

  /**
   * Stores endIndex in the market's UpdateState. On a later bind it is passed to
   * setInitialHomePlayersLimit. Nothing happens if the adapter has no entry for the market yet.
   */
  override fun onAttached(endIndex: Int) {
    item?.let {
      val updateState = adapter.selectedOdds[it.marketTypeRef]
      updateState?.endIndex = endIndex
    }
  }

  /**
   * Stores count in the market's UpdateState. The next bindData feeds it to
   * setInitialAwayPlayersLimit.
   */
  override fun onDetached(count: Int) {
    item?.let {
      val updateState = adapter.selectedOdds[it.marketTypeRef]
      updateState?.count = count
    }
  }

  /**
   * The loading flag set here is what bindData uses as the remembered expanded state of this
   * market's row.
   */
  override fun onShow() {
    item?.let {
      val updateState = adapter.selectedOdds[it.marketTypeRef]
      updateState?.loading = true
    }
  }

  override fun onHide() {
    item?.let {
      val updateState = adapter.selectedOdds[it.marketTypeRef]
      updateState?.loading = false
    }
  }

  override fun bindData(position: Int, count: Int, data: MultiHeaderMarket) {
    val multiHeaderMarket = data as MultiHeaderMarket
    val marketTypeRef = multiHeaderMarket.marketTypeRef
    item?.let {
      if (it.marketType != multiHeaderMarket.marketType) {
      }
      if (it.quotationTime != multiHeaderMarket.quotationTime) {
      }
      if (it.marketTypeRef != marketTypeRef) {
      }
    }

    item = multiHeaderMarket
    event = multiHeaderMarket.event
    // A null entry means this marketTypeRef has not been bound since the adapter's map was filled.
    val updateState = adapter.selectedOdds[marketTypeRef]
    val expandableLayout: ExpandableLayout = teamsOddView.expandableLayout
    val isLoadingOdds = updateState?.loading ?: false
    // On first sight only the market at position 0 starts expanded. For example, position 0 opens
    // and position 3 stays collapsed. An UpdateState is then stored so later binds use the saved
    // flag and not the position.
    if (updateState == null) {
      val adapterData = adapter.selectedOdds
      val expanded = position == 0
      expandableLayout.setExpanded(expanded, false)
      adapterData[marketTypeRef] = QuotationAdapter.UpdateState(expanded)
    }
    else {
      // The expansion is restored without animation, so a recycled row shows its state at once.
      // The saved limits are applied only when a callback has recorded them.
      expandableLayout.setExpanded(isLoadingOdds, false)
      updateState.endIndex?.let {
        teamsOddView.setInitialHomePlayersLimit(it)
      }
      updateState.count?.let {
        teamsOddView.setInitialAwayPlayersLimit(it)
      }
    }
    teamsOddView.canHaveMultipleChecked = multiHeaderMarket.customBet
    teamsOddView.setMarketTitle(multiHeaderMarket.index)
    teamsOddView.loadOnDemand = multiHeaderMarket.expanded

    val primaryName = multiHeaderMarket.primaryName
    val secondaryName = multiHeaderMarket.secondaryName
    val tertiaryName = multiHeaderMarket.tertiaryName

    // The left headers depend only on primaryName. Both the home block and the away block show the
    // same header text.
    val headerVisible = primaryName != null
    val awayLeftTitle: AppCompatTextView = teamsOddView.awayLeftTitle
    val homeLeftTitle: AppCompatTextView = teamsOddView.homeLeftTitle

    // Header views are shown when the market has that name and hidden otherwise, so a recycled
    // holder matches the current market.
    if (headerVisible) {
      homeLeftTitle.visibility = View.VISIBLE
      awayLeftTitle.visibility = View.VISIBLE
      homeLeftTitle.text = primaryName
      awayLeftTitle.text = primaryName
    } else {
      homeLeftTitle.visibility = View.GONE
      awayLeftTitle.visibility = View.GONE
    }

    // Each hidden header is set to GONE, so a recycled row does not keep a name from an earlier
    // market.
    val centerTitleMissing = secondaryName == null
    val awayCenterTitle: AppCompatTextView = teamsOddView.awayCenterTitle
    val homeCenterTitle: AppCompatTextView = teamsOddView.homeCenterTitle

    if (centerTitleMissing) {
      homeCenterTitle.visibility = View.GONE
      awayCenterTitle.visibility = View.GONE
    } else {
      homeCenterTitle.visibility = View.VISIBLE
      awayCenterTitle.visibility = View.VISIBLE
      homeCenterTitle.text = secondaryName
      awayCenterTitle.text = secondaryName
    }

    val rightTitleMissing = tertiaryName == null
    val awayRightTitle: AppCompatTextView = teamsOddView.awayRightTitle
    val homeRightTitle: AppCompatTextView = teamsOddView.homeRightTitle

    if (rightTitleMissing) {
      homeRightTitle.visibility = View.GONE
      awayRightTitle.visibility = View.GONE
    } else {
      homeRightTitle.visibility = View.VISIBLE
      awayRightTitle.visibility = View.VISIBLE
      homeRightTitle.text = tertiaryName
      awayRightTitle.text = tertiaryName
    }

    teamsOddView.homeTeamName.text = multiHeaderMarket.label
    teamsOddView.awayTeamName.text = multiHeaderMarket.subtitle

    teamsOddView.headersOrder = multiHeaderMarket.headers

    val outcomesByChoice = multiHeaderMarket.outcomesByChoice

    // Every outcome object in the market is changed here. Its label and tag are overwritten with
    // the market's label and subtitle before the player views are filled.
    for (pt in outcomesByChoice.values) {
      pt.label = multiHeaderMarket.label
      pt.tag = multiHeaderMarket.subtitle
    }

    // Builds the player rows from the outcomes, choices and headers. This happens after
    // headersOrder has been set on the view.
    PlayerOddsGroup.fillPlayerViews(
      teamsOddView,
      outcomesByChoice,
      multiHeaderMarket.choices,
      multiHeaderMarket.headers,
      multiHeaderMarket.compact,
      multiHeaderMarket.cashOut
    )
    // After the player rows are filled, the market's selected quotations are applied to the view
    // with a second argument of false.
    item?.quotations?.let {
      teamsOddView.setSelectedQuotations(it, false)
    } ?: run {
      item?.quotations?.let {
        teamsOddView.setSelectedQuotations(it, false)
      }
    }
  }
}
