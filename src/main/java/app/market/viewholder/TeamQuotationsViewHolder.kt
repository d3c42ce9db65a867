/*
 * Binds a GroupedMarket into a TeamQuotationsOddView that shows home and away team names and one
 * button per single quotation, sorted by SelectionNameComparator. Buttons are kept across binds
 * and updated in place. They are cleared when the market type, quotationTime or marketTypeRef
 * changes. The whole view is hidden when the market is flagged visible but no button holds an odd
 * above 1.0.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.groups.under_over.TeamQuotationsOddView
import app.flags.SelectedEventListener
import market.GroupedMarket
import quotation.QuotationPage
import app.model.quotation.Quotation
import app.odds.view.SelectionNameComparator

@SuppressLint("ClickableViewAccessibility")
class TeamQuotationsViewHolder(
  view  :View,
  sportType: SportType,
  listener : SelectedEventListener,
  mode :EventMode,
  adapterInstance : QuotationAdapter,
  event   : Event
) : BaseQuotationViewHolder<GroupedMarket>(view , listener, mode, adapterInstance) {

  val teamOddView  :TeamQuotationsOddView  = itemView.findViewById(R.id.team_quotations_odd_view)
  var item         :GroupedMarket     ? = null

  init {
    teamOddView.sportType = sportType
    teamOddView.event = event
    teamOddView.setOnCheckedChangeListener(this)
  }

  override fun setLoading(isCustomBetLoading : Boolean){
    teamOddView.setIsCustomBetLoading(isCustomBetLoading)
  }

  override fun bindData(pos : Int, count : Int, data: GroupedMarket){
    val groupedMarket = data as GroupedMarket
    val itemOld : GroupedMarket? = item

    // && binds tighter than ||. When itemOld is null, the buttons are cleared unless the new
    // quotationTime and marketTypeRef are both null.
    if (itemOld != null && itemOld.marketType != groupedMarket.marketType ||
      itemOld?.quotationTime != groupedMarket.quotationTime ||
      itemOld?.marketTypeRef != groupedMarket.marketTypeRef){
      teamOddView.clearButtons()
    }

    item = groupedMarket
    event = groupedMarket.event
    teamOddView.setIsCustomBetLoading(false)
    if(groupedMarket.title.isNotEmpty()) {
      teamOddView.setTitle(groupedMarket.title)
    }
    else{
      // An index of -1 leaves the title as it was.
      if(groupedMarket.index != -1) teamOddView.setTitle(groupedMarket.index)
    }
    teamOddView.homeTeam.text = groupedMarket.primaryName
    teamOddView.awayTeam.text = groupedMarket.secondaryName

    val sorted = groupedMarket.singles.sortedWith(SelectionNameComparator<Quotation>()).toMutableList()
    var first = false
    if(teamOddView.mButtons.isNotEmpty()) {
      // Existing buttons are updated in place; unknown odds above 1.0 get a new button
      for (qt in sorted) {
        // A button is matched by equality of its quotation. When onlyValidOdds is set, a hidden
        // button that matches is shown again.
        teamOddView.mButtons.find{it.quotation == qt}?.let { button ->
          if (teamOddView.onlyValidOdds && button.visibility == View.GONE) {
            button.visibility = View.VISIBLE
          }
          button.setQuotation(qt, !qt.isCustomBet)
        }?:run {
          // Only odds above 1.0 get a new button. For example, a 1.0 quotation is skipped and a
          // 1.85 quotation is added.
          if (qt.value > 1F) {
            teamOddView.addQuotation(qt)
          }
        }
      }
    }
    else {
      for (qt in sorted) {
        if(qt.value > 1F) {
          teamOddView.addQuotation(qt)
        }
      }
    }
    // first becomes true once any button holds an odd above 1.0. A button with no quotation counts
    // as 0.
    for(button in teamOddView.mButtons){
      if((button.quotation?.value ?: 0.toFloat()) > 1F) {
        first = true
        break
      }
    }
    // When visible is false and no odd is valid, the view keeps whatever visibility it already
    // had.
    if(groupedMarket.visible && !first) teamOddView.visibility = View.GONE
    else if(first)                      teamOddView.visibility = View.VISIBLE


    // Only names are shown on the custom-bet page, unless the market allows cash-out.
    val onlyName = groupedMarket.quotationPageGroup === QuotationPage.CUSTOM_BET && !groupedMarket.cashOut
    teamOddView.setOnlyName(onlyName)
    groupedMarket.quotations.let {
      teamOddView.setSelectedQuotations(it, groupedMarket.customBet)
    } ?: teamOddView.setSelectedQuotations(ArrayList(), false)
  }
}
