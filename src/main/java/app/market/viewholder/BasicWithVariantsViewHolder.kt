/*
 * Binds a GroupedMarket whose single quotations split into variants, each shown as its own row of
 * odds inside one BasicOddsWithVariantsQuotationsRadioGroup. bindData first decides whether to
 * keep or drop the variant views built by the previous bind. It then groups the quotations by a
 * variant key and, for each key in sorted order, either rebinds the existing view or adds a new
 * one. Checks in the group reach the base holder's onCheckedChanged, and the row's recorded
 * selection is restored last.
 */
package app.market.viewholder

import android.annotation.SuppressLint
import android.view.View
import app.flags.SelectedEventListener
import app.sport.goal.FutsalOdd
import app.sport.goal.MarketType
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.EventMode
import albezo.com.albezo.data.event.SportType
import albezo.com.albezo.view.shared.custom.quotation.groups.basic_with_variants.BasicOddsWithVariantsQuotationsRadioGroup
import app.model.quotation.Quotation
import market.GroupedMarket
import quotation.QuotationPage
import java.util.TreeMap

@SuppressLint("ClickableViewAccessibility")
class BasicWithVariantsViewHolder(
    view: View,
    sportType: SportType,
    listener: SelectedEventListener,
    mode: EventMode,
    adapterInstance: QuotationAdapter,
    event: Event
) : BaseQuotationViewHolder<GroupedMarket>(view, listener, mode, adapterInstance) {

    val variantsGroup: BasicOddsWithVariantsQuotationsRadioGroup =
        view.findViewById(R.id.basic_with_variant_odd_view)

    var currentItem: GroupedMarket? = null

    init {
        // The event passed at construction goes to the group once; the holder's own event is
        // replaced on each bind.
        variantsGroup.event = event
        variantsGroup.setOnCheckedChangeListener(this)
    }

    override fun setLoading(isLoading: Boolean) {
        variantsGroup.setIsCustomBetLoading(isLoading)
    }

    override fun bindData(
        pos: Int,
        fromPayload: Int,
        data: GroupedMarket
    ) {
        val marketData = data
        val marketTypeRef = marketData.marketTypeRef

        // dataIsDiff needs a previous item with another marketType; dataIsSame compares
        // quotationTime and marketTypeRef through safe calls, so with no previous item it compares
        // null against the new values.
        val dataIsDiff = currentItem != null &&
                currentItem!!.marketType != marketData.marketType
        val dataIsSame = currentItem?.quotationTime == marketData.quotationTime &&
                currentItem?.marketTypeRef == marketTypeRef
        var overUnderMarketDeselected = false

        // Removes all quotations if the data is different
        if (dataIsDiff) {
            variantsGroup.oddViews.clear()
            variantsGroup.oddsContainer.removeAllViews()
        } else if (dataIsSame) {
            // do not delete
            overUnderMarketDeselected = mode == EventMode.LIVE
        } else {
            variantsGroup.oddViews.clear()
            variantsGroup.oddsContainer.removeAllViews()
        }

        currentItem = marketData
        this@BasicWithVariantsViewHolder.event = marketData.event

        variantsGroup.setIsCustomBetLoading(false)

        variantsGroup.oddsColumns = marketData.sortIndex
        variantsGroup.titleRes = marketData.titleResId
        variantsGroup.marketType = marketTypeRef

        val quotations = marketData.singles
        // Variant key for each quotation; any quotation not matched below shares the key "1".
        val nestedQuotations: MutableMap<String, MutableList<Quotation>> = LinkedHashMap()

        for (quotation in quotations) {
            var indexKey = "1"

            when (quotation) {
                is betting.market.SoccerQuotation -> {
                    if (quotation.type == betting.market.MarketType.NEXT_GOAL ||
                        quotation.type == betting.market.MarketType.NEXT_GOAL_METHOD) {
                        indexKey = quotation.nextScoreNr.toString()
                    } else if (
                        quotation.type == betting.market.MarketType.HOME_OR_OVER ||
                        quotation.type == betting.market.MarketType.HOME_OR_UNDER ||
                        quotation.type == betting.market.MarketType.DRAW_OR_OVER ||
                        quotation.type == betting.market.MarketType.DRAW_OR_UNDER ||
                        quotation.type == betting.market.MarketType.AWAY_OR_OVER ||
                        quotation.type == betting.market.MarketType.AWAY_OR_UNDER) {
                        indexKey = quotation.name
                    }
                }

                is FutsalOdd -> {
                    if (quotation.type == MarketType.NEXT_GOAL) {
                        indexKey = quotation.variant.toString()
                    }
                }
            }

            // Keys keep first-seen order here, before the TreeMap re-sorts them.
            var value = nestedQuotations[indexKey]
            if (value == null) {
                value = ArrayList()
                nestedQuotations[indexKey] = value
            }
            value.add(quotation)
        }

        // The TreeMap orders keys as strings, so "1", "2", "10" come out as "1", "10", "2".
        val treeMap = TreeMap(nestedQuotations)
        val oddViews = variantsGroup.oddViews
        // Read once before the loop, so views added by addVariantOdds in this pass do not change
        // which path later keys take.
        val hasOddViews = !oddViews.isEmpty()

        for (entry in treeMap) {
            val (key, value1) = entry
            // An existing view for the key is shown again if hidden and then rebound; a key
            // without one gets a new view. Views whose key is absent from this bind are left as
            // they are.
            if (hasOddViews) {
                val oddView = oddViews[key]
                // toMutableList hands bindOdds a new list rather than the map's own.
                val qList: MutableList<Quotation> = value1.toMutableList()

                if (oddView != null) {
                    if (oddView.visibility == View.GONE) {
                        oddView.visibility = View.VISIBLE
                    }
                    variantsGroup.bindOdds(oddView, qList, true)
                } else {
                    variantsGroup.addVariantOdds(entry, overUnderMarketDeselected)
                }
            } else {
                variantsGroup.addVariantOdds(entry, overUnderMarketDeselected)
            }
        }

        // The custom bet page without cash out shows names only.
        if (marketData.quotationPageGroup == QuotationPage.CUSTOM_BET &&
            !marketData.cashOut
        ) {
            variantsGroup.setOnlyName(true)
        } else {
            variantsGroup.setOnlyName(false)
        }

        if (marketData.quotations != null) {
            variantsGroup.setSelectedQuotations(marketData.quotations, false)
        }
    }
}
