/*
 * Stores table tennis quotations for one quotation time: one optional quotation per simple bet
 * type, and a list for each other bet type. scale builds a scaled copy, hasOdds checks for any
 * content, and merge updates this instance in place from a newer set, recording the direction of
 * reported changes. Quotations taken from the incoming set during a merge are stored by reference,
 * so both instances then share them.
 */
package odds4

import app.model.quotation.Direction
import app.model.quotation.Quotation
import tabletennis.BetType
import tabletennis.TableTennisQuotation
import java.util.EnumMap

class QuotationTimeOdds {

    /**
     * Holds odds that do not have multiple values
     */
    val oddsByType = HashMap<BetType, TableTennisQuotation?>()

    /**
     * Holds the odds lists of bet types that have multiple values
     */
    val oddsListByType = EnumMap<BetType, MutableList<TableTennisQuotation>>(BetType::class.java)

    /**
     * Returns a new instance in which each quotation is copied through copyWithDefaults with the
     * given scale; this instance is left unchanged.
     */
    fun scale(scale: Float): QuotationTimeOdds {
        val scaledOdds = QuotationTimeOdds()

        for (entry in oddsByType.entries) {
            val betType = entry.key
            // A null entry stays null here and fails the type check below, so the copy has no key
            // for it.
            val value = entry.value?.let { Quotation.QuotationDefaults.copyWithDefaults(it, scale, 1) }
            // Every key in this map is copied, not only simple types, but only results that are
            // TableTennisQuotation are kept.
            if (value is TableTennisQuotation) {
                scaledOdds.oddsByType[betType] = value
            }
        }

        for (type in BetType.values()) {
            if (type.isSimple) continue
            val odds = getOddsList(type)
            // Empty or absent lists are not carried over into the copy.
            if (odds.isNotEmpty()) {
                val newOdds = mutableListOf<TableTennisQuotation>()
                for (odd in odds) {
                    val newOdd = Quotation.QuotationDefaults.copyWithDefaults(odd, scale, 1) as TableTennisQuotation
                    newOdds.add(newOdd)
                }
                scaledOdds.oddsListByType[type] = newOdds as MutableList<TableTennisQuotation>
            }
        }

        return scaledOdds
    }

    /**
     * Returns the stored list itself, so changes to it change this instance. For a missing type it
     * returns a new empty list that is not stored, so adding to that list has no effect here.
     */
    fun getOddsList(type: BetType): MutableList<TableTennisQuotation> {
        return if (oddsListByType.containsKey(type)) oddsListByType[type]!! else ArrayList()
    }

    fun hasOdds(): Boolean {
      // A key that maps to null still makes the map non-empty, so it counts as having odds.
      if (oddsByType.isNotEmpty()) return true
      for (type in BetType.values()) {
        if (type.isSimple) continue
        if (getOddsList(type).isNotEmpty()) return true
      }
      return false
    }

    fun merge(quotationTimeOdds: QuotationTimeOdds) {
        for (type in BetType.values()) {
            if (type.isSimple) {
                if (oddsByType.containsKey(type)) {
                    var tableTennisQuotation = oddsByType[type]
                    var tableTennisQuotation2 = quotationTimeOdds.oddsByType[type]
                    if (tableTennisQuotation != null) {
                        // A simple value is replaced only when the incoming quotation is locked, which
                        // the parser sets when the server enabled it with a value.
                        if (tableTennisQuotation2 != null && tableTennisQuotation2.locked) {
                            tableTennisQuotation.value = tableTennisQuotation2.value
                        }
                    } else if (tableTennisQuotation2 != null) {
                        // A key that is present with a null value takes the incoming quotation
                        // object itself.
                        oddsByType[type!!] = tableTennisQuotation2
                    }
                } else {
                    var c2: TableTennisQuotation? = quotationTimeOdds.oddsByType[type]
                    if (c2 != null) {
                        oddsByType[type!!] = c2
                    }
                }

            } else {
                val tableTennisQuotations = oddsListByType[type]
                var vs = quotationTimeOdds.oddsListByType[type]
                // If only this instance has a list, it is left as it is; its quotations are not
                // reset when the incoming set lacks the type.
                if (tableTennisQuotations != null) {
                    if (vs != null) {
                        var listA = tableTennisQuotations.listIterator()

                        // This first pass resets quotations that are missing from the incoming
                        // list to 1.0. It runs before any appends, so new entries are never reset.
                        // Matching uses indexOf, so TableTennisQuotation equality decides which
                        // entries pair up.
                        while (listA.hasNext()) {
                            var tableTennisQuotation = listA.next()
                            var index: Int = vs.indexOf(tableTennisQuotation!!)
                            if (index == -1) {
                                tableTennisQuotation.value = 1.0f
                            }
                        }
                        // Incoming quotations with no match are appended by reference; matched
                        // ones are compared by value.
                        for (tableTennisQuotationB in vs) {
                            // An exception while handling one incoming quotation skips only that
                            // quotation, and the loop continues.
                            try {
                                var index: Int = tableTennisQuotations.indexOf(tableTennisQuotationB)
                                if (index == -1) {
                                    tableTennisQuotations.add(tableTennisQuotationB!!)
                                    continue
                                }
                                val tableTennisQuotationA = tableTennisQuotations[index]
                                // Because newAction starts as NONE, equal values change nothing,
                                // and any earlier variation stays on the stored quotation.
                                var newAction = Direction.NONE
                                // Moves from or to the default value 1.0 are not reported
                                if (tableTennisQuotationA != null && tableTennisQuotationB != null) {
                                    if (tableTennisQuotationB.value > tableTennisQuotationA.value) {
                                        // A rise from 1.0 counts as a reset, so for example 1.0 to
                                        // 1.8 is stored but not reported.
                                        newAction =
                                            if (tableTennisQuotationA.value != 1.0f) Direction.UP else Direction.NONE

                                    } else if (tableTennisQuotationB.value < tableTennisQuotationA.value) {
                                        // For example, 2.0 to 1.5 gives DOWN, while 2.0 to 1.0
                                        // gives NONE and the stored 2.0 stays.
                                        newAction =
                                            if (tableTennisQuotationB.value != 1.0f) Direction.DOWN else Direction.NONE

                                    }
                                }
                                // Value and variation change together only on a reported move; an
                                // unreported move keeps the old value, except a rise from 1.0.
                                if (newAction != Direction.NONE) {

                                    tableTennisQuotationA!!.value = tableTennisQuotationB!!.value
                                    tableTennisQuotationA.variation = newAction
                                } else if (tableTennisQuotationA != null && tableTennisQuotationB != null &&
                                    tableTennisQuotationA.value == 1.0f && tableTennisQuotationB.value > 1.0f) {
                                    tableTennisQuotationA.value = tableTennisQuotationB.value
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                } else if (vs != null) {

                    // This instance takes the incoming list object itself, so later merges here
                    // also change the list held by quotationTimeOdds.
                    oddsListByType[type!!] = vs as MutableList<TableTennisQuotation>;
                }
            }
        }
    }

    /**
     * Shows only the HOME and AWAY entries, joined without a separator; a missing entry prints as
     * null.
     */
    override fun toString(): String {
        return "HOME: ${oddsByType.get(BetType.HOME)}" + "AWAY: ${oddsByType.get(BetType.AWAY)}"
    }
}
