/*
 * Tells the ListAdapter's DiffUtil which market rows match and whether a matched row must be
 * rebound. Items match when their hash codes are equal. Contents count as unchanged only when
 * equals, bettable and the quotations all agree and then a type-specific odds check passes: six
 * fixed slots for basic markets, OddsUtils.hasOddsChanged over singles and three groups for
 * grouped markets, and a per-choice map walk for multi-header markets.
 */
package app.market.viewholder

import androidx.recyclerview.widget.DiffUtil
import app.flags.OddsUtils
import market.BasicMarketData
import market.MarketData
import market.GroupedMarket
import market.MultiHeaderMarket
import app.model.quotation.Quotation

class QuotationDiffCallback : DiffUtil.ItemCallback<MarketData>() {
    override fun areItemsTheSame(oldItem: MarketData, newItem: MarketData): Boolean {
        // Whatever MarketData.hashCode covers defines row identity, so two distinct markets with
        // equal hashes are treated as one row and only their contents are compared.
        return oldItem.hashCode() == newItem.hashCode()
    }

    override fun areContentsTheSame(oldItem: MarketData, newItem: MarketData): Boolean {
        // Any mismatch in this gate returns false and forces a rebind before the type-specific
        // checks run.
        return if (
                oldItem == newItem &&
                oldItem.bettable == newItem.bettable
        ) {
            if (oldItem.quotations == newItem.quotations) {
                //basic types
                if (oldItem is BasicMarketData && newItem is BasicMarketData) {
                    // Slots compare through ?., so a null slot equals a slot whose value is null,
                    // for example a missing old firstQuotation and a new one with a null value
                    // count as unchanged.
                    return (oldItem.firstQuotation?.value == newItem.firstQuotation?.value) &&
                            (oldItem.firstQuotation?.customBet == newItem.firstQuotation?.customBet) &&

                            (oldItem.secondQuotation?.value == newItem.secondQuotation?.value) &&
                            (oldItem.secondQuotation?.customBet == newItem.secondQuotation?.customBet) &&

                            (oldItem.thirdQuotation?.value == newItem.thirdQuotation?.value) &&
                            (oldItem.thirdQuotation?.customBet == newItem.thirdQuotation?.customBet) &&

                            (oldItem.fourthQuotation?.value == newItem.fourthQuotation?.value) &&
                            (oldItem.fourthQuotation?.customBet == newItem.fourthQuotation?.customBet) &&

                            (oldItem.fifthQuotation?.value == newItem.fifthQuotation?.value) &&
                            (oldItem.fifthQuotation?.customBet == newItem.fifthQuotation?.customBet) &&

                            (oldItem.sixthQuotation?.value == newItem.sixthQuotation?.value) &&
                            (oldItem.sixthQuotation?.customBet == newItem.sixthQuotation?.customBet)
                }

                //grouped types
                if (oldItem is GroupedMarket && newItem is GroupedMarket) {
                    // The singles are copied to a new list before comparison, while the three groups are
                    // passed to hasOddsChanged as they are.
                    return (
                            !OddsUtils.hasOddsChanged(ArrayList<Quotation?>(oldItem.singles), ArrayList<Quotation?>(newItem.singles))
                                    && !OddsUtils.hasOddsChanged(oldItem.firstGroup, newItem.firstGroup)
                                    && !OddsUtils.hasOddsChanged(oldItem.secondGroup, newItem.secondGroup)
                                    && !OddsUtils.hasOddsChanged(oldItem.thirdGroup, newItem.thirdGroup)
                            )
                }
                // Here true means unchanged, so a choice that differs returns false. If either map
                // is null the result is true.
                if (oldItem is MultiHeaderMarket && newItem is MultiHeaderMarket) {
                    var oldPlayerChoice = oldItem.outcomesByChoice

                    var newPlayerChoice = newItem.outcomesByChoice
                    var shouldUpdate: Boolean = false
                    if (oldPlayerChoice != null && newPlayerChoice != null) {
                        // Only keys of the new map are walked: old {A, B} against new {A} with
                        // equal odds counts as unchanged, while new {A, C} fails because old[C] is
                        // null; an old key mapped to null also counts as a change.
                        val keys = newPlayerChoice.keys
                        for (info in keys) {
                            val old_odd = oldPlayerChoice[info]
                            val new_odd = newPlayerChoice[info]
                            if (old_odd == null || new_odd!=old_odd) {
                                shouldUpdate = true
                                break;
                            }
                        }
                    }
                    return !shouldUpdate
                }
                // Reached when old and new are not both of one of the three checked types, so
                // after the shared gate such pairs count as unchanged.
                return true
            } else
                return false
        } else
            return false
    }
}
