/*
 * Tells a RecyclerView DiffUtil pass whether two rows of the event list are the same row and
 * whether that row needs rebinding. Both methods cast each item to EventAdapter.DataItem.
 * areItemsTheSame matches rows by event id or by header country. areContentsTheSame first requires
 * the two items to be equal, then, for event rows, compares a per-sport set of live fields and
 * odds, and reports a change when any of them differ. The Challenge branch also resets, in place,
 * old quotations that have left the new list, so that comparison writes to the old item.
 */
package app.event.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.quotation.Direction
import app.quotation8.QuotationType
import app.jalvedor.BetType2 as BasketballBetType
import betting.market.MarketType
import app.sport.goal.MarketType as FutsalMarketType
import tabletennis.BetType as TableTennisBetType
import quotation.volley.BetType2 as VolleyBetType
import icehockey.IceHockeyBetType
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.challenge.Challenge
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.race.Outright
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTime
import challenge.ChallengeQuotation
import app.quotation.baseball.BaseballBetType
import midelia.MideLiaBetType

/**
 * Declared over Any, yet every item passed in must be an EventAdapter.DataItem, because both
 * overrides cast without a type check.
 */
class EventOddsDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Returns false at once when the two items are not equal. Equal event rows then go through a
     * sport-specific field comparison. Equal non-event rows, and sports with no branch here,
     * return true.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // An unchecked cast: an item of any other type throws ClassCastException here.
        val oldValue = oldItem as EventAdapter.DataItem
        val newValue = newItem as EventAdapter.DataItem

        // Inequality under DataItem's own equals ends the comparison with false at the bottom of
        // the method. The per-sport checks below can only turn an equal pair into a changed one.
        if (oldValue == newValue) {
            if (oldValue is EventAdapter.DataItem.EventItem && newValue is EventAdapter.DataItem.EventItem) {

                val oldEvent = oldValue.event
                val newEvent = newValue.event

                // A branch is taken only when both events are the same sport. A sport that differs
                // between the two items falls to the final else and returns true.
                if (oldEvent is Soccer && newEvent is Soccer) {

                    // Live clock and short score are compared as whole values, so a tick of
                    // liveTime alone is enough to rebind the row.
                    val scoreifTheSame = oldEvent.liveTime == newEvent.liveTime &&
                        oldEvent.shortScore == newEvent.shortScore

                    // Each side uses ?.value, so a market missing from both events gives null ==
                    // null and counts as unchanged. A market present on only one side counts as a
                    // change.
                    val matchodds = oldEvent.getOdd(QuotationTime.FULL_TIME, MarketType.HOME)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, MarketType.HOME)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, MarketType.DRAW)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, MarketType.DRAW)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, MarketType.AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, MarketType.AWAY)?.value

                    val bothTeamToScore =
                        oldEvent.getOdd(QuotationTime.FULL_TIME, MarketType.BOTH_TEAMS_TO_SCORE_YES)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, MarketType.BOTH_TEAMS_TO_SCORE_YES)?.value &&
                            oldEvent.getOdd(QuotationTime.FULL_TIME, MarketType.BOTH_TEAMS_TO_SCORE_NO)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, MarketType.BOTH_TEAMS_TO_SCORE_NO)?.value

                    val doubleChance = oldEvent.getOdd(QuotationTime.FULL_TIME, MarketType.HOME_OR_DRAW)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, MarketType.HOME_OR_DRAW)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, MarketType.DRAW_OR_AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, MarketType.DRAW_OR_AWAY)?.value

                    // Only the soccer branch checks these win-and-both-teams-score markets.
                    val winorBoth = oldEvent.getOdd(QuotationTime.FULL_TIME, MarketType.HOME_AND_YES)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, MarketType.HOME_AND_YES)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, MarketType.AWAY_AND_YES)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, MarketType.AWAY_AND_YES)?.value

                    // Over/under odds
                    val underOdd = oldEvent.getOdds(QuotationTime.FULL_TIME)?.findOverUnder(QuotationHeader.UNDER)?.value == newEvent.getOdds(QuotationTime.FULL_TIME)?.findOverUnder(QuotationHeader.UNDER)?.value
                    // Over and under are taken from the line that findOverUnder returns on each
                    // event's full-time odds. Both must match for the row to count as unchanged.
                    val overOdd = oldEvent.getOdds(QuotationTime.FULL_TIME)?.findOverUnder(QuotationHeader.OVER)?.value == newEvent.getOdds(QuotationTime.FULL_TIME)?.findOverUnder(QuotationHeader.OVER)?.value

                    val underOverOdd = (underOdd && overOdd)

                    return scoreifTheSame && matchodds && bothTeamToScore && doubleChance && winorBoth && underOverOdd
                } else if (oldEvent is Futsal && newEvent is Futsal) {

                    // Futsal repeats the soccer checks through FutsalMarketType, except for the
                    // win-and-both-teams-score pair.
                    val scoreifTheSame = oldEvent.liveTime == newEvent.liveTime &&
                        oldEvent.shortScore == newEvent.shortScore

                    val matchodds = oldEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.HOME)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.HOME)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.DRAW)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.DRAW)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.AWAY)?.value

                    val bothTeamToScore =
                        oldEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.BOTH_TEAMS_TO_SCORE_YES)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.BOTH_TEAMS_TO_SCORE_YES)?.value &&
                            oldEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.BOTH_TEAMS_TO_SCORE_NO)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.BOTH_TEAMS_TO_SCORE_NO)?.value

                    val doubleChance = oldEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.HOME_OR_DRAW)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.HOME_OR_DRAW)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.DRAW_OR_AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, FutsalMarketType.DRAW_OR_AWAY)?.value

                    // Over/under odds
                    val underOdd = oldEvent.getOdds(QuotationTime.FULL_TIME)?.findOverUnder(QuotationHeader.UNDER)?.value == newEvent.getOdds(QuotationTime.FULL_TIME)?.findOverUnder(QuotationHeader.UNDER)?.value
                    val overOdd = oldEvent.getOdds(QuotationTime.FULL_TIME)?.findOverUnder(QuotationHeader.OVER)?.value == newEvent.getOdds(QuotationTime.FULL_TIME)?.findOverUnder(QuotationHeader.OVER)?.value

                    val underOverOdd = (underOdd && overOdd)

                    return scoreifTheSame && matchodds && bothTeamToScore && doubleChance && underOverOdd
                } else if (oldEvent is Tennis && newEvent is Tennis) {

                    // Tennis compares liveInfo instead of liveTime and shortScore, and checks only
                    // the full-time home and away prices.
                    val odds = oldEvent.getOdd(QuotationTime.FULL_TIME, QuotationType.HOME)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, QuotationType.HOME)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, QuotationType.AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, QuotationType.AWAY)?.value

                    return oldEvent.liveInfo == newEvent.liveInfo && odds
                } else if (oldEvent is TableTennis && newEvent is TableTennis) {

                    // Table tennis follows the tennis rule with its own bet type.
                    val odds = oldEvent.getOdd(QuotationTime.FULL_TIME, TableTennisBetType.HOME)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, TableTennisBetType.HOME)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, TableTennisBetType.AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, TableTennisBetType.AWAY)?.value

                    return oldEvent.liveInfo == newEvent.liveInfo && odds
                } else if (oldEvent is Basketball && newEvent is Basketball) {

                    // Basketball, and likewise baseball, MideLia and volley below, read odds under
                    // QuotationTime.FULL_MATCH rather than FULL_TIME. Each compares only home,
                    // away and liveInfo.
                    val odds = oldEvent.getOdd(QuotationTime.FULL_MATCH, BasketballBetType.HOME)?.value == newEvent.getOdd(QuotationTime.FULL_MATCH, BasketballBetType.HOME)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_MATCH, BasketballBetType.AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_MATCH, BasketballBetType.AWAY)?.value

                    return oldEvent.liveInfo == newEvent.liveInfo && odds
                } else if (oldEvent is Baseball && newEvent is Baseball) {

                    val odds = oldEvent.getOdd(QuotationTime.FULL_MATCH, BaseballBetType.HOME)?.value == newEvent.getOdd(QuotationTime.FULL_MATCH, BaseballBetType.HOME)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_MATCH, BaseballBetType.AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_MATCH, BaseballBetType.AWAY)?.value

                    return oldEvent.liveInfo == newEvent.liveInfo && odds
                } else if (oldEvent is MideLia && newEvent is MideLia) {

                    val odds = oldEvent.getOdd(QuotationTime.FULL_MATCH, MideLiaBetType.HOME)?.value == newEvent.getOdd(QuotationTime.FULL_MATCH, MideLiaBetType.HOME)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_MATCH, MideLiaBetType.AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_MATCH, MideLiaBetType.AWAY)?.value

                    return oldEvent.liveInfo == newEvent.liveInfo && odds
                } else if (oldEvent is Challenge && newEvent is Challenge) {

                    // A changed question or validOdds marks the row as changed without looking at
                    // the quotations.
                    if (oldEvent.question != newEvent.question || oldEvent.validOdds != newEvent.validOdds) {
                        return false
                    }

                    // oldQuotations is used with no null check. newQuotations is checked below,
                    // and when it is null nothing is collected, so the result is true.
                    val oldQuotations = oldEvent.odds.quotations
                    val newQuotations = newEvent.odds.quotations
                    // This list is only tested for emptiness at the end. Any entry, including
                    // null, means the contents differ.
                    val incomingQuotations = mutableListOf<ChallengeQuotation?>()

                    // Collect quotations that moved, appeared or disappeared; removed ones are reset
                    if (newQuotations != null) {
                        newQuotations.forEach { incomingQuotation ->
                            val index = oldQuotations.indexOf(incomingQuotation)

                            // indexOf matches through ChallengeQuotation's equals. A result of -1
                            // means no old quotation equals this one.
                            if (index != -1) {
                                val oldQuotation = oldQuotations.getOrNull(index)

                                // When either side is null, the direction is NONE, so the pair is
                                // not collected.
                                val variation = if (oldQuotation != null && incomingQuotation != null) {
                                    when {
                                        // Any rise or fall is collected, including moves to and
                                        // from 1f. For example, 1f to 2.5f gives UP and 2.5f to
                                        // 1f gives DOWN.
                                        incomingQuotation.value > oldQuotation.value -> {
                                            Direction.UP
                                        }
                                        incomingQuotation.value < oldQuotation.value -> {
                                            Direction.DOWN
                                        }
                                        else -> Direction.NONE
                                    }
                                } else {
                                    Direction.NONE
                                }

                                if (variation != Direction.NONE) {
                                    incomingQuotations.add(incomingQuotation)
                                }
                            } else {
                                // A quotation with no match in the old list is new, and it is
                                // always collected.
                                incomingQuotations.add(incomingQuotation)
                            }
                        }
                        // The second pass finds old quotations with no equal element in the new
                        // list.
                        oldQuotations.forEach { oldQuotation ->

                            val incomingQuotation = newQuotations.indexOf(oldQuotation)

                            if (incomingQuotation == -1) {
                                // This writes to the old quotation object itself, not a copy made
                                // here, so it changes the old item's odds during the diff.
                                oldQuotation.value = 1f
                                oldQuotation.variation = Direction.NONE
                                incomingQuotations.add(oldQuotation)
                            }
                        }
                    }
                    // For example, with old [A 1.5f, C 2f] and new [A 1.5f, B 3f], A is skipped, B
                    // is collected as new, and C is reset to 1f and collected. The list then holds
                    // two entries and the result is false.
                    return incomingQuotations.isEmpty()
                } else if (oldEvent is BaseVolley && newEvent is BaseVolley) {
                    // Volley compares full-match home and away odds under VolleyBetType, plus
                    // liveInfo.
                    val odds = oldEvent.getOdd(QuotationTime.FULL_MATCH, VolleyBetType.HOME)?.value == newEvent.getOdd(QuotationTime.FULL_MATCH, VolleyBetType.HOME)?.value &&
                            oldEvent.getOdd(QuotationTime.FULL_MATCH, VolleyBetType.AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_MATCH, VolleyBetType.AWAY)?.value

                    return oldEvent.liveInfo == newEvent.liveInfo && odds
                } else if (oldEvent is Outright && newEvent is Outright) {
                    // Outright rows compare only the name and validOdds. No individual prices are
                    // checked.
                    return oldEvent.outrightName == newEvent.outrightName &&
                            oldEvent.validOdds == newEvent.validOdds
                } else if (oldEvent is IceHockey && newEvent is IceHockey) {

                    // Ice hockey mirrors futsal's checks through IceHockeyBetType.
                    val scoreifTheSame = oldEvent.liveTime == newEvent.liveTime &&
                        oldEvent.shortScore == newEvent.shortScore

                    val matchodds = oldEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.HOME)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.HOME)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.DRAW)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.DRAW)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.AWAY)?.value

                    val bothTeamToScore =
                        oldEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.BOTH_TEAMS_TO_SCORE_YES)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.BOTH_TEAMS_TO_SCORE_YES)?.value &&
                            oldEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.BOTH_TEAMS_TO_SCORE_NO)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.BOTH_TEAMS_TO_SCORE_NO)?.value

                    val doubleChance = oldEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.HOME_OR_DRAW)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.HOME_OR_DRAW)?.value &&
                        oldEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.DRAW_OR_AWAY)?.value == newEvent.getOdd(QuotationTime.FULL_TIME, IceHockeyBetType.DRAW_OR_AWAY)?.value

                    // Over/under odds
                    val underOdd = oldEvent.getOdds(QuotationTime.FULL_TIME)?.findGoalsLine(QuotationHeader.UNDER)?.value == newEvent.getOdds(QuotationTime.FULL_TIME)?.findGoalsLine(QuotationHeader.UNDER)?.value
                    // Here the over and under prices come from findGoalsLine rather than
                    // findOverUnder.
                    val overOdd = oldEvent.getOdds(QuotationTime.FULL_TIME)?.findGoalsLine(QuotationHeader.OVER)?.value == newEvent.getOdds(QuotationTime.FULL_TIME)?.findGoalsLine(QuotationHeader.OVER)?.value

                    val underOverOdd = (underOdd && overOdd)

                    return scoreifTheSame && matchodds && bothTeamToScore && doubleChance && underOverOdd
                } else {
                    // An equal pair of events from a sport with no branch above is treated as
                    // unchanged.
                    return true
                }
            } else {
                // Equal non-event rows, such as headers, need no further checks.
                return true
            }
        } else {
            // Reached when DataItem equality fails. The row is rebound without any per-sport
            // check.
            return false
        }
    }

    /**
     * Decides row identity only: event rows by event id, header rows by country. Any other
     * pairing, including an event row against a header, is never the same row.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldValue = oldItem as EventAdapter.DataItem
        val newValue = newItem as EventAdapter.DataItem

        return if (oldValue is EventAdapter.DataItem.EventItem && newValue is EventAdapter.DataItem.EventItem) {
            // Matching ids make DiffUtil treat the pair as one row that may have moved, and it
            // then asks areContentsTheSame whether to rebind it.
            oldValue.event.id == newValue.event.id
        } else if (oldValue is EventAdapter.DataItem.HeaderItem && newValue is EventAdapter.DataItem.HeaderItem) {
            // Two headers for the same country count as one row, whatever else they hold.
            oldValue.country == newValue.country
        } else {
            // Mixed kinds, or kinds other than the two above, are always reported as different
            // rows.
            false
        }
    }
}
