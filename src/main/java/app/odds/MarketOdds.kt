/*
 * Holds the odds of one set of markets in two shapes: a single quotation for each simple market
 * type, and a list of quotations for each other type. mergeOdds folds a newer snapshot into these
 * entries in place. It resets list entries that vanished to 1.0, appends new ones and records an
 * up, down or no-trend direction on changed ones. scaled builds an independent converted copy.
 * getOddsList, clear and hasOdds walk every QuotationType and use isSimpleMarket to pick which map
 * to read.
 */
package app.odds

import app.model.quotation.Direction
import app.model.quotation.Quotation
import app.quotation8.QuotationType
import app.quotation8.TennisQuotation
import java.util.EnumMap

class MarketOdds {
    /**
     * Entries for simple markets; mergeOdds may store the snapshot's own quotation objects here by
     * reference.
     */
    val oddsByType = HashMap<QuotationType, TennisQuotation>()
    /**
     * Lists for non-simple markets; clear empties these lists but keeps their keys.
     */
    val listsByType = EnumMap<QuotationType, MutableList<TennisQuotation>>(QuotationType::class.java)

    fun clear() {
        oddsByType.clear()
        for (type in QuotationType.values()) {
            if (!type.isSimpleMarket) {
                this.getOddsList(type).clear()
            }
        }
    }

    /**
     * Convert current [MarketOdds] from default odds format to a [scale]
     *
     * @return a [MarketOdds] object with odds in [scale] format
     */
    fun scaled(scale: Float): MarketOdds {
        val convertedOdds = MarketOdds()
        for ((key, value) in oddsByType) {
            val o = Quotation.QuotationDefaults.copyWithDefaults(value, scale, 1)
            // A copy that is not a TennisQuotation is dropped, so that type is absent from the
            // result.
            if (o is TennisQuotation) {
                convertedOdds.oddsByType[key] = o
            }
        }
        for (type in QuotationType.values()) {
            if (!type.isSimpleMarket) {
                val oddsList = this.getOddsList(type)
                // Empty lists are skipped, so the copy has no key for them and getOddsList on it
                // returns a fresh empty list.
                if (!oddsList.isEmpty()) {
                    val convertedList = ArrayList<TennisQuotation>()
                    for (quotation in oddsList) {
                        convertedList.add(Quotation.QuotationDefaults.copyWithDefaults(quotation, scale, 1) as TennisQuotation)
                    }
                    convertedOdds.listsByType[type] = convertedList
                }
            }
        }
        return convertedOdds
    }

    /**
     * Get [quotations][TennisQuotation] of a market by [marketType]
     * @param marketType - market type
     * @return [quotations][TennisQuotation] of a market
     */
    fun getOddsList(marketType: QuotationType): MutableList<TennisQuotation> {
        // A missing type gets a new list that is not stored, so adding to it is lost and clearing
        // it changes nothing here.
        return if (listsByType.containsKey(marketType)) {
            listsByType[marketType]!!
        } else {
            ArrayList()
        }
    }

    /**
     * True when any simple market has an entry or any non-simple type has a non-empty list; lists
     * stored under a simple type are not counted.
     */
    val hasOdds: Boolean
        get() {
            if (!oddsByType.isEmpty()) {
                return true
            } else {
                for (type in QuotationType.values()) {
                    if (!type.isSimpleMarket && !getOddsList(type).isEmpty()) {
                        return true
                    }
                }
            }
            return false
        }

    fun mergeOdds(quotationTimeOdds: MarketOdds) {
        for (type in QuotationType.values()) {
            if (type.isSimpleMarket) { //single market
                val internalOdds = oddsByType[type]
                val timeOdds = quotationTimeOdds.oddsByType[type]
                if (internalOdds != null) {
                    // An invisible incoming odd leaves the stored value untouched; only the value
                    // is copied, not the object.
                    if (timeOdds != null && timeOdds.visible) { //found odd in provided timestamp, just overwrite
                        internalOdds.value = timeOdds.value
                    }
                } else if (timeOdds != null) {
                    // Adopts the incoming object itself, so later merges mutate an object shared
                    // with the snapshot.
                    oddsByType[type] = timeOdds
                }
            } else {
                val internalOddsList = listsByType[type]
                val timeOddsList = quotationTimeOdds.listsByType[type]
                if (internalOddsList != null) {
                    if (timeOddsList != null) {
                        // First pass: internal odds with no equal odd in the snapshot are set to
                        // 1.0. It runs before appending, so newly added odds are not reset.
                        val internalOddsListIterator: MutableListIterator<TennisQuotation> = internalOddsList.listIterator()
                        while (internalOddsListIterator.hasNext()) {
                            val oddInternal = internalOddsListIterator.next()
                            val indexOfKey = timeOddsList.indexOf(oddInternal)
                            if (indexOfKey == -1) {
                                oddInternal.value = 1.0f
                            }
                        }
                        for (timeOdd in timeOddsList) {
                            try {
                                val indexOfKey = internalOddsList.indexOf(timeOdd)
                                if (indexOfKey == -1) {
                                    // Appends the snapshot's own object, not a copy.
                                    internalOddsList.add(timeOdd)
                                } else {
                                    val originOdd = internalOddsList[indexOfKey]
                                    // Example: stored 1.5 and incoming 1.8 gives UP; stored 1.0
                                    // and incoming 1.8 gives NONE; stored 2.0 and incoming 1.0
                                    // gives NONE; equal values keep NONE.
                                    var distance = Direction.NONE
                                    if (timeOdd != null && originOdd != null) {
                                        if (timeOdd.value > originOdd.value) {
                                            if (originOdd.value == 1f) {
                                                distance = Direction.NONE
                                            } else {
                                                distance = Direction.UP
                                            }
                                        } else if (timeOdd.value < originOdd.value) {
                                            if (timeOdd.value == 1f) {
                                                distance = Direction.NONE
                                            } else {
                                                distance = Direction.DOWN
                                            }
                                        }
                                    }
                                    // Value and variation change only together; a move to or from
                                    // 1.0 stores the value with no trend.
                                    if (distance != Direction.NONE || originOdd!!.value != timeOdd!!.value) {
                                        // Reached only when the values differ, because a direction
                                        // other than NONE implies a difference; equal values keep
                                        // the direction already stored.
                                        originOdd!!.value = timeOdd!!.value
                                        originOdd.direction = distance
                                    }
                                }
                            } catch (ex: Exception) {
                                // ignore and continue with the next odd
                            }
                        }
                    }
                } else if (timeOddsList != null) { //just overwrite
                    // Stores the snapshot's list by reference, so later changes to it show up
                    // here.
                    listsByType[type] = timeOddsList
                }
            }
        }
    }

    override fun toString(): String {
        // A missing entry prints as null.
        return "HOME: " + oddsByType[QuotationType.HOME] +
                "AWAY: " + oddsByType[QuotationType.AWAY]
    }
}
