/*
 * Builds a fresh OddsSet for one quotation time from two snapshots of a baseball event, keeping
 * only what changed between them and marking each kept odd's movement. merge walks every bet type:
 * simple-market types go through mergeSingleOdd, and list entries are paired with indexOf. When
 * the values differ, mergeSingleOdd writes the direction onto both the previous and the latest
 * quotation, so the snapshots themselves are modified.
 */
package app.soccer.markets

import app.measurement.work.ConfigProvider
import app.measurement.work.Constants
import app.model.quotation.Direction
import app.model.quotation.Quotation
import app.quotation.baseball.BaseballBetType
import app.quotation.baseball.BaseballQuotation
import app.odds.store.OddsSet
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.u7_2
import com.google.android.gms.internal.measurement.x7_2

object BaseballOddsMerger : ConfigProvider {

    override fun defaultValue(): Any {
        // loads Constants before reading the flag
        Constants.defaults
        return (u7_2.g.a() as x7_2).b()
    }

    /**
     * A single whose value is unchanged yields null from mergeSingleOdd and gets no entry. Example
     * for a list: previous [A 1.5, B 2.0] and latest [A 1.7, C 3.0] give [A 1.7 UP, C, B reset to
     * 1.0]. Had A stayed at 1.5, it would be left out.
     */
    fun merge(time: QuotationTime, previous: Baseball, latest: Baseball): OddsSet {
        val profitLineSet = OddsSet()

        for (type in BaseballBetType.values()) {
            if (type.isSimpleMarket) {
                val merged = mergeSingleOdd(
                    previous.getOdd(time, type),
                    latest.getOdd(time, type)
                )
                if (merged is BaseballQuotation) {
                    profitLineSet.singleOdds[type] = merged
                }
                continue
            }
            val odds = previous.getOdds(time, type)
            val odds1 = latest.getOdds(time, type)
            val arr = arrayListOf<BaseballQuotation>()
            // If the latest side lacks a list, an empty list is stored for the type; with no
            // previous list the latest odds are kept.
            if (odds != null && odds1 != null) {
                for (q in odds1) {
                    val i = odds.indexOf(q)
                    if (i != -1) {
                        val q1 = mergeSingleOdd(
                            odds.elementAt(i) as BaseballQuotation,
                            q
                        ) as BaseballQuotation?
                        q1?.also { arr.add(q1) }
                    } else {
                        arr.add(q)
                    }
                }

                // Odds that vanished from the latest list are reset on the previous snapshot's own
                // objects and appended after the latest entries.
                for (q in odds) {
                    if (odds1.indexOf(q) == -1) {
                        q.value = 1F
                        q.direction = Direction.NONE

                        arr.add(q)
                    }
                }

            } else if (odds1 != null) {
                arr.addAll(odds1)
            }
            profitLineSet.multiOdds.put(type, arr)
        }
        return profitLineSet
    }

    /**
     * Returns latest when the null-safe values differ, including when only one side is null. When
     * both sides are null or the values match, it returns null, and when both are present the
     * latest takes the previous direction. Example: 2.0 to 2.4 is UP and 2.4 to 2.0 is DOWN, but
     * 1.0 to 2.4 and 2.0 to 1.0 are NONE.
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
