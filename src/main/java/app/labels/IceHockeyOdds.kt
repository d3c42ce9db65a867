/*
 * Builds readable text for a selected ice hockey bet. describe is the entry point. It first asks
 * getOutcomeLabel for a short label of the chosen outcome. It then wraps that label, or the
 * competitor names, in a fuller sentence chosen by bet type. Finally it frames the sentence with
 * the period name from getPeriodName, the formatted current odds and, when present, the previous
 * odds and the live minute. All text comes from Android string resources through the passed
 * Context, and the object keeps no state between calls.
 */
package app.labels

import android.content.Context
import app.base.Formats
import icehockey.IceHockeyBetType as BetType2
import icehockey.IceHockeyQuotation as SoccerQuotation
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.bet.SelectedEvent
import albezo.com.albezo.data.event.ice_hockey.IceHockey
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import java.util.Locale

/**
 * Class to handle ice hockey personalized descriptions and odd names
 */
object IceHockeyOdds {
    /**
     * Generates a detailed description for an ice hockey selection
     */
    fun describe(context: Context, selectedEvent: SelectedEvent): String {
        // Events of any other sport skip all of the work below and fall through to the
        // empty-string return at the end, so callers get an empty string rather than an exception.
        if (selectedEvent.event is IceHockey) {
            // Get odd by which the user must win the bet
            val odd = selectedEvent.quotation as SoccerQuotation

            // Get event containing the selected odd
            val ice_hockey_event = selectedEvent.event

            // The sentence starts as the short outcome label. Most bet types below embed it in a
            // longer sentence, and some replace it outright, such as double chance, correct score
            // and last team to score. Types that reach the empty else branch keep the label
            // unchanged.
            var bet_description = getOutcomeLabel(context, odd, ice_hockey_event as IceHockey)

            // These lazy delegates defer reading and formatting. oldValue is always read by the
            // check near the end, but formattedOldValue is computed only on the branches that show
            // the previous odds.
            val oldValue: Float by lazy { odd.oldValue }
            val formattedOldValue: String by lazy { Formats.formatOdds(oldValue) }
            val formattedOddValue: String by lazy { Formats.formatOdds(odd.value) }

            // Get the team the odd refers to
            val team = odd.team

            // Get the odd's type
            val type = odd.type

            // Get the group the odd belongs to
            val group = odd.quotationGroup

            // The group, a QuotationTime, sets the period named in the final text. For most types
            // it also decides the full-match suffix: FULL_MATCH inserts a space plus that suffix
            // string, and every other group inserts nothing.
            when (type) {
                // Home picks its sentence by group. FULL_MATCH uses the result wording, PENALTIES
                // the penalties-to-win wording, and every other period the 1x2 wording. Each is
                // filled with the competitor name rather than the short label.
                BetType2.HOME -> { // Home
                    bet_description = when (group) {
                        // Home team to win the ice hockey match
                        QuotationTime.FULL_MATCH -> context.getString(R.string.ice_hockey_result_desc, ice_hockey_event.homeCompetitor)
                        QuotationTime.PENALTIES -> context.getString(R.string.ice_hockey_penalties_to_win_desc, ice_hockey_event.homeCompetitor)
                        else -> context.getString(R.string.ice_hockey_1x2_desc, ice_hockey_event.homeCompetitor)
                    }
                }
                // Draw has no PENALTIES case, so a penalties draw gets the 1x2 wording. It embeds
                // the upper-cased draw label from getOutcomeLabel instead of a team name.
                BetType2.DRAW -> {
                    bet_description = when (group) {
                        QuotationTime.FULL_MATCH -> context.getString(R.string.ice_hockey_result_desc, bet_description)
                        else -> context.getString(R.string.ice_hockey_1x2_desc, bet_description)
                    }
                }
                // This mirrors the home branch but is filled with the away competitor's name.
                BetType2.AWAY -> { // Away
                    bet_description = when (group) {
                        QuotationTime.FULL_MATCH -> context.getString(R.string.ice_hockey_result_desc, ice_hockey_event.awayCompetitor)
                        QuotationTime.PENALTIES -> context.getString(R.string.ice_hockey_penalties_to_win_desc, ice_hockey_event.awayCompetitor)
                        else -> context.getString(R.string.ice_hockey_1x2_desc, ice_hockey_event.awayCompetitor)
                    }
                }
                // Odd and even share one sentence, and only the label from getOutcomeLabel tells
                // them apart. The suffix comes before the label in the argument list.
                BetType2.GOALS_ODD, BetType2.GOALS_EVEN -> { // Goals odd/even in the ice hockey match
                    bet_description = context.getString(
                        R.string.ice_hockey_goals_odd_even_desc,
                        if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                        bet_description
                    )
                }
                // The label already carries the direction and the line. For example, header OVER
                // with name "5.5" yields the over_odd_desc text filled with 5.5, which is then
                // placed after the suffix.
                BetType2.GOALS_OVER_UNDER -> { // Ice hockey total goals scored either OVER or UNDER a certain threshold
                    bet_description = context.getString(
                        R.string.ice_hockey_total_goals_under_over_desc,
                        if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                        bet_description
                    )
                }
                // Only QuotationTeam.HOME selects the home name. AWAY and any other team value
                // fall through to the away name.
                BetType2.TEAM_GOALS_OVER_UNDER -> { // Home/away team goals OVER or UNDER a certain threshold
                    bet_description = if (team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.ice_hockey_team_goals_under_over_desc,
                            ice_hockey_event.homeCompetitor,
                            if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                            bet_description
                        )
                    } else {
                        context.getString(
                            R.string.ice_hockey_team_goals_under_over_desc,
                            ice_hockey_event.awayCompetitor,
                            if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                            bet_description
                        )
                    }
                }
                // The arguments go in this order: suffix, team name, then the label that came
                // through BetTextFormatter.ensurePlusSign. The placeholders of
                // ice_hockey_asian_handicap_desc must follow that order.
                BetType2.ASIAN_HANDICAP -> { // Asian handicap favouring either the home or the away team
                    bet_description = if (team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.ice_hockey_asian_handicap_desc,
                            if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                            ice_hockey_event.homeCompetitor,
                            bet_description
                        )
                    } else {
                        context.getString(
                            R.string.ice_hockey_asian_handicap_desc,
                            if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                            ice_hockey_event.awayCompetitor,
                            bet_description
                        )
                    }
                }
                // The ordinal comes from odd.oddVariant through BetTextFormatter.getOrdinalLabel.
                // HOME and AWAY name the team. Any other team value falls back to the label, which
                // getOutcomeLabel sets to the no-goal text in that case.
                BetType2.NEXT_GOAL -> { // Which team will score the next goal
                    bet_description = if (team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.ice_hockey_next_goal_desc,
                            BetTextFormatter.getOrdinalLabel(context, odd.oddVariant),
                            if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                            ice_hockey_event.homeCompetitor
                        )
                    } else if (team == QuotationTeam.AWAY) {
                        context.getString(
                            R.string.ice_hockey_next_goal_desc,
                            BetTextFormatter.getOrdinalLabel(context, odd.oddVariant),
                            if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                            ice_hockey_event.awayCompetitor
                        )
                    } else {
                        context.getString(
                            R.string.ice_hockey_next_goal_desc,
                            BetTextFormatter.getOrdinalLabel(context, odd.oddVariant),
                            if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                            bet_description
                        )
                    }
                }
                // The yes and no variants share one sentence, and the label distinguishes them.
                // The away clean-sheet branch below works the same way with its own resource.
                BetType2.HOME_CLEAN_SHEET_YES, BetType2.HOME_CLEAN_SHEET_NO -> { // Ice hockey home team clean sheet odd (yes or no)
                    bet_description = context.getString(
                        R.string.ice_hockey_home_clean_sheet_desc,
                        if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                        bet_description
                    )
                }
                BetType2.AWAY_CLEAN_SHEET_YES, BetType2.AWAY_CLEAN_SHEET_NO -> { // Ice hockey away team clean sheet odd (yes or no)
                    bet_description = context.getString(
                        R.string.ice_hockey_away_clean_sheet_desc,
                        if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                        bet_description
                    )
                }
                // The label holds the count text. For example, EXACT_TOTAL_GOALS_0_1 yields the
                // 0–1 goals label, and EXACT_TOTAL_GOALS_9_PLUS yields the nine-plus label.
                BetType2.EXACT_TOTAL_GOALS_0_1, BetType2.EXACT_TOTAL_GOALS_0, BetType2.EXACT_TOTAL_GOALS_1, BetType2.EXACT_TOTAL_GOALS_2, BetType2.EXACT_TOTAL_GOALS_3,
                BetType2.EXACT_TOTAL_GOALS_4, BetType2.EXACT_TOTAL_GOALS_5, BetType2.EXACT_TOTAL_GOALS_6, BetType2.EXACT_TOTAL_GOALS_7, BetType2.EXACT_TOTAL_GOALS_8,
                BetType2.EXACT_TOTAL_GOALS_9_PLUS -> { // Total goals scored by both teams during the ice hockey match
                    bet_description = context.getString(
                        R.string.ice_hockey_exact_goals_desc,
                        if (group == QuotationTime.FULL_MATCH) " " + context.getString(R.string.ice_hockey_full_match_suffix) else "",
                        bet_description
                    )
                }
                // Overtime takes no full-match suffix. Only the yes or no label is embedded.
                BetType2.WILL_THERE_BE_OVERTIME_YES, BetType2.WILL_THERE_BE_OVERTIME_NO -> { // Will there be overtime yes/no
                    bet_description = context.getString(R.string.ice_hockey_will_there_be_overtime_desc, bet_description)
                }
                // The double chance branches ignore the short label, which is the unknown string
                // for these types. They are built only from competitor names, and home-or-away
                // passes both names.
                BetType2.HOME_OR_DRAW -> { // Double chance home or draw
                    bet_description = context.getString(
                        R.string.ice_hockey_double_chance_home_or_draw_desc,
                        ice_hockey_event.homeCompetitor
                    )
                }
                BetType2.DRAW_OR_AWAY -> { // Double chance draw or away
                    bet_description = context.getString(
                        R.string.ice_hockey_double_chance_draw_or_away_desc,
                        ice_hockey_event.awayCompetitor
                    )
                }
                BetType2.HOME_OR_AWAY -> { // Double chance home or away
                    bet_description = context.getString(
                        R.string.ice_hockey_double_chance_home_or_away_desc,
                        ice_hockey_event.homeCompetitor,
                        ice_hockey_event.awayCompetitor
                    )
                }
                // The yes and no branches use the same resource. Which answer it is comes only
                // from the label.
                BetType2.BOTH_TEAMS_TO_SCORE_YES -> { // Both teams to score
                    bet_description = context.getString(R.string.ice_hockey_both_teams_to_score_desc, bet_description)
                }
                BetType2.BOTH_TEAMS_TO_SCORE_NO -> { // Both teams to score
                    bet_description = context.getString(R.string.ice_hockey_both_teams_to_score_desc, bet_description)
                }
                // In the last-team-to-score branches, the no-goal case below passes the no-goal
                // string where the other two pass a team name.
                BetType2.LAST_TEAM_TO_SCORE_HOME -> { // Last team to score
                    bet_description = context.getString(R.string.ice_hockey_last_team_to_score_desc, ice_hockey_event.homeCompetitor)
                }
                BetType2.LAST_TEAM_TO_SCORE_AWAY -> { // Last team to score
                    bet_description = context.getString(R.string.ice_hockey_last_team_to_score_desc, ice_hockey_event.awayCompetitor)
                }
                BetType2.LAST_TEAM_TO_SCORE_NO_GOAL -> { // Last team to score
                    bet_description = context.getString(R.string.ice_hockey_last_team_to_score_desc, context.getString(R.string.ice_hockey_no_goal_odd))
                }
                // Draw no bet is built from the team name alone, so the short label is discarded.
                BetType2.HOME_DRAW_NO_BET -> { // Home team win, draw is no bet
                    bet_description = context.getString(R.string.ice_hockey_draw_no_bet_desc, ice_hockey_event.homeCompetitor)
                }
                BetType2.AWAY_DRAW_NO_BET -> { // Away team win, draw is no bet
                    bet_description = context.getString(R.string.ice_hockey_draw_no_bet_desc, ice_hockey_event.awayCompetitor)
                }
                // HOME selects the home name and any other team value the away name. The label
                // supplies the over/under line.
                BetType2.RESULT_TOTAL_GOALS -> { // Team to win, and total goals
                    bet_description = context.getString(R.string.ice_hockey_result_total_desc,
                        if (team == QuotationTeam.HOME) ice_hockey_event.homeCompetitor else ice_hockey_event.awayCompetitor,
                        bet_description
                    )
                }
                // The label holds the margin. For example, HOME_WIN_BY_2 yields the 2-goals text.
                // Home and away wins use separate sentences.
                BetType2.HOME_WIN_BY_1, BetType2.HOME_WIN_BY_2, BetType2.HOME_WIN_BY_3_PLUS -> { // Home team win, by amount of goals
                    bet_description = context.getString(R.string.ice_hockey_winning_margin_home_win_desc, bet_description)
                }
                BetType2.AWAY_WIN_BY_1, BetType2.AWAY_WIN_BY_2, BetType2.AWAY_WIN_BY_3_PLUS -> { // Away team win, by amount of goals
                    bet_description = context.getString(R.string.ice_hockey_winning_margin_away_win_desc, bet_description)
                }
                // For DRAW_WIN_MARGIN the label is the plain draw string, which, unlike the DRAW
                // label, is not upper-cased.
                BetType2.DRAW_WIN_MARGIN -> { // Draw, by amount of goals
                    bet_description = context.getString(R.string.ice_hockey_winning_margin_draw_desc, bet_description)
                }
                // The short label is discarded here. The threshold comes from odd.name, and header
                // YES gives the yes text while any other header gives the no text. The under
                // branch below follows the same rule.
                BetType2.ALL_PERIODS_OVER_X -> { // All periods over X
                    bet_description = context.getString(R.string.ice_hockey_all_periods_over_x_desc,
                        odd.name,
                        if (odd.header == QuotationHeader.YES) context.getString(R.string.ice_hockey_yes_odd) else context.getString(R.string.ice_hockey_no_odd)
                    )
                }
                BetType2.ALL_PERIODS_UNDER_X -> { // All periods under X
                    bet_description = context.getString(R.string.ice_hockey_all_periods_under_x_desc,
                        odd.name,
                        if (odd.header == QuotationHeader.YES) context.getString(R.string.ice_hockey_yes_odd) else context.getString(R.string.ice_hockey_no_odd)
                    )
                }
                // Only the pair (-1, -1) selects the other-score text. Any other pair, for example
                // 3 and 2, is passed as the two format arguments.
                BetType2.CORRECT_SCORE -> { // Correct score at the end of the match
                    bet_description = if (odd.homeScore == -1 && odd.awayScore == -1) {
                        context.getString(R.string.ice_hockey_correct_score_other_desc)
                    } else {
                        context.getString(R.string.ice_hockey_correct_score_desc, odd.homeScore, odd.awayScore)
                    }
                }
                // The three highest-scoring-period types share one sentence. The label names which
                // period it is.
                BetType2.HIGHEST_SCORING_1ST_PERIOD, BetType2.HIGHEST_SCORING_2ND_PERIOD, BetType2.HIGHEST_SCORING_3RD_PERIOD -> { // Highest scoring period
                    bet_description = context.getString(R.string.ice_hockey_highest_scoring_period_desc, bet_description)
                }
                // The equal case takes no arguments at all, so its label is not used.
                BetType2.HIGHEST_SCORING_EQUAL -> { // Equal highest scoring period
                    bet_description = context.getString(R.string.ice_hockey_highest_scoring_period_equal_desc)
                }
                else -> {}
            }

            // Float.MIN_VALUE is the smallest positive float, so this holds for any positive
            // previous odds. For example, 1.85f shows both old and new values, while 0f or a
            // negative value shows only the current odds.
            if (oldValue > Float.MIN_VALUE) {
                // Live selections try two minute sources in turn before falling back to a sentence
                // without a minute. -1 marks "no value" for both sources.
                return if (selectedEvent.isLive) {
                    val currentMinute = selectedEvent.liveInfo?.minute
                    when {
                        // The minute from liveInfo wins when liveInfo is present and its minute is
                        // not -1.
                        currentMinute != null && currentMinute != -1 -> context.getString(R.string.ice_hockey_live_time_odd_with_old_value_desc,
                            currentMinute,
                            IceHockeyOdds.getPeriodName(context, group),
                            bet_description,
                            formattedOldValue,
                            formattedOddValue
                        )
                        // Otherwise selectedEvent.liveTime is used, as long as it is not -1.
                        selectedEvent.liveTime != -1 -> context.getString(R.string.ice_hockey_live_time_odd_with_old_value_desc,
                            selectedEvent.liveTime,
                            IceHockeyOdds.getPeriodName(context, group),
                            bet_description,
                            formattedOldValue,
                            formattedOddValue
                        )
                        else -> context.getString(R.string.ice_hockey_live_odd_with_old_value_desc,
                            IceHockeyOdds.getPeriodName(context, group),
                            bet_description,
                            formattedOldValue,
                            formattedOddValue
                        )
                    }
                } else {
                    // For pre-match selections the sentence has the period, the description, the
                    // old odds and the new odds, with no minute.
                    context.getString(R.string.ice_hockey_basic_odd_with_old_value_desc,
                        IceHockeyOdds.getPeriodName(context, group),
                        bet_description,
                        formattedOldValue,
                        formattedOddValue
                    )
                }
            } else {
                // This is the same three-way live choice as above, but the resources take no
                // previous odds.
                return if (selectedEvent.isLive) {
                    val currentMinute = selectedEvent.liveInfo?.minute
                    return when {
                        currentMinute != null && currentMinute != -1 -> context.getString(R.string.ice_hockey_live_time_odd_desc, currentMinute, IceHockeyOdds.getPeriodName(context, group), bet_description, formattedOddValue)
                        selectedEvent.liveTime != -1 -> context.getString(R.string.ice_hockey_live_time_odd_desc, selectedEvent.liveTime, IceHockeyOdds.getPeriodName(context, group), bet_description, formattedOddValue)
                        else -> context.getString(R.string.ice_hockey_live_odd_desc, IceHockeyOdds.getPeriodName(context, group), bet_description, formattedOddValue)
                    }
                } else {
                    // For pre-match selections with no positive previous odds, the sentence has
                    // the period, the description and the current odds.
                    context.getString(R.string.ice_hockey_basic_odd_desc, IceHockeyOdds.getPeriodName(context, group), bet_description, formattedOddValue)
                }
            }
        }
        // This is reached only when the selected event is not IceHockey.
        return ""
    }

    /**
     * Returns the name for a given ice hockey period
     */
    fun getPeriodName(context: Context, quotationTime: QuotationTime): String {
        // Each listed QuotationTime maps to its own resource. FULL_MATCH and FULL_TIME are
        // separate entries with different strings. Any unlisted value yields the unknown string.
        return when (quotationTime) {
            QuotationTime.FULL_MATCH -> context.getString(R.string.ice_hockey_full_match)
            QuotationTime.FULL_TIME -> context.getString(R.string.ice_hockey_full_time)
            QuotationTime.PERIOD_1ST -> context.getString(R.string.ice_hockey_period_1)
            QuotationTime.PERIOD_2ND -> context.getString(R.string.ice_hockey_period_2)
            QuotationTime.PERIOD_3RD -> context.getString(R.string.ice_hockey_period_3)
            QuotationTime.OVERTIME -> context.getString(R.string.ice_hockey_overtime)
            QuotationTime.PENALTIES -> context.getString(R.string.ice_hockey_penalties)
            else -> context.getString(R.string.unknown)
        }
    }

    /**
     * Returns a short label describing the selected outcome (odd)
     */
    fun getOutcomeLabel(context: Context, quotation: SoccerQuotation, iceHockey: IceHockey): String {
        // This casts the type to the ice hockey bet type, so describe and the when below see the
        // same enum.
        val bet_type = quotation.type as BetType2

        // This produces the fragment that describe embeds: a side name, a goal count, yes or no,
        // or an over/under line. Types not listed return the unknown string, which describe
        // overwrites for the types it builds from other fields, such as correct score and draw no
        // bet.
        return when (bet_type) {
            BetType2.HOME -> { // Home/away team to win the ice hockey match
                // The three match-result labels are upper-cased with the default locale, so the
                // case rules follow the device's locale.
                context.getString(R.string.ice_hockey_home_odd).uppercase(Locale.getDefault())
            }
            BetType2.AWAY -> {
                context.getString(R.string.ice_hockey_away_odd).uppercase(Locale.getDefault())
            }
            BetType2.DRAW -> {
                context.getString(R.string.ice_hockey_draw_odd).uppercase(Locale.getDefault())
            }
            // Odd and even return plain labels, which describe embeds in the same sentence.
            BetType2.GOALS_ODD -> { // Odd/even goals
                context.getString(R.string.ice_hockey_odd_goals_odd)
            }
            BetType2.GOALS_EVEN -> {
                context.getString(R.string.ice_hockey_even_goals_odd)
            }
            // The header picks the direction. OVER gives the over text and any other header gives
            // the under text, each filled with quotation.name as the line.
            BetType2.GOALS_OVER_UNDER, BetType2.TEAM_GOALS_OVER_UNDER, BetType2.RESULT_TOTAL_GOALS -> { // Match/team goals over/under, result and total goals
                // If looking up or formatting the string throws, the raw name is returned instead.
                // This return exits getOutcomeLabel directly from inside the when.
                return try {
                    when (quotation.header) {
                        QuotationHeader.OVER -> context.getString(R.string.over_odd_desc, quotation.name)
                        else -> context.getString(R.string.under_odd_desc, quotation.name)
                    }
                } catch (e: Exception) {
                    quotation.name
                }
            }
            // The handicap label is the quotation name passed through
            // BetTextFormatter.ensurePlusSign.
            BetType2.ASIAN_HANDICAP -> { // Asian handicap value
                BetTextFormatter.ensurePlusSign(quotation.name)
            }
            // Each period maps to its own resource. describe wraps any of them in the same
            // highest-scoring sentence.
            BetType2.HIGHEST_SCORING_1ST_PERIOD -> context.getString(R.string.ice_hockey_highest_scoring_1st_period)
            BetType2.HIGHEST_SCORING_2ND_PERIOD -> context.getString(R.string.ice_hockey_highest_scoring_2nd_period)
            BetType2.HIGHEST_SCORING_3RD_PERIOD -> context.getString(R.string.ice_hockey_highest_scoring_3rd_period)
            BetType2.HIGHEST_SCORING_EQUAL -> { // Equal highest scoring period
                context.getString(R.string.ice_hockey_highest_scoring_2_or_more_periods)
            }
            // HOME and AWAY return the competitor names. Any other team value returns the no-goal
            // text, and describe then embeds that text in the next-goal sentence.
            BetType2.NEXT_GOAL -> {
                when (quotation.team) {
                    QuotationTeam.HOME -> iceHockey.homeCompetitor
                    QuotationTeam.AWAY -> iceHockey.awayCompetitor
                    else -> {
                        context.getString(R.string.ice_hockey_no_goal_odd)
                    }
                }
            }
            // The same yes and no strings serve overtime, clean sheet and both-teams-to-score.
            // Each describe branch supplies the context.
            BetType2.WILL_THERE_BE_OVERTIME_YES -> context.getString(R.string.ice_hockey_yes_odd)
            BetType2.WILL_THERE_BE_OVERTIME_NO -> context.getString(R.string.ice_hockey_no_odd)
            // The margin labels share their count strings with the exact-goals labels. For
            // example, HOME_WIN_BY_1 and EXACT_TOTAL_GOALS_1 both give ice_hockey_1_goal_odd.
            BetType2.HOME_WIN_BY_1, BetType2.AWAY_WIN_BY_1 -> { // Home/Away team winning by 1 goal
                context.getString(R.string.ice_hockey_1_goal_odd)
            }
            BetType2.HOME_WIN_BY_2, BetType2.AWAY_WIN_BY_2 -> { // Home/Away team winning by 2 goals
                context.getString(R.string.ice_hockey_2_goals_odd)
            }
            BetType2.HOME_WIN_BY_3_PLUS, BetType2.AWAY_WIN_BY_3_PLUS -> { // Home/Away team winning by 3+ goals
                context.getString(R.string.ice_hockey_3_plus_goals_odd)
            }
            // This is the same resource as the DRAW label but not upper-cased.
            BetType2.DRAW_WIN_MARGIN -> { // Draw, by amount of goals
                context.getString(R.string.ice_hockey_draw_odd)
            }
            BetType2.HOME_CLEAN_SHEET_YES -> context.getString(R.string.ice_hockey_yes_odd)
            BetType2.AWAY_CLEAN_SHEET_YES -> context.getString(R.string.ice_hockey_yes_odd)
            BetType2.HOME_CLEAN_SHEET_NO -> context.getString(R.string.ice_hockey_no_odd)
            BetType2.AWAY_CLEAN_SHEET_NO -> context.getString(R.string.ice_hockey_no_odd)
            // Each exact total maps to its own resource, and 0–1 and 9-plus have dedicated
            // strings.
            BetType2.EXACT_TOTAL_GOALS_0 -> context.getString(R.string.ice_hockey_0_goal_odd)
            BetType2.EXACT_TOTAL_GOALS_1 -> context.getString(R.string.ice_hockey_1_goal_odd)
            BetType2.EXACT_TOTAL_GOALS_0_1 -> context.getString(R.string.ice_hockey_0_1_goals_odd)
            BetType2.EXACT_TOTAL_GOALS_2 -> context.getString(R.string.ice_hockey_2_goals_odd)
            BetType2.EXACT_TOTAL_GOALS_3 -> context.getString(R.string.ice_hockey_3_goals_odd)
            BetType2.EXACT_TOTAL_GOALS_4 -> context.getString(R.string.ice_hockey_4_goals_odd)
            BetType2.EXACT_TOTAL_GOALS_5 -> context.getString(R.string.ice_hockey_5_goals_odd)
            BetType2.EXACT_TOTAL_GOALS_6 -> context.getString(R.string.ice_hockey_6_goals_odd)
            BetType2.EXACT_TOTAL_GOALS_7 -> context.getString(R.string.ice_hockey_7_goals_odd)
            BetType2.EXACT_TOTAL_GOALS_8 -> context.getString(R.string.ice_hockey_8_goals_odd)
            BetType2.EXACT_TOTAL_GOALS_9_PLUS -> context.getString(R.string.ice_hockey_9_plus_goals_odd)
            BetType2.BOTH_TEAMS_TO_SCORE_YES -> context.getString(R.string.ice_hockey_yes_odd)
            BetType2.BOTH_TEAMS_TO_SCORE_NO -> context.getString(R.string.ice_hockey_no_odd)
            else -> {
                // Types not listed, such as double chance, correct score and last team to score,
                // end here. describe replaces this text for them.
                context.getString(R.string.unknown)
            }
        }
    }
}
