/*
 * Merges two basketball snapshots for one quotation time into a new OddsBook that holds only odds
 * that changed, were added or were dropped. Bet types for which isNotOverUnder is true are handled
 * as single odds and stored in quotations. Every other type gets a list in listsByType, built by
 * pairing entries with indexOf and merging each pair through mergeSingleOdd, which writes the
 * direction onto both snapshots' objects.
 */
package app.soccer.markets

import app.jalvedor.BetType2 as BasketballBetType
import app.jalvedor.BetSelection
import app.measurement.work.ConfigProvider
import app.measurement.work.Constants
import app.model.quotation.Direction
import app.model.quotation.Quotation
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import odds.OddsBook

object BasketballOddsMerger : ConfigProvider {

    override fun defaultValue(): Any {
        // loads Constants before reading the flag
        Constants.defaults
        return (z7_2.g.a() as y7_2).j()
    }

    fun merge(time: QuotationTime, previous: Basketball, latest: Basketball): OddsBook {
        val oddsBook = OddsBook()

        for (type in BasketballBetType.values()) {
            if (type.isNotOverUnder()) {
                val merged = mergeSingleOdd(
                    previous.getOdd(time, type),
                    latest.getOdd(time, type)
                )
                // A null result means the value did not change, or both sides were absent, so the
                // type is left out of quotations.
                if (merged is BetSelection) {
                    oddsBook.quotations[type] = merged
                }
                continue
            }
            val odds = previous.getOdds(time, type)
            val odds1 = latest.getOdds(time, type)
            val arr = arrayListOf<BetSelection>()
            // A missing latest list stores an empty list; with no previous list the latest odds
            // are kept.
            if (odds != null && odds1 != null) {
                // Latest entries come first in the list: new ones are added as they are and
                // changed ones carry their direction. Matched entries with an unchanged value are
                // skipped.
                for (q in odds1) {
                    val i = odds.indexOf(q)
                    if (i != -1) {
                        val q1 = mergeSingleOdd(
                            odds.elementAt(i) as BetSelection,
                            q
                        ) as BetSelection?
                        q1?.also { arr.add(q1) }
                    } else {
                        arr.add(q)
                    }
                }

                for (q in odds) {
                    if (odds1.indexOf(q) == -1) {
                        // This writes to the previous snapshot's object, not to a copy.
                        q.value = 1F
                        q.direction = Direction.NONE

                        arr.add(q)
                    }
                }

            } else if (odds1 != null) {
                arr.addAll(odds1)
            }
            oddsBook.listsByType.put(type, arr)
        }
        return oddsBook
    }

    /**
     * The direction is UP or DOWN only when both sides exist: UP on a rise from a value other than
     * exactly 1.0, and DOWN on a fall to a value other than exactly 1.0. For example, 1.9 to 2.1
     * is UP and 1.9 to 1.0 is NONE. When the values match, latest copies previous's direction and
     * null is returned.
     */
    fun mergeSingleOdd(previous: Quotation?, latest: Quotation?): Quotation? {
        if (previous?.value != latest?.value) {
            fun getDir(previous: Quotation?, latest: Quotation?): Direction {
                var direction = Direction.NONE

                if (latest != null) {
                    direction = if (previous != null) {
                        if (latest!!.value > previous.value) {
                            val previousAtOne = previous.value == 1.0f
                            if (!previousAtOne) {
                                Direction.UP
                            } else Direction.NONE
                        } else if (latest.value < previous.value) {
                            val latestAtOne = latest.value == 1.0f
                            if (!latestAtOne) {
                                Direction.DOWN
                            } else Direction.NONE
                        } else Direction.NONE
                    } else Direction.NONE
                }

                return direction
            }

            val dir = getDir(previous, latest)

            latest?.let {
                it.direction = dir
                previous?.direction = dir
            }

            return latest
        } else if (previous != null && latest != null) {
            latest.direction = previous.direction
        }
        return null
    }
}
