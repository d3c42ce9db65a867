/*
 * Merges the tennis odds of an old and a new snapshot of one event and marks which way each price
 * moved. mergeTennisOdds visits every QuotationType: single-odd markets go straight to mergeOdd,
 * while list markets are matched with indexOf first, and old odds missing from the new list are
 * reset to 1.0f with no direction. mergeOdd writes the direction onto both quotations, so a merge
 * changes objects held by both events. The object is also a ConfigProvider and an AnalyticsLogger,
 * whose logEvent at most writes one debug line.
 */
package app.soccer.markets

import analytics.AnalyticsLogger
import android.os.Bundle
import android.util.Log
import app.measurement.work.ConfigProvider
import app.measurement.work.Constants
import app.model.quotation.Direction
import app.model.quotation.Quotation
import app.odds.MarketOdds
import app.quotation8.QuotationType
import app.quotation8.TennisQuotation
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import com.google.android.gms.internal.recaptcha.nd_2
import com.google.android.gms.internal.recaptcha.od_2

object TennisOddsHelper : ConfigProvider, AnalyticsLogger {

    val recaptchaDefault = nd_2()
    val recaptchaFallback = od_2()

    override fun defaultValue(): Any {
        // Accessed for its class initialization.
        val items = Constants.items
        return (z7_2.g.a() as y7_2).H()
    }

    /** Merges the odds of two versions of the same [Tennis] event for the given [QuotationTime]. */
    fun mergeTennisOdds(quotationTime: QuotationTime, oldEvent: Tennis, newEvent: Tennis): MarketOdds {
        val oddsChangeMap = MarketOdds()
        for(quotationType in QuotationType.values()) {
            if(quotationType.isSimpleMarket) {
                val oldOddSingle = oldEvent.getOdd(quotationTime, quotationType)
                val newOddSingle = newEvent.getOdd(quotationTime, quotationType)

                // mergeOdd returns null when the value is unchanged or the new odd is gone, so a
                // single market enters the map only when a present odd moved or appeared.
                val mergedOdd = mergeOdd(oldOddSingle, newOddSingle)
                if(mergedOdd != null && mergedOdd is TennisQuotation) {
                    oddsChangeMap.oddsByType[quotationType] = mergedOdd
                }
            } else {
                val oldOddMulti = oldEvent.getOdds(quotationTime, quotationType)
                val newOddMulti = newEvent.getOdds(quotationTime, quotationType)
                val oddList = ArrayList<TennisQuotation>()

                // If the new list is null the market gets an empty list; with no old list the new odds are kept.
                if(oldOddMulti != null && newOddMulti != null) {
                    for(newOdd in newOddMulti) {
                        // Matching relies on TennisQuotation equality through indexOf; a matched
                        // pair with an equal value is left out of the list.
                        val index = oldOddMulti.indexOf(newOdd)
                        if(index != -1) {
                            val oldOdd = oldOddMulti[index]
                            mergeOdd(oldOdd, newOdd)?.run { oddList.add(this as TennisQuotation) }
                        } else {
                            oddList.add(newOdd)
                        }
                    }

                    // Old odds missing from the new list are reset and kept.
                    for(oldOdd in oldOddMulti) {
                        val index = newOddMulti.indexOf(oldOdd)
                        if(index != -1) continue

                        // 1.0f marks a withdrawn odd, and mergeOdd shows no UP when a price rises
                        // from 1.0f and no DOWN when it falls to it.
                        oldOdd.value = 1.0f
                        oldOdd.direction = Direction.NONE
                        oddList.add(oldOdd)
                    }
                } else if(newOddMulti != null) {
                    for(newOdd in newOddMulti) {
                        // With no old odd, mergeOdd always returns newOdd set to Direction.NONE,
                        // so every new odd is kept but loses any direction it carried.
                        mergeOdd(null, newOdd)?.run { oddList.add(this as TennisQuotation) }
                    }
                }

                oddsChangeMap.listsByType[quotationType] = oddList
            }
        }

        return oddsChangeMap
    }

    /**
     * Compares an old and a new quotation odd and updates their [Direction].
     * @return null, if no odd variation is detected, or [newOdd] itself with the updated [Direction].
     */
    fun mergeOdd(oldOdd: Quotation?, newOdd: Quotation?): Quotation? {

        // Worked cases: old 1.80, new 2.10 gives UP; old 1.0, new 2.10 gives NONE; old 2.10, new
        // 1.60 gives DOWN; old 2.10, new 1.0 gives NONE; no old odd gives NONE.
        val variation = if(oldOdd?.value != newOdd?.value) {
            when {
                newOdd == null -> return null
                oldOdd != null -> when{
                    newOdd.value > oldOdd.value -> if(oldOdd.value != 1.0f) Direction.UP else Direction.NONE
                    newOdd.value < oldOdd.value &&  newOdd.value != 1.0f -> Direction.DOWN
                    else -> Direction.NONE
                }
                else -> Direction.NONE
            }

        } else if(oldOdd != null && newOdd != null) {
            // Equal values carry the old direction onto the new object, so an arrow persists
            // across unchanged updates, yet null still tells callers nothing moved.
            newOdd.direction = oldOdd.direction
            return null
        } else return null

        // Updating possible direction.
        newOdd.direction = variation
        // The old quotation is changed as well, which alters the object held by the old event.
        oldOdd?.direction = variation

        return newOdd
    }

    override fun logEvent(bundle: Bundle?) {
        // Writes only when the tag is loggable at DEBUG; the bundle is not read.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

}
