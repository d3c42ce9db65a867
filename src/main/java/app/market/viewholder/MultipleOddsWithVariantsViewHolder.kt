/*
 * Shows a grouped market as a radio group with one odds view for each integer group key.
 * createOddGroup splits the quotations, and the groups are walked in ascending key order. A group
 * whose key already has a view in oddViews updates that view; any other group is added through
 * addOddsGroup. When the market differs from the previous one, oddViews and the container are
 * emptied first. shouldKeepInstance is true only in live mode for an unchanged market, and it is
 * passed on to addOddsGroup.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.groups.multiple_with_variants.MultipleOddsWithVariantsQuotationsRadioGroup
import java.util.ArrayList
import market.GroupedMarket
import app.flags.SelectedEventListener
import app.model.quotation.Quotation
import betting.market.SoccerQuotation
import betting.market.MarketType

@SuppressLint("ClickableViewAccessibility")
internal class MultipleOddsWithVariantsViewHolder(
    view: View,
    sportType: SportType,
    clickListener: SelectedEventListener,
    mode: EventMode,
    adapter: QuotationAdapter,
    event: Event?
) : BaseQuotationViewHolder<GroupedMarket>(
    view,
    clickListener,
    mode,
    adapter,
) {

    private val radioGroup =
        view.findViewById<View>(R.id.multiple_with_variant_odd_view) as MultipleOddsWithVariantsQuotationsRadioGroup
    /**
     * Holds the market from the last bind and is compared against on the next bind; it is also the
     * source of the selection applied at the end.
     */
    private var currentItem: GroupedMarket? = null

    /**
     * This holder has no loading indicator, so the flag is ignored.
     */
    override fun setLoading(loading: Boolean) {
        // Do nothing
    }

    init {
        radioGroup.event = event
        radioGroup.setOnCheckedChangeListener(this)
    }

    override fun bindData(startPosition: Int, eventPosition: Int, data: GroupedMarket) {
        val marketData = data as GroupedMarket
        val prevData = currentItem
        val currentType = marketData.marketTypeRef
        // Clearing happens as a side effect inside the also blocks. For an unchanged market
        // outside live mode the result is false, yet nothing is cleared, so existing views are
        // updated in place.
        val shouldKeepInstance = when {
            prevData == null || prevData.marketType == marketData.marketType ->
                when {
                    prevData?.quotationTime == marketData.quotationTime && prevData?.marketTypeRef == currentType -> {
                        mode === EventMode.LIVE
                    }

                    else -> false.also {
                        radioGroup.oddViews.clear()
                        radioGroup.oddsContainer.removeAllViews()
                    }
                }

            else -> false.also {
                radioGroup.oddViews.clear()
                radioGroup.oddsContainer.removeAllViews()
            }
        }
        currentItem = marketData

        event = marketData.event
        // sortIndex is used directly as the number of columns.
        radioGroup.columnCount = marketData.sortIndex
        radioGroup.titleResId = marketData.titleResId
        radioGroup.customTitle = marketData.title
        radioGroup.marketType = currentType
        radioGroup.showTitles = marketData.namesOverridden

        val createOddGroup = marketData.quotations.createOddGroup()
        // Sorting makes the order of addition follow the keys: groups keyed 3 and 1 are handled as
        // 1, then 3.
        val sortedOddGroup = createOddGroup.toSortedMap()
        var availableOdds = radioGroup.oddViews
        // This is evaluated once, before the loop. When oddViews starts empty, every group goes
        // through addOddsGroup, even if that call fills the map during the loop.
        val hasMark = availableOdds.isNotEmpty()
        for (mapEntry in sortedOddGroup) {
            if (hasMark) {
                val oddView = availableOdds[mapEntry.key]
                val odds = ArrayList<Quotation>(mapEntry.value)
                if (oddView != null) {
                    // A view found for the key is made visible again if it had been hidden.
                    if (oddView.visibility == View.GONE) {
                        oddView.visibility = View.VISIBLE
                    }
                    radioGroup.applyMarketSettings(
                        oddView = oddView,
                        quotations = odds
                    )
                } else {
                    radioGroup.addOddsGroup(mapEntry, shouldKeepInstance)
                }
            } else {
                radioGroup.addOddsGroup(mapEntry, shouldKeepInstance)
            }
        }
        // The selection is applied after every group has a view, so it reaches the views just
        // filled.
        currentItem?.quotations?.let {
            radioGroup.setSelectedQuotations(it, false)
        }
    }

    // Timed soccer markets are split by their time slot, everything else shares group 1
    private fun List<Quotation>.createOddGroup(): MutableMap<Int, List<Quotation>> {
        // groupBy keeps the quotations' original order inside each list. A nextScoreNr of 1 merges
        // those quotations into the shared group 1.
        return this.groupBy { quotation ->
            if (quotation is SoccerQuotation) {
                val marketType = quotation.type
                when (marketType) {
                    MarketType.WHEN_MARKS_NEXT_GOAL_10_MIN,
                    MarketType.WHEN_MARKS_NEXT_GOAL_15_MIN,
                    MarketType.RESULT_10_MIN -> quotation.nextScoreNr

                    else -> 1
                }
            } else 1
        }.toMutableMap()
    }
}
