/*
 * Holds the odds of one match period. Bet types whose isSingleOdd() is true map to one odd in
 * singleOdds, and the rest map to lists in oddsListByType. applyQuotation builds a fresh instance
 * by passing every odd through Quotation.QuotationDefaults.copyWithDefaults. mergeFrom folds a
 * newer snapshot into this one in place, keeping the existing odd objects so their value and
 * direction change where they are held. getOdds gives an empty list for any type without a key,
 * which lets the other methods loop over every bet type.
 */
package odds.model

import app.model.quotation.Direction
import app.model.quotation.Direction.DOWN
import app.model.quotation.Direction.NONE
import app.model.quotation.Direction.UP
import app.model.quotation.Quotation
import midelia.MideLiaBetType
import midelia.MideLiaOdd
import java.util.EnumMap

/**
 * Single-odd bet types are kept in singleOdds. Every other type is kept as a list in
 * oddsListByType.
 */
class MideLiaTimeOdds {

    /**
     * hasOdds checks only whether keys are present, so a key mapped to null still counts as having
     * odds.
     */
    val singleOdds: HashMap<MideLiaBetType, MideLiaOdd?> =
        HashMap()

    val oddsListByType: EnumMap<MideLiaBetType, MutableList<MideLiaOdd>?>

    init {
        // EnumMap needs the key class and iterates its keys in MideLiaBetType declaration order.
        oddsListByType = EnumMap<MideLiaBetType, MutableList<MideLiaOdd>?>(
            MideLiaBetType::class.java
        )
    }

    /**
     * Reads this instance without storing into it and returns a new one; each odd is copied with
     * effectRating and the fixed third argument 1.
     */
    fun applyQuotation(effectRating: Float): MideLiaTimeOdds {
        val applyQuotationTimeOdds = MideLiaTimeOdds()
        val s: Set<Map.Entry<MideLiaBetType, MideLiaOdd?>> =
            singleOdds.entries
        for ((key, value) in s) {
            // A null value stays null, so the type check below also drops keys that held null.
            val odds = value?.let { Quotation.QuotationDefaults.copyWithDefaults(
                it,
                effectRating,
                1,
            ) }

            // Entries whose copy is not an MideLiaOdd are left out of the result.
            if (odds is MideLiaOdd) {
                applyQuotationTimeOdds.singleOdds[key] = odds
            }
        }
        for (betType in MideLiaBetType.values()) {
            if (betType.isSingleOdd()) {
                continue
            }
            val _oddsList = getOdds(betType)

            // Types with an empty or missing list get no key in the result, and getOdds on the
            // result still yields an empty list for them.
            if (_oddsList.isEmpty()) {
                continue
            }

            val oddsList = ArrayList<MideLiaOdd>()

            for (value in _oddsList) {
                oddsList.add(
                    Quotation.QuotationDefaults.copyWithDefaults(
                        value,
                        effectRating,
                        1,
                    ) as MideLiaOdd
                )
            }

            applyQuotationTimeOdds.oddsListByType[betType] = oddsList
        }

        return applyQuotationTimeOdds
    }

    /**
     * Returns the stored list itself, not a copy, or a new empty list when the type has no key.
     */
    fun getOdds(
        betType: MideLiaBetType
    ): List<MideLiaOdd> {
        val oddsList =
            if (this.oddsListByType.containsKey(betType)) this.oddsListByType[betType]!! else ArrayList()
        return oddsList
    }

    /**
     * Stops at the first single-odd entry or the first non-empty list; with nothing stored it
     * returns false.
     */
    fun hasOdds(): Boolean {
        var result = singleOdds.isNotEmpty()
        if (result) {
            return true
        }
        for (betType in MideLiaBetType.values()) {
            if (betType.isSingleOdd()) {
                continue
            }

            val oddsList = getOdds(betType)
            result = oddsList.isNotEmpty()

            if (result) {
                break
            }
        }

        return result
    }

    /**
     * Changes only this instance; the argument's maps are read, but its list and odd objects may
     * end up shared with this one.
     */
    fun mergeFrom(quotationTimeOdds: MideLiaTimeOdds) {
        for (betType in MideLiaBetType.values()) {
            if (betType.isSingleOdd()) {
                val curOdds = singleOdds[betType]
                val newOdds = quotationTimeOdds.singleOdds[betType]

                // An existing single odd is never replaced, even when the new one differs; only
                // entries that are missing or null are filled.
                if (curOdds != null || newOdds == null) {
                    continue
                }

                singleOdds[betType] = newOdds
            } else {
                val curOddsList = oddsListByType[betType]
                val newOddsList = quotationTimeOdds.oddsListByType[betType]
                // 기존 List 가 존재하지 않는다면 `newOddsList`로 교체한 후 로직을 종료한다.
                if (curOddsList == null) {
                    if (newOddsList != null) {
                        // The argument's list object itself is stored, so later merges into this
                        // instance also change that list.
                        oddsListByType[betType] = newOddsList
                    }
                    continue
                }

                if (newOddsList == null) {
                    continue
                }

                // 새 목록에 없는 기존 배당은 1 로 되돌린다.
                val it = curOddsList.listIterator()
                // Matching uses indexOf, so it relies on MideLiaOdd equality.
                while (it.hasNext()) {
                    val curOdds = it.next()

                    if (newOddsList.indexOf(curOdds) == -1) {
                        // Only the value is reset; the direction keeps whatever it held.
                        curOdds.value = 1f
                    }
                }

                for (newOdds in newOddsList) {
                    try {
                        val idx = curOddsList.indexOf(newOdds)
                        if (idx == -1) {
                            // The incoming odd object is added as is, not copied.
                            curOddsList.add(newOdds)
                            continue
                        }

                        val curOdds: MideLiaOdd? = curOddsList[idx]

                        val direction =
                            if (curOdds != null && newOdds != null) {
                                // Worked cases: 1.5 to 1.8 gives UP, 1.8 to 1.5 gives DOWN, 1.0 to
                                // 1.8 and 1.8 to 1.0 both give NONE, and equal values give NONE.
                                fun didUpdate(originalValue: Float, newValue: Float): Direction =
                                    if (newValue > originalValue) {
                                        if (originalValue == 1.0f) NONE else UP
                                    } else if (newValue < originalValue) {
                                        if (newValue == 1.0f) NONE else DOWN
                                    } else NONE

                                didUpdate(curOdds.value, newOdds.value)
                            } else NONE

                        // The value and direction are copied whenever the value changes. A move from
                        // or to 1.0 stores the new value with direction NONE.
                        if (curOdds != null && curOdds.value != newOdds.value) {
                            curOdds.value = newOdds.value
                            curOdds.direction = direction
                        }
                    } catch (e: Exception) {
                        // 처리에 실패한 항목은 건너뛴다.
                    }
                }
            }
        }
    }

    /**
     * Covers only the nine named single bet types; each label directly follows the previous value
     * with no separator, and missing entries print as null.
     */
    override fun toString(): String {
        return (("HOME: " + singleOdds[MideLiaBetType.HOME]).toString()
                + "DRAW: " + singleOdds[MideLiaBetType.DRAW] + "AWAY: " + singleOdds[MideLiaBetType.AWAY]
                + "ODD: " + singleOdds[MideLiaBetType.ODD] + "EVEN: " + singleOdds[MideLiaBetType.EVEN]
                + "HOME_ODD: " + singleOdds[MideLiaBetType.HOME_ODD] + "HOME_EVEN: " + singleOdds[MideLiaBetType.HOME_EVEN]
                + "AWAY_ODD: " + singleOdds[MideLiaBetType.AWAY_ODD] + "AWAY_EVEN: " + singleOdds[MideLiaBetType.AWAY_EVEN])
    }

}
