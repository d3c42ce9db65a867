package app.labels

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import codes.CodeTable
import betting.market.MarketType
import betting.market.SoccerQuotation
import app.model.quotation.OutcomeType
import java.util.Locale

// Builds display labels for quotation times and soccer quotations.
object QuotationFormatter {

    /**
     * Maps a quotation period to its localized name. Any QuotationTime not listed here gets the
     * "unknown" string.
     */
    fun getQuotationTimeName(context: Context, quotationTime: QuotationTime): String {

        return when (quotationTime) {
            QuotationTime.FULL_TIME -> context.getString(R.string.soccer_full_time)
            QuotationTime.FIRST_TIME -> context.getString(R.string.soccer_first_time)
            QuotationTime.SECOND_TIME -> context.getString(R.string.soccer_second_time)
            QuotationTime.FULL_MATCH -> context.getString(R.string.soccer_full_match)
            QuotationTime.OVERTIME -> context.getString(R.string.soccer_overtime)
            QuotationTime.OVERTIME_FIRST_TIME -> context.getString(R.string.soccer_overtime_first_time)
            QuotationTime.PENALTIES -> context.getString(R.string.soccer_penalties)
            else -> context.getString(R.string.unknown)
        }

    }

    /**
     * Returns the display text for one soccer quotation. When onlyName is true, many markets
     * return a short option label without team or player names, for use where the market context
     * is already shown. When it is false, the full sentence is returned. Markets that no branch
     * matches return the "unknown" string.
     */
    fun getQuotationDescription(context: Context, quotation: SoccerQuotation, soccer: Soccer, onlyName : Boolean = false): String {

        // The cast is unchecked, so a selectionType that is not a MarketType throws
        // ClassCastException here, before any label is built. Every branch below assumes a
        // MarketType.
        val marketType = quotation.selectionType as MarketType

        return when (marketType) {
            MarketType.HOME_TEAM, MarketType.HOME_TEAM_KO -> soccer.homeCompetitor
            MarketType.AWAY_TEAM, MarketType.AWAY_TEAM_KO -> soccer.awayCompetitor
            // The draw label is upper-cased with the device's default locale, so the casing rules
            // follow the user's locale.
            MarketType.DRAW, MarketType.DRAW_KO -> context.getString(R.string.soccer_draw_odd).toUpperCase(Locale.getDefault())
            MarketType.TO_SCORE_YES -> context.getString(R.string.both_teams_to_score_yes_desc)
            MarketType.TO_SCORE_NO -> context.getString(R.string.both_teams_to_score_no_desc)
            MarketType.OVER_UNDER, MarketType.OVER_UNDER_TIES, MarketType.EXACT_CORNERS_ASIAN_OVER_UNDER,
            MarketType.OVER_UNDER_LINE, MarketType.HOME_TEAM_POINTS_OVER_UNDER, MarketType.AWAY_TEAM_POINTS_OVER_UNDER,
            MarketType.EXACT_CORNERS_ASIAN_OVER_UNDER_TIES, MarketType.NUM_CORNERS_ASIAN_OVER_UNDER,
            MarketType.NUM_CORNERS_ASIAN_OVER_UNDER_1ST_HALF, MarketType.NUM_CORNERS_ASIAN_OVER_UNDER_TIES_2ND_HALF,
            MarketType.NUM_CORNERS_ASIAN_OVER_UNDER_2ND_HALF, MarketType.CARDS_OVER_UNDER -> {
                // If formatting with quotation.name throws, the raw quotation.name is shown
                // instead of failing the whole label.
                try {
                    // The header is compared by identity. Any header other than OVER, including
                    // null, gets the "under" wording.
                    if (quotation.header === QuotationHeader.OVER) {
                        return context.getString(R.string.over_odd_desc, quotation.name)
                    } else {
                        return context.getString(R.string.under_odd_desc, quotation.name)
                    }

                } catch (e: Exception) {
                    return quotation.name
                }
            }

            MarketType.HOME_OR_DRAW -> context.getString(R.string.home_or_draw_desc, soccer.homeCompetitor)
            MarketType.HOME_OR_AWAY -> context.getString(R.string.home_or_away_desc, soccer.homeCompetitor, soccer.awayCompetitor)
            MarketType.DRAW_OR_AWAY -> context.getString(R.string.draw_or_away_desc, soccer.awayCompetitor)
            MarketType.HOME_DRAW_NO_BET -> context.getString(R.string.home_draw_no_bet_desc, soccer.homeCompetitor)
            MarketType.AWAY_DRAW_NO_BET -> context.getString(R.string.away_draw_no_bet_desc, soccer.awayCompetitor)
            MarketType.HOME_NULL_BET_DRAW -> context.getString(R.string.soccer_home_null_bet_draw_odd, soccer.homeCompetitor)
            MarketType.HOME_NULL_BET_AWAY -> context.getString(R.string.soccer_home_null_bet_away_odd, soccer.awayCompetitor, soccer.homeCompetitor)
            MarketType.AWAY_NULL_BET_DRAW -> context.getString(R.string.soccer_away_null_bet_draw_odd, soccer.awayCompetitor)
            MarketType.AWAY_NULL_BET_HOME -> context.getString(R.string.soccer_away_null_bet_home_odd, soccer.homeCompetitor, soccer.awayCompetitor)
            MarketType.HOME_WIN_TO_NIL_YES -> context.getString(R.string.home_win_to_nil_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_WIN_TO_NIL_NO -> context.getString(R.string.home_win_to_nil_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_WIN_TO_NIL_YES -> context.getString(R.string.away_win_to_nil_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_WIN_TO_NIL_NO -> context.getString(R.string.away_win_to_nil_no_desc, soccer.awayCompetitor)
            MarketType.HOME_TEAM_NIL_YES -> context.getString(R.string.home_clean_sheet_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_NIL_NO -> context.getString(R.string.home_clean_sheet_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_NIL_YES -> context.getString(R.string.away_clean_sheet_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_NIL_NO -> context.getString(R.string.away_clean_sheet_no_desc, soccer.awayCompetitor)
            MarketType.HOME_AND_YES -> context.getString(R.string.home_and_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_AND_NO -> context.getString(R.string.home_and_no_desc, soccer.homeCompetitor)
            MarketType.DRAW_AND_YES -> context.getString(R.string.draw_and_yes_desc)
            MarketType.DRAW_AND_NO -> context.getString(R.string.draw_and_no_desc)
            MarketType.AWAY_AND_YES -> context.getString(R.string.away_and_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_AND_NO -> context.getString(R.string.away_and_no_desc, soccer.awayCompetitor)
            // With onlyName set, the generic exact-goals label is shared by home, away and total
            // markets. Only the full description says whose goals are counted.
            MarketType.HOME_TEAM_EXACT_GOALS_0 -> context.getString(if (onlyName) R.string.soccer_exact_goals_0_odd else R.string.home_exact_goals_0_desc)
            MarketType.HOME_TEAM_EXACT_GOALS_1 -> context.getString(if (onlyName) R.string.soccer_exact_goals_1_odd else R.string.home_exact_goals_1_desc)
            MarketType.HOME_TEAM_EXACT_GOALS_2 -> context.getString(if (onlyName) R.string.soccer_exact_goals_2_odd else R.string.home_exact_goals_2_desc)
            MarketType.HOME_TEAM_EXACT_GOALS_3_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_goals_3_plus_odd else R.string.home_exact_goals_3_plus_desc)
            MarketType.AWAY_TEAM_EXACT_GOALS_0 -> context.getString(if (onlyName) R.string.soccer_exact_goals_0_odd else R.string.away_exact_goals_0_desc)
            MarketType.AWAY_TEAM_EXACT_GOALS_1 -> context.getString(if (onlyName) R.string.soccer_exact_goals_1_odd else R.string.away_exact_goals_1_desc)
            MarketType.AWAY_TEAM_EXACT_GOALS_2 -> context.getString(if (onlyName) R.string.soccer_exact_goals_2_odd else R.string.away_exact_goals_2_desc)
            MarketType.AWAY_TEAM_EXACT_GOALS_3_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_goals_3_plus_odd else R.string.away_exact_goals_3_plus_desc)
            MarketType.TOTAL_EXACT_GOALS_0 -> context.getString(if (onlyName) R.string.soccer_exact_goals_0_odd else R.string.exact_goals_0_desc)
            MarketType.TOTAL_EXACT_GOALS_1 -> context.getString(if (onlyName) R.string.soccer_exact_goals_1_odd else R.string.exact_goals_1_desc)
            MarketType.TOTAL_EXACT_GOALS_2 -> context.getString(if (onlyName) R.string.soccer_exact_goals_2_odd else R.string.exact_goals_2_desc)
            MarketType.TOTAL_EXACT_GOALS_2_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_goals_2_plus_odd else R.string.exact_goals_2_plus_desc)
            MarketType.TOTAL_EXACT_GOALS_3 -> context.getString(if (onlyName) R.string.soccer_exact_goals_3_odd else R.string.exact_goals_3_desc)
            MarketType.TOTAL_EXACT_GOALS_3_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_goals_3_plus_odd else R.string.exact_goals_3_plus_desc)
            MarketType.TOTAL_EXACT_GOALS_4 -> context.getString(if (onlyName) R.string.soccer_exact_goals_4_odd else R.string.exact_goals_4_desc)
            MarketType.TOTAL_EXACT_GOALS_5_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_goals_5_plus_odd else R.string.exact_goals_5_plus_desc)
            // Each corner special variant, from the base through M6, maps to a fixed corner range
            // label. Reordering these lines changes which range a market shows.
            MarketType.OVER_UNDER_CORNERS_SPC -> context.getString(if (onlyName) R.string.corner_rng_6_under_odd else R.string.corner_rng_6_under_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M1 -> context.getString(if (onlyName) R.string.corner_rng_6_8_odd else R.string.corner_rng_6_8_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M2 -> context.getString(if (onlyName) R.string.corner_rng_9_under_odd else R.string.corner_rng_9_under_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M3 -> context.getString(if (onlyName) R.string.corner_rng_9_11_odd else R.string.corner_rng_9_11_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M4 -> context.getString(if (onlyName) R.string.corner_rng_11_over_odd else R.string.corner_rng_11_over_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M5 -> context.getString(if (onlyName) R.string.corner_rng_12_14_odd else R.string.corner_rng_12_14_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M6 -> context.getString(if (onlyName) R.string.corner_rng_14_over_odd else R.string.corner_rng_14_over_desc)
            // The home-team corner specials use their own fixed range labels, separate from the
            // match-wide ones above.
            MarketType.HOME_TEAM_OVER_UNDER_CORNERS_SPC -> context.getString(if (onlyName) R.string.corner_rng_0_4_odd else R.string.corner_rng_0_4_desc)
            MarketType.HOME_TEAM_OVER_UNDER_CORNERS_SPC_M1 -> context.getString(if (onlyName) R.string.corner_rng_5_6_odd else R.string.corner_rng_5_6_desc)
            MarketType.HOME_TEAM_OVER_UNDER_CORNERS_SPC_M2 -> context.getString(if (onlyName) R.string.corner_rng_7_plus_odd else R.string.corner_rng_7_plus_desc)
            MarketType.TO_WIN_BOTH_HALVES -> {
                if (onlyName) {
                    // In the short form, the home competitor is passed twice because this format
                    // names the team for both halves.
                    context.getString(R.string.soccer_home_home_odd, soccer.homeCompetitor, soccer.homeCompetitor)
                } else {
                    // A quotationGroup of FULL_TIME inserts the "match" field text. Every other
                    // group, including first half and penalties, inserts the "overtime" field
                    // text.
                    context.getString(R.string.home_home_desc, soccer.homeCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            MarketType.HOME_HALF_TIME_DRAW_FULL_TIME -> {
                if (onlyName) {
                    context.getString(R.string.soccer_home_draw_odd, soccer.homeCompetitor)
                } else {
                    context.getString(R.string.home_draw_desc, soccer.homeCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            MarketType.HOME_HALF_TIME_AWAY_FULL_TIME -> {
                if (onlyName) {
                    context.getString(R.string.soccer_home_away_odd, soccer.homeCompetitor, soccer.awayCompetitor)
                } else {
                    context.getString(R.string.home_away_desc, soccer.homeCompetitor, soccer.awayCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            MarketType.TO_WIN_BOTH_HALVES_ASIAN -> {
                if (onlyName) {
                    // The away competitor is passed twice here, matching the two-slot short
                    // format.
                    context.getString(R.string.soccer_away_away_odd, soccer.awayCompetitor, soccer.awayCompetitor)
                } else {
                    context.getString(R.string.away_away_desc, soccer.awayCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            MarketType.AWAY_HALF_TIME_DRAW_FULL_TIME -> {
                if (onlyName) {
                    context.getString(R.string.soccer_away_draw_odd, soccer.awayCompetitor)
                } else {
                    context.getString(R.string.away_draw_desc, soccer.awayCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            MarketType.AWAY_HALF_TIME_HOME_FULL_TIME -> {
                if (onlyName) {
                    context.getString(R.string.soccer_away_home_odd, soccer.awayCompetitor, soccer.homeCompetitor)
                } else {
                    context.getString(R.string.away_home_desc, soccer.awayCompetitor, soccer.homeCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            MarketType.DRAW_HALF_TIME_AWAY_FULL_TIME -> {
                if (onlyName) {
                    context.getString(R.string.soccer_draw_away_odd, soccer.awayCompetitor)
                } else {
                    context.getString(R.string.draw_away_desc, soccer.awayCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            MarketType.DRAW_HALF_TIME_DRAW_FULL_TIME_ASIAN -> {
                if (onlyName) {
                    context.getString(R.string.soccer_draw_draw_odd)
                } else {
                    context.getString(R.string.draw_draw_desc, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            MarketType.DRAW_HALF_TIME_HOME_FULL_TIME -> {

                if (onlyName) {
                    context.getString(R.string.soccer_draw_home_odd, soccer.homeCompetitor)
                } else {
                    context.getString(R.string.draw_home_desc, soccer.homeCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            MarketType.GOALS_ODD -> context.getString(R.string.goals_odd_desc)
            MarketType.GOALS_EVEN -> context.getString(R.string.goals_even_desc)
            MarketType.HOME_TEAM_GOALS_ODD -> context.getString(R.string.home_goals_odd_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_GOALS_EVEN -> context.getString(R.string.home_goals_even_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_GOALS_ODD -> context.getString(R.string.away_goals_odd_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_GOALS_EVEN -> context.getString(R.string.away_goals_even_desc, soccer.awayCompetitor)
            // The home winning-margin markets use the shared "team wins by" short label when
            // onlyName is set. The full form includes the home competitor.
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_1 -> if (onlyName) context.getString(R.string.team_win_by_1_odd) else context.getString(R.string.home_win_by_1_goal_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_2 -> if (onlyName) context.getString(R.string.team_win_by_2_odd) else context.getString(R.string.home_win_by_2_goals_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_3 -> if (onlyName) context.getString(R.string.team_win_by_3_odd) else context.getString(R.string.home_win_by_3_goals_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_3_PLUS -> if (onlyName) context.getString(R.string.team_win_by_3_plus_odd) else context.getString(R.string.home_win_by_3_plus_goals_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_4_PLUS -> if (onlyName) context.getString(R.string.team_win_by_4_plus_odd) else context.getString(R.string.home_win_by_4_plus_goals_desc, soccer.homeCompetitor)
            // This branch passes no competitor argument to either string. Both resources are
            // looked up without format arguments.
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_1 -> context.getString(if (onlyName) R.string.team_win_by_1_odd else R.string.away_win_by_1_goal_desc)
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_2 -> if (onlyName) context.getString(R.string.team_win_by_2_odd) else context.getString(R.string.away_win_by_2_goals_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_3 -> if (onlyName) context.getString(R.string.team_win_by_3_odd) else context.getString(R.string.away_win_by_3_goals_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_3_PLUS -> if (onlyName) context.getString(R.string.team_win_by_3_plus_odd) else context.getString(R.string.away_win_by_3_plus_goals_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_4_PLUS -> if (onlyName) context.getString(R.string.team_win_by_4_plus_odd) else context.getString(R.string.away_win_by_4_plus_goals_desc, soccer.awayCompetitor)
            MarketType.MOST_GOALS_FIRST_HALF -> context.getString(R.string.most_goals_first_time_desc)
            MarketType.MOST_GOALS_SECOND_HALF -> context.getString(R.string.most_goals_second_time_desc)
            MarketType.MOST_GOALS_DRAW -> context.getString(R.string.most_goals_draw_desc)
            MarketType.HOME_TEAM_HIGHEST_SCORING_HALF_FIRST_HALF -> context.getString(R.string.home_most_goals_first_time_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_HIGHEST_SCORING_HALF_SECOND_HALF -> context.getString(R.string.home_most_goals_second_time_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_HIGHEST_SCORING_HALF_DRAW -> context.getString(R.string.home_most_goals_draw_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_HIGHEST_SCORING_HALF_FIRST_HALF -> context.getString(R.string.away_most_goals_first_time_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_HIGHEST_SCORING_HALF_SECOND_HALF -> context.getString(R.string.away_most_goals_second_time_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_HIGHEST_SCORING_HALF_DRAW -> context.getString(R.string.away_most_goals_draw_desc, soccer.awayCompetitor)
            MarketType.NUM_CORNERS_ASIAN_HOME_MARKET -> context.getString(R.string.corner_home_desc, soccer.homeCompetitor)
            // The corner draw description names both competitors, home first.
            MarketType.NUM_CORNERS_ASIAN_DRAW_MARKET -> context.getString(R.string.corner_draw_desc, soccer.homeCompetitor, soccer.awayCompetitor)
            MarketType.NUM_CORNERS_ASIAN_AWAY_MARKET -> context.getString(R.string.corner_away_desc, soccer.awayCompetitor)
            MarketType.PLAYER_OUTCOME -> {

                // This inner when returns from the function directly, so its value is never passed
                // back through the outer when. An outcomeType it does not list gives the "unknown"
                // string.
                return when (quotation.outcomeType) {
                    // The short form shows only the line in quotation.name. The full form also
                    // puts the player's name first, and that name is null if no player is set.
                    OutcomeType.PLAYER_GOALS -> if (onlyName) context.getString(R.string.soccer_player_number_of_goals_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_goals_desc, quotation.player?.name , quotation.name)
                    OutcomeType.PLAYER_ASSISTS -> if (onlyName) context.getString(R.string.soccer_player_number_of_assists_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_assists_desc, quotation.player?.name, quotation.name)
                    OutcomeType.PLAYER_SHOTS -> if (onlyName) context.getString(R.string.soccer_player_number_of_shots_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_shots_desc, quotation.player?.name, quotation.name)
                    OutcomeType.PLAYER_SHOTS_ON_GOAL -> if (onlyName) context.getString(R.string.soccer_player_number_of_shots_on_goal_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_shots_on_goal_desc, quotation.player?.name, quotation.name)
                    OutcomeType.PLAYER_PASSES -> if (onlyName) context.getString(R.string.soccer_player_number_of_passes_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_passes_desc, quotation.player?.name, quotation.name)
                    OutcomeType.PLAYER_TACKLES -> if (onlyName) context.getString(R.string.soccer_player_number_of_tackles_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_tackles_desc, quotation.player?.name, quotation.name)

                    // The scorer's team picks the competitor name: HOME, AWAY, or the draw label
                    // for DRAW. Any other team value, including null, falls back to the generic
                    // correct-score "other" label.
                    OutcomeType.PLAYER_XTH_SCORER -> {

                        if (onlyName) {

                            return if (quotation.team === QuotationTeam.HOME) {
                                // sortOrder is rendered as an ordinal label by BetTextFormatter,
                                // which names the scorer's position, such as first or second.
                                context.getString(R.string.soccer_player_xth_scorer_1x2_desc_option, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), soccer.homeCompetitor)
                            } else if (quotation.team === QuotationTeam.AWAY) {
                                context.getString(R.string.soccer_player_xth_scorer_1x2_desc_option, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), soccer.awayCompetitor)
                            } else if (quotation.team === QuotationTeam.DRAW) {
                                context.getString(R.string.soccer_player_xth_scorer_1x2_desc_option, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), context.getString(R.string.quotation_team_draw_team))
                            } else {
                                context.getString(R.string.soccer_correct_score_other_odd)
                            }

                        } else {

                            return if (quotation.team === QuotationTeam.HOME) {
                                context.getString(R.string.soccer_player_xth_scorer_1x2_desc, quotation.player?.name, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), soccer.homeCompetitor)
                            } else if (quotation.team === QuotationTeam.AWAY) {
                                context.getString(R.string.soccer_player_xth_scorer_1x2_desc, quotation.player?.name, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), soccer.awayCompetitor)
                            } else if (quotation.team === QuotationTeam.DRAW) {
                                context.getString(R.string.soccer_player_xth_scorer_1x2_desc, quotation.player?.name, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), context.getString(R.string.quotation_team_draw_team))
                            } else {
                                context.getString(R.string.soccer_correct_score_other_odd)
                            }
                        }

                    }
                    OutcomeType.PLAYER_ANYTIME_SCORER -> {

                        if (onlyName) {

                            return if (quotation.team === QuotationTeam.HOME) {
                                context.getString(R.string.soccer_player_anytime_scorer_1x2_desc_option, soccer.homeCompetitor)
                            } else if (quotation.team === QuotationTeam.AWAY) {
                                context.getString(R.string.soccer_player_anytime_scorer_1x2_desc_option, soccer.awayCompetitor)
                            } else if (quotation.team === QuotationTeam.DRAW) {
                                context.getString(R.string.soccer_player_anytime_scorer_1x2_desc_option, context.getString(R.string.quotation_team_draw_team))
                            } else {
                                context.getString(R.string.soccer_correct_score_other_odd)
                            }
                        } else {

                            return if (quotation.team === QuotationTeam.HOME) {
                                context.getString(R.string.soccer_player_anytime_scorer_1x2_desc, quotation.player?.name, soccer.homeCompetitor)
                            } else if (quotation.team === QuotationTeam.AWAY) {
                                context.getString(R.string.soccer_player_anytime_scorer_1x2_desc, quotation.player?.name, soccer.awayCompetitor)
                            } else if (quotation.team === QuotationTeam.DRAW) {
                                context.getString(R.string.soccer_player_anytime_scorer_1x2_desc, quotation.player?.name, context.getString(R.string.quotation_team_draw_team))
                            } else {
                                context.getString(R.string.soccer_correct_score_other_odd)
                            }

                        }
                    }
                    OutcomeType.PLAYER_XTH_SCORER_CORRECT_SCORE -> {

                        // homeScore and awayScore both equal to -1 mark a quotation with no score
                        // attached, which uses the "no score" wording. If only one of them is -1,
                        // the numbers are still formatted as a score; for example, -1 and 2 print
                        // as a -1 to 2 score.
                        return if (quotation.homeScore == -1 && quotation.awayScore == -1) {

                            if (onlyName) {
                                context.getString(R.string.soccer_player_xth_scorer_correct_score_no_score_desc_option, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder))
                            } else {
                                context.getString(R.string.soccer_player_xth_scorer_correct_score_no_score_desc, quotation.player?.name, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder))
                            }


                        } else {

                            if (onlyName) {
                                context.getString(R.string.soccer_player_xth_scorer_correct_score_desc_option, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), quotation.homeScore, quotation.awayScore)
                            } else {
                                context.getString(R.string.soccer_player_xth_scorer_correct_score_desc, quotation.player?.name, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), quotation.homeScore, quotation.awayScore)
                            }

                        }

                    }
                    OutcomeType.PLAYER_ANYTIME_SCORER_CORRECT_SCORE -> {

                        // The same -1/-1 rule as above selects the wording without a score for
                        // anytime scorers.
                        return if (quotation.homeScore == -1 && quotation.awayScore == -1) {

                            if (onlyName) {
                                context.getString(R.string.soccer_player_anytime_scorer_correct_score_no_score_desc_option)
                            } else {
                                context.getString(R.string.soccer_player_anytime_scorer_correct_score_no_score_desc, quotation.player?.name)
                            }
                        } else {
                            if (onlyName) {
                                context.getString(R.string.soccer_player_anytime_scorer_correct_score_desc_option, quotation.homeScore, quotation.awayScore)
                            } else {
                                context.getString(R.string.soccer_player_anytime_scorer_correct_score_desc, quotation.player?.name, quotation.homeScore, quotation.awayScore)
                            }
                        }
                    }

                    else -> {
                       context.getString(R.string.unknown)
                    }

                }


            }
            MarketType.LAST_TEAM_TO_SCORE_HOME -> context.getString(R.string.soccer_last_team_to_score_home_desc, soccer.homeCompetitor)
            MarketType.LAST_TEAM_TO_SCORE_AWAY -> context.getString(R.string.soccer_last_team_to_score_away_desc, soccer.awayCompetitor)
            MarketType.LAST_TEAM_TO_SCORE_NO_GOAL -> context.getString(R.string.soccer_last_team_to_score_no_goal_desc)
            MarketType.PENALTY_IN_MATCH_YES -> context.getString(R.string.soccer_penalty_in_match_yes_desc)
            MarketType.PENALTY_IN_MATCH_NO -> context.getString(R.string.soccer_penalty_in_match_no_desc)
            MarketType.RED_CARD_IN_MATCH_YES -> context.getString(R.string.soccer_red_card_in_match_yes_desc)
            MarketType.RED_CARD_IN_MATCH_NO -> context.getString(R.string.soccer_red_card_in_match_no_desc)
            MarketType.BOTH_TEAMS_FIRST_TIME_YES_SECOND_TIME_YES -> context.getString(R.string.soccer_both_teams_first_time_yes_second_time_yes_desc)
            MarketType.BOTH_TEAMS_FIRST_TIME_YES_SECOND_TIME_NO -> context.getString(R.string.soccer_both_teams_first_time_yes_second_time_no_desc)
            MarketType.BOTH_TEAMS_FIRST_TIME_NO_SECOND_TIME_YES -> context.getString(R.string.soccer_both_teams_first_time_no_second_time_yes_desc)
            MarketType.BOTH_TEAMS_FIRST_TIME_NO_SECOND_TIME_NO -> context.getString(R.string.soccer_both_teams_first_time_no_second_time_no_desc)
            MarketType.FIRST_GOAL_METHOD -> {

                // A method code of 0 means no method is set
                val method = quotation.method

                // A method of 0 is caught before the CodeTable lookup, so the lookup only ever
                // sees a set method code.
                return when {
                    method == 0 -> context.getString(R.string.unknown)
                    else -> {
                        // The position that CodeTable gives for the method code chooses the label,
                        // from 1 to 6. Any other position, including a code the table does not
                        // contain, shows "unknown".
                        when (CodeTable.indexOf(method)) {
                            1 -> {
                                context.getString(R.string.soccer_first_goal_method_shot_odd)
                            }
                            2 -> {
                                context.getString(R.string.soccer_first_goal_method_header_odd)
                            }
                            3 -> {
                                context.getString(R.string.soccer_first_goal_method_penalty_odd)
                            }
                            4 -> {
                                context.getString(R.string.soccer_first_goal_method_free_kick_odd)
                            }
                            5 -> {
                                context.getString(R.string.soccer_first_goal_method_own_goal_odd)
                            }
                            6 -> {
                                context.getString(R.string.soccer_first_goal_method_no_goal_odd)
                            }
                            else -> {
                                context.getString(R.string.unknown)
                            }
                        }
                    }
                }

    }
            // These markets show quotation.name with a plus sign ensured by BetTextFormatter, not
            // a resource string.
            MarketType.OVER_OTHER, MarketType.OVER_OR_EQUALS_OTHER -> return BetTextFormatter.ensurePlusSign(quotation.name)
            MarketType.TO_SCORE_BOTH -> context.getString(R.string.soccer_teams_to_score_both_teams_desc)
            MarketType.TO_SCORE_HOME -> context.getString(R.string.soccer_teams_to_score_home_desc, soccer.homeCompetitor)
            MarketType.TO_SCORE_AWAY -> context.getString(R.string.soccer_teams_to_score_away_desc, soccer.awayCompetitor)
            MarketType.TO_SCORE_NO_GOALS -> context.getString(R.string.soccer_teams_to_score_no_goals_desc)
            MarketType.FIRST_TEAM_TO_SCORE_HOME -> context.getString(R.string.soccer_first_team_to_score_home_desc, soccer.homeCompetitor)
            MarketType.FIRST_TEAM_TO_SCORE_AWAY -> context.getString(R.string.soccer_first_team_to_score_away_desc)
            MarketType.FIRST_TEAM_TO_SCORE_NO_GOAL -> context.getString(R.string.soccer_first_team_to_score_no_goal_desc)
            MarketType.SPECIALS_TO_WIN_TO_NIL_HOME -> if (onlyName) context.getString(R.string.soccer_specials_to_win_to_nil_odd) else context.getString(R.string.soccer_specials_to_win_to_nil_home_desc, soccer.homeCompetitor)
            MarketType.SPECIALS_TO_WIN_EITHER_HALF_HOME -> if (onlyName) context.getString(R.string.soccer_specials_to_win_either_half_odd) else context.getString(R.string.soccer_specials_to_win_either_half_home_desc, soccer.homeCompetitor)
            MarketType.SPECIALS_TO_WIN_BOTH_HALVES_HOME -> if (onlyName) context.getString(R.string.soccer_specials_to_win_both_halves_odd) else context.getString(R.string.soccer_specials_to_win_both_halves_home_desc, soccer.homeCompetitor)
            MarketType.SPECIALS_TO_SCORE_IN_BOTH_HALVES_HOME -> if (onlyName) context.getString(R.string.soccer_specials_to_score_in_both_halves_odd) else context.getString(R.string.soccer_specials_to_score_in_both_halves_home_desc, soccer.homeCompetitor)
            MarketType.SPECIALS_TO_WIN_TO_NIL_AWAY -> if (onlyName) context.getString(R.string.soccer_specials_to_win_to_nil_odd) else context.getString(R.string.soccer_specials_to_win_to_nil_away_desc, soccer.awayCompetitor)
            MarketType.SPECIALS_TO_WIN_BOTH_HALVES_AWAY -> if (onlyName) context.getString(R.string.soccer_specials_to_win_both_halves_odd) else context.getString(R.string.soccer_specials_to_win_both_halves_away_desc, soccer.awayCompetitor)
            MarketType.SPECIALS_TO_WIN_EITHER_HALF_AWAY -> if (onlyName) context.getString(R.string.soccer_specials_to_win_either_half_odd) else context.getString(R.string.soccer_specials_to_win_either_half_away_desc, soccer.awayCompetitor)
            MarketType.SPECIALS_TO_SCORE_IN_BOTH_HALVES_AWAY -> if (onlyName) context.getString(R.string.soccer_specials_to_score_in_both_halves_odd) else context.getString(R.string.soccer_specials_to_score_in_both_halves_away_desc, soccer.awayCompetitor)
            MarketType.EXACT_GOALS_0 -> context.getString(if (onlyName) R.string.soccer_exact_goals_0_odd else R.string.exact_goals_0_desc)
            MarketType.EXACT_GOALS_1 -> context.getString(if (onlyName) R.string.soccer_exact_goals_1_odd else R.string.exact_goals_1_desc)
            MarketType.EXACT_GOALS_2 -> context.getString(if (onlyName) R.string.soccer_exact_goals_2_odd else R.string.exact_goals_2_desc)
            MarketType.EXACT_GOALS_3 -> context.getString(if (onlyName) R.string.soccer_exact_goals_3_odd else R.string.exact_goals_3_desc)
            MarketType.EXACT_GOALS_4 -> context.getString(if (onlyName) R.string.soccer_exact_goals_4_odd else R.string.exact_goals_4_desc)
            MarketType.EXACT_GOALS_5 -> context.getString(if (onlyName) R.string.soccer_exact_goals_5_odd else R.string.exact_goals_5_desc)
            MarketType.EXACT_GOALS_6 -> context.getString(if (onlyName) R.string.soccer_exact_goals_6_odd else R.string.exact_goals_6_desc)
            MarketType.EXACT_GOALS_6_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_goals_6_plus_odd else R.string.exact_goals_6_plus_desc)
            MarketType.EXACT_GOALS_7_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_goals_7_plus_odd else R.string.exact_goals_7_plus_desc)
            MarketType.HOME_TEAM_POINTS_WINNING_MARGIN -> {

                try {
                    // Unlike the over/under group above, a header that is neither UNDER nor OVER,
                    // including null, shows the raw quotation.name rather than the "under"
                    // wording.
                    return when (quotation.header) {
                        QuotationHeader.UNDER -> context.getString(R.string.under_odd_desc, quotation.name)
                        QuotationHeader.OVER -> context.getString(R.string.over_odd_desc, quotation.name)
                        else -> quotation.name
                    }
                } catch (e: Exception) {
                    return quotation.name
                }
            }
            MarketType.NUM_GOALS_1_2 -> context.getString(R.string.soccer_number_of_goals_in_match_under_2_desc)
            MarketType.NUM_GOALS_2_3 -> context.getString(R.string.soccer_number_of_goals_in_match_2_or_3_desc)
            MarketType.NUM_GOALS_4_PLUS -> context.getString(R.string.soccer_number_of_goals_in_match_over_3_desc)
            MarketType.HOME_TEAM_HOME_SCORE_YES -> context.getString(R.string.soccer_to_score_home_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_HOME_SCORE_NO -> context.getString(R.string.soccer_to_score_home_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_HOME_SCORE_YES -> context.getString(R.string.soccer_to_score_away_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_HOME_SCORE_NO -> context.getString(R.string.soccer_to_score_away_no_desc, soccer.awayCompetitor)
            MarketType.LAST_CORNER_HOME -> context.getString(R.string.soccer_last_corner_home_desc, soccer.homeCompetitor)
            MarketType.LAST_CORNER_AWAY -> context.getString(R.string.soccer_last_corner_away_desc, soccer.awayCompetitor)
            MarketType.LAST_CORNER_NONE -> context.getString(R.string.soccer_last_corner_none_desc)
            MarketType.HOME_TEAM_TO_SCORE_IN_BOTH_HALVES_YES -> context.getString(R.string.soccer_home_to_score_in_both_halves_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_TO_SCORE_IN_BOTH_HALVES_NO -> context.getString(R.string.soccer_home_to_score_in_both_halves_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_SCORE_IN_BOTH_HALVES_YES -> context.getString(R.string.soccer_away_to_score_in_both_halves_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_TO_SCORE_IN_BOTH_HALVES_NO -> context.getString(R.string.soccer_away_to_score_in_both_halves_no_desc, soccer.awayCompetitor)
            MarketType.BOTH_TEAMS_TO_SCORE_OVER_UNDER -> {

                try {

                    // The flag quotation.isSuspended decides between the two string variants, the
                    // one with both teams scoring and the one without. The header only decides
                    // over versus under.
                    return if (quotation.header === QuotationHeader.OVER) {

                        // The inner return leaves the function, so the outer return never receives
                        // a value from this branch.
                        return context.getString(if (quotation.isSuspended) R.string.soccer_total_goals_both_teams_to_score_over_odd else R.string.soccer_total_goals_no_both_teams_to_score_over_odd, quotation.name)

                    } else {
                        return context.getString(if (quotation.isSuspended) R.string.soccer_total_goals_both_teams_to_score_under_odd else R.string.soccer_total_goals_no_both_teams_to_score_under_odd, quotation.name)
                    }

                } catch (e: Exception) {
                    return quotation.name
                }
            }
            MarketType.GOAL_TIMES_TO, MarketType.GOALS_COMBO_TIME -> {

                // Int.MIN_VALUE in either sort key marks a missing bound and shows "unknown". This
                // check must come before the sign test below, because Int.MIN_VALUE is also
                // negative and would otherwise show the no-goal label.
                if(quotation.sortKeyA == Int.MIN_VALUE || quotation.sortKeyB == Int.MIN_VALUE){
                    return context.getString(R.string.unknown)
                }else{

                    // Both keys zero or positive give a time range built from the two keys; for
                    // example, keys 0 and 15 format as a 0–15 range. If either key is negative,
                    // the option is shown as "no goal".
                    return if (quotation.sortKeyA >= 0 && quotation.sortKeyB >= 0) {
                        context.getString(R.string.soccer_goal_time_range, quotation.sortKeyA, quotation.sortKeyB )
                    } else {
                        context.getString(R.string.soccer_last_team_to_score_no_goal_odd)
                    }

                }



            }
            // Qualify, trophy and third-place markets share one format per market, and only the
            // competitor name changes.
            MarketType.HOME_TO_QUALIFY -> context.getString(R.string.soccer_to_qualify_desc, soccer.homeCompetitor)
            MarketType.AWAY_TO_QUALIFY -> context.getString(R.string.soccer_to_qualify_desc, soccer.awayCompetitor)
            MarketType.HOME_TO_LIFT_THE_TROPHY -> context.getString(R.string.soccer_to_lift_the_trophy_desc, soccer.homeCompetitor)
            MarketType.AWAY_TO_LIFT_THE_TROPHY -> context.getString(R.string.soccer_to_lift_the_trophy_desc, soccer.awayCompetitor)
            MarketType.HOME_TO_FINISH_IN_3RD -> context.getString(R.string.soccer_to_finish_in_3rd_desc, soccer.homeCompetitor)
            MarketType.AWAY_TO_FINISH_IN_3RD -> context.getString(R.string.soccer_to_finish_in_3rd_desc, soccer.awayCompetitor)
            // Yes/no markets reuse one sentence format and insert the localized yes or no word.
            MarketType.GAME_DECIDED_IN_EXTRA_TIME_YES -> context.getString(R.string.soccer_game_decided_in_extra_time_desc, context.getString(R.string.soccer_yes_odd))
            MarketType.GAME_DECIDED_IN_EXTRA_TIME_NO -> context.getString(R.string.soccer_game_decided_in_extra_time_desc, context.getString(R.string.soccer_no_odd))
            MarketType.GAME_DECIDED_AFTER_PENALTIES_YES -> context.getString(R.string.soccer_game_decided_after_penalties_desc, context.getString(R.string.soccer_yes_odd))
            MarketType.GAME_DECIDED_AFTER_PENALTIES_NO -> context.getString(R.string.soccer_game_decided_after_penalties_desc, context.getString(R.string.soccer_no_odd))
            // The short label is lower-cased with the default locale before it is inserted into
            // the sentence. The onlyName form keeps the label's own case.
            MarketType.HOME_TEAM_TO_WIN_REGULAR_TIME -> if (onlyName) context.getString(R.string.soccer_method_win_regular_time_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_regular_time_odd).toLowerCase())
            MarketType.AWAY_TEAM_TO_WIN_REGULAR_TIME -> if (onlyName) context.getString(R.string.soccer_method_win_regular_time_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_regular_time_odd).toLowerCase())
            MarketType.HOME_TEAM_TO_WIN_EXTRA_TIME -> if (onlyName) context.getString(R.string.soccer_method_win_extra_time_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_extra_time_odd).toLowerCase())
            MarketType.AWAY_TEAM_TO_WIN_EXTRA_TIME -> if (onlyName) context.getString(R.string.soccer_method_win_extra_time_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_extra_time_odd).toLowerCase())
            MarketType.HOME_TEAM_TO_WIN_AFTER_PENALTIES -> if (onlyName) context.getString(R.string.soccer_method_win_after_penalties_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_after_penalties_odd).toLowerCase())
            MarketType.AWAY_TEAM_TO_WIN_AFTER_PENALTIES -> if (onlyName) context.getString(R.string.soccer_method_win_after_penalties_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_after_penalties_odd).toLowerCase())
            MarketType.HOME_TEAM_TO_WIN_REGULAR_TIME_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_regular_time_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_regular_time_odd).toLowerCase())
            MarketType.AWAY_TEAM_TO_WIN_REGULAR_TIME_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_regular_time_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_regular_time_odd).toLowerCase())
            MarketType.HOME_TEAM_TO_WIN_EXTRA_TIME_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_extra_time_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_extra_time_odd).toLowerCase())
            MarketType.AWAY_TEAM_TO_WIN_EXTRA_TIME_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_extra_time_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_extra_time_odd).toLowerCase())
            MarketType.HOME_TEAM_TO_WIN_AFTER_PENALTIES_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_after_penalties_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_after_penalties_odd).toLowerCase())
            MarketType.AWAY_TEAM_TO_WIN_AFTER_PENALTIES_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_after_penalties_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_after_penalties_odd).toLowerCase())
            MarketType.GO_TO_SUDDEN_DEATH_YES -> context.getString(R.string.soccer_go_to_sudden_death_desc, context.getString(R.string.soccer_yes_odd))
            MarketType.GO_TO_SUDDEN_DEATH_NO -> context.getString(R.string.soccer_go_to_sudden_death_desc, context.getString(R.string.soccer_no_odd))
            MarketType.LAST_PENALTY_TO_BE_SCORED_PENALTY -> context.getString(R.string.soccer_last_penalty_to_be_score_penalty_desc)
            MarketType.LAST_PENALTY_TO_BE_SCORED_NO_PENALTY -> context.getString(R.string.soccer_last_penalty_to_be_miss_penalty_desc)
            MarketType.LAST_TEAM_TO_TAKE_A_PENALTY_HOME -> context.getString(R.string.soccer_last_team_to_take_penalty_desc, soccer.homeCompetitor)
            MarketType.LAST_TEAM_TO_TAKE_A_PENALTY_AWAY -> context.getString(R.string.soccer_last_team_to_take_penalty_desc, soccer.awayCompetitor)
            MarketType.FIRST_TEAM_TO_RECEIVE_CARD_HOME -> context.getString(R.string.soccer_first_team_to_receive_card_desc, soccer.homeCompetitor)
            MarketType.FIRST_TEAM_TO_RECEIVE_CARD_AWAY -> context.getString(R.string.soccer_first_team_to_receive_card_desc, soccer.awayCompetitor)
            // The no-cards option reuses the first-card sentence, with the "no card" label in
            // place of a team name.
            MarketType.FIRST_TEAM_TO_RECEIVE_CARD_NO_CARDS -> context.getString(R.string.soccer_first_team_to_receive_card_desc, context.getString(R.string.soccer_no_card_odd))
            MarketType.OWN_GOAL_IN_MATCH_YES -> context.getString(R.string.soccer_own_goal_desc, context.getString(R.string.soccer_yes_odd))
            MarketType.OWN_GOAL_IN_MATCH_NO -> context.getString(R.string.soccer_own_goal_desc, context.getString(R.string.soccer_no_odd))
            MarketType.HOME_TEAM_TO_SCORE_A_PENALTY -> context.getString(R.string.soccer_to_score_a_penalty_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_SCORE_A_PENALTY -> context.getString(R.string.soccer_to_score_a_penalty_desc, soccer.awayCompetitor)
            MarketType.HOME_TEAM_TO_MISS_A_PENALTY -> context.getString(R.string.soccer_to_miss_a_penalty_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_MISS_A_PENALTY -> context.getString(R.string.soccer_to_miss_a_penalty_desc, soccer.awayCompetitor)
            MarketType.HOME_TEAM_TO_WIN_YES -> context.getString(R.string.soccer_home_to_win_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_TO_WIN_NO -> context.getString(R.string.soccer_home_to_win_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_YES -> context.getString(R.string.soccer_away_to_win_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_NO -> context.getString(R.string.soccer_away_to_win_no_desc, soccer.awayCompetitor)
            MarketType.EITHER_TEAM_TO_WIN_YES -> context.getString(R.string.soccer_any_to_win_yes_desc)
            MarketType.EITHER_TEAM_TO_WIN_NO -> context.getString(R.string.soccer_any_to_win_no_desc)
            // The first argument is the team that scored first and the second is the full-time
            // result team; this is why home appears twice here.
            MarketType.FIRST_GOAL_HOME_FULL_TIME_HOME -> context.getString(R.string.soccer_first_goal_home_and_result_home_odd, soccer.homeCompetitor,soccer.homeCompetitor)
            MarketType.FIRST_GOAL_HOME_FULL_TIME_DRAW -> context.getString(R.string.soccer_first_goal_home_and_result_draw_odd, soccer.homeCompetitor)
            MarketType.FIRST_GOAL_HOME_FULL_TIME_AWAY -> context.getString(R.string.soccer_first_goal_home_and_result_away_odd, soccer.homeCompetitor, soccer.awayCompetitor)
            MarketType.FIRST_GOAL_AWAY_FULL_TIME_HOME -> context.getString(R.string.soccer_first_goal_away_and_result_home_odd, soccer.awayCompetitor, soccer.homeCompetitor)
            MarketType.FIRST_GOAL_AWAY_FULL_TIME_DRAW -> context.getString(R.string.soccer_first_goal_away_and_result_draw_odd, soccer.awayCompetitor)
            MarketType.FIRST_GOAL_AWAY_FULL_TIME_AWAY -> context.getString(R.string.soccer_first_goal_away_and_result_away_odd, soccer.awayCompetitor, soccer.awayCompetitor)
            MarketType.FIRST_GOAL_FULL_TIME_NO_GOALS -> context.getString(R.string.soccer_first_goal_and_result_no_goals_odd)
            MarketType.TOTAL_GOALS_RANGE_0_1 -> context.getString(R.string.soccer_goals_rng_0_1_desc)
            MarketType.TOTAL_GOALS_RANGE_2_3 -> context.getString(R.string.soccer_goals_rng_2_3_desc)
            MarketType.TOTAL_GOALS_RANGE_4_6 -> context.getString(R.string.soccer_goals_rng_4_6_desc)
            MarketType.TOTAL_GOALS_RANGE_7_PLUS -> context.getString(R.string.soccer_goals_rng_7_plus_desc)
            // Three market types share each of these combined double-chance and
            // both-teams-to-score labels. Adding a type to a group changes its label without
            // adding a new string.
            MarketType.HOME_OR_DRAW_AND_TO_SCORE_YES,
            MarketType.DRAW_NO_BET_AND_TO_SCORE_YES_1X_AND_YES,
            MarketType.HOME_DRAW_NO_BET_YES_AND_TO_SCORE_YES -> context.getString(R.string.soccer_home_or_draw_and_both_yes_odd, soccer.homeCompetitor)
            MarketType.HOME_OR_DRAW_AND_TO_SCORE_NO,
            MarketType.DRAW_NO_BET_AND_TO_SCORE_NO_1X_AND_NO,
            MarketType.HOME_DRAW_NO_BET_NO_AND_TO_SCORE_NO -> context.getString(R.string.soccer_home_or_draw_and_both_no_odd, soccer.homeCompetitor)
            MarketType.HOME_OR_AWAY_AND_TO_SCORE_YES,
            MarketType.DRAW_NO_BET_AND_TO_SCORE_YES_12_AND_YES,
            MarketType.HOME_DRAW_NO_BET_YES_AND_TO_SCORE_YES_AWAY -> context.getString(R.string.soccer_home_or_away_and_both_yes_odd, soccer.homeCompetitor, soccer.awayCompetitor)
            MarketType.HOME_OR_AWAY_AND_TO_SCORE_NO,
            MarketType.DRAW_NO_BET_AND_TO_SCORE_NO_12_AND_NO,
            MarketType.HOME_DRAW_NO_BET_NO_AND_TO_SCORE_NO_AWAY -> context.getString(R.string.soccer_home_or_away_and_both_no_odd, soccer.homeCompetitor, soccer.awayCompetitor)
            MarketType.DRAW_OR_AWAY_AND_TO_SCORE_YES,
            MarketType.DRAW_NO_BET_AND_TO_SCORE_YES_X2_AND_YES,
            MarketType.AWAY_DRAW_NO_BET_YES_AND_TO_SCORE_YES -> context.getString(R.string.soccer_draw_or_away_and_both_yes_odd, soccer.awayCompetitor)
            MarketType.DRAW_OR_AWAY_AND_TO_SCORE_NO,
            MarketType.DRAW_NO_BET_AND_TO_SCORE_NO_X2_AND_NO,
            MarketType.AWAY_DRAW_NO_BET_NO_AND_TO_SCORE_NO -> context.getString(R.string.soccer_draw_or_away_and_both_no_odd, soccer.awayCompetitor)
            MarketType.HOME_TEAM_TO_WIN_EITHER_HALF_YES -> context.getString(R.string.soccer_home_to_win_either_half_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_TO_WIN_EITHER_HALF_NO -> context.getString(R.string.soccer_home_to_win_either_half_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_EITHER_HALF_YES -> context.getString(R.string.soccer_away_to_win_either_half_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_EITHER_HALF_NO -> context.getString(R.string.soccer_away_to_win_either_half_no_desc, soccer.awayCompetitor)
            MarketType.HOME_TEAM_TO_WIN_BOTH_HALVES_YES -> context.getString(R.string.soccer_home_to_win_both_halves_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_TO_WIN_BOTH_HALVES_NO -> context.getString(R.string.soccer_home_to_win_both_halves_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_BOTH_HALVES_YES -> context.getString(R.string.soccer_away_to_win_both_halves_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_BOTH_HALVES_NO -> context.getString(R.string.soccer_away_to_win_both_halves_no_desc, soccer.awayCompetitor)
            MarketType.OVER_15_AND_BOTH_TEAMS_TO_SCORE_YES -> context.getString(R.string.soccer_over_1_5_in_both_teams_to_score_yes_desc)
            MarketType.OVER_15_AND_BOTH_TEAMS_TO_SCORE_NO -> context.getString(R.string.soccer_over_1_5_in_both_teams_to_score_no_desc)
            MarketType.UNDER_15_AND_BOTH_TEAMS_TO_SCORE_YES -> context.getString(R.string.soccer_under_1_5_in_both_teams_to_score_yes_desc)
            MarketType.UNDER_15_AND_BOTH_TEAMS_TO_SCORE_NO -> context.getString(R.string.soccer_under_1_5_in_both_teams_to_score_no_desc)
            MarketType.HOME_TEAM_ASIAN_DOUBLE_CHANCE -> context.getString(R.string.soccer_cards_home_desc, soccer.homeCompetitor)
            // The draw option names both competitors, home first, like the corner draw label
            // above.
            MarketType.DRAW_ASIAN_DOUBLE_CHANCE -> context.getString(R.string.soccer_cards_draw_desc, soccer.homeCompetitor,soccer.awayCompetitor)
            MarketType.AWAY_TEAM_ASIAN_DOUBLE_CHANCE -> context.getString(R.string.soccer_cards_away_desc, soccer.awayCompetitor)
            MarketType.HOME_TEAM_TO_SEND_A_PLAYER_OFF_YES -> context.getString(R.string.soccer_home_sending_off_yes_desc,soccer.homeCompetitor)
            MarketType.HOME_TEAM_TO_SEND_A_PLAYER_OFF_NO -> context.getString(R.string.soccer_home_sending_off_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_SEND_A_PLAYER_OFF_YES -> context.getString(R.string.soccer_away_sending_off_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_TO_SEND_A_PLAYER_OFF_NO -> context.getString(R.string.soccer_away_sending_off_no_desc, soccer.awayCompetitor)
            MarketType.EXACT_CARDS_0_3 -> context.getString(if (onlyName) R.string.soccer_exact_cards_0_3_odd else R.string.soccer_exact_cards_0_3_desc)
            MarketType.EXACT_CARDS_0 ->  context.getString(if (onlyName) R.string.soccer_exact_cards_0_odd else R.string.soccer_exact_cards_0_desc)
            MarketType.EXACT_CARDS_1 -> context.getString(if (onlyName) R.string.soccer_exact_cards_1_odd else R.string.soccer_exact_cards_1_desc)
            MarketType.EXACT_CARDS_2 -> context.getString(if (onlyName) R.string.soccer_exact_cards_2_odd else R.string.soccer_exact_cards_2_desc)
            MarketType.EXACT_CARDS_3 -> context.getString(if (onlyName) R.string.soccer_exact_cards_3_odd else R.string.soccer_exact_cards_3_desc)
            MarketType.EXACT_CARDS_4 -> context.getString(if (onlyName) R.string.soccer_exact_cards_4_odd else R.string.soccer_exact_cards_4_desc)
            MarketType.EXACT_CARDS_5 -> context.getString(if (onlyName) R.string.soccer_exact_cards_5_odd else R.string.soccer_exact_cards_5_desc)
            MarketType.EXACT_CARDS_6 -> context.getString(if (onlyName) R.string.soccer_exact_cards_6_odd else R.string.soccer_exact_cards_6_desc)
            MarketType.EXACT_CARDS_6_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_cards_6_plus_odd else R.string.soccer_exact_cards_6_plus_desc)
            MarketType.EXACT_CARDS_7 -> context.getString(if (onlyName) R.string.soccer_exact_cards_7_odd else R.string.soccer_exact_cards_7_desc)
            MarketType.EXACT_CARDS_8 -> context.getString(if (onlyName) R.string.soccer_exact_cards_8_odd else R.string.soccer_exact_cards_8_desc)
            MarketType.EXACT_CARDS_9 -> context.getString(if (onlyName) R.string.soccer_exact_cards_9_odd else R.string.soccer_exact_cards_9_desc)
            MarketType.EXACT_CARDS_10 -> context.getString(if (onlyName) R.string.soccer_exact_cards_10_odd else R.string.soccer_exact_cards_10_desc)
            MarketType.EXACT_CARDS_11 -> context.getString(if (onlyName) R.string.soccer_exact_cards_11_odd else R.string.soccer_exact_cards_11_desc)
            MarketType.EXACT_CARDS_12_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_cards_12_plus_odd else R.string.soccer_exact_cards_12_plus_desc)
            // The bookings-count markets ignore onlyName and always return the short exact-cards
            // label, for the match total as well as the home team.
            MarketType.NUM_BOOKINGS_TOTAL_EXACT_0 -> context.getString(R.string.soccer_exact_cards_0_odd)
            MarketType.NUM_BOOKINGS_TOTAL_EXACT_0_1 -> context.getString(R.string.soccer_exact_cards_0_1_odd)
            MarketType.NUM_BOOKINGS_TOTAL_EXACT_2 -> context.getString(R.string.soccer_exact_cards_2_odd)
            MarketType.NUM_BOOKINGS_TOTAL_EXACT_1 -> context.getString(R.string.soccer_exact_cards_1_odd)
            MarketType.NUM_BOOKINGS_TOTAL_EXACT_3 -> context.getString(R.string.soccer_exact_cards_3_odd)
            MarketType.NUM_BOOKINGS_TOTAL_EXACT_3_PLUS -> context.getString(R.string.soccer_exact_cards_3_plus_odd)
            MarketType.NUM_BOOKINGS_TOTAL_EXACT_4_PLUS -> context.getString(R.string.soccer_exact_cards_4_plus_odd)
            MarketType.HOME_TEAM_NUM_BOOKINGS_TOTAL_EXACT_0 -> context.getString(R.string.soccer_exact_cards_0_odd)
            MarketType.HOME_TEAM_NUM_BOOKINGS_TOTAL_EXACT_0_1 -> context.getString(R.string.soccer_exact_cards_0_1_odd)
            MarketType.HOME_TEAM_NUM_BOOKINGS_TOTAL_EXACT_1 -> context.getString(R.string.soccer_exact_cards_1_odd)
            MarketType.HOME_TEAM_NUM_BOOKINGS_TOTAL_EXACT_2 -> context.getString(R.string.soccer_exact_cards_2_odd)
            MarketType.HOME_TEAM_NUM_BOOKINGS_TOTAL_EXACT_3 -> context.getString(R.string.soccer_exact_cards_3_odd)
            MarketType.HOME_TEAM_NUM_BOOKINGS_TOTAL_EXACT_3_PLUS -> context.getString(R.string.soccer_exact_cards_3_plus_odd)
            MarketType.HOME_TEAM_NUM_BOOKINGS_TOTAL_EXACT_4_PLUS -> context.getString(R.string.soccer_exact_cards_4_plus_odd)
            MarketType.CORNER_OVER_UNDER -> context.getString(R.string.corners_odd_desc)
            MarketType.CORNERS_EVEN_ODD -> context.getString(R.string.corners_even_desc)
            // The corner-range markets for the match and for the home team share the same range
            // labels, so the text does not say which one is counted.
            MarketType.NUM_CORNERS_2_RANGE -> context.getString(R.string.soccer_corner_rng_0_2_odd)
            MarketType.NUM_CORNERS_3_RANGE -> context.getString(R.string.soccer_corner_rng_3_4_odd)
            MarketType.NUM_CORNERS_4_RANGE -> context.getString(R.string.soccer_corner_rng_5_6_odd)
            MarketType.NUM_CORNERS_5_RANGE -> context.getString(R.string.soccer_corner_rng_7_plus_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_2_RANGE -> context.getString(R.string.soccer_corner_rng_0_2_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_3_RANGE -> context.getString(R.string.soccer_corner_rng_3_4_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_4_RANGE -> context.getString(R.string.soccer_corner_rng_5_6_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_5_RANGE -> context.getString(R.string.soccer_corner_rng_7_plus_odd)
            // Exact-corner labels are shared between the match total and the home team in the same
            // way. The highest bucket is the "4 plus" label.
            MarketType.NUM_CORNERS_EXACT_0_1_RANGE -> context.getString(R.string.soccer_exact_corners_0_1_odd)
            MarketType.NUM_CORNERS_EXACT_2_RANGE -> context.getString(R.string.soccer_exact_corners_2_odd)
            MarketType.NUM_CORNERS_EXACT_3_RANGE -> context.getString(R.string.soccer_exact_corners_3_odd)
            MarketType.NUM_CORNERS_EXACT_4_RANGE -> context.getString(R.string.soccer_exact_corners_4_plus_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_EXACT_0_1_RANGE -> context.getString(R.string.soccer_exact_corners_0_1_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_EXACT_2_RANGE -> context.getString(R.string.soccer_exact_corners_2_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_EXACT_3_RANGE -> context.getString(R.string.soccer_exact_corners_3_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_EXACT_4_RANGE -> context.getString(R.string.soccer_exact_corners_4_plus_odd)
            // Correct-score markets display the quotation's own name, which already holds the
            // scoreline, without a resource lookup.
            MarketType.CORRECT_SCORE -> quotation.name
            MarketType.CORRECT_SCORE_TIES -> quotation.name
            // All "other score" variants display quotation.name as given, with no team-specific
            // wording added.
            MarketType.CORRECT_SCORE_OTHER,
            MarketType.CORRECT_SCORE_OTHER_HOME,
            MarketType.CORRECT_SCORE_OTHER_DRAW,
            MarketType.CORRECT_SCORE_OTHER_AWAY -> quotation.name
            // The no-goal multigoals options reuse the "no goal" label from the last-team-to-score
            // market.
            MarketType.MULTIGOALS_NO_GOAL,
            MarketType.HOME_TEAM_MULTIGOALS_NO_GOAL,
            MarketType.AWAY_TEAM_MULTIGOALS_NO_GOAL -> context.getString(R.string.soccer_last_team_to_score_no_goal_odd)
            MarketType.MULTIGOALS_1_2,
            MarketType.HOME_TEAM_MULTIGOALS_1_2,
            MarketType.AWAY_TEAM_MULTIGOALS_1_2 -> context.getString(R.string.soccer_multigoals_1_2_odd)
            MarketType.MULTIGOALS_1_3,
            MarketType.HOME_TEAM_MULTIGOALS_1_3,
            MarketType.AWAY_TEAM_MULTIGOALS_1_3 -> context.getString(R.string.soccer_multigoals_1_3_odd)
            MarketType.MULTIGOALS_1_4 -> context.getString(R.string.soccer_multigoals_1_4_odd)
            MarketType.MULTIGOALS_1_5 -> context.getString(R.string.soccer_multigoals_1_5_odd)
            MarketType.MULTIGOALS_1_6 -> context.getString(R.string.soccer_multigoals_1_6_odd)
            MarketType.MULTIGOALS_2_3,
            MarketType.HOME_TEAM_MULTIGOALS_2_3,
            MarketType.AWAY_TEAM_MULTIGOALS_2_3 -> context.getString(R.string.soccer_multigoals_2_3_odd)
            MarketType.MULTIGOALS_2_4 -> context.getString(R.string.soccer_multigoals_2_4_odd)
            MarketType.MULTIGOALS_2_5 -> context.getString(R.string.soccer_multigoals_2_5_odd)
            MarketType.MULTIGOALS_2_6 -> context.getString(R.string.soccer_multigoals_2_6_odd)
            MarketType.MULTIGOALS_3_4 -> context.getString(R.string.soccer_multigoals_3_4_odd)
            MarketType.MULTIGOALS_3_5 -> context.getString(R.string.soccer_multigoals_3_5_odd)
            MarketType.MULTIGOALS_3_6 -> context.getString(R.string.soccer_multigoals_3_6_odd)
            MarketType.MULTIGOALS_4_5 -> context.getString(R.string.soccer_multigoals_4_5_odd)
            MarketType.MULTIGOALS_4_6 -> context.getString(R.string.soccer_multigoals_4_6_odd)
            MarketType.MULTIGOALS_5_6 -> context.getString(R.string.soccer_multigoals_5_6_odd)
            MarketType.MULTIGOALS_4_PLUS,
            MarketType.HOME_TEAM_MULTIGOALS_4_PLUS,
            MarketType.AWAY_TEAM_MULTIGOALS_4_PLUS -> context.getString(R.string.soccer_multigoals_4_plus_odd)
            MarketType.MULTIGOALS_7_PLUS -> context.getString(R.string.soccer_multigoals_7_plus_odd)
            // Each half-time multiscore market maps to one fixed label that lists its scorelines.
            // The home and away other-score options name the winning competitor.
            MarketType.HALF_TIME_HOME_1_0_SCORE -> context.getString(R.string.soccer_multiscore_1x0_2x0_3x0)
            MarketType.HALF_TIME_AWAY_0_1_SCORE -> context.getString(R.string.soccer_multiscore_0x1_0x2_0x3)
            MarketType.HALF_TIME_HOME_4_0_SCORE -> context.getString(R.string.soccer_multiscore_4x0_5x0_6x0)
            MarketType.HALF_TIME_AWAY_0_4_SCORE -> context.getString(R.string.soccer_multiscore_0x4_0x5_0x6)
            MarketType.HALF_TIME_HOME_2_1_SCORE -> context.getString(R.string.soccer_multiscore_2x1_3x1_4x1)
            MarketType.HALF_TIME_AWAY_1_2_SCORE -> context.getString(R.string.soccer_multiscore_1x2_1x3_1x4)
            MarketType.HALF_TIME_HOME_3_2_SCORE -> context.getString(R.string.soccer_multiscore_3x2_4x2_4x3_5x1)
            MarketType.HALF_TIME_AWAY_2_3_SCORE -> context.getString(R.string.soccer_multiscore_2x3_2x4_3x4_1x5)
            MarketType.HALF_TIME_HOME_OTHER_SCORE -> context.getString(R.string.soccer_multiscore_home_win_by_other_score, soccer.homeCompetitor)
            MarketType.HALF_TIME_AWAY_OTHER_SCORE -> context.getString(R.string.soccer_multiscore_away_win_by_other_score, soccer.awayCompetitor)
            MarketType.HALF_TIME_DRAW_0_0_SCORE -> context.getString(R.string.soccer_draw_odd)
            MarketType.QUALIFYING_FINALIST -> {

                // HOME and AWAY show the competitor names as they are. Any other team value,
                // including null, shows the draw label.
                return when (quotation.team) {
                    QuotationTeam.HOME -> soccer.homeCompetitor
                    QuotationTeam.AWAY -> soccer.awayCompetitor
                    else -> context.getString(R.string.soccer_draw_odd)
                }
            }
            else -> {
                // Market types without a branch show the "unknown" string rather than throwing.
                context.getString(R.string.unknown)

            }


        }

    }

}
