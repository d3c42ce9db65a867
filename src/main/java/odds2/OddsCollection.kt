/*
 * Holds the odds of one period in two shapes: single-price markets in oddsByType and multi-option
 * markets such as over/under in listOddsByType. Readers query these through getOddsByType,
 * findOverUnder and hasOdds. mergeFrom folds a newer collection into this one in place, keeping
 * existing FutsalOdd objects and updating their value and direction, so anything holding those
 * objects sees the change.
 */
package odds2

import app.model.quotation.Direction
import app.sport.goal.FutsalOdd
import app.sport.goal.MarketType
import albezo.com.albezo.data.quotation.QuotationHeader
import java.util.EnumMap

class OddsCollection {
    /**
     * Holds one odd per market; per mergeFrom, only markets whose isSingleOdd is true are expected
     * here.
     */
    val oddsByType: HashMap<MarketType, FutsalOdd> = HashMap()
    /**
     * Holds the option lists for markets whose isSingleOdd is false, in MarketType declaration
     * order.
     */
    val listOddsByType: EnumMap<MarketType, MutableList<FutsalOdd>> = EnumMap(MarketType::class.java)

    fun getOddsByType(type: MarketType): List<FutsalOdd> {
        // Returns the stored list itself when present, or a fresh empty list that is not stored.
        return if (listOddsByType.containsKey(type)) listOddsByType[type]!! else ArrayList()
    }

    fun findOverUnder(header: QuotationHeader): FutsalOdd? {
        val marketOudds = this.listOddsByType[MarketType.GOALS_OVER_UNDER]
        if (marketOudds != null) {
            for (insideOdd in marketOudds) {
                // The line is compared as text, so only an odd whose line is exactly "2.5"
                // matches; the first match in list order is returned.
                if (insideOdd.line == "2.5" && insideOdd.header == header) {
                    return insideOdd
                }
            }
        }
        return null
    }

    /**
     * True if any single odd exists, or any multi-option market has at least one option; a stored
     * but empty list counts as no odds.
     */
    fun hasOdds(): Boolean {
        if (oddsByType.isNotEmpty()) return true
        for (market in MarketType.values()) {
            if (!market.isSingleOdd()) {
                if (getOddsByType(market).isNotEmpty()) return true
            }
        }
        return false
    }

    /**
     * Single odds are updated in place only when the incoming odd is updatable; a market missing
     * here adopts the incoming object itself.
     */
    fun mergeFrom(quotationTimeOdds: OddsCollection) {
        for (market in MarketType.values()) {
            if (market.isSingleOdd()) {
                val ownOdd: FutsalOdd? = oddsByType[market]
                val updatedOdd = quotationTimeOdds.oddsByType[market]
                if (ownOdd != null) {
                    if (updatedOdd?.isUpdatable == true) {
                        ownOdd.value = updatedOdd.value
                    }
                } else updatedOdd?.let { oddsByType[market] = it }

            } else {
                // When this collection has no list for the market, the incoming list object is
                // stored directly, without per-odd comparison.
                val ownOddList = listOddsByType[market]
                val updatedOddList = quotationTimeOdds.listOddsByType[market]
                if (ownOddList != null) {
                    if (updatedOddList != null) {
                        // odds no longer offered are reset to the neutral value
                        val oldListIterator = ownOddList.listIterator();
                        while (oldListIterator.hasNext()) {
                            val oldOdd = oldListIterator.next();
                            // Matching relies on FutsalOdd equality through indexOf, so an odd
                            // counts as still offered only if it equals an incoming one.
                            val newIndex = updatedOddList?.indexOf(oldOdd)
                            if (newIndex == -1) {
                                oldOdd.value = 1f;
                            }
                        }

                        for (newOdd in updatedOddList) {
                            try {
                                val oldiIndex = ownOddList.indexOf(newOdd)
                                // Unmatched incoming odds are appended as the same objects, so
                                // they keep whatever value and direction they arrived with.
                                if (oldiIndex == -1) {
                                    ownOddList?.add(newOdd)
                                    continue
                                }
                                val oldOdd = ownOddList[oldiIndex]
                                // Example: old 1.8 and new 2.0 gives UP; old 1f and new 2.0 gives
                                // NONE, because the old price was neutral; old 2.0 and new 1.8
                                // gives DOWN; old 2.0 and new 1f gives NONE.
                                val direction =
                                    if (newOdd.value > oldOdd.value) if (oldOdd.value != 1f) Direction.UP else Direction.NONE
                                    else if (newOdd.value < oldOdd.value && newOdd.value != 1f) Direction.DOWN
                                    else Direction.NONE
                                try {
                                    // A move to 1f has direction NONE but still differs in value,
                                    // so the neutral price is copied over and the direction is
                                    // reset to NONE.
                                    if (direction != Direction.NONE || oldOdd.value != newOdd.value) {
                                        oldOdd.value = newOdd.value
                                        oldOdd.direction = direction
                                    }
                                } catch (e: java.lang.Exception) {
                                }
                            } catch (e: java.lang.Exception) {
                            }
                        }
                    }
                } else updatedOddList?.let { listOddsByType[market] = it }
            }
        }
    }

    override fun toString(): String {
        // Prints only the HOME, DRAW and AWAY single odds; a missing market prints as null.
        return (("HOME: " + oddsByType[MarketType.HOME]) + "DRAW: " + oddsByType[MarketType.DRAW]) +
                "AWAY: " + oddsByType[MarketType.AWAY]
    }

}
