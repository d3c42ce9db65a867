/*
 * Works out how a single FightQuotation moved between two snapshots, marking the direction on the
 * quotation objects themselves, and supplies a default value through ConfigProvider.
 */
package app.soccer.markets

import app.betting.FightQuotation
import app.measurement.work.ConfigProvider
import app.measurement.work.Constants
import app.model.quotation.Direction
import app.model.quotation.Quotation
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2

object SingleOddMerger : ConfigProvider {

    /**
     * Returns latest when the values differ, including when one side is null, and writes the
     * direction to both objects. For equal values, latest inherits previous's direction and null
     * is returned. Example: 2.2 to 2.6 is UP, 2.2 to 1.8 is DOWN, and 2.2 to 1.0 or 1.0 to 2.6 is
     * NONE.
     */
    fun mergeSingleOdd(previous: FightQuotation?, latest: FightQuotation?): Quotation? {
        if (previous?.value != latest?.value) {
            fun getDir(previous: FightQuotation?, latest: FightQuotation?): Direction {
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

    override fun defaultValue(): Any {
        // loads Constants before reading the flag
        Constants.defaults
        // The value read is converted with toInt before it is returned.
        return (z7_2.g.a() as y7_2).s().toInt()
    }
}
