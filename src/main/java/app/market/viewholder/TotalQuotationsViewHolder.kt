/*
 * Binds a GroupedMarket into a TotalQuotationsOddView, which lays out odds in two or three titled
 * columns. The buttons are cleared when the market type, quotationTime or marketTypeRef changes.
 * Otherwise new odds are added to the existing view. The column mode is chosen from sortIndex, and
 * the odds come either from one flat list or from three groups. refreshFirstButton runs after the
 * odds and the onlyName flag are in place, and the selected quotations are applied last.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView
import albezo.com.albezo.view.shared.custom.quotation.groups.under_over.TotalQuotationsOddView
import app.flags.SelectedEventListener
import market.GroupedMarket
import quotation.QuotationPage

@SuppressLint("ClickableViewAccessibility")
class TotalQuotationsViewHolder(
  view: View,
  sportType: SportType,
  listener: SelectedEventListener,
  mode: EventMode,
  adapterInstance: QuotationAdapter,
  event: Event
) : BaseQuotationViewHolder<GroupedMarket>(
  view,
  listener,
  mode,
  adapterInstance
) {

  val totalOddView: TotalQuotationsOddView = itemView.findViewById(R.id.total_odd_view)
  var item: GroupedMarket? = null

  init {
    totalOddView.sportType = sportType
    totalOddView.event = event
    totalOddView.setOnCheckedChangeListener(this)
  }

  override fun setLoading(isCustomBetLoading: Boolean) {
    totalOddView.setIsCustomBetLoading(isCustomBetLoading)
  }

  override fun bindData(position: Int, count: Int, data: GroupedMarket) {
    val groupedMarket = data as GroupedMarket
    val itemOld = item

    // && binds tighter than ||. A first bind, with itemOld null, clears the buttons unless the new
    // quotationTime and marketTypeRef are both null.
    if (itemOld != null && itemOld.marketType != groupedMarket.marketType || itemOld?.quotationTime != groupedMarket.quotationTime || itemOld?.marketTypeRef != groupedMarket.marketTypeRef) {
      totalOddView.clearButtons()
    }

    item = groupedMarket
    event = groupedMarket.event
    totalOddView.setIsCustomBetLoading(false)

    if (groupedMarket.title.isNotEmpty()) {
      totalOddView.setTitle(groupedMarket.title)
    } else {
      val sortIndex = groupedMarket.index
      // -1 stands for a market with no index. In that case no title is set.
      val none = -1
      if (sortIndex != none) {
        totalOddView.setTitle(groupedMarket.index)
      }
    }

    totalOddView.leftColumnTitle.text = groupedMarket.primaryName
    totalOddView.centerColumnTitle.text = groupedMarket.secondaryName
    totalOddView.rightColumnTitle.text = groupedMarket.tertiaryName

    val namesOverridden = groupedMarket.namesOverridden
    // The column titles are shown only when the market's names are overridden.
    totalOddView.setTitlesVisible(namesOverridden)

    val columnMode: MultipleOddView.ColumnMode
    // A sortIndex of 2 gives two columns, and every other value gives three.
    // updateColumnVisibility must follow the assignment of mode.
    columnMode = if (groupedMarket.sortIndex == 2) {
      MultipleOddView.ColumnMode.TWO_COLUMNS
    } else {
      MultipleOddView.ColumnMode.THREE_COLUMNS
    }

    totalOddView.mode = columnMode
    totalOddView.updateColumnVisibility()

    // singleMode takes the flat singles list. Otherwise the three groups fill the columns. The
    // market's visible flag is passed on in both cases.
    if (groupedMarket.singleMode) {
      totalOddView.addQuotations(groupedMarket.singles, groupedMarket.visible)
    } else {
      totalOddView.addOdds(groupedMarket.firstGroup, groupedMarket.secondGroup, groupedMarket.thirdGroup, groupedMarket.visible)
    }

    val isOnlyName = groupedMarket.quotationPageGroup === QuotationPage.CUSTOM_BET && !groupedMarket.cashOut
    totalOddView.setOnlyName(isOnlyName)
    totalOddView.refreshFirstButton()
    groupedMarket.quotations.let {
      totalOddView.setSelectedQuotations(it, groupedMarket.customBet)
    } ?: totalOddView.setSelectedQuotations(ArrayList(), false)
  }
}
