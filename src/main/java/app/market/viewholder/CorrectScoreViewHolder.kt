/*
 * Binds a GroupedMarket of correct score quotations into a CorrectScoreOddView, keeping its
 * buttons when the same market is rebound and clearing them otherwise. Titles, view mode, column
 * names and quotations are applied on each bind, and the row's recorded selection is restored
 * last; checks reach the base holder's onCheckedChanged.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import app.flags.SelectedEventListener
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.groups.correct_score.CorrectScoreOddView
import market.GroupedMarket
import quotation.QuotationPage

@SuppressLint("ClickableViewAccessibility")
class CorrectScoreViewHolder(
    view: View,
    sportType: SportType,
    listener: SelectedEventListener,
    mode: EventMode,
    adapterInstance: QuotationAdapter
) : BaseQuotationViewHolder<GroupedMarket>(view, listener, mode, adapterInstance) {

    val correctScoreView: CorrectScoreOddView =
        view.findViewById(R.id.correct_score_odd_view)

    var currentItem: GroupedMarket? = null

    init {
        // The sport type is set once at construction; bindData never changes it.
        correctScoreView.sportType = sportType
        correctScoreView.setOnCheckedChangeListener(this)
    }

    override fun setLoading(isLoading: Boolean) {
        correctScoreView.setIsCustomBetLoading(isLoading)
    }

    override fun bindData(
        pos: Int,
        fromPayload: Int,
        data: GroupedMarket
    ) {
        val groupedMarketData = data

        // Removes all quotations if the data is different
        if (currentItem != null && !currentItem!!.marketType.equals(groupedMarketData.marketType)) {
            correctScoreView.clearButtons()
        } else if (currentItem?.quotationTime != groupedMarketData.quotationTime ||
            currentItem?.marketTypeRef != groupedMarketData.marketTypeRef) {
            correctScoreView.clearButtons()
        } else {
            // do not delete
        }

        currentItem = groupedMarketData
        this@CorrectScoreViewHolder.event = groupedMarketData.event
        // Resets any loading state set through setLoading before the new data is shown.
        correctScoreView.setIsCustomBetLoading(false)

        if (groupedMarketData.title.isNotEmpty()) {
            correctScoreView.setTitle(groupedMarketData.title)
        } else if (groupedMarketData.titleResId != -1) {
            correctScoreView.setTitle(groupedMarketData.titleResId)
        }

        correctScoreView.setViewMode(groupedMarketData.open)
        correctScoreView.leftColumnTitle.setText(groupedMarketData.primaryName)

        // With drawEnabled the secondary name goes to the right column, otherwise to the center
        // column.
        if (correctScoreView.drawEnabled) {
            correctScoreView.rightColumnTitle.text = groupedMarketData.secondaryName
        } else {
            correctScoreView.centerColumnTitle.text = groupedMarketData.secondaryName
        }

        correctScoreView.addQuotations(groupedMarketData.singles, groupedMarketData.visible)

        // The custom bet page without cash out shows names only; every other case shows full odds.
        if (groupedMarketData.quotationPageGroup == QuotationPage.CUSTOM_BET &&
            !groupedMarketData.cashOut
        ) {
            correctScoreView.setOnlyName(true)
        } else {
            correctScoreView.setOnlyName(false)
        }

        // Restores the selection that the base holder's updateSelection stored in this market.
        if (groupedMarketData.quotations != null) {
            correctScoreView.setSelectedQuotations(groupedMarketData.quotations, false)
        }
    }
}
