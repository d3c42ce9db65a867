/*
 * Holds one period's baseball odds in two maps: one quotation per bet type in singleOdds, and a
 * list of quotations per bet type in multiOdds. scaleBy, hasOdds and mergeFrom read multiOdds only
 * for types whose isSimpleMarket is false. scaleBy builds a new set from copies. mergeFrom updates
 * this set in place and reuses the other set's lists and quotation objects, so both sets share
 * them afterwards.
 */
package app.odds.store

import app.model.quotation.Direction
import app.model.quotation.Quotation
import app.quotation.baseball.BaseballBetType
import app.quotation.baseball.BaseballQuotation
import java.util.EnumMap

class OddsSet {
    val singleOdds = HashMap<BaseballBetType, BaseballQuotation>()
    val multiOdds = EnumMap<BaseballBetType, MutableList<BaseballQuotation>>(BaseballBetType::class.java)

    /**
     * Returns a new set built from copies made by copyWithDefaults with factor f. A single copy
     * that is not a BaseballQuotation is dropped. Empty lists and lists stored under simple-market
     * types are not carried over. This method does not change this set's maps.
     */
    fun scaleBy(f: Float): OddsSet {
        val scaled = OddsSet()
        for ((type, quotation) in this.singleOdds) {
            val copy = Quotation.QuotationDefaults.copyWithDefaults(quotation, f, 1)
            if (copy is BaseballQuotation) {
                scaled.singleOdds[type] = copy
            }
        }
        for (betType in BaseballBetType.values()) {
            if (betType.isSimpleMarket) {
                continue
            }
            val odds = oddsOf(betType)
            if (odds.isNotEmpty()) {
                var copies = mutableListOf<BaseballQuotation>()

                for (q in odds) {
                    val copy = Quotation.QuotationDefaults.copyWithDefaults(q, f, 1)
                    copies.add(copy as BaseballQuotation)
                }
                scaled.multiOdds[betType] = copies
            }
        }
        return scaled
    }

    /**
     * Returns the stored list itself, so changes to it change this set. For a type with no entry
     * it returns a fresh empty list that is not stored.
     */
    fun oddsOf(type: BaseballBetType): MutableList<BaseballQuotation> {
        return if (multiOdds.containsKey(type)) multiOdds[type]!! else mutableListOf()
    }

    /**
     * Returns true when any single odd exists or any non-simple type has a non-empty list; lists
     * stored under simple types are ignored.
     */
    fun hasOdds(): Boolean {
        if (singleOdds.isNotEmpty()) return true
        for (type in BaseballBetType.values()) {
            if (!type.isSimpleMarket && oddsOf(type).isNotEmpty()) return true
        }
        return false
    }

    /**
     * A simple-market single is filled in only where this set has none, so an existing single is
     * never replaced. For list types, a missing list is taken over as the incoming list instance.
     * Otherwise entries are matched with indexOf, that is, by the quotations' equals; unmatched
     * incoming entries are appended and matched ones are updated in place.
     */
    fun mergeFrom(quotationTimeOdds: OddsSet) {
        for (betType in BaseballBetType.values()) {
            if (betType.isSimpleMarket) {
                val current = this.singleOdds[betType]
                val incoming = quotationTimeOdds.singleOdds[betType]
                if (current != null || incoming == null) continue
                this.singleOdds[betType] = incoming
            } else {
                var current: MutableList<BaseballQuotation>? = this.multiOdds[betType]
                var incoming: MutableList<BaseballQuotation>? = quotationTimeOdds.multiOdds[betType]
                if (current != null) {
                    if (incoming == null) continue
                    val iter = current!!.listIterator()
                    while (iter.hasNext()) {
                        val q = iter.next()
                        // odds missing from the incoming list fall back to 1.0
                        if (incoming!!.indexOf(q) == -1) {
                            q.value = 1.0f
                        }
                    }
                    for (q in incoming!!) {
                        try {
                            val oddIndex = current.indexOf(q)
                            if (oddIndex == -1) {
                                current.add(q)
                            } else {
                                var direction = Direction.NONE

                                val left = current[oddIndex]

                                if (left != null) {
                                    // Example: stored 1.5 and incoming 1.8 gives UP, and the
                                    // stored value becomes 1.8. Stored 1.0 with incoming 1.8, or
                                    // stored 1.5 with incoming 1.0, gives NONE, so the stored
                                    // value and direction stay as they were.
                                    direction = if (q.value > left.value) {
                                        if (!(left.value == 1.0f)) {
                                            Direction.UP
                                        } else direction
                                    } else if (q.value < left.value) {
                                        if (!(q.value == 1.0f)) {
                                            Direction.DOWN
                                        } else direction
                                    } else direction
                                }

                                if (direction !== Direction.NONE) {
                                    left!!.value = q.value
                                    left.direction = direction
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }
                } else {
                    if (incoming == null) continue
                    this.multiOdds.put(betType, incoming)
                }
            }
        }
    }

    /**
     * Prints only the HOME, DRAW and AWAY singles, with a missing one shown as null and no
     * separator between entries.
     */
    override fun toString(): String {
        return (
                "HOME: " + this.singleOdds[BaseballBetType.HOME]
                        + "DRAW: " + this.singleOdds[BaseballBetType.DRAW]
                        + "AWAY: " + this.singleOdds[BaseballBetType.AWAY]
                )
    }
}
