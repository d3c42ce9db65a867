/*
 * Keeps one event's quotations in two maps: single-quotation markets in singleOdds and list-based
 * markets in multiOdds, which are walked by iterating MarketType and testing isSimpleMarket. scale
 * copies both maps into a fresh instance, and mergeFrom folds a newer instance into this one in
 * place while marking price movements. Both maps are public and mutable, and mergeFrom can adopt
 * the incoming instance's quotation objects and lists as its own.
 */
package app.quotation2

import app.model.quotation.Direction
import app.model.quotation.Quotation
import albezo.com.albezo.data.quotation.QuotationHeader
import betting.market.MarketType
import betting.market.SoccerQuotation
import java.util.EnumMap

class QuotationTimeOdds {
    @JvmField
    val singleOdds: HashMap<MarketType, SoccerQuotation> = HashMap()
    @JvmField
    val multiOdds: EnumMap<MarketType, MutableList<SoccerQuotation>> = EnumMap(MarketType::class.java)

    fun scale(scaleFactor: Float): QuotationTimeOdds {
        val scaledQuotationSet = QuotationTimeOdds()

        //add single odds
        for ((type, value) in singleOdds) {
            val scaled = Quotation.QuotationDefaults.copyWithDefaults(
                value,
                scaleFactor,
                1,
            )
            // A copy that is not a SoccerQuotation is left out of the result without error.
            if (scaled is SoccerQuotation) {
                scaledQuotationSet.singleOdds[type] = scaled
            }
        }

        //add multi odds
        for (type in MarketType.values()) {
            if (!type.isSimpleMarket()) {
                val odds = getOddsList(type)
                if (odds.isNotEmpty()) {
                    val scaledOddsList: MutableList<SoccerQuotation> = ArrayList()
                    for (soccerQuotation in odds) {
                        scaledOddsList.add(
                            Quotation.QuotationDefaults.copyWithDefaults(
                                soccerQuotation,
                                scaleFactor,
                                1,
                            ) as SoccerQuotation,
                        )
                    }
                    scaledQuotationSet.multiOdds[type] = scaledOddsList
                }
            }
        }
        return scaledQuotationSet
    }

    fun getOddsList(type: MarketType): List<SoccerQuotation> {
        // A missing type yields a new empty list that is not stored, so adding to it changes
        // nothing here.
        return if (multiOdds.containsKey(type)) multiOdds[type]!! else ArrayList()
    }

    fun findOverUnder(header: QuotationHeader): SoccerQuotation? {
        val odds = multiOdds[MarketType.GOALS_OVER_UNDER]
        if (odds != null) {
            for (soccerQuotation in odds) {
                // The first quotation named 2.5 with an equal header is returned; null means none
                // matched.
                if (soccerQuotation.name == "2.5" && soccerQuotation.header == header) {
                    return soccerQuotation
                }
            }
        }
        return null
    }

    val isNotEmpty: Boolean
        get() {
            if (!singleOdds.isEmpty()) return true
            for (type in MarketType.values()) {
                // Simple-market types are skipped because the singleOdds check above covers them.
                if (!type.isSimpleMarket()) {
                    if (getOddsList(type).isNotEmpty())
                        return true
                }
            }
            return false
        }

    fun mergeFrom(quotationTimeOdds: QuotationTimeOdds) {
        for (type in MarketType.values()) {
            //handle simple
            if (type.isSimpleMarket()) {
                // A stored single quotation keeps its object and takes only the value of an
                // enabled incoming one; a type found only in the incoming set adopts that object.
                val first = singleOdds[type]
                val second = quotationTimeOdds.singleOdds[type]
                if (first != null) {
                    if (second != null && second.isEnabled) singleOdds[type]?.value = second.value
                } else if (second != null) singleOdds[type] = second
            } else {
                val first = multiOdds[type]
                val second = quotationTimeOdds.multiOdds[type]
                if (first != null) {
                    if (second != null) {
                        val it = first.listIterator()
                        while (it.hasNext()) {
                            val quotation = it.next()
                            // Stored quotations with no equal incoming one, matched through
                            // equals, are set to 1.0.
                            if (second.indexOf(quotation) == -1) quotation.value = 1.0f
                        }
                        for (quotation in second) {
                            // An exception while handling one incoming quotation skips just that
                            // quotation, and the loop continues.
                            try {
                                var newVariation = Direction.NONE
                                val index = first.indexOf(quotation)
                                if (index == -1) {
                                    first.add(quotation)
                                } else {
                                    val old = first.get(index)
                                    val oldVal = quotation.value
                                    val newVal = old.value
                                    // oldVal holds the incoming value and newVal the stored one.
                                    // Stored 2.0 with incoming 2.4 gives UP, and stored 2.4 with
                                    // incoming 2.0 gives DOWN. No direction is set when a stored
                                    // 1.0 rises or an incoming 1.0 falls.
                                    if (oldVal > newVal) {
                                        if (newVal != 1.0f) {
                                            newVariation = Direction.UP
                                        }
                                    } else if (oldVal < newVal) {
                                        if (oldVal != 1.0f) {
                                            newVariation = Direction.DOWN
                                        }
                                    }

                                    //update values in the frontend
                                    if (newVariation != Direction.NONE || old.value != quotation.value) {
                                        old.value = quotation.value
                                        old.direction = newVariation
                                    }
                                }
                            } catch (exception: Exception) {
                                // skip this quotation
                            }
                        }
                    }
                } else {
                    // The incoming list itself is stored, so later changes through either instance
                    // show in both.
                    if (second != null) multiOdds[type] = second
                }
            }
        }
    }

    override fun toString(): String {
        return "HOME: " + singleOdds[MarketType.HOME] + "DRAW: " + singleOdds[MarketType.DRAW] + "AWAY: " + singleOdds[MarketType.AWAY]
    }
}
