/*
 * Binds a MultiHeaderMarket to a PlayersOddCombinationView, in which one spinner picks a player
 * and a second spinner picks an odd for the market's first choice (the combination). onSelected,
 * onShow and onHide record the chosen player and quotation and the expansion flag in the adapter's
 * selectedOdds entry for the market's marketTypeRef. bindData rebuilds the player list and the
 * odds spinner from the market. It then restores the expansion and any recorded player and odd
 * from that entry. Only at the end does it attach the view as the item-selected listener of both
 * spinners.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.groups.players.PlayersOddCombinationView
import betting.market.PlayerQuotations
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton
import app.flags.SelectedEventListener
import market.MultiHeaderMarket
import app.model.quotation.Quotation
import net.cachapa.expandablelayout.ExpandableLayout
import app.quotation.adapter.EventQuotationSpinnerAdapter

@SuppressLint("ClickableViewAccessibility")
class PlayersOddCombinationViewHolder(
  view: View,
  sportType: SportType,
  listener: SelectedEventListener,
  mode: EventMode,
  adapterInstance: QuotationAdapter,
  event: Event
) : BaseQuotationViewHolder<MultiHeaderMarket>(
  view,
  listener,
  mode,
  adapterInstance
), QuotationAdapter.QuotationListener, QuotationAdapter.SelectionListener {

  val combinationView: PlayersOddCombinationView = itemView.findViewById(R.id.players_odd_combination_view)
  /**
   * Market from the last bind. It is null before the first bindData, and then the callbacks record
   * nothing.
   */
  var item: MultiHeaderMarket? = null

  init {
    combinationView.event = event
    combinationView.setOnCheckedChangeListener(this)
    combinationView.setExpandListener(this)
    combinationView.setSelectedPlayerListener(this)
  }

  override fun setLoading(isCustomBetLoading: Boolean) {
    combinationView.setIsCustomBetLoading(isCustomBetLoading)
  }

  /**
   * The stored player and quotation are restored by bindData only when both are non-null.
   */
  override fun onSelected(selection: PlayerQuotations, selected: Quotation) {
    item?.let {
      val updateState = adapter.selectedOdds[it.marketTypeRef]
      updateState?.selection = selection
      updateState?.removedQuotation = selected
    }
  }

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
    val multiHeaderMarket: MultiHeaderMarket = data as MultiHeaderMarket
    val itemOld: MultiHeaderMarket? = item
    val marketTypeRef = multiHeaderMarket.marketTypeRef

    // If item was null, the comparisons against null clear the player list unless the new
    // quotationTime and marketTypeRef are also null. Otherwise the list is cleared when the type,
    // time, ref, title or openDate differs.
    itemOld.let {
      if (it != null && it.marketType != multiHeaderMarket.marketType ||
        (it?.quotationTime != multiHeaderMarket.quotationTime || it?.marketTypeRef != marketTypeRef) ||
        item?.title != multiHeaderMarket.title
      ) {
        combinationView.playerAdapter.clear()
        combinationView.playerAdapter.notifyDataSetChanged()
      } else if (this@PlayersOddCombinationViewHolder.item?.openDate != multiHeaderMarket.openDate) {
        combinationView.playerAdapter.clear()
        combinationView.playerAdapter.notifyDataSetChanged()
      }
    }

    item = multiHeaderMarket
    event = multiHeaderMarket.event

    combinationView.setIsCustomBetLoading(false)

    // An empty title falls back to the market's numeric index.
    if (multiHeaderMarket.title.isNotEmpty()) {
      combinationView.setMarketTitle(multiHeaderMarket.title)
    } else {
      combinationView.setMarketTitle(multiHeaderMarket.index)
    }

    val choices = multiHeaderMarket.choices
    // choices must not be empty, since first() throws on an empty collection.
    val combination = choices.first()

    val outcomes = multiHeaderMarket.outcomesByChoice.values
    val playerOddsGroups = ArrayList<PlayerQuotations>()

    // An outcome is kept if it has a list for the combination, even an empty one.
    for (outcome in outcomes) {
      val quotations = outcome.choiceQuotations[choices.first()]
      if (quotations != null) {
        playerOddsGroups.add(outcome)
      }
    }

    val sortedList = playerOddsGroups.toMutableList()
    combinationView.combination = combination

    val playerAdapter = combinationView.playerAdapter
    playerAdapter.clear()
    // Each bind creates a fresh, empty odds spinner adapter, so no odds carry over from the
    // previous market.
    combinationView.playersQuotationsSpinnerAdapter = EventQuotationSpinnerAdapter(combinationView.context, ArrayList(), combinationView.event)
    val spinnerQuotation: AppCompatSpinner = combinationView.oddSpinner
    spinnerQuotation.adapter = combinationView.playersQuotationsSpinnerAdapter
    val sortedPlayers = ArrayList<PlayerQuotations>()

    // Only players that have at least one odd above 1.0 for the chosen combination are listed
    for (quotations in sortedList) {
      // A player is listed only if at least one of its odds is above 1.0. For example, odds [1.0,
      // 2.5] give a count of 1 and the player is kept, while [1.0] gives 0 and the player is
      // dropped.
      if ((quotations.choiceQuotations[combination]?.count { it.value > 1.0f } ?: 0) > 0) {
        sortedPlayers.add(quotations)
      }
    }

    val hasOdds = sortedPlayers.isNotEmpty()
    val quotationButton: QuotationButton = combinationView.quotationButton
    // INVISIBLE, unlike GONE, keeps the button's space in the layout when no player qualifies.
    quotationButton.visibility = if (hasOdds) View.VISIBLE else View.INVISIBLE

    if (hasOdds) {
      playerAdapter.addAll(sortedPlayers)
      playerAdapter.notifyDataSetChanged()
      combinationView.playersQuotationsSpinnerAdapter.clear()
      // The first odds shown come from sortedList[0], the first outcome that has a list for the
      // combination. Its odds above 1.0 fill the spinner, and the first of them goes on the
      // button.
      val quotations = sortedList[0].choiceQuotations[combination]
      val quotes = quotations?.filter { it.value > 1.0f }

      if (quotes?.isNotEmpty() == true) {
        quotationButton.setQuotation(quotes[0], true)
        combinationView.playersQuotationsSpinnerAdapter.addAll(quotes)
        combinationView.playersQuotationsSpinnerAdapter.notifyDataSetChanged()
      }
    }

    var updateState = adapter.selectedOdds[marketTypeRef]
    val expandableLayout: ExpandableLayout = combinationView.expandableLayout
    val spinnerQuotationPlayer: AdapterView<*> = combinationView.playerSpinner

    // This uses the same first-bind rule as elsewhere: only position 0 starts expanded, and the
    // flag is saved in a new UpdateState.
    if (updateState == null) {
      val adapterData = adapter.selectedOdds
      val expanded = position == 0
      expandableLayout.setExpanded(expanded, false)
      adapterData[marketTypeRef] = QuotationAdapter.UpdateState(expanded)
    } else {
      // The loading flag set by onShow and onHide decides whether the row is shown expanded.
      if (updateState.loading) {
        expandableLayout.setExpanded(true, false)
      } else {
        expandableLayout.setExpanded(false, false)
      }

      val selectedPlayer = updateState.selection
      val selectedQuotation = updateState.removedQuotation

      // Restores the player and the odd that onSelected recorded. The odds spinner is rebuilt for
      // that player's odds above 1.0, and its selection is set. The button is checked only if the
      // quotation is among the view's selectedQuotations.
      if (selectedPlayer != null && selectedQuotation != null) {
        val playerPosition = playerAdapter.getPosition(selectedPlayer)
        spinnerQuotationPlayer.setSelection(playerPosition)
        val playerQuotations = selectedPlayer.choiceQuotations
        val quotations = playerQuotations[combinationView.combination]
        val visibleQuotations = quotations?.filter { it.value > 1.0f }?.toMutableList()
        combinationView.playersQuotationsSpinnerAdapter.clear()
        visibleQuotations?.let {
          combinationView.playersQuotationsSpinnerAdapter.addAll(visibleQuotations)
          combinationView.playersQuotationsSpinnerAdapter.notifyDataSetChanged()
          spinnerQuotation.setSelection(combinationView.playersQuotationsSpinnerAdapter.getPosition(selectedQuotation))
          quotationButton.setQuotation(selectedQuotation, false)
          quotationButton.setChecked(combinationView.selectedQuotations.contains(selectedQuotation))
        }
      }
    }

    // Both spinners get their listener only after the list contents and the selections above have
    // been set.
    spinnerQuotationPlayer.onItemSelectedListener = combinationView
    spinnerQuotation.onItemSelectedListener = combinationView

    item?.quotations?.let {
      combinationView.setSelectedQuotations(it, false)
    }
  }
}
