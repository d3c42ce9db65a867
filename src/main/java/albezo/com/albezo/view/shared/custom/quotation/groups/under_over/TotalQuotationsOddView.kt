/*
 * Shows over/under, handicap and similar markets for many sports as buttons arranged in up to
 * three columns. addQuotations sorts incoming odds with OddComparator, refreshes buttons that
 * already exist through findButton, and sends odds that have no button and a value above 1 to
 * addOddButton. addOddButton picks a column and a label from the quotation's concrete type and
 * market, then appends the button to leftColumn, centerColumn or rightColumn. The button list,
 * columns, mode, event, onlyValidOdds and helpers such as createButton and hasValidOdds are
 * inherited from MultipleOddView. The view's visibility is set from hasValidOdds after each batch.
 */
package albezo.com.albezo.view.shared.custom.quotation.groups.under_over

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.QuotationDescriber
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.american_football.MideLia
import albezo.com.albezo.data.event.baseball.Baseball
import albezo.com.albezo.data.event.basketball.Basketball
import albezo.com.albezo.data.event.fight.Fight
import albezo.com.albezo.data.event.futsal.Futsal
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.event.table_tennis.TableTennis
import albezo.com.albezo.data.event.tennis.Tennis
import albezo.com.albezo.data.event.volley.BaseVolley
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView.Column
import albezo.com.albezo.view.shared.custom.quotation.MultipleOddView.ColumnMode
import app.model.quotation.Quotation
import app.betting.FightQuotation
import app.betting.BetType2 as FightBetType
import app.jalvedor.BetSelection
import app.jalvedor.BetType2 as BasketballBetType
import betting.market.SoccerQuotation
import betting.market.MarketType as SoccerBetType
import app.sport.goal.FutsalOdd
import app.sport.goal.MarketType
import icehockey.IceHockeyQuotation
import icehockey.IceHockeyBetType
import app.labels.MideLiaOddsText
import app.labels.BaseballOddFormatter
import app.labels.BetDescriptionFormatter
import app.labels.FutsalQuotationText
import app.labels.IceHockeyOdds
import app.labels.QuotationFormatter
import app.labels.TableTennisLabels
import app.labels.TennisOddsFormatter
import app.labels.VolleyOdds
import app.quotation8.TennisQuotation
import app.quotation8.QuotationType
import tabletennis.TableTennisQuotation
import tabletennis.BetType as TableTennisBetType
import quotation.volley.VolleyQuotation
import quotation.volley.BetType2 as VolleyBetType
import app.quotation.baseball.BaseballQuotation
import app.quotation.baseball.BaseballBetType
import midelia.MideLiaOdd
import midelia.MideLiaBetType
import albezo.com.albezo.view.shared.custom.quotation.QuotationButton

/**
 * The (Context, AttributeSet) constructor is the form layout inflation calls, and it passes 0 as
 * the default style attribute to MultipleOddView.
 */
class TotalQuotationsOddView(context: Context, attrs: AttributeSet?) : MultipleOddView(context, attrs, 0) {

    // Creates the button for a supported total/handicap odd and places it in its column
    private fun addOddButton(odd: Quotation) {
        // The result is null when the quotation's class or market is not listed here, and then the
        // odd is dropped with no button. Every branch casts the inherited event to the matching
        // sport, so a quotation whose sport differs from the event throws ClassCastException.
        val pair: Pair<Column, QuotationButton>? = when (odd) {
            is SoccerQuotation -> {
                when (odd.type) {
                    // Two-way totals: an UNDER header goes left and every other header goes
                    // center. For example, Under 2.5 lands in the left column and Over 2.5 in the
                    // center column.
                    SoccerBetType.GOALS_OVER_UNDER, SoccerBetType.CARDS_OVER_UNDER, SoccerBetType.CARD_POINTS_OVER_UNDER,
                    SoccerBetType.CORNERS_OVER_UNDER, SoccerBetType.TOTAL_TAKEN_IN_SHOOTOUT_UNDER_OVER,
                    SoccerBetType.MULTI_CORNERS_OVER_UNDER, SoccerBetType.TOTAL_GOALS_BOTH_TEAMS_TO_SCORE -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val button = createButton(
                            QuotationFormatter.getQuotationDescription(context, odd, event as Soccer, false),
                            odd
                        )
                        Pair(column, button)
                    }
                    // Handicap sides split by team: HOME goes left and any other team goes center.
                    SoccerBetType.ASIAN_HANDICAP, SoccerBetType.CORNERS_HANDICAP -> {
                        val column = if (odd.team == QuotationTeam.HOME) Column.LEFT else Column.CENTER
                        val button = createButton(
                            QuotationFormatter.getQuotationDescription(context, odd, event as Soccer, false),
                            odd
                        )
                        Pair(column, button)
                    }
                    // This market has three outcomes, so UNDER goes left, OVER goes right and any
                    // other header fills the center.
                    SoccerBetType.CORNERS_OVER_UNDER_EXACTLY -> {
                        val column = when (odd.header) {
                            QuotationHeader.UNDER -> Column.LEFT
                            QuotationHeader.OVER -> Column.RIGHT
                            else -> Column.CENTER
                        }
                        val button = createButton(
                            QuotationFormatter.getQuotationDescription(context, odd, event as Soccer, false),
                            odd
                        )
                        Pair(column, button)
                    }
                    // A SCORE header goes left and every other header goes center.
                    SoccerBetType.TEAM_SHOOTOUT_PENALTY -> {
                        val column = if (odd.header == QuotationHeader.SCORE) Column.LEFT else Column.CENTER
                        val button = createButton(
                            QuotationFormatter.getQuotationDescription(context, odd, event as Soccer, false),
                            odd
                        )
                        Pair(column, button)
                    }
                    SoccerBetType.RESULT_TOTAL_GOALS -> {
                        val column = when (odd.team) {
                            QuotationTeam.HOME -> Column.LEFT
                            // Where AWAY lands depends on the column mode: center in TWO_COLUMNS,
                            // right otherwise. In three-column mode HOME, a non-home/non-away team
                            // and AWAY therefore map to left, center and right.
                            QuotationTeam.AWAY -> if (mode == ColumnMode.TWO_COLUMNS) Column.CENTER else Column.RIGHT
                            else -> Column.CENTER
                        }
                        val button = createButton(
                            QuotationFormatter.getQuotationDescription(context, odd, event as Soccer, false),
                            odd
                        )
                        Pair(column, button)
                    }
                    SoccerBetType.DOUBLE_CHANCE_AND_TOTAL_GOALS -> {
                        val column = when (odd.team) {
                            // The combined HOME_DRAW and DRAW_AWAY sides take the outer columns,
                            // and every other team goes center.
                            QuotationTeam.HOME_DRAW -> Column.LEFT
                            QuotationTeam.DRAW_AWAY -> Column.RIGHT
                            else -> Column.CENTER
                        }
                        val button = createButton(
                            QuotationFormatter.getQuotationDescription(context, odd, event as Soccer, false),
                            odd
                        )
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            is FightQuotation -> {
                when (odd.type) {
                    // Only the rounds total is placed for fights. Its label comes from
                    // QuotationDescriber with the false flag, as in the soccer calls.
                    FightBetType.ROUNDS_OVER_UNDER -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val name = QuotationDescriber.getQuotationDescription(context, odd, event as Fight, false)
                        val button = createButton(name, odd)
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            is BetSelection -> {
                when (odd.type) {
                    // BetSelection is handled only for its points total. Its label comes from
                    // BetDescriptionFormatter and uses the Basketball event.
                    BasketballBetType.POINTS_OVER_UNDER -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val button = createButton(
                            BetDescriptionFormatter.getQuotationLabel(context, odd, event as Basketball, false),
                            odd
                        )
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            is IceHockeyQuotation -> {
                when (odd.type) {
                    IceHockeyBetType.GOALS_OVER_UNDER -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val button = createButton(
                            IceHockeyOdds.getOutcomeLabel(context, odd, event as IceHockey),
                            odd
                        )
                        Pair(column, button)
                    }
                    // HOME goes left, AWAY right and any other team center, the same split that
                    // NEXT_GOAL uses below.
                    IceHockeyBetType.RESULT_TOTAL_GOALS -> {
                        val column = when (odd.team) {
                            QuotationTeam.HOME -> Column.LEFT
                            QuotationTeam.AWAY -> Column.RIGHT
                            else -> Column.CENTER
                        }
                        val button = createButton(
                            IceHockeyOdds.getOutcomeLabel(context, odd, event as IceHockey),
                            odd
                        )
                        Pair(column, button)
                    }
                    IceHockeyBetType.ASIAN_HANDICAP -> {
                        val column = if (odd.team == QuotationTeam.HOME) Column.LEFT else Column.CENTER
                        val button = createButton(
                            IceHockeyOdds.getOutcomeLabel(context, odd, event as IceHockey),
                            odd
                        )
                        Pair(column, button)
                    }
                    IceHockeyBetType.NEXT_GOAL -> {
                        val column = when (odd.team) {
                            QuotationTeam.HOME -> Column.LEFT
                            QuotationTeam.AWAY -> Column.RIGHT
                            else -> Column.CENTER
                        }
                        val button = createButton(
                            IceHockeyOdds.getOutcomeLabel(context, odd, event as IceHockey),
                            odd
                        )
                        Pair(column, button)
                    }
                    IceHockeyBetType.ALL_PERIODS_OVER_X ->  {
                        // For this yes/no market the label comes from string resources, not from
                        // the formatter. YES gets the left column and the yes text, and any other
                        // header gets the center column and the no text.
                        val column = if (odd.header == QuotationHeader.YES) Column.LEFT else Column.CENTER
                        val text = if (odd.header == QuotationHeader.YES) context.getString(R.string.ice_hockey_yes_odd)
                        else context.getString(R.string.ice_hockey_no_odd)
                        val button = createButton(text, odd)
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            is BaseballQuotation -> {
                // Baseball branches on selectionType, not type.
                when (odd.selectionType) {
                    BaseballBetType.RUNS_OVER_UNDER, BaseballBetType.RUNS_OVER_UNDER_EXACTLY,
                    BaseballBetType.HITS_OVER_UNDER, BaseballBetType.SCORELESS_INNINGS_OVER_UNDER,
                    BaseballBetType.HOME_RUNS_OVER_UNDER -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val button = createButton(
                            BaseballOddFormatter.getOddLabel(context, odd, event as Baseball),
                            odd
                        )
                        Pair(column, button)
                    }
                    BaseballBetType.RUNS_HANDICAP -> {
                        val column = if (odd.team == QuotationTeam.HOME) Column.LEFT else Column.CENTER
                        val button = createButton(
                            BaseballOddFormatter.getOddLabel(context, odd, event as Baseball),
                            odd
                        )
                        Pair(column, button)
                    }
                    // These markets show the quotation's own name as the label instead of a
                    // formatted description.
                    BaseballBetType.RACE_TO_X_RUNS, BaseballBetType.XTH_RUN -> {
                        val column = if (odd.team == QuotationTeam.HOME) Column.LEFT else Column.CENTER
                        val button = createButton(odd.name, odd)
                        Pair(column, button)
                    }
                    BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED -> {
                        // The left column takes the NO_RUN_OR_OTHER_INNING option plus every even
                        // variant2, and odd variant2 values go center. For example, variant2 4
                        // goes left and variant2 5 goes center.
                        val column = if (odd.header == QuotationHeader.NO_RUN_OR_OTHER_INNING || odd.variant2 % 2 == 0) Column.LEFT else Column.CENTER
                        val button = createButton(odd.name, odd)
                        Pair(column, button)
                    }
                    BaseballBetType.BOTH_TEAMS_OVER_X ->  {
                        val column = if (odd.header == QuotationHeader.YES) Column.LEFT else Column.CENTER
                        val text = if (odd.header == QuotationHeader.YES) context.getString(R.string.baseball_yes_odd)
                        else context.getString(R.string.baseball_no_odd)
                        val button = createButton(text, odd)
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            is TennisQuotation -> {
                when (odd.type) {
                    QuotationType.GAMES_OVER_UNDER, QuotationType.SETS_OVER_UNDER,
                    QuotationType.PLAYER_ACES_OVER_UNDER, QuotationType.TIE_BREAKS_OVER_UNDER,
                    QuotationType.BREAKS_OVER_UNDER -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val label = TennisOddsFormatter.getOddDescription(context, odd, event as Tennis)
                        val button = createButton(label, odd)
                        Pair(column, button)
                    }
                    // RESULT_TOTAL_GAMES is split by team here, while OddComparator ranks it by
                    // header.
                    QuotationType.GAMES_HANDICAP, QuotationType.SETS_HANDICAP, QuotationType.RESULT_TOTAL_GAMES -> {
                        val column = if (odd.team == QuotationTeam.HOME) Column.LEFT else Column.CENTER
                        val label = TennisOddsFormatter.getOddDescription(context, odd, event as Tennis)
                        val button = createButton(label, odd)
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            is TableTennisQuotation -> {
                when (odd.type) {
                    TableTennisBetType.GAMES_OVER_UNDER, TableTennisBetType.POINTS_OVER_UNDER -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val label = TableTennisLabels.describeTableTennisQuotation(context, odd, event as TableTennis)
                        val button = createButton(label, odd)
                        Pair(column, button)
                    }
                    // Handicaps and the race and xth-point markets all split by team: HOME goes
                    // left and any other team goes center.
                    TableTennisBetType.GAMES_HANDICAP, TableTennisBetType.SETS_HANDICAP, TableTennisBetType.POINTS_HANDICAP,
                        TableTennisBetType.WHO_SCORE_XTH_POINT, TableTennisBetType.RACE_TO_X_POINTS -> {
                        val column = if (odd.team == QuotationTeam.HOME) Column.LEFT else Column.CENTER
                        val label = TableTennisLabels.describeTableTennisQuotation(context, odd, event as TableTennis)
                        val button = createButton(label, odd)
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            is FutsalOdd -> {
                when (odd.type) {
                    // Futsal places only the goals total and the Asian handicap, with the same
                    // UNDER/HOME-left rules as soccer.
                    MarketType.GOALS_OVER_UNDER -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val button = createButton(
                            FutsalQuotationText.describeQuotation(context, odd, event as Futsal),
                            odd
                        )
                        Pair(column, button)
                    }
                    MarketType.ASIAN_HANDICAP -> {
                        val column = if (odd.team == QuotationTeam.HOME) Column.LEFT else Column.CENTER
                        val button = createButton(
                            FutsalQuotationText.describeQuotation(context, odd, event as Futsal),
                            odd
                        )
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            is VolleyQuotation -> {
                when (odd.type) {
                    // Volleyball totals are split by header and its handicaps by team, with labels
                    // from VolleyOdds for both.
                    VolleyBetType.POINTS_OVER_UNDER, VolleyBetType.SETS_OVER_UNDER,
                        VolleyBetType.TEAM_POINTS_OVER_UNDER -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val button = createButton(
                            VolleyOdds.selectionLabel(context, odd, event as BaseVolley), odd
                        )
                        Pair(column, button)
                    }
                    VolleyBetType.POINTS_HANDICAP, VolleyBetType.SETS_HANDICAP -> {
                        val column = if (odd.team == QuotationTeam.HOME) Column.LEFT else Column.CENTER
                        val button = createButton(
                            VolleyOdds.selectionLabel(context, odd, event as BaseVolley), odd
                        )
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            is MideLiaOdd -> {
                when (odd.type) {
                    // These totals are split by header and the handicaps below by team. Labels
                    // come from MideLiaOddsText with the false flag.
                    MideLiaBetType.POINTS_OVER_UNDER, MideLiaBetType.TEAM_POINTS_OVER_UNDER,
                        MideLiaBetType.POINTS_OVER_UNDER_OVERTIME, MideLiaBetType.TOUCHDOWNS_OVER_UNDER,
                        MideLiaBetType.FIELD_GOALS_MADE_OVER_UNDER, MideLiaBetType.TURNOVERS_OVER_UNDER,
                        MideLiaBetType.SACKS_OVER_UNDER -> {
                        val column = if (odd.header == QuotationHeader.UNDER) Column.LEFT else Column.CENTER
                        val button = createButton(
                            MideLiaOddsText.getSelectionName(context, odd, event as MideLia, false), odd
                        )
                        Pair(column, button)
                    }
                    MideLiaBetType.POINTS_HANDICAP, MideLiaBetType.POINTS_HANDICAP_OVERTIME -> {
                        val column = if (odd.team == QuotationTeam.HOME) Column.LEFT else Column.CENTER
                        val button = createButton(
                            MideLiaOddsText.getSelectionName(context, odd, event as MideLia, false), odd
                        )
                        Pair(column, button)
                    }
                    else -> null
                }
            }
            else -> null
        }
        // The button is recorded in mButtons as well as added to a column. This makes the next
        // addQuotations call see existing buttons and try findButton before creating new ones.
        if (pair != null) {
            val button = pair.second
            mButtons.add(button)
            when (pair.first) {
                Column.LEFT -> {
                    leftColumn.addView(button)
                    // Margins are adjusted only on the column that just received a button, after
                    // the button has been added.
                    addMarginIfNeeded(leftColumn)
                }
                Column.CENTER -> {
                    centerColumn.addView(button)
                    addMarginIfNeeded(centerColumn)
                }
                Column.RIGHT -> {
                    rightColumn.addView(button)
                    addMarginIfNeeded(rightColumn)
                }
            }
        }
    }

    /**
     * Returns whether any valid odds remain after the update, and null entries in the list are
     * skipped. Sorting first means buttons are appended to each column in comparator order,
     * because addOddButton always adds at the end.
     */
    override fun <T : Quotation?> addQuotations(odds: List<T>, hideIfEmpty: Boolean): Boolean {
        val sortedOdds = odds.sortedWith(OddComparator()).toMutableList()
        // hasButtons is read once before the loop. On a first fill it stays false even though
        // addOddButton adds buttons, so every odd with a value above 1 is added without a
        // findButton lookup.
        val hasButtons = mButtons.isNotEmpty()
        sortedOdds.forEach {
            if (it != null) {
                if (hasButtons) {
                    // Existing buttons are updated in place; only odds without a button get a new one
                    val button = findButton(it)
                    if (button != null) {
                        // A button hidden with GONE is shown again only when onlyValidOdds is set.
                        // Otherwise its visibility is left as it was.
                        if (onlyValidOdds && button.visibility == View.GONE) {
                            button.visibility = View.VISIBLE
                        }
                        // The second argument is false for custom bets and true otherwise.
                        button.setQuotation(it, !it.isCustomBet)
                    } else if (it.value > 1f) {
                        addOddButton(it)
                    }
                } else if (it.value > 1f) {
                    addOddButton(it)
                }
            }
        }
        val hasValidOdds = hasValidOdds()
        // With hideIfEmpty false and no valid odds, the visibility set by an earlier call is left
        // unchanged.
        if (hideIfEmpty && !hasValidOdds) {
            visibility = View.GONE
        } else if (hasValidOdds) {
            visibility = View.VISIBLE
        }
        return hasValidOdds
    }

    // Sorts by name, except markets where under/home entries are ranked by a numeric key
    private class OddComparator : Comparator<Quotation?> {

        /**
         * Each side is mapped to a key: a String name, or an Int rank for markets ordered by
         * header, constant or variant2. Unknown quotation classes get key 0. The two keys are then
         * compared as described at the end of the method.
         */
        override fun compare(a: Quotation?, b: Quotation?): Int {
            val o1: Comparable<*>? = when (a) {
                is SoccerQuotation -> {
                    when (a.type) {
                        // For these two markets UNDER ranks -1 and everything else 1, so UNDER
                        // entries come first. For ASIAN_HANDICAP every entry gets 0, so they all
                        // tie and keep their incoming order.
                        SoccerBetType.RESULT_TOTAL_GOALS, SoccerBetType.DOUBLE_CHANCE_AND_TOTAL_GOALS -> if (a.header == QuotationHeader.UNDER) -1 else 1
                        SoccerBetType.ASIAN_HANDICAP -> 0
                        else -> a.name
                    }
                }
                is FightQuotation -> a.name
                is BetSelection -> a.name
                is BaseballQuotation -> {
                    if (a.selectionType == BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED) {
                        // NO_RUN_OR_OTHER_INNING ranks -1 and the others rank by variant2. For
                        // example, the no-run option, then variant2 2, then variant2 3.
                        if (a.header == QuotationHeader.NO_RUN_OR_OTHER_INNING) -1 else a.variant2
                    } else a.name
                }
                is TennisQuotation -> {
                    if (a.type == QuotationType.RESULT_TOTAL_GAMES) {
                        if (a.header == QuotationHeader.UNDER) -1 else 1
                    } else a.name
                }
                is TableTennisQuotation -> {
                    if (a.type == TableTennisBetType.POINTS_HANDICAP) {
                        if (a.header == QuotationHeader.UNDER) -1 else 1
                    } else a.name
                }
                is FutsalOdd -> {
                    if (a.type == MarketType.ASIAN_HANDICAP) {
                        // Futsal Asian handicap entries all share key 0, so they tie with each
                        // other and keep their input order.
                        0
                    } else a.name
                }
                is VolleyQuotation -> a.name
                is MideLiaOdd -> a.name
                is IceHockeyQuotation -> {
                    if (a.type == IceHockeyBetType.ASIAN_HANDICAP) {
                        if (a.header == QuotationHeader.UNDER) -1 else 1
                    } else a.name
                }
                else -> 0
            }

            // Builds the key for the second quotation with the same mapping as the first. The
            // differently written header tests give the same -1/1 results.
            val o2: Comparable<*>? = when (b) {
                is SoccerQuotation -> {
                    when (b.type) {
                        SoccerBetType.RESULT_TOTAL_GOALS, SoccerBetType.DOUBLE_CHANCE_AND_TOTAL_GOALS -> if (b.header != QuotationHeader.UNDER) 1 else -1
                        SoccerBetType.ASIAN_HANDICAP -> 0
                        else -> b.name
                    }
                }
                is FightQuotation -> b.name
                is BetSelection -> b.name
                is BaseballQuotation -> {
                    if (b.selectionType == BaseballBetType.WHEN_WILL_THE_XTH_RUN_BE_SCORED) {
                        if (b.header == QuotationHeader.NO_RUN_OR_OTHER_INNING) -1 else b.variant2
                    } else b.name
                }
                is TennisQuotation -> {
                    if (b.type == QuotationType.RESULT_TOTAL_GAMES) {
                        if (b.header == QuotationHeader.UNDER) -1 else 1
                    } else b.name
                }
                is TableTennisQuotation -> {
                    if (b.type == TableTennisBetType.POINTS_HANDICAP) {
                        if (b.header == QuotationHeader.UNDER) -1 else 1
                    } else b.name
                }
                is FutsalOdd -> {
                    if (b.type == MarketType.ASIAN_HANDICAP) {
                        0
                    } else b.name
                }
                is VolleyQuotation -> b.name
                is MideLiaOdd -> b.name
                is IceHockeyQuotation -> {
                    if (b.type == IceHockeyBetType.ASIAN_HANDICAP) {
                        if (b.header != QuotationHeader.UNDER) 1 else -1
                    } else b.name
                }
                else -> 0
            }
            // When one key is a String and the other is not, the numeric key always sorts first.
            // For example, o1 = "Over 2.5" and o2 = -1 returns 1, so the ranked entry comes before
            // the named one.
            if (o1 != null && o2 != null && (o1 is String) != (o2 is String)) {
                return if (o1 is String) 1 else -1
            }
            // compareValues puts null before any non-null key, and otherwise uses natural order.
            // Names therefore compare as plain strings, so "Over 10.5" sorts before "Over 2.5"
            // because '1' is less than '2'.
            return compareValues(o1, o2)
        }
    }
}
