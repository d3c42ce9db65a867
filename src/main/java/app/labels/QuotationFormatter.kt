/*
 * Turns soccer quotations into localized display text. Most phrases come from Android string
 * resources through the supplied Context and are filled with competitor names, line names, scores,
 * player names or counters carried by the quotation. getQuotationTimeName labels the match period,
 * and getQuotationDescription chooses a base phrase from the quotation's MarketType.
 * describeQuotation calls getQuotationDescription, wraps or rebuilds that phrase per market, then
 * adds the period label, any live minute and the formatted odds. The nested OddsCaseMaps object
 * fills ordinal-to-branch lookup arrays once, on its first access, and the formatting functions
 * keep no state of their own, so they can be called in any order.
 */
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
import app.base.Formats
import albezo.com.albezo.data.bet.SelectedEvent
import app.quotation8.QuotationType as OddsGroup
import betting.market.MarketType as QuoteType
import betting.market.QuotationMethod

// Builds display labels for quotation times and soccer quotations.
object QuotationFormatter {

    /**
     * Maps a period constant to its localized name, with one string resource per listed constant.
     * Any QuotationTime without a branch, including a constant added to the enum without a
     * matching line here, yields the shared unknown resource instead of throwing.
     * describeQuotation calls this for every non-empty text it returns, so the period wording
     * shown next to a selection comes from here.
     */
    fun getQuotationTimeName(context: Context, quotationTime: QuotationTime): String {

        return when (quotationTime) {
            QuotationTime.FULL_TIME -> context.getString(R.string.soccer_full_time)
            QuotationTime.FIRST_TIME -> context.getString(R.string.soccer_first_time)
            QuotationTime.SECOND_TIME -> context.getString(R.string.soccer_second_time)
            // FULL_MATCH and FULL_TIME are separate constants with separate resources. Elsewhere
            // in this object only FULL_TIME is tested when choosing between the match word and the
            // overtime word, so a FULL_MATCH quotation gets the overtime word in those templates.
            QuotationTime.FULL_MATCH -> context.getString(R.string.soccer_full_match)
            QuotationTime.OVERTIME -> context.getString(R.string.soccer_overtime)
            QuotationTime.OVERTIME_FIRST_TIME -> context.getString(R.string.soccer_overtime_first_time)
            QuotationTime.PENALTIES -> context.getString(R.string.soccer_penalties)
            else -> context.getString(R.string.unknown)
        }

    }

    /**
     * Returns the base phrase for one soccer selection. Most cases read only the market type and
     * the event's competitor names; some also read the quotation's header, name, team, scores,
     * sort keys, method or player. With onlyName true, the branches that test it return a short
     * option label that carries no competitor or player name. Branches that do not test the flag
     * return the same text either way, and describeQuotation relies on the default false.
     */
    fun getQuotationDescription(context: Context, quotation: SoccerQuotation, soccer: Soccer, onlyName : Boolean = false): String {

        // The cast throws ClassCastException when selectionType holds anything other than a
        // MarketType, so a caller must pass only quotations whose selection type comes from that
        // enum. The when below then switches over MarketType constants.
        val marketType = quotation.selectionType as MarketType

        // Most branches yield a string that becomes the value of the when and so the function
        // result. Several branches exit with an explicit return instead, which has the same
        // effect. A MarketType without a branch reaches the final else and yields the unknown
        // resource.
        return when (marketType) {
            // The plain win outcomes show the competitor name exactly as the event stores it, with
            // no resource lookup or formatting. The regular and _KO variants share these branches,
            // so they render identically.
            MarketType.HOME -> soccer.homeCompetitor
            MarketType.AWAY -> soccer.awayCompetitor
            MarketType.HOME_TEAM, MarketType.HOME_TEAM_KO -> soccer.homeCompetitor
            MarketType.AWAY_TEAM, MarketType.AWAY_TEAM_KO -> soccer.awayCompetitor
            // The draw label is upper-cased with the device's default Locale, so casing follows
            // the user's locale setting rather than a fixed one. For example, a Turkish locale
            // maps a lowercase i to a dotted capital.
            MarketType.DRAW, MarketType.DRAW_KO -> context.getString(R.string.soccer_draw_odd).uppercase(Locale.getDefault())
            // The team-to-score and both-teams-to-score yes/no markets share the same two
            // resources, so both families show identical text.
            MarketType.TO_SCORE_YES, MarketType.BOTH_TEAMS_TO_SCORE_YES -> context.getString(R.string.both_teams_to_score_yes_desc)
            MarketType.TO_SCORE_NO, MarketType.BOTH_TEAMS_TO_SCORE_NO -> context.getString(R.string.both_teams_to_score_no_desc)
            // Every market in this group renders its line the same way: quotation.name supplies
            // the line and the header picks the direction. Example: header OVER with name "2.5"
            // formats over_odd_desc with "2.5". Header UNDER, EXACTLY or null falls to the else
            // and formats under_odd_desc with the same name.
            MarketType.OVER_UNDER, MarketType.OVER_UNDER_TIES, MarketType.EXACT_CORNERS_ASIAN_OVER_UNDER,
            MarketType.OVER_UNDER_LINE, MarketType.HOME_TEAM_POINTS_OVER_UNDER, MarketType.AWAY_TEAM_POINTS_OVER_UNDER,
            MarketType.EXACT_CORNERS_ASIAN_OVER_UNDER_TIES, MarketType.NUM_CORNERS_ASIAN_OVER_UNDER,
            MarketType.NUM_CORNERS_ASIAN_OVER_UNDER_1ST_HALF, MarketType.NUM_CORNERS_ASIAN_OVER_UNDER_TIES_2ND_HALF,
            MarketType.NUM_CORNERS_ASIAN_OVER_UNDER_2ND_HALF, MarketType.CARDS_OVER_UNDER, MarketType.GOALS_OVER_UNDER -> {
                // getString with arguments runs the resource through String.format, which throws
                // when a placeholder does not fit its argument. The catch turns that failure into
                // the raw line name, so the exception does not propagate out of the label builder.
                try {
                    // Identity comparison is enough here because enum constants are singletons, so
                    // === and == agree for them.
                    if (quotation.header === QuotationHeader.OVER) {
                        return context.getString(R.string.over_odd_desc, quotation.name)
                    } else {
                        return context.getString(R.string.under_odd_desc, quotation.name)
                    }

                } catch (e: Exception) {
                    // The raw line name, such as "2.5" in the example above, is the text shown
                    // when formatting fails.
                    return quotation.name
                }
            }

            // The double-chance templates take one or two competitor names. HOME_OR_AWAY passes
            // home then away, so its resource must place the placeholders in that order.
            MarketType.HOME_OR_DRAW -> context.getString(R.string.home_or_draw_desc, soccer.homeCompetitor)
            MarketType.HOME_OR_AWAY -> context.getString(R.string.home_or_away_desc, soccer.homeCompetitor, soccer.awayCompetitor)
            MarketType.DRAW_OR_AWAY -> context.getString(R.string.draw_or_away_desc, soccer.awayCompetitor)
            MarketType.HOME_DRAW_NO_BET -> context.getString(R.string.home_draw_no_bet_desc, soccer.homeCompetitor)
            MarketType.AWAY_DRAW_NO_BET -> context.getString(R.string.away_draw_no_bet_desc, soccer.awayCompetitor)
            // The null-bet templates are filled in differing orders. HOME_NULL_BET_AWAY passes the
            // away name before the home name, and AWAY_NULL_BET_HOME passes home before away.
            // Editing either resource means keeping its placeholder order in step with these
            // arguments.
            MarketType.HOME_NULL_BET_DRAW -> context.getString(R.string.soccer_home_null_bet_draw_odd, soccer.homeCompetitor)
            MarketType.HOME_NULL_BET_AWAY -> context.getString(R.string.soccer_home_null_bet_away_odd, soccer.awayCompetitor, soccer.homeCompetitor)
            MarketType.AWAY_NULL_BET_DRAW -> context.getString(R.string.soccer_away_null_bet_draw_odd, soccer.awayCompetitor)
            MarketType.AWAY_NULL_BET_HOME -> context.getString(R.string.soccer_away_null_bet_home_odd, soccer.homeCompetitor, soccer.awayCompetitor)
            // Each win-to-nil and clean-sheet yes/no pair passes the same competitor argument;
            // only the resource differs between the yes and no outcomes.
            MarketType.HOME_WIN_TO_NIL_YES -> context.getString(R.string.home_win_to_nil_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_WIN_TO_NIL_NO -> context.getString(R.string.home_win_to_nil_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_WIN_TO_NIL_YES -> context.getString(R.string.away_win_to_nil_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_WIN_TO_NIL_NO -> context.getString(R.string.away_win_to_nil_no_desc, soccer.awayCompetitor)
            MarketType.HOME_TEAM_NIL_YES -> context.getString(R.string.home_clean_sheet_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_NIL_NO -> context.getString(R.string.home_clean_sheet_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_NIL_YES -> context.getString(R.string.away_clean_sheet_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_NIL_NO -> context.getString(R.string.away_clean_sheet_no_desc, soccer.awayCompetitor)
            // In the result-plus-yes/no outcomes, the home and away variants take their
            // competitor, while the draw variants are fetched with no argument.
            MarketType.HOME_AND_YES -> context.getString(R.string.home_and_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_AND_NO -> context.getString(R.string.home_and_no_desc, soccer.homeCompetitor)
            MarketType.DRAW_AND_YES -> context.getString(R.string.draw_and_yes_desc)
            MarketType.DRAW_AND_NO -> context.getString(R.string.draw_and_no_desc)
            MarketType.AWAY_AND_YES -> context.getString(R.string.away_and_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_AND_NO -> context.getString(R.string.away_and_no_desc, soccer.awayCompetitor)
            // In each exact-goals branch, onlyName picks between a short option resource and a
            // family-specific description resource, and neither call passes format arguments. The
            // short resource is shared by the home, away and total families. Example:
            // HOME_TEAM_EXACT_GOALS_2 with onlyName true fetches soccer_exact_goals_2_odd, the
            // same text that AWAY_TEAM_EXACT_GOALS_2 and TOTAL_EXACT_GOALS_2 produce.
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
            // Each corner-range constant maps to a fixed range resource, and the range appears
            // only in the resource identifiers chosen here. Both forms are fetched without
            // arguments, so changing a market's range means pointing it at other resources.
            MarketType.OVER_UNDER_CORNERS_SPC -> context.getString(if (onlyName) R.string.corner_rng_6_under_odd else R.string.corner_rng_6_under_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M1 -> context.getString(if (onlyName) R.string.corner_rng_6_8_odd else R.string.corner_rng_6_8_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M2 -> context.getString(if (onlyName) R.string.corner_rng_9_under_odd else R.string.corner_rng_9_under_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M3 -> context.getString(if (onlyName) R.string.corner_rng_9_11_odd else R.string.corner_rng_9_11_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M4 -> context.getString(if (onlyName) R.string.corner_rng_11_over_odd else R.string.corner_rng_11_over_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M5 -> context.getString(if (onlyName) R.string.corner_rng_12_14_odd else R.string.corner_rng_12_14_desc)
            MarketType.OVER_UNDER_CORNERS_SPC_M6 -> context.getString(if (onlyName) R.string.corner_rng_14_over_odd else R.string.corner_rng_14_over_desc)
            // The home-team corner ranges follow the same pattern with their own three resources,
            // and they also take no competitor name.
            MarketType.HOME_TEAM_OVER_UNDER_CORNERS_SPC -> context.getString(if (onlyName) R.string.corner_rng_0_4_odd else R.string.corner_rng_0_4_desc)
            MarketType.HOME_TEAM_OVER_UNDER_CORNERS_SPC_M1 -> context.getString(if (onlyName) R.string.corner_rng_5_6_odd else R.string.corner_rng_5_6_desc)
            MarketType.HOME_TEAM_OVER_UNDER_CORNERS_SPC_M2 -> context.getString(if (onlyName) R.string.corner_rng_7_plus_odd else R.string.corner_rng_7_plus_desc)
            // In the half-time/full-time style outcomes, the short form passes the competitor
            // names its template expects, and the full form adds a period word. That word is
            // soccer_match_field only when quotation.quotationGroup is FULL_TIME; any other group,
            // FULL_MATCH included, gives soccer_overtime_field.
            MarketType.TO_WIN_BOTH_HALVES -> {
                if (onlyName) {
                    // The home name is passed twice, once for each competitor argument the short
                    // template receives.
                    context.getString(R.string.soccer_home_home_odd, soccer.homeCompetitor, soccer.homeCompetitor)
                } else {
                    // Example: quotationGroup FIRST_TIME is not FULL_TIME, so home_home_desc is
                    // formatted with the home name and the overtime field word. FULL_TIME would
                    // give the match field word instead.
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
            // The home-then-away outcome passes both names, home first, in both forms, and the
            // full form puts the period word last.
            MarketType.HOME_HALF_TIME_AWAY_FULL_TIME -> {
                if (onlyName) {
                    context.getString(R.string.soccer_home_away_odd, soccer.homeCompetitor, soccer.awayCompetitor)
                } else {
                    context.getString(R.string.home_away_desc, soccer.homeCompetitor, soccer.awayCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            // This constant renders with the away-away resources and the away competitor, in the
            // same short/full pattern as the home-home case above.
            MarketType.TO_WIN_BOTH_HALVES_ASIAN -> {
                if (onlyName) {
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
            // The away-then-home outcome passes the away name before the home name in both forms,
            // and the full form adds the period word.
            MarketType.AWAY_HALF_TIME_HOME_FULL_TIME -> {
                if (onlyName) {
                    context.getString(R.string.soccer_away_home_odd, soccer.awayCompetitor, soccer.homeCompetitor)
                } else {
                    context.getString(R.string.away_home_desc, soccer.awayCompetitor, soccer.homeCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            // The draw-then-away and draw-then-home outcomes pass only the side named after the
            // draw; the draw part takes no argument.
            MarketType.DRAW_HALF_TIME_AWAY_FULL_TIME -> {
                if (onlyName) {
                    context.getString(R.string.soccer_draw_away_odd, soccer.awayCompetitor)
                } else {
                    context.getString(R.string.draw_away_desc, soccer.awayCompetitor, context.getString(if (quotation.quotationGroup == QuotationTime.FULL_TIME) R.string.soccer_match_field else R.string.soccer_overtime_field))
                }
            }
            // The draw-draw outcome has no competitor at all. Its full form still receives the
            // period word chosen from quotationGroup.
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
            // In the parity markets, the match-wide pair takes no argument and the team pairs take
            // their competitor.
            MarketType.GOALS_ODD -> context.getString(R.string.goals_odd_desc)
            MarketType.GOALS_EVEN -> context.getString(R.string.goals_even_desc)
            MarketType.HOME_TEAM_GOALS_ODD -> context.getString(R.string.home_goals_odd_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_GOALS_EVEN -> context.getString(R.string.home_goals_even_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_GOALS_ODD -> context.getString(R.string.away_goals_odd_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_GOALS_EVEN -> context.getString(R.string.away_goals_even_desc, soccer.awayCompetitor)
            // In the home winning-margin outcomes, the short form is a margin label shared with
            // the away side and carries no name. The full form formats a home resource with the
            // home competitor.
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_1 -> if (onlyName) context.getString(R.string.team_win_by_1_odd) else context.getString(R.string.home_win_by_1_goal_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_2 -> if (onlyName) context.getString(R.string.team_win_by_2_odd) else context.getString(R.string.home_win_by_2_goals_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_3 -> if (onlyName) context.getString(R.string.team_win_by_3_odd) else context.getString(R.string.home_win_by_3_goals_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_3_PLUS -> if (onlyName) context.getString(R.string.team_win_by_3_plus_odd) else context.getString(R.string.home_win_by_3_plus_goals_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_WINNING_MARGIN_EXACT_4_PLUS -> if (onlyName) context.getString(R.string.team_win_by_4_plus_odd) else context.getString(R.string.home_win_by_4_plus_goals_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_1 -> context.getString(if (onlyName) R.string.team_win_by_1_odd else R.string.away_win_by_1_goal_desc)
            // The away margins of two goals and more follow the same pattern with the away
            // competitor.
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_2 -> if (onlyName) context.getString(R.string.team_win_by_2_odd) else context.getString(R.string.away_win_by_2_goals_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_3 -> if (onlyName) context.getString(R.string.team_win_by_3_odd) else context.getString(R.string.away_win_by_3_goals_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_3_PLUS -> if (onlyName) context.getString(R.string.team_win_by_3_plus_odd) else context.getString(R.string.away_win_by_3_plus_goals_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_WINNING_MARGIN_EXACT_4_PLUS -> if (onlyName) context.getString(R.string.team_win_by_4_plus_odd) else context.getString(R.string.away_win_by_4_plus_goals_desc, soccer.awayCompetitor)
            // In the highest-scoring-half outcomes, the three match-wide cases take no argument
            // and the team variants take their competitor.
            MarketType.MOST_GOALS_FIRST_HALF -> context.getString(R.string.most_goals_first_time_desc)
            MarketType.MOST_GOALS_SECOND_HALF -> context.getString(R.string.most_goals_second_time_desc)
            MarketType.MOST_GOALS_DRAW -> context.getString(R.string.most_goals_draw_desc)
            MarketType.HOME_TEAM_HIGHEST_SCORING_HALF_FIRST_HALF -> context.getString(R.string.home_most_goals_first_time_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_HIGHEST_SCORING_HALF_SECOND_HALF -> context.getString(R.string.home_most_goals_second_time_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_HIGHEST_SCORING_HALF_DRAW -> context.getString(R.string.home_most_goals_draw_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_HIGHEST_SCORING_HALF_FIRST_HALF -> context.getString(R.string.away_most_goals_first_time_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_HIGHEST_SCORING_HALF_SECOND_HALF -> context.getString(R.string.away_most_goals_second_time_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_HIGHEST_SCORING_HALF_DRAW -> context.getString(R.string.away_most_goals_draw_desc, soccer.awayCompetitor)
            // These are the corner result outcomes; the draw case passes both names, home first.
            MarketType.NUM_CORNERS_ASIAN_HOME_MARKET -> context.getString(R.string.corner_home_desc, soccer.homeCompetitor)
            MarketType.NUM_CORNERS_ASIAN_DRAW_MARKET -> context.getString(R.string.corner_draw_desc, soccer.homeCompetitor, soccer.awayCompetitor)
            MarketType.NUM_CORNERS_ASIAN_AWAY_MARKET -> context.getString(R.string.corner_away_desc, soccer.awayCompetitor)
            // For player props, the inner when on outcomeType decides the resource, and every case
            // returns straight out of the function. With onlyName true, the option resources
            // receive only the line name or the ordinal; otherwise the player name comes first. A
            // quotation without a player passes null through the ?. call instead of throwing.
            MarketType.PLAYER_OUTCOME -> {

                return when (quotation.outcomeType) {
                    // The counting props share one shape. Example: GOALS with onlyName false
                    // formats soccer_player_number_of_goals_desc with the player's name, then
                    // quotation.name as the line.
                    OutcomeType.GOALS -> if (onlyName) context.getString(R.string.soccer_player_number_of_goals_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_goals_desc, quotation.player?.name , quotation.name)
                    OutcomeType.ASSISTS -> if (onlyName) context.getString(R.string.soccer_player_number_of_assists_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_assists_desc, quotation.player?.name, quotation.name)
                    OutcomeType.SHOTS -> if (onlyName) context.getString(R.string.soccer_player_number_of_shots_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_shots_desc, quotation.player?.name, quotation.name)
                    OutcomeType.SHOTS_ON_GOAL -> if (onlyName) context.getString(R.string.soccer_player_number_of_shots_on_goal_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_shots_on_goal_desc, quotation.player?.name, quotation.name)
                    OutcomeType.PASSES -> if (onlyName) context.getString(R.string.soccer_player_number_of_passes_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_passes_desc, quotation.player?.name, quotation.name)
                    OutcomeType.TACKLES -> if (onlyName) context.getString(R.string.soccer_player_number_of_tackles_desc_option, quotation.name) else context.getString(R.string.soccer_player_number_of_tackles_desc, quotation.player?.name, quotation.name)

                    // For the ordinal-scorer 1X2 outcome, the last argument depends on
                    // quotation.team: the home competitor, the away competitor, or the draw-team
                    // label for DRAW. Any other team, null included, gives the correct-score-other
                    // resource in both forms. The ordinal text is whatever
                    // BetTextFormatter.getOrdinalLabel returns for quotation.sortOrder.
                    OutcomeType.XTH_SCORER_1X2 -> {

                        if (onlyName) {

                            // Example: sortOrder 2 and team AWAY with onlyName true formats the
                            // option template with getOrdinalLabel(context, 2) and the away
                            // competitor's name.
                            return if (quotation.team === QuotationTeam.HOME) {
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
                    // The anytime-scorer 1X2 outcome uses the same team selection without an
                    // ordinal argument. Its full form puts the player name before the team text.
                    OutcomeType.ANYTIME_SCORER_1X2 -> {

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
                    // The no-score template is chosen only when both homeScore and awayScore are
                    // -1. Example: scores 2 and 1 format the score template with the ordinal, 2
                    // and 1. If only one side is -1, the score template is still used and receives
                    // -1 as that side's number.
                    OutcomeType.XTH_SCORER_CORRECT_SCORE -> {

                        return if (quotation.homeScore == -1 && quotation.awayScore == -1) {

                            if (onlyName) {
                                context.getString(R.string.soccer_player_xth_scorer_correct_score_no_score_desc_option, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder))
                            } else {
                                context.getString(R.string.soccer_player_xth_scorer_correct_score_no_score_desc, quotation.player?.name, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder))
                            }


                        } else {

                            if (onlyName) {
                                // The option form leaves out the player and passes the ordinal
                                // followed by home score then away score.
                                context.getString(R.string.soccer_player_xth_scorer_correct_score_desc_option, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), quotation.homeScore, quotation.awayScore)
                            } else {
                                context.getString(R.string.soccer_player_xth_scorer_correct_score_desc, quotation.player?.name, BetTextFormatter.getOrdinalLabel(context, quotation.sortOrder), quotation.homeScore, quotation.awayScore)
                            }

                        }

                    }
                    // The anytime scorer with correct score uses the same -1/-1 test without an
                    // ordinal. Its full form puts the player name before the two scores.
                    OutcomeType.ANYTIME_SCORER_CORRECT_SCORE -> {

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
                       // Any other outcome type under PLAYER_OUTCOME falls back to the unknown
                       // resource.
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
            // The method code is resolved in two steps: 0 short-circuits to unknown, and any other
            // value goes through CodeTable.indexOf. Only the results 1 to 6 select a method label;
            // every other result yields unknown. The onlyName flag is not consulted in this
            // branch.
            MarketType.FIRST_GOAL_METHOD -> {

                // A method code of 0 means no method is set
                val method = quotation.method

                return when {
                    method == 0 -> context.getString(R.string.unknown)
                    else -> {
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
            // The over-other markets return quotation.name after passing it through
            // BetTextFormatter.ensurePlusSign, with no resource lookup.
            MarketType.OVER_OTHER, MarketType.OVER_OR_EQUALS_OTHER -> return BetTextFormatter.ensurePlusSign(quotation.name)
            // In the team-to-score and first-team-to-score outcomes, the both-teams and no-goal
            // cases take no argument, and the home and away cases pass a competitor where their
            // call supplies one.
            MarketType.TO_SCORE_BOTH -> context.getString(R.string.soccer_teams_to_score_both_teams_desc)
            MarketType.TO_SCORE_HOME -> context.getString(R.string.soccer_teams_to_score_home_desc, soccer.homeCompetitor)
            MarketType.TO_SCORE_AWAY -> context.getString(R.string.soccer_teams_to_score_away_desc, soccer.awayCompetitor)
            MarketType.TO_SCORE_NO_GOALS -> context.getString(R.string.soccer_teams_to_score_no_goals_desc)
            MarketType.FIRST_TEAM_TO_SCORE_HOME -> context.getString(R.string.soccer_first_team_to_score_home_desc, soccer.homeCompetitor)
            MarketType.FIRST_TEAM_TO_SCORE_AWAY -> context.getString(R.string.soccer_first_team_to_score_away_desc)
            MarketType.FIRST_TEAM_TO_SCORE_NO_GOAL -> context.getString(R.string.soccer_first_team_to_score_no_goal_desc)
            // The special-team outcomes use onlyName to choose a short label shared by home and
            // away with no arguments; otherwise the side-specific resource receives its
            // competitor.
            MarketType.SPECIALS_TO_WIN_TO_NIL_HOME -> if (onlyName) context.getString(R.string.soccer_specials_to_win_to_nil_odd) else context.getString(R.string.soccer_specials_to_win_to_nil_home_desc, soccer.homeCompetitor)
            MarketType.SPECIALS_TO_WIN_EITHER_HALF_HOME -> if (onlyName) context.getString(R.string.soccer_specials_to_win_either_half_odd) else context.getString(R.string.soccer_specials_to_win_either_half_home_desc, soccer.homeCompetitor)
            MarketType.SPECIALS_TO_WIN_BOTH_HALVES_HOME -> if (onlyName) context.getString(R.string.soccer_specials_to_win_both_halves_odd) else context.getString(R.string.soccer_specials_to_win_both_halves_home_desc, soccer.homeCompetitor)
            MarketType.SPECIALS_TO_SCORE_IN_BOTH_HALVES_HOME -> if (onlyName) context.getString(R.string.soccer_specials_to_score_in_both_halves_odd) else context.getString(R.string.soccer_specials_to_score_in_both_halves_home_desc, soccer.homeCompetitor)
            MarketType.SPECIALS_TO_WIN_TO_NIL_AWAY -> if (onlyName) context.getString(R.string.soccer_specials_to_win_to_nil_odd) else context.getString(R.string.soccer_specials_to_win_to_nil_away_desc, soccer.awayCompetitor)
            MarketType.SPECIALS_TO_WIN_BOTH_HALVES_AWAY -> if (onlyName) context.getString(R.string.soccer_specials_to_win_both_halves_odd) else context.getString(R.string.soccer_specials_to_win_both_halves_away_desc, soccer.awayCompetitor)
            MarketType.SPECIALS_TO_WIN_EITHER_HALF_AWAY -> if (onlyName) context.getString(R.string.soccer_specials_to_win_either_half_odd) else context.getString(R.string.soccer_specials_to_win_either_half_away_desc, soccer.awayCompetitor)
            MarketType.SPECIALS_TO_SCORE_IN_BOTH_HALVES_AWAY -> if (onlyName) context.getString(R.string.soccer_specials_to_score_in_both_halves_odd) else context.getString(R.string.soccer_specials_to_score_in_both_halves_away_desc, soccer.awayCompetitor)
            // EXACT_GOALS_0 to EXACT_GOALS_4 use the same resources as TOTAL_EXACT_GOALS_0 to
            // TOTAL_EXACT_GOALS_4, so both families render identically in either form.
            MarketType.EXACT_GOALS_0 -> context.getString(if (onlyName) R.string.soccer_exact_goals_0_odd else R.string.exact_goals_0_desc)
            MarketType.EXACT_GOALS_1 -> context.getString(if (onlyName) R.string.soccer_exact_goals_1_odd else R.string.exact_goals_1_desc)
            MarketType.EXACT_GOALS_2 -> context.getString(if (onlyName) R.string.soccer_exact_goals_2_odd else R.string.exact_goals_2_desc)
            MarketType.EXACT_GOALS_3 -> context.getString(if (onlyName) R.string.soccer_exact_goals_3_odd else R.string.exact_goals_3_desc)
            MarketType.EXACT_GOALS_4 -> context.getString(if (onlyName) R.string.soccer_exact_goals_4_odd else R.string.exact_goals_4_desc)
            // The higher counts 5, 6, 6_PLUS and 7_PLUS have resources of their own but follow the
            // same onlyName choice.
            MarketType.EXACT_GOALS_5 -> context.getString(if (onlyName) R.string.soccer_exact_goals_5_odd else R.string.exact_goals_5_desc)
            MarketType.EXACT_GOALS_6 -> context.getString(if (onlyName) R.string.soccer_exact_goals_6_odd else R.string.exact_goals_6_desc)
            MarketType.EXACT_GOALS_6_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_goals_6_plus_odd else R.string.exact_goals_6_plus_desc)
            MarketType.EXACT_GOALS_7_PLUS -> context.getString(if (onlyName) R.string.soccer_exact_goals_7_plus_odd else R.string.exact_goals_7_plus_desc)
            // For the points-margin line, header UNDER or OVER picks the direction template filled
            // with quotation.name, and any other header returns the raw name. A format failure
            // also returns the raw name.
            MarketType.HOME_TEAM_POINTS_WINNING_MARGIN -> {

                try {
                    return when (quotation.header) {
                        QuotationHeader.UNDER -> context.getString(R.string.under_odd_desc, quotation.name)
                        QuotationHeader.OVER -> context.getString(R.string.over_odd_desc, quotation.name)
                        else -> quotation.name
                    }
                } catch (e: Exception) {
                    return quotation.name
                }
            }
            // The goal-count buckets are fixed resources with no arguments.
            MarketType.NUM_GOALS_1_2 -> context.getString(R.string.soccer_number_of_goals_in_match_under_2_desc)
            MarketType.NUM_GOALS_2_3 -> context.getString(R.string.soccer_number_of_goals_in_match_2_or_3_desc)
            MarketType.NUM_GOALS_4_PLUS -> context.getString(R.string.soccer_number_of_goals_in_match_over_3_desc)
            // The team-to-score yes/no outcomes for each side take that side's competitor.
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
            // In this both-teams-to-score line market, the header picks over (OVER) or under
            // (anything else). quotation.isSuspended picks between the both_teams_to_score
            // template (true) and the no_both_teams_to_score template (false), and quotation.name
            // is the single argument. The inner return leaves the function before the outer one
            // completes, with the same result.
            MarketType.BOTH_TEAMS_TO_SCORE_OVER_UNDER -> {

                try {

                    return if (quotation.header === QuotationHeader.OVER) {

                        return context.getString(if (quotation.isSuspended) R.string.soccer_total_goals_both_teams_to_score_over_odd else R.string.soccer_total_goals_no_both_teams_to_score_over_odd, quotation.name)

                    } else {
                        return context.getString(if (quotation.isSuspended) R.string.soccer_total_goals_both_teams_to_score_under_odd else R.string.soccer_total_goals_no_both_teams_to_score_under_odd, quotation.name)
                    }

                } catch (e: Exception) {
                    return quotation.name
                }
            }
            // Goal-time ranges read the two sort keys as the range ends. Int.MIN_VALUE in either
            // key gives unknown, and both keys non-negative give the range template. Anything
            // else, such as -1 and -1, gives the no-goal resource. Example: keys 16 and 30 format
            // soccer_goal_time_range with 16 and 30.
            MarketType.GOAL_TIMES_TO, MarketType.GOALS_COMBO_TIME -> {

                if(quotation.sortKeyA == Int.MIN_VALUE || quotation.sortKeyB == Int.MIN_VALUE){
                    return context.getString(R.string.unknown)
                }else{

                    return if (quotation.sortKeyA >= 0 && quotation.sortKeyB >= 0) {
                        context.getString(R.string.soccer_goal_time_range, quotation.sortKeyA, quotation.sortKeyB )
                    } else {
                        context.getString(R.string.soccer_last_team_to_score_no_goal_odd)
                    }

                }



            }
            // The qualify, lift-the-trophy and finish-third outcomes use one template per market
            // for both sides, differing only in the competitor passed.
            MarketType.HOME_TO_QUALIFY -> context.getString(R.string.soccer_to_qualify_desc, soccer.homeCompetitor)
            MarketType.AWAY_TO_QUALIFY -> context.getString(R.string.soccer_to_qualify_desc, soccer.awayCompetitor)
            MarketType.HOME_TO_LIFT_THE_TROPHY -> context.getString(R.string.soccer_to_lift_the_trophy_desc, soccer.homeCompetitor)
            MarketType.AWAY_TO_LIFT_THE_TROPHY -> context.getString(R.string.soccer_to_lift_the_trophy_desc, soccer.awayCompetitor)
            MarketType.HOME_TO_FINISH_IN_3RD -> context.getString(R.string.soccer_to_finish_in_3rd_desc, soccer.homeCompetitor)
            MarketType.AWAY_TO_FINISH_IN_3RD -> context.getString(R.string.soccer_to_finish_in_3rd_desc, soccer.awayCompetitor)
            // These yes/no outcomes share one template per market. The yes or no word is fetched
            // as its own resource and passed in as the only argument.
            MarketType.GAME_DECIDED_IN_EXTRA_TIME_YES -> context.getString(R.string.soccer_game_decided_in_extra_time_desc, context.getString(R.string.soccer_yes_odd))
            MarketType.GAME_DECIDED_IN_EXTRA_TIME_NO -> context.getString(R.string.soccer_game_decided_in_extra_time_desc, context.getString(R.string.soccer_no_odd))
            MarketType.GAME_DECIDED_AFTER_PENALTIES_YES -> context.getString(R.string.soccer_game_decided_after_penalties_desc, context.getString(R.string.soccer_yes_odd))
            MarketType.GAME_DECIDED_AFTER_PENALTIES_NO -> context.getString(R.string.soccer_game_decided_after_penalties_desc, context.getString(R.string.soccer_no_odd))
            // For the method of qualification, onlyName returns the method label unchanged.
            // Otherwise the label is lower-cased with the default locale and passed after the
            // competitor into the qualification template. Example: HOME_TEAM_TO_WIN_EXTRA_TIME in
            // full form formats soccer_method_of_qualification_desc with the home name and the
            // lower-cased extra-time label.
            MarketType.HOME_TEAM_TO_WIN_REGULAR_TIME -> if (onlyName) context.getString(R.string.soccer_method_win_regular_time_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_regular_time_odd).lowercase(Locale.getDefault()))
            MarketType.AWAY_TEAM_TO_WIN_REGULAR_TIME -> if (onlyName) context.getString(R.string.soccer_method_win_regular_time_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_regular_time_odd).lowercase(Locale.getDefault()))
            MarketType.HOME_TEAM_TO_WIN_EXTRA_TIME -> if (onlyName) context.getString(R.string.soccer_method_win_extra_time_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_extra_time_odd).lowercase(Locale.getDefault()))
            MarketType.AWAY_TEAM_TO_WIN_EXTRA_TIME -> if (onlyName) context.getString(R.string.soccer_method_win_extra_time_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_extra_time_odd).lowercase(Locale.getDefault()))
            MarketType.HOME_TEAM_TO_WIN_AFTER_PENALTIES -> if (onlyName) context.getString(R.string.soccer_method_win_after_penalties_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_after_penalties_odd).lowercase(Locale.getDefault()))
            MarketType.AWAY_TEAM_TO_WIN_AFTER_PENALTIES -> if (onlyName) context.getString(R.string.soccer_method_win_after_penalties_odd) else context.getString(R.string.soccer_method_of_qualification_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_after_penalties_odd).lowercase(Locale.getDefault()))
            // The _VICTORY variants repeat the same pattern with the method-of-victory template in
            // place of the qualification template.
            MarketType.HOME_TEAM_TO_WIN_REGULAR_TIME_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_regular_time_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_regular_time_odd).lowercase(Locale.getDefault()))
            MarketType.AWAY_TEAM_TO_WIN_REGULAR_TIME_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_regular_time_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_regular_time_odd).lowercase(Locale.getDefault()))
            MarketType.HOME_TEAM_TO_WIN_EXTRA_TIME_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_extra_time_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_extra_time_odd).lowercase(Locale.getDefault()))
            MarketType.AWAY_TEAM_TO_WIN_EXTRA_TIME_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_extra_time_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_extra_time_odd).lowercase(Locale.getDefault()))
            MarketType.HOME_TEAM_TO_WIN_AFTER_PENALTIES_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_after_penalties_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.homeCompetitor, context.getString(R.string.soccer_method_win_after_penalties_odd).lowercase(Locale.getDefault()))
            MarketType.AWAY_TEAM_TO_WIN_AFTER_PENALTIES_VICTORY -> if (onlyName) context.getString(R.string.soccer_method_win_after_penalties_odd) else context.getString(R.string.soccer_method_of_victory_desc, soccer.awayCompetitor, context.getString(R.string.soccer_method_win_after_penalties_odd).lowercase(Locale.getDefault()))
            // The sudden-death yes/no outcomes reuse one template with the yes or no word as the
            // argument.
            MarketType.GO_TO_SUDDEN_DEATH_YES -> context.getString(R.string.soccer_go_to_sudden_death_desc, context.getString(R.string.soccer_yes_odd))
            MarketType.GO_TO_SUDDEN_DEATH_NO -> context.getString(R.string.soccer_go_to_sudden_death_desc, context.getString(R.string.soccer_no_odd))
            // The last-penalty scored/missed outcomes take no arguments, while the
            // last-team-to-take cases pass their competitor into one shared template.
            MarketType.LAST_PENALTY_TO_BE_SCORED_PENALTY -> context.getString(R.string.soccer_last_penalty_to_be_score_penalty_desc)
            MarketType.LAST_PENALTY_TO_BE_SCORED_NO_PENALTY -> context.getString(R.string.soccer_last_penalty_to_be_miss_penalty_desc)
            MarketType.LAST_TEAM_TO_TAKE_A_PENALTY_HOME -> context.getString(R.string.soccer_last_team_to_take_penalty_desc, soccer.homeCompetitor)
            MarketType.LAST_TEAM_TO_TAKE_A_PENALTY_AWAY -> context.getString(R.string.soccer_last_team_to_take_penalty_desc, soccer.awayCompetitor)
            MarketType.FIRST_TEAM_TO_RECEIVE_CARD_HOME -> context.getString(R.string.soccer_first_team_to_receive_card_desc, soccer.homeCompetitor)
            MarketType.FIRST_TEAM_TO_RECEIVE_CARD_AWAY -> context.getString(R.string.soccer_first_team_to_receive_card_desc, soccer.awayCompetitor)
            // The no-cards case fills the same first-card template with the no-card word where the
            // other two cases pass a team name.
            MarketType.FIRST_TEAM_TO_RECEIVE_CARD_NO_CARDS -> context.getString(R.string.soccer_first_team_to_receive_card_desc, context.getString(R.string.soccer_no_card_odd))
            MarketType.OWN_GOAL_IN_MATCH_YES -> context.getString(R.string.soccer_own_goal_desc, context.getString(R.string.soccer_yes_odd))
            MarketType.OWN_GOAL_IN_MATCH_NO -> context.getString(R.string.soccer_own_goal_desc, context.getString(R.string.soccer_no_odd))
            // The penalty scored/missed outcomes per side share one template each and differ only
            // in the competitor passed.
            MarketType.HOME_TEAM_TO_SCORE_A_PENALTY -> context.getString(R.string.soccer_to_score_a_penalty_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_SCORE_A_PENALTY -> context.getString(R.string.soccer_to_score_a_penalty_desc, soccer.awayCompetitor)
            MarketType.HOME_TEAM_TO_MISS_A_PENALTY -> context.getString(R.string.soccer_to_miss_a_penalty_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_MISS_A_PENALTY -> context.getString(R.string.soccer_to_miss_a_penalty_desc, soccer.awayCompetitor)
            // The to-win yes/no outcomes per side take their competitor, and the either-team pair
            // takes none.
            MarketType.HOME_TEAM_TO_WIN_YES -> context.getString(R.string.soccer_home_to_win_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_TO_WIN_NO -> context.getString(R.string.soccer_home_to_win_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_YES -> context.getString(R.string.soccer_away_to_win_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_NO -> context.getString(R.string.soccer_away_to_win_no_desc, soccer.awayCompetitor)
            MarketType.EITHER_TEAM_TO_WIN_YES -> context.getString(R.string.soccer_any_to_win_yes_desc)
            MarketType.EITHER_TEAM_TO_WIN_NO -> context.getString(R.string.soccer_any_to_win_no_desc)
            // In the first-goal-plus-result outcomes, arguments go first-scoring side, then result
            // side. The draw cases pass only the first-scoring side, and the home-home and
            // away-away cases pass the same name twice.
            MarketType.FIRST_GOAL_HOME_FULL_TIME_HOME -> context.getString(R.string.soccer_first_goal_home_and_result_home_odd, soccer.homeCompetitor,soccer.homeCompetitor)
            MarketType.FIRST_GOAL_HOME_FULL_TIME_DRAW -> context.getString(R.string.soccer_first_goal_home_and_result_draw_odd, soccer.homeCompetitor)
            MarketType.FIRST_GOAL_HOME_FULL_TIME_AWAY -> context.getString(R.string.soccer_first_goal_home_and_result_away_odd, soccer.homeCompetitor, soccer.awayCompetitor)
            MarketType.FIRST_GOAL_AWAY_FULL_TIME_HOME -> context.getString(R.string.soccer_first_goal_away_and_result_home_odd, soccer.awayCompetitor, soccer.homeCompetitor)
            MarketType.FIRST_GOAL_AWAY_FULL_TIME_DRAW -> context.getString(R.string.soccer_first_goal_away_and_result_draw_odd, soccer.awayCompetitor)
            MarketType.FIRST_GOAL_AWAY_FULL_TIME_AWAY -> context.getString(R.string.soccer_first_goal_away_and_result_away_odd, soccer.awayCompetitor, soccer.awayCompetitor)
            MarketType.FIRST_GOAL_FULL_TIME_NO_GOALS -> context.getString(R.string.soccer_first_goal_and_result_no_goals_odd)
            // The total-goal ranges are fixed resources with no arguments.
            MarketType.TOTAL_GOALS_RANGE_0_1 -> context.getString(R.string.soccer_goals_rng_0_1_desc)
            MarketType.TOTAL_GOALS_RANGE_2_3 -> context.getString(R.string.soccer_goals_rng_2_3_desc)
            MarketType.TOTAL_GOALS_RANGE_4_6 -> context.getString(R.string.soccer_goals_rng_4_6_desc)
            MarketType.TOTAL_GOALS_RANGE_7_PLUS -> context.getString(R.string.soccer_goals_rng_7_plus_desc)
            // Three constants share each combined double-chance and both-teams-to-score label, so
            // any of the three renders the same text. The home-or-away labels pass both names,
            // home first, and the others pass one name.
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
            // The win-either-half and win-both-halves yes/no outcomes for each side take that
            // side's competitor.
            MarketType.HOME_TEAM_TO_WIN_EITHER_HALF_YES -> context.getString(R.string.soccer_home_to_win_either_half_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_TO_WIN_EITHER_HALF_NO -> context.getString(R.string.soccer_home_to_win_either_half_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_EITHER_HALF_YES -> context.getString(R.string.soccer_away_to_win_either_half_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_EITHER_HALF_NO -> context.getString(R.string.soccer_away_to_win_either_half_no_desc, soccer.awayCompetitor)
            MarketType.HOME_TEAM_TO_WIN_BOTH_HALVES_YES -> context.getString(R.string.soccer_home_to_win_both_halves_yes_desc, soccer.homeCompetitor)
            MarketType.HOME_TEAM_TO_WIN_BOTH_HALVES_NO -> context.getString(R.string.soccer_home_to_win_both_halves_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_BOTH_HALVES_YES -> context.getString(R.string.soccer_away_to_win_both_halves_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_TO_WIN_BOTH_HALVES_NO -> context.getString(R.string.soccer_away_to_win_both_halves_no_desc, soccer.awayCompetitor)
            // The 1.5-line and both-teams-to-score combinations are fixed resources with no
            // arguments.
            MarketType.OVER_15_AND_BOTH_TEAMS_TO_SCORE_YES -> context.getString(R.string.soccer_over_1_5_in_both_teams_to_score_yes_desc)
            MarketType.OVER_15_AND_BOTH_TEAMS_TO_SCORE_NO -> context.getString(R.string.soccer_over_1_5_in_both_teams_to_score_no_desc)
            MarketType.UNDER_15_AND_BOTH_TEAMS_TO_SCORE_YES -> context.getString(R.string.soccer_under_1_5_in_both_teams_to_score_yes_desc)
            MarketType.UNDER_15_AND_BOTH_TEAMS_TO_SCORE_NO -> context.getString(R.string.soccer_under_1_5_in_both_teams_to_score_no_desc)
            // In these double-chance outcomes, home and away pass their competitor, and the draw
            // passes both names, home first.
            MarketType.HOME_TEAM_ASIAN_DOUBLE_CHANCE -> context.getString(R.string.soccer_cards_home_desc, soccer.homeCompetitor)
            MarketType.DRAW_ASIAN_DOUBLE_CHANCE -> context.getString(R.string.soccer_cards_draw_desc, soccer.homeCompetitor,soccer.awayCompetitor)
            MarketType.AWAY_TEAM_ASIAN_DOUBLE_CHANCE -> context.getString(R.string.soccer_cards_away_desc, soccer.awayCompetitor)
            // The sending-off yes/no outcomes for each side take that side's competitor.
            MarketType.HOME_TEAM_TO_SEND_A_PLAYER_OFF_YES -> context.getString(R.string.soccer_home_sending_off_yes_desc,soccer.homeCompetitor)
            MarketType.HOME_TEAM_TO_SEND_A_PLAYER_OFF_NO -> context.getString(R.string.soccer_home_sending_off_no_desc, soccer.homeCompetitor)
            MarketType.AWAY_TEAM_TO_SEND_A_PLAYER_OFF_YES -> context.getString(R.string.soccer_away_sending_off_yes_desc, soccer.awayCompetitor)
            MarketType.AWAY_TEAM_TO_SEND_A_PLAYER_OFF_NO -> context.getString(R.string.soccer_away_sending_off_no_desc, soccer.awayCompetitor)
            // For exact cards, onlyName chooses the short option resource, otherwise the
            // description resource; neither form takes arguments.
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
            // The booking totals ignore onlyName and return the short option label in both forms.
            // The home-team variants reuse the same resources, so nothing in the returned text
            // names the side.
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
            // The corner totals and corner parity markets are fixed resources with no arguments.
            MarketType.CORNER_OVER_UNDER -> context.getString(R.string.corners_odd_desc)
            MarketType.CORNERS_EVEN_ODD -> context.getString(R.string.corners_even_desc)
            // In the corner ranges, the match-wide and home-team constants share resources
            // pairwise, so the two render the same text.
            MarketType.NUM_CORNERS_2_RANGE -> context.getString(R.string.soccer_corner_rng_0_2_odd)
            MarketType.NUM_CORNERS_3_RANGE -> context.getString(R.string.soccer_corner_rng_3_4_odd)
            MarketType.NUM_CORNERS_4_RANGE -> context.getString(R.string.soccer_corner_rng_5_6_odd)
            MarketType.NUM_CORNERS_5_RANGE -> context.getString(R.string.soccer_corner_rng_7_plus_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_2_RANGE -> context.getString(R.string.soccer_corner_rng_0_2_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_3_RANGE -> context.getString(R.string.soccer_corner_rng_3_4_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_4_RANGE -> context.getString(R.string.soccer_corner_rng_5_6_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_5_RANGE -> context.getString(R.string.soccer_corner_rng_7_plus_odd)
            // The exact-corner buckets likewise share resources between the match-wide and
            // home-team constants.
            MarketType.NUM_CORNERS_EXACT_0_1_RANGE -> context.getString(R.string.soccer_exact_corners_0_1_odd)
            MarketType.NUM_CORNERS_EXACT_2_RANGE -> context.getString(R.string.soccer_exact_corners_2_odd)
            MarketType.NUM_CORNERS_EXACT_3_RANGE -> context.getString(R.string.soccer_exact_corners_3_odd)
            MarketType.NUM_CORNERS_EXACT_4_RANGE -> context.getString(R.string.soccer_exact_corners_4_plus_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_EXACT_0_1_RANGE -> context.getString(R.string.soccer_exact_corners_0_1_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_EXACT_2_RANGE -> context.getString(R.string.soccer_exact_corners_2_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_EXACT_3_RANGE -> context.getString(R.string.soccer_exact_corners_3_odd)
            MarketType.HOME_TEAM_NUM_CORNERS_EXACT_4_RANGE -> context.getString(R.string.soccer_exact_corners_4_plus_odd)
            // The correct-score markets return quotation.name unchanged. describeQuotation later
            // rebuilds CORRECT_SCORE from the score fields.
            MarketType.CORRECT_SCORE -> quotation.name
            MarketType.CORRECT_SCORE_TIES -> quotation.name
            MarketType.CORRECT_SCORE_OTHER,
            MarketType.CORRECT_SCORE_OTHER_HOME,
            MarketType.CORRECT_SCORE_OTHER_DRAW,
            MarketType.CORRECT_SCORE_OTHER_AWAY -> quotation.name
            // In the multigoals buckets, the match, home-team and away-team constants of a bucket
            // share one resource with no arguments. The no-goal bucket reuses the
            // last-team-to-score no-goal resource.
            MarketType.MULTIGOALS_NO_GOAL,
            MarketType.HOME_TEAM_MULTIGOALS_NO_GOAL,
            MarketType.AWAY_TEAM_MULTIGOALS_NO_GOAL -> context.getString(R.string.soccer_last_team_to_score_no_goal_odd)
            MarketType.MULTIGOALS_1_2,
            MarketType.HOME_TEAM_MULTIGOALS_1_2,
            MarketType.AWAY_TEAM_MULTIGOALS_1_2 -> context.getString(R.string.soccer_multigoals_1_2_odd)
            MarketType.MULTIGOALS_1_3,
            MarketType.HOME_TEAM_MULTIGOALS_1_3,
            MarketType.AWAY_TEAM_MULTIGOALS_1_3 -> context.getString(R.string.soccer_multigoals_1_3_odd)
            // The buckets without team variants have one constant each and follow the same
            // no-argument pattern.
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
            // The half-time multiscore groups are fixed resources for the listed score sets. The
            // other-score cases take their competitor, and the 0-0 case reuses the draw resource.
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
            // For the finalist market, team HOME or AWAY returns the bare competitor name; any
            // other team, null included, returns the draw resource.
            MarketType.QUALIFYING_FINALIST -> {

                return when (quotation.team) {
                    QuotationTeam.HOME -> soccer.homeCompetitor
                    QuotationTeam.AWAY -> soccer.awayCompetitor
                    else -> context.getString(R.string.soccer_draw_odd)
                }
            }
            else -> {
                // Every MarketType without a branch above lands here and yields the unknown
                // resource. describeQuotation may still wrap or replace that text for its own
                // market types.
                context.getString(R.string.unknown)

            }


        }

    }



    // Builds the text that describes a soccer odd for the selected event, with or without the odd's value shown.
    fun describeQuotation(
        context: Context,
        selectedEvent: SelectedEvent,
        withOdd: Boolean,
    ): String =
        if (selectedEvent.event is Soccer) {
            // The cast throws ClassCastException if a Soccer event holds any other quotation type.
            // The is-check above smart-casts selectedEvent.event, so event is typed as Soccer here
            // and its competitor names are reachable.
            val quotation = selectedEvent.quotation as SoccerQuotation
            val event = selectedEvent.event
            // The base phrase is built with onlyName left at false, so every branch that tests the
            // flag returns its full description form.
            var description = getQuotationDescription(
                context = context,
                quotation = quotation,
                soccer = event,
            )
            // quotation.value is formatted once here, and oldValue is passed as the last argument
            // of every template below that shows odds. Formats.formatOdds alone decides its text.
            val oldValue = Formats.formatOdds(quotation.value)
            // This second when does one of three things: it wraps the base phrase in a market
            // template, rebuilds the text from quotation fields and discards the base phrase, or,
            // in the else branch, keeps the phrase unchanged. The result replaces description
            // before the period, minute and odds are added.
            description = when (quotation.selectionType) {
                // Example: GOALS_OVER_UNDER with header OVER and name "2.5" first becomes the over
                // phrase from getQuotationDescription, which goals_under_over_desc then wraps.
                MarketType.GOALS_OVER_UNDER -> {
                    context.getString(
                        R.string.goals_under_over_desc,
                        description,
                    )
                }

                MarketType.TOTAL_TAKEN_IN_SHOOTOUT_UNDER_OVER -> {
                    context.getString(
                        R.string.soccer_total_taken_shootout_under_over_desc,
                        description,
                    )
                }

                // For team corners, only team HOME picks the home template; any other team, null
                // included, picks the away template. Neither template is given a competitor name.
                MarketType.TEAM_CORNERS_OVER_UNDER -> {
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.team_corners_over_under_home_desc,
                            description,
                        )
                    } else {
                        context.getString(
                            R.string.team_corners_over_under_away_desc,
                            description,
                        )
                    }
                }

                // For team goals, the competitor comes first and the base phrase second. The team
                // test matches the corners case, so any team other than HOME gets the away name.
                MarketType.TEAM_GOALS_OVER_UNDER -> {
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.soccer_team_goals_over_under_home_desc,
                            event.homeCompetitor,
                            description,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_team_goals_over_under_away_desc,
                            event.awayCompetitor,
                            description,
                        )
                    }
                }

                // Team cards choose the competitor inline and use one template for both sides,
                // with the competitor before the base phrase.
                MarketType.TEAM_CARDS_OVER_UNDER -> {
                    context.getString(
                        R.string.soccer_team_cards_over_under_desc,
                        if (quotation.team == QuotationTeam.HOME) {
                            event.homeCompetitor
                        } else {
                            event.awayCompetitor
                        },
                        description,
                    )
                }

                // Cards, card points, corners and multi-corners each wrap the base phrase in their
                // own template with no other argument.
                MarketType.CARDS_OVER_UNDER -> {
                    context.getString(
                        R.string.cards_under_over_desc,
                        description,
                    )
                }

                MarketType.CARD_POINTS_OVER_UNDER -> {
                    context.getString(
                        R.string.card_points_under_over_desc,
                        description,
                    )
                }

                MarketType.CORNERS_OVER_UNDER -> {
                    context.getString(
                        R.string.corners_under_over_desc,
                        description,
                    )
                }

                MarketType.MULTI_CORNERS_OVER_UNDER -> {
                    context.getString(
                        R.string.multi_corners_under_over_desc,
                        description,
                    )
                }

                // The next-corner outcomes discard the base phrase and format the corner counter
                // nextCornerNr with the competitor.
                MarketType.WHO_HAVE_NEXT_CORNER_HOME -> {
                    context.getString(
                        R.string.soccer_who_have_next_corner_home_desc,
                        quotation.nextCornerNr,
                        event.homeCompetitor,
                    )
                }

                MarketType.WHO_HAVE_NEXT_CORNER_AWAY -> {
                    context.getString(
                        R.string.soccer_who_have_next_corner_away_desc,
                        quotation.nextCornerNr,
                        event.awayCompetitor,
                    )
                }

                // The three next-goal constants share one branch, and the inner when tells them
                // apart. The none case and anything unmatched format only the goal counter
                // nextScoreNr.
                MarketType.WHO_MARKS_NEXT_GOAL_HOME,
                MarketType.WHO_MARKS_NEXT_GOAL_AWAY,
                MarketType.WHO_MARKS_NEXT_GOAL_NONE,
                    -> {
                    when (quotation.selectionType) {
                        MarketType.WHO_MARKS_NEXT_GOAL_HOME -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_home_desc,
                                quotation.nextScoreNr,
                                event.homeCompetitor,
                            )
                        }

                        MarketType.WHO_MARKS_NEXT_GOAL_AWAY -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_away_desc,
                                quotation.nextScoreNr,
                                event.awayCompetitor,
                            )
                        }

                        else -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_none_desc,
                                quotation.nextScoreNr,
                            )
                        }
                    }
                }

                // NEXT_GOAL picks the same templates by quotation.team rather than by selection
                // type. A team other than HOME or AWAY, null included, gets the none template.
                MarketType.NEXT_GOAL -> {
                    when (quotation.team) {
                        QuotationTeam.HOME -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_home_desc,
                                quotation.nextScoreNr,
                                event.homeCompetitor,
                            )
                        }

                        QuotationTeam.AWAY -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_away_desc,
                                quotation.nextScoreNr,
                                event.awayCompetitor,
                            )
                        }

                        else -> {
                            context.getString(
                                R.string.soccer_who_mark_next_goal_none_desc,
                                quotation.nextScoreNr,
                            )
                        }
                    }
                }

                // The next-goal timing markets put the goal counter before the base phrase in
                // their template.
                MarketType.WHEN_MARKS_NEXT_GOAL_10_MIN -> {
                    context.getString(
                        R.string.soccer_when_mark_next_goal_10_min_desc,
                        quotation.nextScoreNr,
                        description,
                    )
                }

                MarketType.WHEN_MARKS_NEXT_GOAL_15_MIN -> {
                    context.getString(
                        R.string.soccer_when_mark_next_goal_15_min_desc,
                        quotation.nextScoreNr,
                        description,
                    )
                }

                // The first-half-or-match outcomes all wrap the base phrase in one shared
                // template.
                MarketType.FIRST_HALF_OR_MATCH_HOME,
                MarketType.FIRST_HALF_OR_MATCH_DRAW,
                MarketType.FIRST_HALF_OR_MATCH_AWAY,
                    -> {
                    context.getString(
                        R.string.soccer_match_result_or_first_half_result_desc,
                        description,
                    )
                }

                // The header picks the resource id first, and quotation.name is then the only
                // argument. An unlisted header picks the unknown resource, and String.format
                // ignores the surplus argument when a resource has no placeholder for it.
                MarketType.CORNERS_OVER_UNDER_EXACTLY -> {
                    context.getString(
                        when (quotation.header) {
                            QuotationHeader.OVER -> {
                                R.string.soccer_corner_over_desc
                            }

                            QuotationHeader.UNDER -> {
                                R.string.soccer_corner_under_desc
                            }

                            QuotationHeader.EXACTLY -> {
                                R.string.soccer_corner_exactly_desc
                            }

                            else -> {
                                R.string.unknown
                            }
                        },
                        quotation.name,
                    )
                }

                // For result plus total goals, HOME and AWAY pass their competitor then the base
                // phrase, and DRAW passes only the base phrase. Any other team returns the unknown
                // resource and drops the base phrase.
                MarketType.HALF_TIME_RESULT_TOTAL_GOALS,
                MarketType.RESULT_TOTAL_GOALS,
                    -> {
                    when (quotation.team) {
                        QuotationTeam.HOME -> {
                            context.getString(
                                R.string.soccer_half_time_result_total_goals_home_desc,
                                event.homeCompetitor,
                                description,
                            )
                        }

                        QuotationTeam.AWAY -> {
                            context.getString(
                                R.string.soccer_half_time_result_total_goals_away_desc,
                                event.awayCompetitor,
                                description,
                            )
                        }

                        QuotationTeam.DRAW -> {
                            context.getString(
                                R.string.soccer_half_time_result_total_goals_draw_desc,
                                description,
                            )
                        }

                        else -> {
                            context.getString(R.string.unknown)
                        }
                    }
                }

                // Double chance plus total goals tests quotation.team against HOME_OR_DRAW,
                // HOME_OR_AWAY and DRAW_OR_AWAY. Any other team yields unknown, and the
                // home-or-away template receives both names, home first.
                MarketType.DOUBLE_CHANCE_AND_TOTAL_GOALS -> {
                    when (quotation.team) {
                        QuotationTeam.HOME_OR_DRAW -> {
                            context.getString(
                                R.string.soccer_double_chance_and_total_goals_home_or_draw_desc,
                                event.homeCompetitor,
                                description,
                            )
                        }

                        QuotationTeam.HOME_OR_AWAY -> {
                            context.getString(
                                R.string.soccer_double_chance_and_total_goals_home_or_away_desc,
                                event.homeCompetitor,
                                event.awayCompetitor,
                                description,
                            )
                        }

                        QuotationTeam.DRAW_OR_AWAY -> {
                            context.getString(
                                R.string.soccer_double_chance_and_total_goals_draw_or_away_desc,
                                event.awayCompetitor,
                                description,
                            )
                        }

                        else -> {
                            context.getString(R.string.unknown)
                        }
                    }
                }

                // competitor is the home name only when the player's team is HOME; any other team,
                // or no player at all, gives the away name. Only the first-goal-of-team and
                // last-goal-of-team cases below use it.
                MarketType.PLAYERS_GOALS_SCORERS,
                MarketType.PLAYERS,
                    -> {
                    val competitor = if (quotation.player?.team == QuotationTeam.HOME) {
                        event.homeCompetitor
                    } else {
                        event.awayCompetitor
                    }
                    // Every listed outcome passes the player name first, and a missing player
                    // passes null. Outcome types not listed keep the base phrase.
                    when (quotation.outcomeType) {
                        OutcomeType.GOALS -> {
                            context.getString(
                                R.string.soccer_player_number_of_goals_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.ASSISTS -> {
                            context.getString(
                                R.string.soccer_player_number_of_assists_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.TACKLES -> {
                            context.getString(
                                R.string.soccer_player_number_of_tackles_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.PASSES -> {
                            context.getString(
                                R.string.soccer_player_number_of_passes_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.SHOTS -> {
                            context.getString(
                                R.string.soccer_player_number_of_shots_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        OutcomeType.SHOTS_ON_GOAL -> {
                            context.getString(
                                R.string.soccer_player_number_of_shots_on_goal_desc,
                                quotation.player?.name,
                                quotation.name,
                            )
                        }

                        // For the total-count props, header UNDER picks the under template and any
                        // other header picks the over template. quotation.name supplies the line
                        // after the player name.
                        OutcomeType.X_TOTAL_SHOTS -> {
                            if (quotation.header == QuotationHeader.UNDER) {
                                context.getString(
                                    R.string.soccer_player_total_of_shots_under_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            } else {
                                context.getString(
                                    R.string.soccer_player_total_of_shots_over_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            }
                        }

                        OutcomeType.X_TOTAL_SHOTS_ON_GOAL -> {
                            if (quotation.header == QuotationHeader.UNDER) {
                                context.getString(
                                    R.string.soccer_player_total_of_shots_on_goal_under_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            } else {
                                context.getString(
                                    R.string.soccer_player_total_of_shots_on_goal_over_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            }
                        }

                        OutcomeType.X_TOTAL_PASSES -> {
                            if (quotation.header == QuotationHeader.UNDER) {
                                context.getString(
                                    R.string.soccer_player_total_of_passes_under_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            } else {
                                context.getString(
                                    R.string.soccer_player_total_of_passes_over_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            }
                        }

                        OutcomeType.X_TOTAL_TACKLES -> {
                            if (quotation.header == QuotationHeader.UNDER) {
                                context.getString(
                                    R.string.soccer_player_total_of_tackles_under_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            } else {
                                context.getString(
                                    R.string.soccer_player_total_of_tackles_over_desc,
                                    quotation.player?.name,
                                    quotation.name,
                                )
                            }
                        }

                        // The first, last, anytime and multi-score outcomes take only the player
                        // name.
                        OutcomeType.FIRST -> {
                            context.getString(
                                R.string.player_goal_score_first_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.LAST -> {
                            context.getString(
                                R.string.player_goal_score_last_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.ANYTIME -> {
                            context.getString(
                                R.string.player_goal_score_anytime_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.MULTI_SCORE_2_OR_MORE_GOALS -> {
                            context.getString(
                                R.string.soccer_player_multi_score_2_or_more_goals_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.MULTI_SCORE_3_OR_MORE_GOALS -> {
                            context.getString(
                                R.string.soccer_player_multi_score_3_or_more_goals_desc,
                                quotation.player?.name,
                            )
                        }

                        // The team first and last goalscorer outcomes take only the player name.
                        // The two _OF_TEAM cases below add the competitor before it.
                        OutcomeType.TEAM_FIRST_GOALSCORER -> {
                            context.getString(
                                R.string.soccer_player_team_first_goalscorer_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.TEAM_LAST_GOALSCORER -> {
                            context.getString(
                                R.string.soccer_player_team_last_goalscorer_desc,
                                quotation.player?.name,
                            )
                        }

                        // The competitor chosen above goes first and the player second, in the
                        // order this template expects.
                        OutcomeType.TO_SCORE_FIRST_GOAL_OF_TEAM -> {
                            context.getString(
                                R.string.soccer_player_to_score_first_goal_of_team_desc,
                                competitor,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.TO_SCORE_LAST_GOAL_OF_TEAM -> {
                            context.getString(
                                R.string.soccer_player_to_score_last_goal_of_team_desc,
                                competitor,
                                quotation.player?.name,
                            )
                        }

                        // The sent-off and card outcomes take only the player name.
                        OutcomeType.TO_BE_SENT_OFF -> {
                            context.getString(
                                R.string.soccer_player_to_be_sent_off_desc,
                                quotation.player?.name,
                            )
                        }

                        // NEXT reuses the first-goalscorer resource, so its text matches FIRST for
                        // the same player.
                        OutcomeType.NEXT -> {
                            context.getString(
                                R.string.player_goal_score_first_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.TO_RECEIVE_FIRST_CARD_IN_MATCH -> {
                            context.getString(
                                R.string.soccer_player_to_receive_first_card_desc,
                                quotation.player?.name,
                            )
                        }

                        OutcomeType.TO_RECEIVE_CARD_IN_MATCH -> {
                            context.getString(
                                R.string.soccer_player_to_receive_card_desc,
                                quotation.player?.name,
                            )
                        }

                        // The overtime-inclusive goalscorer yes/no outcomes share one template and
                        // differ only in the yes or no word passed after the player name.
                        OutcomeType.TO_SCORE_INCL_OVERTIME_YES -> {
                            context.getString(
                                R.string.soccer_player_goalscorer_incl_overtime_desc,
                                quotation.player?.name,
                                context.getString(R.string.soccer_yes_odd),
                            )
                        }

                        OutcomeType.TO_SCORE_INCL_OVERTIME_NO -> {
                            context.getString(
                                R.string.soccer_player_goalscorer_incl_overtime_desc,
                                quotation.player?.name,
                                context.getString(R.string.soccer_no_odd),
                            )
                        }

                        else -> {
                            // Player outcomes without a case here keep the base phrase built
                            // earlier.
                            description
                        }
                    }
                }

                // The correct score is rebuilt from the two scores, discarding the quotation.name
                // that getQuotationDescription returned. Example: homeScore 3 and awayScore 1
                // format correct_score_desc with 3 and 1.
                MarketType.CORRECT_SCORE -> {
                    context.getString(
                        R.string.correct_score_desc,
                        quotation.homeScore,
                        quotation.awayScore,
                    )
                }

                // CORRECT_SCORE_2 uses the other-score resource only when both scores are -1;
                // otherwise it formats the scores like CORRECT_SCORE. So scores 0 and -1 print -1
                // as the away score.
                MarketType.CORRECT_SCORE_2 -> {
                    if (quotation.homeScore == -1 && quotation.awayScore == -1) {
                        context.getString(
                            R.string.correct_score_other_desc,
                        )
                    } else {
                        context.getString(
                            R.string.correct_score_desc,
                            quotation.homeScore,
                            quotation.awayScore,
                        )
                    }
                }

                // This branch compares quotation.method to QuotationMethod constants directly,
                // whereas getQuotationDescription goes through CodeTable.indexOf. The chosen label
                // is nested as the template's single argument, and an unmatched method nests the
                // unknown word.
                MarketType.FIRST_GOAL_METHOD -> {
                    context.getString(
                        R.string.soccer_first_goal_method_desc,
                        when (quotation.method) {
                            QuotationMethod.SHOT -> {
                                context.getString(R.string.soccer_first_goal_method_shot_odd)
                            }

                            QuotationMethod.HEADER -> {
                                context.getString(R.string.soccer_first_goal_method_header_odd)
                            }

                            QuotationMethod.PENALTY -> {
                                context.getString(R.string.soccer_first_goal_method_penalty_odd)
                            }

                            QuotationMethod.FREE_KICK -> {
                                context.getString(R.string.soccer_first_goal_method_free_kick_odd)
                            }

                            QuotationMethod.OWN_GOAL -> {
                                context.getString(R.string.soccer_first_goal_method_own_goal_odd)
                            }

                            QuotationMethod.NO_GOAL -> {
                                context.getString(R.string.soccer_first_goal_method_no_goal_odd)
                            }

                            else -> {
                                context.getString(R.string.unknown)
                            }
                        },
                    )
                }

                // The next-goal method adds the goal counter before the same nested method label
                // used for the first goal.
                MarketType.NEXT_GOAL_METHOD -> {
                    context.getString(
                        R.string.soccer_next_goal_method_desc,
                        quotation.nextScoreNr,
                        when (quotation.method) {
                            QuotationMethod.SHOT -> {
                                context.getString(R.string.soccer_first_goal_method_shot_odd)
                            }

                            QuotationMethod.HEADER -> {
                                context.getString(R.string.soccer_first_goal_method_header_odd)
                            }

                            QuotationMethod.PENALTY -> {
                                context.getString(R.string.soccer_first_goal_method_penalty_odd)
                            }

                            QuotationMethod.FREE_KICK -> {
                                context.getString(R.string.soccer_first_goal_method_free_kick_odd)
                            }

                            QuotationMethod.OWN_GOAL -> {
                                context.getString(R.string.soccer_first_goal_method_own_goal_odd)
                            }

                            QuotationMethod.NO_GOAL -> {
                                context.getString(R.string.soccer_first_goal_method_no_goal_odd)
                            }

                            else -> {
                                context.getString(R.string.unknown)
                            }
                        },
                    )
                }

                // For the handicap markets, team HOME gets the home template and name, and any
                // other team gets the away ones. The base phrase is the second argument in both.
                MarketType.ASIAN_HANDICAP -> {
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.soccer_asian_handicap_home_desc,
                            event.homeCompetitor,
                            description,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_asian_handicap_away_desc,
                            event.awayCompetitor,
                            description,
                        )
                    }
                }

                MarketType.CORNERS_HANDICAP -> {
                    if (quotation.team == QuotationTeam.HOME) {
                        context.getString(
                            R.string.soccer_corners_handicap_home_desc,
                            event.homeCompetitor,
                            description,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_corners_handicap_away_desc,
                            event.awayCompetitor,
                            description,
                        )
                    }
                }

                // The seven home exact-cards constants share one template that takes the home name
                // and then the base phrase.
                MarketType.HOME_EXACT_CARDS_0_1,
                MarketType.HOME_EXACT_CARDS_0,
                MarketType.HOME_EXACT_CARDS_1,
                MarketType.HOME_EXACT_CARDS_2,
                MarketType.HOME_EXACT_CARDS_3,
                MarketType.HOME_EXACT_CARDS_3_PLUS,
                MarketType.HOME_EXACT_CARDS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_home_exact_cards_desc,
                        event.homeCompetitor,
                        description,
                    )
                }

                // The away exact-cards constants mirror the home group with the away template and
                // name.
                MarketType.AWAY_EXACT_CARDS_0_1,
                MarketType.AWAY_EXACT_CARDS_0,
                MarketType.AWAY_EXACT_CARDS_1,
                MarketType.AWAY_EXACT_CARDS_2,
                MarketType.AWAY_EXACT_CARDS_3,
                MarketType.AWAY_EXACT_CARDS_3_PLUS,
                MarketType.AWAY_EXACT_CARDS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_away_exact_cards_desc,
                        event.awayCompetitor,
                        description,
                    )
                }

                // The home corner ranges and exact corner counts share one template, with the home
                // name before the base phrase.
                MarketType.HOME_CORNER_RNG_0_2,
                MarketType.HOME_CORNER_RNG_3_4,
                MarketType.HOME_CORNER_RNG_5_6,
                MarketType.HOME_CORNER_RNG_7_PLUS,
                MarketType.HOME_EXACT_CORNERS_0_1,
                MarketType.HOME_EXACT_CORNERS_2,
                MarketType.HOME_EXACT_CORNERS_3,
                MarketType.HOME_EXACT_CORNERS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_home_total_corners_desc,
                        event.homeCompetitor,
                        description,
                    )
                }

                MarketType.AWAY_CORNER_RNG_0_2,
                MarketType.AWAY_CORNER_RNG_3_4,
                MarketType.AWAY_CORNER_RNG_5_6,
                MarketType.AWAY_CORNER_RNG_7_PLUS,
                MarketType.AWAY_EXACT_CORNERS_0_1,
                MarketType.AWAY_EXACT_CORNERS_2,
                MarketType.AWAY_EXACT_CORNERS_3,
                MarketType.AWAY_EXACT_CORNERS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_away_total_corners_desc,
                        event.awayCompetitor,
                        description,
                    )
                }

                // Each pair differs only by half: the selection type picks the 1st-half or
                // 2nd-half template. The double-chance label is built from its own resource with
                // the relevant name, and the yes word fills the last slot.
                MarketType.HOME_OR_DRAW_AND_1ST_HALF_BOTH_YES,
                MarketType.HOME_OR_DRAW_AND_2ND_HALF_BOTH_YES,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_DRAW_AND_1ST_HALF_BOTH_YES) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(R.string.soccer_home_or_draw_odd, event.homeCompetitor),
                        context.getString(R.string.soccer_yes_odd),
                    )
                }

                // This pair has the same shape as the pair above, with the no word in the last
                // slot.
                MarketType.HOME_OR_DRAW_AND_1ST_HALF_BOTH_NO,
                MarketType.HOME_OR_DRAW_AND_2ND_HALF_BOTH_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_DRAW_AND_1ST_HALF_BOTH_NO) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(R.string.soccer_home_or_draw_odd, event.homeCompetitor),
                        context.getString(R.string.soccer_no_odd),
                    )
                }

                // The home-or-away label passes both names, home first, before the yes word.
                MarketType.HOME_OR_AWAY_AND_1ST_HALF_BOTH_YES,
                MarketType.HOME_OR_AWAY_AND_2ND_HALF_BOTH_YES,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_AWAY_AND_1ST_HALF_BOTH_YES) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(
                            R.string.soccer_home_or_away_odd,
                            event.homeCompetitor,
                            event.awayCompetitor,
                        ),
                        context.getString(R.string.soccer_yes_odd),
                    )
                }

                MarketType.HOME_OR_AWAY_AND_1ST_HALF_BOTH_NO,
                MarketType.HOME_OR_AWAY_AND_2ND_HALF_BOTH_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_AWAY_AND_1ST_HALF_BOTH_NO) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(
                            R.string.soccer_home_or_away_odd,
                            event.homeCompetitor,
                            event.awayCompetitor,
                        ),
                        context.getString(R.string.soccer_no_odd),
                    )
                }

                MarketType.DRAW_OR_AWAY_AND_1ST_HALF_BOTH_YES,
                MarketType.DRAW_OR_AWAY_AND_2ND_HALF_BOTH_YES,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.DRAW_OR_AWAY_AND_1ST_HALF_BOTH_YES) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(R.string.soccer_away_or_draw_odd, event.awayCompetitor),
                        context.getString(R.string.soccer_yes_odd),
                    )
                }

                MarketType.DRAW_OR_AWAY_AND_1ST_HALF_BOTH_NO,
                MarketType.DRAW_OR_AWAY_AND_2ND_HALF_BOTH_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.DRAW_OR_AWAY_AND_1ST_HALF_BOTH_NO) {
                            R.string.soccer_double_chance_and_both_teams_to_score_1st_half_desc
                        } else {
                            R.string.soccer_double_chance_and_both_teams_to_score_2nd_half_desc
                        },
                        context.getString(R.string.soccer_away_or_draw_odd, event.awayCompetitor),
                        context.getString(R.string.soccer_no_odd),
                    )
                }

                // In result-or-both-teams-to-score, the _YES constant picks the score template and
                // the _NO constant the not-score template. The home pair passes its competitor.
                MarketType.HOME_OR_BOTH_TEAMS_TO_SCORE_YES,
                MarketType.HOME_OR_BOTH_TEAMS_TO_SCORE_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_BOTH_TEAMS_TO_SCORE_YES) {
                            R.string.soccer_result_or_both_teams_to_score_desc
                        } else {
                            R.string.soccer_result_or_both_teams_to_not_score_desc
                        },
                        event.homeCompetitor,
                    )
                }

                // The draw pair passes the draw label where the home and away pairs pass a
                // competitor name.
                MarketType.DRAW_OR_BOTH_TEAMS_TO_SCORE_YES,
                MarketType.DRAW_OR_BOTH_TEAMS_TO_SCORE_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.DRAW_OR_BOTH_TEAMS_TO_SCORE_YES) {
                            R.string.soccer_result_or_both_teams_to_score_desc
                        } else {
                            R.string.soccer_result_or_both_teams_to_not_score_desc
                        },
                        context.getString(R.string.soccer_draw_odd),
                    )
                }

                MarketType.AWAY_OR_BOTH_TEAMS_TO_SCORE_YES,
                MarketType.AWAY_OR_BOTH_TEAMS_TO_SCORE_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.AWAY_OR_BOTH_TEAMS_TO_SCORE_YES) {
                            R.string.soccer_result_or_both_teams_to_score_desc
                        } else {
                            R.string.soccer_result_or_both_teams_to_not_score_desc
                        },
                        event.awayCompetitor,
                    )
                }

                // The result-or-clean-sheet pairs use the same yes/no template choice, with a
                // competitor for home and away and the draw label for the draw pair.
                MarketType.HOME_OR_ANY_CLEAN_SHEET_YES,
                MarketType.HOME_OR_ANY_CLEAN_SHEET_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.HOME_OR_ANY_CLEAN_SHEET_YES) {
                            R.string.soccer_result_or_any_clean_sheet_yes_desc
                        } else {
                            R.string.soccer_result_or_any_clean_sheet_no_desc
                        },
                        event.homeCompetitor,
                    )
                }

                MarketType.DRAW_OR_ANY_CLEAN_SHEET_YES,
                MarketType.DRAW_OR_ANY_CLEAN_SHEET_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.DRAW_OR_ANY_CLEAN_SHEET_YES) {
                            R.string.soccer_result_or_any_clean_sheet_yes_desc
                        } else {
                            R.string.soccer_result_or_any_clean_sheet_no_desc
                        },
                        context.getString(R.string.soccer_draw_odd),
                    )
                }

                MarketType.AWAY_OR_ANY_CLEAN_SHEET_YES,
                MarketType.AWAY_OR_ANY_CLEAN_SHEET_NO,
                    -> {
                    context.getString(
                        if (quotation.selectionType == MarketType.AWAY_OR_ANY_CLEAN_SHEET_YES) {
                            R.string.soccer_result_or_any_clean_sheet_yes_desc
                        } else {
                            R.string.soccer_result_or_any_clean_sheet_no_desc
                        },
                        event.awayCompetitor,
                    )
                }

                // Home-or-over takes the home name, the line from quotation.name and a yes or no
                // word. Only header YES gives yes; any other header, null included, gives no.
                MarketType.HOME_OR_OVER -> {
                    context.getString(
                        R.string.soccer_home_or_over_desc,
                        event.homeCompetitor,
                        quotation.name,
                        if (quotation.header == QuotationHeader.YES) {
                            context.getString(R.string.soccer_yes_odd)
                        } else {
                            context.getString(R.string.soccer_no_odd)
                        },
                    )
                }

                // The match multigoals buckets wrap the base phrase in one template with no other
                // argument.
                MarketType.MULTIGOALS_NO_GOAL,
                MarketType.MULTIGOALS_1_2,
                MarketType.MULTIGOALS_1_3,
                MarketType.MULTIGOALS_1_4,
                MarketType.MULTIGOALS_1_5,
                MarketType.MULTIGOALS_1_6,
                MarketType.MULTIGOALS_2_3,
                MarketType.MULTIGOALS_2_4,
                MarketType.MULTIGOALS_2_5,
                MarketType.MULTIGOALS_2_6,
                MarketType.MULTIGOALS_3_4,
                MarketType.MULTIGOALS_3_5,
                MarketType.MULTIGOALS_3_6,
                MarketType.MULTIGOALS_4_5,
                MarketType.MULTIGOALS_4_6,
                MarketType.MULTIGOALS_5_6,
                MarketType.MULTIGOALS_7_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_multigoals_desc,
                        description,
                    )
                }

                // The home-side multigoals constants add the home name before the base phrase.
                MarketType.HOME_MULTIGOALS_NO_GOAL,
                MarketType.HOME_MULTIGOALS_1_2,
                MarketType.HOME_MULTIGOALS_1_3,
                MarketType.HOME_MULTIGOALS_2_3,
                MarketType.HOME_MULTIGOALS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_multigoals_home_desc,
                        event.homeCompetitor,
                        description,
                    )
                }

                // The away-side multigoals constants add the away name before the base phrase.
                MarketType.AWAY_MULTIGOALS_NO_GOAL,
                MarketType.AWAY_MULTIGOALS_1_2,
                MarketType.AWAY_MULTIGOALS_1_3,
                MarketType.AWAY_MULTIGOALS_2_3,
                MarketType.AWAY_MULTIGOALS_4_PLUS,
                    -> {
                    context.getString(
                        R.string.soccer_multigoals_away_desc,
                        event.awayCompetitor,
                        description,
                    )
                }

                // The multiscore constants, including both other-score cases and the draw, wrap
                // the base phrase in one template.
                MarketType.MULTISCORE_1X0_2X0_3X0,
                MarketType.MULTISCORE_0X1_0X2_0X3,
                MarketType.MULTISCORE_4X0_5X0_6X0,
                MarketType.MULTISCORE_0X4_0X5_0X6,
                MarketType.MULTISCORE_2X1_3X1_4X1,
                MarketType.MULTISCORE_1X2_1X3_1X4,
                MarketType.MULTISCORE_3X2_4X2_4X3_5X1,
                MarketType.MULTISCORE_2X3_2X4_3X4_1X5,
                MarketType.MULTISCORE_HOME_WIN_BY_OTHER_SCORE,
                MarketType.MULTISCORE_AWAY_WIN_BY_OTHER_SCORE,
                MarketType.MULTISCORE_DRAW,
                    -> {
                    context.getString(
                        R.string.soccer_multiscore_desc,
                        description,
                    )
                }

                // The combined double-chance and both-teams-to-score outcomes are rebuilt from
                // competitor names alone and discard the base phrase.
                MarketType.HOME_OR_DRAW_AND_BOTH_YES -> {
                    context.getString(
                        R.string.soccer_home_or_draw_and_both_yes_desc,
                        event.homeCompetitor,
                    )
                }

                MarketType.HOME_OR_DRAW_AND_BOTH_NO -> {
                    context.getString(
                        R.string.soccer_home_or_draw_and_both_no_desc,
                        event.homeCompetitor,
                    )
                }

                MarketType.HOME_OR_AWAY_AND_BOTH_YES -> {
                    context.getString(
                        R.string.soccer_home_or_away_and_both_yes_desc,
                        event.homeCompetitor,
                        event.awayCompetitor,
                    )
                }

                MarketType.HOME_OR_AWAY_AND_BOTH_NO -> {
                    context.getString(
                        R.string.soccer_home_or_away_and_both_no_desc,
                        event.homeCompetitor,
                        event.awayCompetitor,
                    )
                }

                MarketType.DRAW_OR_AWAY_AND_BOTH_YES -> {
                    context.getString(
                        R.string.soccer_draw_or_away_and_both_yes_desc,
                        event.awayCompetitor,
                    )
                }

                MarketType.DRAW_OR_AWAY_AND_BOTH_NO -> {
                    context.getString(
                        R.string.soccer_draw_or_away_and_both_no_desc,
                        event.awayCompetitor,
                    )
                }

                // The first-goal-and-result outcomes are rebuilt the same way. Mixed cases pass
                // the first-scoring side before the result side.
                MarketType.FIRST_GOAL_HOME_AND_RESULT_HOME -> {
                    context.getString(
                        R.string.soccer_first_goal_home_and_result_home_desc,
                        event.homeCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_HOME_AND_RESULT_DRAW -> {
                    context.getString(
                        R.string.soccer_first_goal_home_and_result_draw_desc,
                        event.homeCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_HOME_AND_RESULT_AWAY -> {
                    context.getString(
                        R.string.soccer_first_goal_home_and_result_away_desc,
                        event.homeCompetitor,
                        event.awayCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_AWAY_AND_RESULT_HOME -> {
                    context.getString(
                        R.string.soccer_first_goal_away_and_result_home_desc,
                        event.awayCompetitor,
                        event.homeCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_AWAY_AND_RESULT_DRAW -> {
                    context.getString(
                        R.string.soccer_first_goal_away_and_result_draw_desc,
                        event.awayCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_AWAY_AND_RESULT_AWAY -> {
                    context.getString(
                        R.string.soccer_first_goal_away_and_result_away_desc,
                        event.awayCompetitor,
                    )
                }

                MarketType.FIRST_GOAL_AND_RESULT_NO_GOALS -> {
                    context.getString(
                        R.string.soccer_first_goal_and_result_no_goals_desc,
                    )
                }

                // Both sub-phrases are formatted first and then passed in. The over/under phrase
                // comes from header OVER versus any other header, using quotation.name; the yes/no
                // phrase comes from the bothTeamsToScore flag.
                MarketType.TOTAL_GOALS_BOTH_TEAMS_TO_SCORE -> {
                    context.getString(
                        R.string.soccer_total_goals_both_teams_to_score_desc,
                        if (quotation.header == QuotationHeader.OVER) {
                            context.getString(
                                R.string.over_odd_desc,
                                quotation.name,
                            )
                        } else {
                            context.getString(
                                R.string.under_odd_desc,
                                quotation.name,
                            )
                        },
                        if (quotation.bothTeamsToScore) {
                            context.getString(
                                R.string.both_teams_to_score_yes_desc,
                            )
                        } else {
                            context.getString(
                                R.string.both_teams_to_score_no_desc,
                            )
                        },
                    )
                }

                // The result-in-a-time-slice market passes sortKeyA, sortKeyB and the base phrase
                // in that order. Example: keys 10 and 20 give arguments 10, 20 and the phrase.
                MarketType.RESULT_10_MIN -> {
                    context.getString(
                        R.string.soccer_result_10_min_desc,
                        quotation.sortKeyA,
                        quotation.sortKeyB,
                        description,
                    )
                }

                else -> {
                    // Any other selection type keeps the base phrase exactly as
                    // getQuotationDescription built it.
                    description
                }
            }
            // Float.MIN_VALUE is the smallest positive float, so this test holds only for a
            // minValue above about 1.4e-45; zero or negative values take the plain templates.
            // Example: minValue 1.85 selects the old-value templates, which receive
            // formatOdds(1.85) followed by oldValue.
            if (quotation.minValue > Float.MIN_VALUE) {
                // For live events the minute comes from the first usable source. That is
                // liveInfo.minute when liveInfo exists and the minute is not -1; otherwise
                // liveTime when it is not -1; otherwise there is no minute and the minute-free
                // live templates are used.
                if (selectedEvent.isLive) {
                    if (selectedEvent.liveInfo != null && selectedEvent.liveInfo?.minute != -1) {
                        // withOdd true passes the formatted minValue and oldValue. False switches
                        // to the _no_odd resources, which receive only the minute, period name and
                        // phrase.
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_time_odd_with_old_value_desc,
                                selectedEvent.liveInfo?.minute,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                Formats.formatOdds(quotation.minValue),
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_time_odd_with_old_value_desc_no_odd,
                                selectedEvent.liveInfo?.minute,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    } else if (selectedEvent.liveTime != -1) {
                        // Example: liveInfo is null and liveTime is 37, so the same template as
                        // above receives 37 as the minute.
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_time_odd_with_old_value_desc,
                                selectedEvent.liveTime,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                Formats.formatOdds(quotation.minValue),
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_time_odd_with_old_value_desc_no_odd,
                                selectedEvent.liveTime,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    } else {
                        // With no usable minute, the live templates take the period name first,
                        // then the phrase and any odds.
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_odd_with_old_value_desc,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                Formats.formatOdds(quotation.minValue),
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_odd_with_old_value_desc_no_odd,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    }
                } else {
                    // Non-live events use the basic templates, which never receive a minute.
                    if (withOdd) {
                        context.getString(
                            R.string.soccer_basic_odd_with_old_value_desc,
                            getQuotationTimeName(context, quotation.quotationGroup),
                            description,
                            Formats.formatOdds(quotation.minValue),
                            oldValue,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_basic_odd_with_old_value_desc_no_odd,
                            getQuotationTimeName(context, quotation.quotationGroup),
                            description,
                        )
                    }
                }
            } else {
                // Without a minValue above Float.MIN_VALUE, oldValue is the only odds text shown.
                // The minute priority is the same as in the branch above.
                if (selectedEvent.isLive) {
                    // Example: a live event with liveInfo.minute -1 and liveTime -1 falls through
                    // to soccer_live_odd_desc with the period name, the phrase and oldValue.
                    if (selectedEvent.liveInfo != null && selectedEvent.liveInfo?.minute != -1) {
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_time_odd_desc,
                                selectedEvent.liveInfo?.minute,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_time_odd_desc_no_odd,
                                selectedEvent.liveInfo?.minute,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    } else if (selectedEvent.liveTime != -1) {
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_time_odd_desc,
                                selectedEvent.liveTime,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_time_odd_desc_no_odd,
                                selectedEvent.liveTime,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    } else {
                        if (withOdd) {
                            context.getString(
                                R.string.soccer_live_odd_desc,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                                oldValue,
                            )
                        } else {
                            context.getString(
                                R.string.soccer_live_odd_desc_no_odd,
                                getQuotationTimeName(context, quotation.quotationGroup),
                                description,
                            )
                        }
                    }
                } else {
                    // Non-live without minValue is the simplest case: period name, phrase and,
                    // when withOdd is true, oldValue.
                    if (withOdd) {
                        context.getString(
                            R.string.soccer_basic_odd_desc,
                            getQuotationTimeName(context, quotation.quotationGroup),
                            description,
                            oldValue,
                        )
                    } else {
                        context.getString(
                            R.string.soccer_basic_odd_desc_no_odd,
                            getQuotationTimeName(context, quotation.quotationGroup),
                            description,
                        )
                    }
                }
            }
        } else {
            ""
        }


    // Lookup tables that map enum ordinals to the branch numbers used by the formatting switches.
    object OddsCaseMaps {
        /**
         * Each array is indexed by an enum ordinal and holds a branch number starting at 1. A slot
         * never written keeps the IntArray default of 0, so a lookup on such an ordinal returns 0,
         * distinct from every assigned branch number.
         */
        val quotationTimeMap: IntArray
        /**
         * ordinalMap is sized from CodeTable.values(6) rather than from an enum, and it maps slots
         * 0 to 5 to the numbers 1 to 6.
         */
        val ordinalMap: IntArray
        /**
         * The header, team, group and type maps follow the same scheme, each sized by its own
         * enum.
         */
        val quotationHeaderMap: IntArray
        val quotationTeamMap: IntArray
        val oddsGroupMap: IntArray
        val quoteTypeMap: IntArray

        /**
         * The init block runs once, when OddsCaseMaps is first accessed, and assigns each val
         * exactly once. An exception thrown here makes that first access fail with
         * ExceptionInInitializerError.
         */
        init {
            // Sizing by values().size gives one slot per constant. Adding a constant grows the
            // array and leaves its slot at 0 until a line here assigns it.
            val timeCases = IntArray(QuotationTime.values().size)
            timeCases[QuotationTime.FULL_TIME.ordinal] = 1
            timeCases[QuotationTime.FIRST_TIME.ordinal] = 2
            timeCases[QuotationTime.SECOND_TIME.ordinal] = 3
            timeCases[QuotationTime.FULL_MATCH.ordinal] = 4
            timeCases[QuotationTime.OVERTIME.ordinal] = 5
            timeCases[QuotationTime.OVERTIME_FIRST_TIME.ordinal] = 6
            timeCases[QuotationTime.PENALTIES.ordinal] = 7
            quotationTimeMap = timeCases
            // The six fixed writes need CodeTable.values(6) to return at least six entries; a
            // shorter result throws ArrayIndexOutOfBoundsException during initialization.
            val ordinalCases = IntArray(CodeTable.values(6).size)
            ordinalCases[0] = 1
            ordinalCases[1] = 2
            ordinalCases[2] = 3
            ordinalCases[3] = 4
            ordinalCases[4] = 5
            ordinalCases[5] = 6
            ordinalMap = ordinalCases
            // Only three header constants get branch numbers, so YES and any other header stay 0.
            val headerCases = IntArray(QuotationHeader.values().size)
            headerCases[QuotationHeader.UNDER.ordinal] = 1
            headerCases[QuotationHeader.OVER.ordinal] = 2
            headerCases[QuotationHeader.EXACTLY.ordinal] = 3
            quotationHeaderMap = headerCases
            // Six team constants receive 1 to 6 in the order written, and every other
            // QuotationTeam stays 0.
            val teamCases = IntArray(QuotationTeam.values().size)
            teamCases[QuotationTeam.HOME.ordinal] = 1
            teamCases[QuotationTeam.AWAY.ordinal] = 2
            teamCases[QuotationTeam.DRAW.ordinal] = 3
            teamCases[QuotationTeam.HOME_DRAW.ordinal] = 4
            teamCases[QuotationTeam.HOME_AWAY.ordinal] = 5
            teamCases[QuotationTeam.DRAW_AWAY.ordinal] = 6
            quotationTeamMap = teamCases
            // OddsGroup is QuotationType under an import alias. The writes use literal ordinals up
            // to 40, so the enum needs at least 41 constants or initialization throws. Branch
            // numbers follow line order, not ordinal order: ordinal 17 gets 1 and ordinal 0 gets
            // 11. Ordinals 3, 4, 18 to 26 and 30 are never written and stay 0.
            val groupCases = IntArray(OddsGroup.values().size)
            groupCases[17] = 1
            groupCases[31] = 2
            groupCases[32] = 3
            groupCases[33] = 4
            groupCases[34] = 5
            groupCases[35] = 6
            groupCases[36] = 7
            groupCases[37] = 8
            groupCases[38] = 9
            groupCases[39] = 10
            groupCases[0] = 11
            groupCases[1] = 12
            groupCases[2] = 13
            groupCases[5] = 14
            groupCases[6] = 15
            groupCases[7] = 16
            groupCases[8] = 17
            groupCases[9] = 18
            groupCases[10] = 19
            groupCases[11] = 20
            groupCases[12] = 21
            groupCases[13] = 22
            groupCases[14] = 23
            // Ordinal 16 is written before 15, so 16 gets 24 and 15 gets 25; swapping these two
            // lines would swap their branch numbers.
            groupCases[16] = 24
            groupCases[15] = 25
            groupCases[27] = 26
            groupCases[28] = 27
            // Ordinal 40 takes 28 ahead of ordinal 29 taking 29, because the numbers track the
            // written order.
            groupCases[40] = 28
            groupCases[29] = 29
            oddsGroupMap = groupCases
            // QuoteType is MarketType under a second import alias. Literal ordinals reach 370, so
            // MarketType needs at least 371 constants or initialization throws. Branch numbers run
            // from 1 to 347 in written order; for example, ordinal 0 gets 1, ordinal 309 gets 2
            // and ordinal 1 gets 3.
            val typeCases = IntArray(QuoteType.values().size)
            typeCases[0] = 1
            typeCases[309] = 2
            typeCases[1] = 3
            typeCases[311] = 4
            typeCases[2] = 5
            typeCases[310] = 6
            typeCases[3] = 7
            typeCases[4] = 8
            typeCases[6] = 9
            typeCases[7] = 10
            typeCases[8] = 11
            typeCases[9] = 12
            typeCases[10] = 13
            typeCases[11] = 14
            typeCases[12] = 15
            typeCases[13] = 16
            typeCases[14] = 17
            typeCases[15] = 18
            typeCases[16] = 19
            typeCases[17] = 20
            typeCases[18] = 21
            typeCases[19] = 22
            typeCases[20] = 23
            typeCases[21] = 24
            typeCases[22] = 25
            typeCases[23] = 26
            typeCases[24] = 27
            typeCases[25] = 28
            typeCases[26] = 29
            typeCases[27] = 30
            typeCases[28] = 31
            typeCases[37] = 32
            typeCases[38] = 33
            typeCases[39] = 34
            typeCases[40] = 35
            typeCases[41] = 36
            typeCases[43] = 37
            typeCases[42] = 38
            typeCases[44] = 39
            typeCases[29] = 40
            typeCases[30] = 41
            typeCases[31] = 42
            typeCases[32] = 43
            typeCases[33] = 44
            typeCases[34] = 45
            typeCases[35] = 46
            typeCases[36] = 47
            typeCases[45] = 48
            typeCases[52] = 49
            typeCases[53] = 50
            typeCases[54] = 51
            typeCases[46] = 52
            typeCases[47] = 53
            typeCases[48] = 54
            typeCases[49] = 55
            typeCases[50] = 56
            typeCases[51] = 57
            typeCases[56] = 58
            typeCases[57] = 59
            typeCases[58] = 60
            typeCases[59] = 61
            typeCases[60] = 62
            typeCases[61] = 63
            typeCases[62] = 64
            typeCases[63] = 65
            typeCases[64] = 66
            typeCases[65] = 67
            typeCases[66] = 68
            // Ordinals 278 and 279 sit between 66 and 67 in the written order, so they get 69 and
            // 70 and ordinal 67 continues at 71.
            typeCases[278] = 69
            typeCases[279] = 70
            typeCases[67] = 71
            typeCases[68] = 72
            typeCases[69] = 73
            typeCases[70] = 74
            typeCases[71] = 75
            typeCases[72] = 76
            typeCases[73] = 77
            typeCases[74] = 78
            typeCases[75] = 79
            typeCases[76] = 80
            typeCases[77] = 81
            typeCases[78] = 82
            typeCases[79] = 83
            typeCases[80] = 84
            // Ordinals 82, 83 and 96 are never written anywhere in this table, so their slots stay
            // 0.
            typeCases[93] = 85
            typeCases[94] = 86
            typeCases[95] = 87
            typeCases[248] = 88
            typeCases[249] = 89
            typeCases[250] = 90
            typeCases[251] = 91
            typeCases[252] = 92
            typeCases[253] = 93
            typeCases[254] = 94
            typeCases[255] = 95
            typeCases[256] = 96
            typeCases[257] = 97
            typeCases[258] = 98
            typeCases[259] = 99
            typeCases[260] = 100
            typeCases[261] = 101
            typeCases[262] = 102
            // In interleaved runs such as 264, 271, 263, 270, each ordinal gets the next number in
            // line, so paired ordinals end up with adjacent branch numbers even though the
            // ordinals themselves are not adjacent.
            typeCases[264] = 103
            typeCases[271] = 104
            typeCases[263] = 105
            typeCases[270] = 106
            typeCases[266] = 107
            typeCases[272] = 108
            typeCases[265] = 109
            typeCases[273] = 110
            typeCases[267] = 111
            typeCases[274] = 112
            typeCases[268] = 113
            typeCases[275] = 114
            typeCases[269] = 115
            typeCases[276] = 116
            typeCases[280] = 117
            typeCases[284] = 118
            typeCases[281] = 119
            typeCases[285] = 120
            typeCases[282] = 121
            typeCases[286] = 122
            typeCases[283] = 123
            typeCases[287] = 124
            typeCases[288] = 125
            typeCases[292] = 126
            typeCases[289] = 127
            typeCases[293] = 128
            typeCases[290] = 129
            typeCases[294] = 130
            typeCases[291] = 131
            typeCases[295] = 132
            typeCases[98] = 133
            typeCases[99] = 134
            typeCases[100] = 135
            typeCases[101] = 136
            typeCases[102] = 137
            typeCases[103] = 138
            typeCases[104] = 139
            typeCases[244] = 140
            typeCases[245] = 141
            typeCases[246] = 142
            typeCases[247] = 143
            typeCases[105] = 144
            typeCases[106] = 145
            typeCases[107] = 146
            typeCases[108] = 147
            // Ordinals 112 and 113 come before 111 here, and as elsewhere each value follows the
            // line's position, not the ordinal.
            typeCases[112] = 148
            typeCases[113] = 149
            typeCases[111] = 150
            typeCases[114] = 151
            typeCases[115] = 152
            typeCases[116] = 153
            typeCases[117] = 154
            typeCases[118] = 155
            typeCases[119] = 156
            typeCases[120] = 157
            typeCases[121] = 158
            typeCases[122] = 159
            typeCases[124] = 160
            typeCases[123] = 161
            typeCases[125] = 162
            typeCases[126] = 163
            typeCases[127] = 164
            typeCases[128] = 165
            typeCases[129] = 166
            typeCases[130] = 167
            typeCases[131] = 168
            typeCases[132] = 169
            typeCases[133] = 170
            typeCases[134] = 171
            typeCases[138] = 172
            typeCases[139] = 173
            typeCases[140] = 174
            typeCases[141] = 175
            typeCases[142] = 176
            typeCases[143] = 177
            typeCases[144] = 178
            // Ordinals 145 to 147 are passed over at this point. Ordinal 145 is assigned further
            // down, while 146 and 147 are never written and stay 0.
            typeCases[148] = 179
            typeCases[149] = 180
            typeCases[150] = 181
            typeCases[109] = 182
            typeCases[110] = 183
            typeCases[296] = 184
            typeCases[55] = 185
            typeCases[190] = 186
            typeCases[191] = 187
            typeCases[81] = 188
            typeCases[277] = 189
            typeCases[5] = 190
            typeCases[136] = 191
            typeCases[137] = 192
            typeCases[196] = 193
            typeCases[155] = 194
            typeCases[240] = 195
            typeCases[145] = 196
            typeCases[156] = 197
            typeCases[157] = 198
            typeCases[158] = 199
            typeCases[241] = 200
            typeCases[242] = 201
            typeCases[243] = 202
            typeCases[84] = 203
            typeCases[85] = 204
            typeCases[86] = 205
            typeCases[87] = 206
            typeCases[88] = 207
            typeCases[89] = 208
            typeCases[90] = 209
            typeCases[91] = 210
            typeCases[92] = 211
            typeCases[135] = 212
            typeCases[324] = 213
            typeCases[325] = 214
            typeCases[326] = 215
            typeCases[327] = 216
            typeCases[328] = 217
            typeCases[329] = 218
            typeCases[151] = 219
            typeCases[152] = 220
            typeCases[153] = 221
            typeCases[154] = 222
            typeCases[228] = 223
            typeCases[229] = 224
            typeCases[230] = 225
            typeCases[231] = 226
            typeCases[232] = 227
            typeCases[233] = 228
            typeCases[234] = 229
            typeCases[235] = 230
            typeCases[159] = 231
            typeCases[160] = 232
            typeCases[161] = 233
            typeCases[162] = 234
            typeCases[163] = 235
            typeCases[164] = 236
            typeCases[165] = 237
            typeCases[166] = 238
            typeCases[167] = 239
            typeCases[168] = 240
            typeCases[169] = 241
            typeCases[170] = 242
            typeCases[171] = 243
            typeCases[172] = 244
            typeCases[173] = 245
            typeCases[174] = 246
            typeCases[175] = 247
            typeCases[176] = 248
            typeCases[177] = 249
            typeCases[178] = 250
            typeCases[179] = 251
            typeCases[180] = 252
            // Ordinals 181 to 183 are not written anywhere, so they stay 0, and numbering resumes
            // with 184.
            typeCases[184] = 253
            typeCases[185] = 254
            typeCases[186] = 255
            typeCases[187] = 256
            typeCases[188] = 257
            typeCases[189] = 258
            typeCases[193] = 259
            typeCases[194] = 260
            typeCases[195] = 261
            typeCases[197] = 262
            typeCases[198] = 263
            typeCases[199] = 264
            typeCases[200] = 265
            typeCases[201] = 266
            typeCases[202] = 267
            typeCases[203] = 268
            typeCases[204] = 269
            typeCases[205] = 270
            typeCases[206] = 271
            typeCases[207] = 272
            typeCases[208] = 273
            typeCases[209] = 274
            typeCases[210] = 275
            typeCases[211] = 276
            typeCases[212] = 277
            typeCases[213] = 278
            typeCases[214] = 279
            typeCases[215] = 280
            typeCases[216] = 281
            typeCases[217] = 282
            typeCases[218] = 283
            typeCases[219] = 284
            // Ordinals 220 and 221 are skipped. From here each triple of ordinals takes three
            // consecutive branch numbers.
            typeCases[222] = 285
            typeCases[297] = 286
            typeCases[303] = 287
            typeCases[223] = 288
            typeCases[298] = 289
            typeCases[304] = 290
            typeCases[224] = 291
            typeCases[299] = 292
            typeCases[305] = 293
            typeCases[225] = 294
            typeCases[300] = 295
            typeCases[306] = 296
            typeCases[226] = 297
            typeCases[301] = 298
            typeCases[307] = 299
            typeCases[227] = 300
            typeCases[302] = 301
            typeCases[308] = 302
            typeCases[236] = 303
            typeCases[237] = 304
            typeCases[238] = 305
            typeCases[239] = 306
            // The last block interleaves ordinals 330 to 370 in short runs. Ordinal 369 is never
            // written and stays 0.
            typeCases[330] = 307
            typeCases[348] = 308
            typeCases[353] = 309
            typeCases[331] = 310
            typeCases[349] = 311
            typeCases[354] = 312
            typeCases[332] = 313
            typeCases[350] = 314
            typeCases[355] = 315
            typeCases[333] = 316
            typeCases[334] = 317
            typeCases[335] = 318
            typeCases[336] = 319
            typeCases[351] = 320
            typeCases[356] = 321
            typeCases[337] = 322
            typeCases[338] = 323
            typeCases[339] = 324
            typeCases[340] = 325
            typeCases[341] = 326
            typeCases[342] = 327
            typeCases[343] = 328
            typeCases[344] = 329
            typeCases[345] = 330
            typeCases[347] = 331
            typeCases[346] = 332
            typeCases[352] = 333
            typeCases[357] = 334
            typeCases[358] = 335
            typeCases[359] = 336
            typeCases[360] = 337
            typeCases[361] = 338
            typeCases[362] = 339
            typeCases[363] = 340
            typeCases[364] = 341
            typeCases[365] = 342
            typeCases[366] = 343
            typeCases[367] = 344
            typeCases[368] = 345
            typeCases[370] = 346
            // Ordinal 97 is written last and so takes the final number, 347, although it is one of
            // the lower ordinals in the table.
            typeCases[97] = 347
            // Like the other maps, quoteTypeMap is assigned only after every write, so the val
            // refers to its finished array.
            quoteTypeMap = typeCases
        }
    }
}
