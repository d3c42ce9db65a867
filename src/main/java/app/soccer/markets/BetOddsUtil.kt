package app.soccer.markets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import androidx.annotation.ColorInt
import app.labels.BetTextFormatter
import app.measurement.work.ConfigProvider
import app.measurement.work.Constants
import app.model.quotation.Direction
import app.model.quotation.Quotation
import app.quotation2.QuotationTimeOdds
import betting.market.MarketType
import betting.market.SoccerQuotation
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import market.MarketData

object BetOddsUtil : ConfigProvider {

    var flag = false

    override fun defaultValue(): Any {
        // Accessed for its class initialization.
        val items = Constants.items
        return (z7_2.g.a() as y7_2).t().toInt()
    }

    /** Merges the odds of two versions of the same [Soccer] event for the given [QuotationTime]. */
    fun mergeDranoTix(quotationTime: QuotationTime, oldEvent: Soccer, newEvent: Soccer): QuotationTimeOdds {
        val oddsChangeMap = QuotationTimeOdds()
        for(marketType in MarketType.values()) {
            if(marketType.isSimpleMarket()) {
                val oldOddSingle = oldEvent.getOdd(quotationTime, marketType)
                val newOddSingle = newEvent.getOdd(quotationTime, marketType)

                val mergedOdd = mergeOdd(oldOddSingle, newOddSingle)
                if(mergedOdd != null && mergedOdd is SoccerQuotation) {
                    oddsChangeMap.singleOdds[marketType] = mergedOdd
                }
            } else {
                val oldOddMulti = oldEvent.getOdds(quotationTime, marketType)
                val newOddMulti = newEvent.getOdds(quotationTime, marketType)
                val oddList = ArrayList<SoccerQuotation>()

                // When the new list is null the market is stored with an empty list, not skipped;
                // with no old list the new odds are kept.
                if(oldOddMulti != null && newOddMulti != null) {
                    for(newOdd in newOddMulti) {
                        // indexOf relies on the quotation's equals to pair old and new odds of the
                        // same line, not on equal values.
                        val index = oldOddMulti.indexOf(newOdd)
                        if(index != -1) {
                            val oldOdd = oldOddMulti[index]
                            // A matched odd whose value did not change is dropped from the list,
                            // so only moved odds and new ones are kept.
                            mergeOdd(oldOdd, newOdd)?.run { oddList.add(this as SoccerQuotation) }
                        } else {
                            oddList.add(newOdd)
                        }
                    }

                    // Old odds missing from the new list are reset and kept.
                    for(oldOdd in oldOddMulti) {
                        val index = newOddMulti.indexOf(oldOdd)
                        if(index != -1) continue
                        // Odds no longer offered are set to 1.0, which mergeOdd treats as no arrow
                        // on the next update.
                        oldOdd.value = 1.0f
                        oldOdd.direction = Direction.NONE
                        oddList.add(oldOdd)
                    }
                } else if(newOddMulti != null) {
                    oddList.addAll(newOddMulti)
                }

                oddsChangeMap.multiOdds[marketType] = oddList
            }
        }

        return oddsChangeMap
    }

    /**
     * Compares an old and a new quotation odd and updates their [Direction].
     * @return null, if no odd variation is detected, or [newOdd] itself with the updated [Direction].
     */
    fun mergeOdd(oldOdd: Quotation?, newOdd: Quotation?): Quotation? {

        // Odds are compared by their value; when both are null the values match and the else-if
        // branch falls through to returning null.
        val variation = if(oldOdd?.value != newOdd?.value) {
            when {
                // A removed odd yields null, so single markets keep nothing for it in the change
                // map.
                newOdd == null -> return null
                oldOdd != null -> when {
                    // A rise from 1.0 is not marked UP, since 1.0 is the value given to reset
                    // odds; 1.0 to 1.8 shows NONE, 1.5 to 1.8 shows UP.
                    newOdd.value > oldOdd.value -> if(oldOdd.value != 1.0f) Direction.UP else Direction.NONE
                    // A drop to 1.0 is not marked DOWN for the same reason; 1.5 to 1.0 shows NONE.
                    newOdd.value < oldOdd.value &&  newOdd.value != 1.0f -> Direction.DOWN
                    else -> Direction.NONE
                }
                else -> Direction.NONE
            }

        } else if(oldOdd != null && newOdd != null) {
            // An unchanged value keeps the arrow from the old odd, but null is returned so
            // unchanged single odds are not put in the change map.
            newOdd.direction = oldOdd.direction
            return null
        } else return null

        // Updating possible direction.
        newOdd.direction = variation
        // The old odd gets the same direction, so callers holding the old list see it too.
        oldOdd?.direction = variation

        return newOdd
    }

    /** Decodes a zig-zag encoded long. */
    fun decodeZigZagLong(num: Long) = (num ushr 1) xor -(num and 1)
    /**
     * Decodes a zig-zag encoded int.
     */
    fun decodeZigZagInt(num: Int) = (num ushr 1) xor -(num and 1)

    /**
     * Creates a ripple drawable with the given background color ([bgColor]) and ripple color ([rippleColor]).
     */
    fun createRippleDrawable(
        @ColorInt bgColor: Int,
        @ColorInt rippleColor: Int
    ): RippleDrawable {
        val rippleColorSL = ColorStateList.valueOf(rippleColor)
        val content = ColorDrawable(bgColor)
        // Eight zero radii give square corners; the shape only serves as the ripple mask.
        val shapeArray = FloatArray(8)
        shapeArray.fill(0.0f)
        val shapeDrawable = ShapeDrawable(RoundRectShape(shapeArray, null, null))
        shapeDrawable.paint.color = bgColor

        return RippleDrawable(rippleColorSL, content, shapeDrawable)
    }

    fun resolveTitle(quotation: MarketData, context: Context) {
        val baseTitleRes = BetTextFormatter.getQuotationTitleResId(quotation.quotationTime)
        // Assigning title.
        val baseTitle = context.getString(quotation.index).run {
            if(baseTitleRes != null) context.getString(baseTitleRes, this) else this
        }
        quotation.title = baseTitle
    }

}
