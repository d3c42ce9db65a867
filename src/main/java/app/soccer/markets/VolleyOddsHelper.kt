/*
 * Turns two snapshots of a volley event into an EventChange to publish. createEventChange merges
 * the odds for the full match and for each of five sets through mergeVolleyOdds, which uses the
 * same single and list merge as the other sports, with mergeOdd setting directions on both old and
 * new quotations. If any merged group has odds, the new event is stored and returned with the
 * groups attached; otherwise a change in live info alone gives an info change. The object also
 * holds attribute id arrays for dots indicators and implements EventFactory and ConfigProvider.
 */
package app.soccer.markets

import android.util.Log
import app.measurement.work.ConfigProvider
import app.measurement.work.Constants
import app.model.quotation.Direction
import app.model.quotation.Quotation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.Event
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.event_change.EventChange
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import data.odds.OddsGroups
import data.odds.OddsMarketMap
import events.EventsRepository
import factory.EventFactory
import factory.Pair
import factory.ValueHolder
import factory.ValueWrapper
import quotation.volley.BetType2
import quotation.volley.VolleyQuotation

object VolleyOddsHelper : EventFactory, ConfigProvider {

    @JvmField
    val dotsIndicatorAttrs = intArrayOf(
        R.attr.dotsColor, R.attr.dotsCornerRadius, R.attr.dotsSize, R.attr.dotsSpacing,
        R.attr.dotsWidthFactor, R.attr.progressMode, R.attr.selectedDotColor
    )

    @JvmField
    val springDotsIndicatorAttrs = intArrayOf(
        R.attr.dampingRatio, R.attr.dotsColor, R.attr.dotsCornerRadius, R.attr.dotsSize,
        R.attr.dotsSpacing, R.attr.dotsStrokeColor, R.attr.dotsStrokeWidth, R.attr.stiffness
    )

    @JvmField
    val strokeDotsIndicatorAttrs = intArrayOf(
        R.attr.dotsColor, R.attr.dotsCornerRadius, R.attr.dotsSize, R.attr.dotsSpacing,
        R.attr.dotsStrokeColor, R.attr.dotsStrokeWidth
    )

    override fun defaultValue(): Any {
        // Accessed for its class initialization.
        val items = Constants.items
        return (z7_2.g.a() as y7_2).E().toInt()
    }


    /**
     * Builds the change to publish when the odds or the live info of a volley event differ,
     * or null if nothing is to be published.
     */
    fun createEventChange(eventsRepository: EventsRepository, oldEvent: BaseVolley, newEvent: BaseVolley, itemPosition: Float): EventChange? {

        // Each merge below changes directions on quotations of both events, and it does so before
        // either event is stored.
        val oddsMarketMap = OddsGroups()

        oddsMarketMap.primaryOdds = mergeVolleyOdds(
            QuotationTime.FULL_MATCH,
            oldEvent,
            newEvent
        )
        oddsMarketMap.secondaryOdds = mergeVolleyOdds(
            QuotationTime.SET_1ST,
            oldEvent,
            newEvent
        )
        oddsMarketMap.thirdOdds = mergeVolleyOdds(
            QuotationTime.SET_2ND,
            oldEvent,
            newEvent
        )
        oddsMarketMap.fourthOdds = mergeVolleyOdds(
            QuotationTime.SET_3RD,
            oldEvent,
            newEvent
        )
        oddsMarketMap.fifthOdds = mergeVolleyOdds(
            QuotationTime.SET_4TH,
            oldEvent,
            newEvent
        )
        oddsMarketMap.sixthOdds = mergeVolleyOdds(
            QuotationTime.SET_5TH,
            oldEvent,
            newEvent
        )


        // Any group with odds takes the EVENT_CHANGED path; if none has odds, only a live-info
        // difference can produce a result.
        if(oddsMarketMap.primaryOdds.hasOdds() || oddsMarketMap.secondaryOdds.hasOdds() || oddsMarketMap.thirdOdds.hasOdds() || oddsMarketMap.fourthOdds.hasOdds() || oddsMarketMap.fifthOdds.hasOdds() || oddsMarketMap.sixthOdds.hasOdds()) {
            // The repository receives newEvent itself: with itemPosition 0f that same object then
            // gets oddsChange, so the stored event carries it, while a non-zero position attaches
            // it to a clone instead.
            eventsRepository.updateEvent(newEvent)
            val newObj: Event = if (itemPosition != 0f) newEvent.clone(itemPosition) else newEvent
            // If the object is not a BaseVolley, nothing is returned here even though the event is
            // already stored, and control falls through to the live-info check.
            if (newObj is BaseVolley) {
                newObj.oddsChange = oddsMarketMap
                return EventChange(
                    newEvent.id,
                    EventChange.Type.EVENT_CHANGED,
                    newObj
                )
            }
        }

        // Uses equals on liveInfo; this check is also reached when odds changed but the object was
        // not a BaseVolley.
        if(oldEvent.liveInfo != newEvent.liveInfo) {
            Log.d("LiveManager", "Send EventChange in EVENT_INFO_CHANGED")
            eventsRepository.updateEvent(newEvent)
            val newObj: Event = if (itemPosition != 0f) newEvent.clone(itemPosition) else newEvent
            // A change is returned only when the object is a BaseVolley; otherwise the event is stored
            // but null is returned.
            if (newObj is BaseVolley) {
                return EventChange(
                    newEvent.id,
                    EventChange.Type.EVENT_INFO_CHANGED,
                    newObj
                )
            }
        }

        // Null when no group has odds and live info is equal, or when neither object is a
        // BaseVolley.
        return null
    }

    /** Merges the odds of two versions of the same [BaseVolley] event for the given [QuotationTime]. */
    fun mergeVolleyOdds(quotationTime: QuotationTime, oldEvent: BaseVolley, newEvent: BaseVolley): OddsMarketMap {
        val oddsChangeMap = OddsMarketMap()
        // isWithoutLine sends a type to the single-odd path; every other type is handled as a list
        // market.
        for(marketType in BetType2.values()) {
            if(marketType.isWithoutLine()) {
                val oldOddSingle = oldEvent.getOdd(quotationTime, marketType)
                val newOddSingle = newEvent.getOdd(quotationTime, marketType)

                val mergedOdd = mergeOdd(oldOddSingle, newOddSingle)
                if(mergedOdd != null && mergedOdd is VolleyQuotation) {
                    oddsChangeMap.odds[marketType] = mergedOdd
                }
            } else {
                val oldOddMulti = oldEvent.getOdds(quotationTime, marketType)
                val newOddMulti = newEvent.getOdds(quotationTime, marketType)
                val oddList = ArrayList<VolleyQuotation?>()

                // With the new list null the market gets an empty list; with no old list the new
                // odds are kept.
                if(oldOddMulti != null && newOddMulti != null) {
                    for(newOdd in newOddMulti) {
                        // Matching relies on VolleyQuotation equality; a matched odd with an
                        // unchanged value is left out of the list.
                        val index = oldOddMulti.indexOf(newOdd)
                        if(index != -1) {
                            val oldOdd = oldOddMulti[index]
                            mergeOdd(oldOdd, newOdd)?.run { oddList.add(this as VolleyQuotation) }
                        } else {
                            // An unmatched new odd is added as it is, keeping whatever direction
                            // it had.
                            oddList.add(newOdd)
                        }
                    }

                    // Old odds missing from the new list are reset and kept.
                    for(oldOdd in oldOddMulti.filterNotNull()) {
                        val index = newOddMulti.indexOf(oldOdd)
                        if(index != -1) continue

                        // A reset to 1.0f keeps a later rise from being shown as UP, because
                        // mergeOdd gives NONE when the old value is 1.0f.
                        oldOdd.value = 1.0f
                        oldOdd.direction = Direction.NONE
                        oddList.add(oldOdd)
                    }
                } else if(newOddMulti != null) {
                    oddList.addAll(newOddMulti)
                }
                oddsChangeMap.marketLists[marketType] = oddList
            }
        }

        return oddsChangeMap
    }

    /**
     * Compares an old and a new quotation odd and updates their [Direction].
     * @return null, if no odd variation is detected, or [newOdd] itself with the updated [Direction].
     */
    fun mergeOdd(oldOdd: Quotation?, newOdd: Quotation?): Quotation? {

        // For example, old 2.40 and new 2.10 gives DOWN, but old 2.40 and new 1.0 gives NONE.
        val variation = if(oldOdd?.value != newOdd?.value) {
            when {
                newOdd == null -> return null
                oldOdd != null -> when {
                    newOdd.value > oldOdd.value -> if(oldOdd.value != 1.0f) Direction.UP else Direction.NONE
                    newOdd.value < oldOdd.value &&  newOdd.value != 1.0f -> Direction.DOWN
                    else -> Direction.NONE
                }
                else -> Direction.NONE
            }

        } else if(oldOdd != null && newOdd != null) {
            // The previous direction carries over so the arrow stays visible, while null still
            // tells callers nothing changed.
            newOdd.direction = oldOdd.direction
            return null
        } else return null

        // Updating possible direction.
        newOdd.direction = variation
        // This also changes the quotation held by the old event.
        oldOdd?.direction = variation

        return newOdd
    }

    /**
     * Unwraps once, then pairs the result with a ValueHolder built from that same result.
     */
    override fun createEventHolder(valueWrapper: ValueWrapper) =
        valueWrapper.unwrap().let { holder -> Pair(holder, ValueHolder(holder)) }

}
