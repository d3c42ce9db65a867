/*
 * Merges two MideLia snapshots for one quotation time into a new MideLiaTimeOdds, and fills
 * grouped table tennis markets with titles and odds. merge keeps only changed, new and dropped
 * odds, storing single-odd types in singleOdds and the rest in oddsListByType. mergeSingleOdd
 * decides each pair's direction and writes it to both snapshots. The title helpers read string
 * resources from the given Context and write the result into the market's title.
 */
package app.soccer.markets

import android.content.Context
import app.labels.BetTextFormatter
import app.measurement.work.ConfigProvider
import app.measurement.work.Constants
import app.model.quotation.Direction
import app.model.quotation.Quotation
import midelia.MideLiaBetType
import midelia.MideLiaOdd
import odds.model.MideLiaTimeOdds
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.w8_2
import com.google.android.gms.internal.measurement.x8_2
import market.GroupedMarket
import market.MarketData
import tabletennis.BetType as TableTennisBetType
import tabletennis.TableTennisQuotation

object FootballOddsMerger : ConfigProvider {
    override fun defaultValue(): Any {
        // loads Constants before reading the flag
        Constants.defaults
        return (x8_2.g.a() as w8_2).b()
    }

    fun merge(time: QuotationTime, previous: MideLia, latest: MideLia): MideLiaTimeOdds {
        val mideLiaTimeOdds = MideLiaTimeOdds()
        for (type in MideLiaBetType.values()) {
            if (type.isSingleOdd()) {
                val merged = mergeSingleOdd(
                    previous.getOdd(time, type),
                    latest.getOdd(time, type)
                )
                // A null result, returned for an unchanged value or two absent odds, leaves the
                // type out.
                if (merged is MideLiaOdd) {
                    mideLiaTimeOdds.singleOdds[type] = merged
                }

                continue
            }
            val odds = previous.getOdds(time, type)
            val odds1 = latest.getOdds(time, type)
            val arr = arrayListOf<MideLiaOdd>()
            // If the latest side has no list for the type, an empty list is still stored; with no
            // previous list the latest odds are kept.
            if (odds != null && odds1 != null) {
                // Example: previous [A 2.0] and latest [A 2.5, B 1.8] give [A 2.5 UP, B]. If A had
                // stayed at 2.0, the list would hold only B.
                for (q in odds1) {
                    val i = odds.indexOf(q)
                    if (i != -1) {
                        val q1 = mergeSingleOdd(
                            odds.elementAt(i) as MideLiaOdd,
                            q
                        ) as MideLiaOdd?
                        q1?.also { arr.add(q1) }
                    } else {
                        arr.add(q)
                    }
                }

                // Odds missing from the latest list are reset to 1.0 on the previous snapshot's
                // objects and appended at the end.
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
            mideLiaTimeOdds.oddsListByType.put(type, arr)
        }
        return mideLiaTimeOdds
    }

    /**
     * When the period has a title resource, that string is formatted with the market's index
     * string as its argument; otherwise the index string alone becomes the title.
     */
    fun applyMarketTitle(
        gm: MarketData,
        context: Context
    ) {
        val baseTitle = BetTextFormatter.getQuotationTitleResId(gm.quotationTime)
        val title = baseTitle?.let {
            context.getString(
                baseTitle,
                context.getString(gm.index)
            )
        } ?: context.getString(gm.index)
        gm.title = title
    }

    fun applyTennisOdds(
        context: Context,
        market: MarketData,
        tennis: TableTennis,
        betType: TableTennisBetType,
        setNames: Boolean
    ) {
        // Only a GroupedMarket is filled, and any other market is left untouched. A full-time
        // market keeps its current title.
        if (market is GroupedMarket) {
            val quotationTime = market.quotationTime
            if (quotationTime != QuotationTime.FULL_TIME) {
                FootballOddsMerger.applyMarketTitle(
                    market,
                    context
                )
            }
            if (setNames) market.setOddNames(tennis.homeCompetitor,
                tennis.awayCompetitor
            )
            // Every odd for this period and bet type is added, with no filtering by order.
            market.addSingles(tennis.getOdds(quotationTime, betType))

        }
    }

    /**
     * When the values differ, including when one side is null, this returns latest with a
     * direction. The direction is UP only for a rise from a value other than 1.0, and DOWN only
     * for a fall to a value other than 1.0; for example, 1.5 to 1.8 is UP and 1.0 to 1.8 is NONE.
     * Equal values return null after latest takes previous's direction.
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

    /**
     * Keeps only odds whose order equals the market's selectionCount. Example: with selectionCount
     * 3, the ordinal label for 3 is passed into the index string, and for a period other than full
     * time that text is wrapped in the period's title. With no match, the title is unchanged and
     * an empty list is added.
     */
    fun applyTennisTitle(
        context: Context,
        gm: MarketData,
        tennis: TableTennis,
        betType: TableTennisBetType
    ) {
        if (gm is GroupedMarket) {
            val quotationTime = gm.quotationTime
            val odds = tennis.getOdds(quotationTime, betType)

            val list: MutableList<TableTennisQuotation> = ArrayList()
            for (q in odds) {
                if (q.order == gm.selectionCount) list.add(q)
            }

            val oddsCopy: MutableList<TableTennisQuotation> = list.toMutableList()

            if (oddsCopy.isNotEmpty()) {
                val setString = BetTextFormatter.getOrdinalLabel(
                    context,
                    oddsCopy.first().order
                )

                gm.title = context.getString(gm.index, setString)

                if (quotationTime != QuotationTime.FULL_TIME) {
                    val baseTitle = BetTextFormatter.getQuotationTitleResId(quotationTime)
                    if (baseTitle != null) {
                        gm.title = context.getString(baseTitle, gm.title)
                    }
                }
            }
            gm.addSingles(oddsCopy)
        }
    }
}
