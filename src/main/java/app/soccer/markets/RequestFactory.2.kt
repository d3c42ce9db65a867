package app.soccer.markets

import android.content.Context
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.event.soccer.Soccer
import albezo.com.albezo.data.quotation.QuotationTime
import app.model.quotation.OutcomeType
import market.BasicMarketData
import market.FootballMarketKind
import market.GroupedMarket
import market.MarketData
import market.MarketGroup
import market.MultiHeaderMarket
import quotation.QuotationPage

// Builds the list of soccer markets shown on a quotation page.
object RequestFactory {
    /**
     * Only page 5 uses context and soccer, and only pages 5 and 26 use extended. Only page 26
     * passes live on to its markets; every other list is built the same whether or not the event
     * is live. The array order is the order the markets are returned in.
     */
    fun buildMarkets(context: Context, soccer: Soccer, quotationPage: QuotationPage, live: Boolean, extended: Boolean): Array<MarketData> {
        // Pages are matched by their position in QuotationPage.
        return when (quotationPage.ordinal) {
            // This is the only list whose markets receive the live flag. It mixes full time, first
            // half and second half markets on one page, grouped by QuotationTime in that order.
            // Keep the entries of each period together when adding new ones.
            26 -> arrayOf(
                MultiHeaderMarket(MarketData.MarketDataType.PLAYERS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.PLAYERS, 3, R.string.soccer_player_scorers_title, listOf(*arrayOf(OutcomeType.FIRST, OutcomeType.LAST, OutcomeType.ANYTIME)), fullTitle = extended, expandable = true, withEvents = live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_main_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_double_chance_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_total_goals_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_total_goals_under_over_team_title, live),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.NEXT_GOAL, 3, R.string.soccer_next_goal_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_goals_odd_even_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_ODD_EVEN, 2, R.string.soccer_home_goals_odd_even_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_ODD_EVEN, 2, R.string.soccer_away_goals_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_UNDER_OVER, 2, R.string.soccer_corner_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CARDS_UNDER_OVER, 2, R.string.soccer_cards_over_under_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HALF_WITH_MOST_GOALS, 3, R.string.soccer_half_with_more_goals_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_HIGHEST_SCORING_HALF, 3, R.string.soccer_home_highest_scoring_half_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_HIGHEST_SCORING_HALF, 3, R.string.soccer_away_highest_scoring_half_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MORE_CARDS, 3, R.string.soccer_more_cards_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAM_CARDS_UNDER_OVER, 2, R.string.soccer_team_cards_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_CARDS, 2, R.string.soccer_total_cards_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAM_TOTAL_CARDS, 2, R.string.soccer_total_cards_teams_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_1X2, 3, R.string.soccer_corner_match_bet_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.NEXT_CORNER, 2, R.string.soccer_next_corner_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_ODD_EVEN, 2, R.string.soccer_corners_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAM_CORNERS_UNDER_OVER, 2, R.string.soccer_corner_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_HANDICAP, 2, R.string.soccer_corners_handicap_bet_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORNERS_RANGE, 3, R.string.soccer_corner_range_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_CORNERS_OF_TEAMS, 2, R.string.soccer_corner_range_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_correct_score_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HT_FT, 3, R.string.soccer_half_time_full_time_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.OVER_1_5_IN_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_over_1_5_in_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.UNDER_1_5_IN_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_under_1_5_in_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_TO_WIN, 2, R.string.soccer_home_to_win_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_TO_WIN, 2, R.string.soccer_away_to_win_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ANY_TO_WIN, 2, R.string.soccer_any_team_to_win_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAMS_TO_SCORE, 4, R.string.soccer_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_home_clean_sheet_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_away_clean_sheet_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_WIN_TO_NIL, 2, R.string.soccer_home_win_to_nil_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_WIN_TO_NIL, 2, R.string.soccer_away_win_to_nil_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAMS_TO_WIN_BOTH_HALVES, 4, R.string.soccer_teams_to_win_both_halves_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAMS_TO_WIN_EITHER_HALF, 4, R.string.soccer_teams_to_win_either_half_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TEAMS_TO_SCORE_IN_BOTH_HALVES, 4, R.string.soccer_teams_to_score_in_both_halves_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.WINNING_MARGIN, 2, R.string.soccer_winning_margin_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS, 2, R.string.soccer_total_goals_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_GOALS_OF_TEAMS, 2, R.string.soccer_exact_goals_teams_title, live),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GOALS_RANGE, 4, R.string.soccer_goals_range_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_multigoals_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTIGOALS_TEAMS, 2, R.string.soccer_multigoals_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTISCORE, 2, R.string.soccer_multiscore_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_first_time_final_result_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_first_time_double_chance_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_first_time_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_first_time_goals_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_first_time_total_goals_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_first_time_total_goals_under_over_team_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS_HALF, 2, R.string.soccer_first_time_total_goals_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_GOALS_OF_TEAMS, 2, R.string.soccer_first_time_exact_goals_teams_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_first_time_home_clean_sheet_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_first_time_away_clean_sheet_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_CARDS_1ST_HALF, 2, R.string.soccer_first_time_total_cards_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_TOTAL_CARDS_1ST_HALF, 2, R.string.soccer_first_time_total_cards_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CARDS_UNDER_OVER, 2, R.string.soccer_first_time_cards_over_under_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_CARDS_UNDER_OVER, 2, R.string.soccer_first_time_team_cards_under_over_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_1X2, 3, R.string.soccer_first_time_corner_match_bet_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_ODD_EVEN, 2, R.string.soccer_first_time_corners_odd_even_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_1X2, 3, R.string.soccer_first_time_corner_match_bet_title, live),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_ODD_EVEN, 2, R.string.soccer_first_time_corners_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_RANGE, 3, R.string.soccer_first_time_corner_range_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_CORNERS_OF_TEAMS, 2, R.string.soccer_first_time_corner_range_teams_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_UNDER_OVER, 2, R.string.soccer_first_time_corner_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_CORNERS_UNDER_OVER, 2, R.string.soccer_first_time_corner_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORNERS_HANDICAP, 2, R.string.soccer_first_time_corners_handicap_title, live),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_first_time_correct_score_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_first_time_multigoals_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_second_time_final_result_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_second_time_double_chance_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_second_time_both_teams_to_score_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_second_time_goals_odd_even_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_second_time_total_goals_under_over_title, live),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_second_time_total_goals_under_over_team_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS_HALF, 2, R.string.soccer_second_time_total_goals_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_second_time_home_clean_sheet_title, live),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_second_time_away_clean_sheet_title, live),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_second_time_correct_score_title, live),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_second_time_multigoals_title, live),
            )
            // Goal markets come from getGoalMarkets, which receives only the page. The live and
            // extended flags have no effect on this page.
            1 -> getGoalMarkets(quotationPage)
            // Half-time page. The first half entries come first, then the second half entries, and
            // each period holds the same kind of market as the other. None of these markets gets
            // the live flag.
            2 -> arrayOf(
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_first_time_final_result_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_first_time_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_first_time_double_chance_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_first_time_goals_odd_even_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_first_time_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_first_time_total_goals_under_over_team_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS_HALF, 2, R.string.soccer_first_time_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TOTAL_GOALS_OF_TEAMS, 2, R.string.soccer_first_time_exact_goals_teams_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.ASIAN_HANDICAP, 2, R.string.soccer_first_time_asian_handicap_bet_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE, 6, R.string.soccer_first_time_main_and_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_first_time_double_chance_and_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.TEAMS_TO_SCORE_IN_HALF, 4, R.string.soccer_first_time_teams_to_score_in_half_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_first_time_home_clean_sheet_title),
                BasicMarketData(QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_first_time_away_clean_sheet_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.RESULT_AND_TOTAL, 3, R.string.soccer_first_time_result_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_first_time_correct_score_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_second_time_final_result_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_second_time_both_teams_to_score_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_second_time_double_chance_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_second_time_goals_odd_even_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.RESULT_AND_TOTAL, 3, R.string.soccer_second_time_result_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_second_time_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL_TEAMS, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_second_time_total_goals_under_over_team_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS_HALF, 2, R.string.soccer_second_time_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.ASIAN_HANDICAP, 2, R.string.soccer_second_time_asian_handicap_bet_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.TEAMS_TO_SCORE_IN_HALF, 4, R.string.soccer_second_time_teams_to_score_in_half_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.HOME_CLEAN_SHEET, 2, R.string.soccer_second_time_home_clean_sheet_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.AWAY_CLEAN_SHEET, 2, R.string.soccer_second_time_away_clean_sheet_title),
                BasicMarketData(QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE, 6, R.string.soccer_second_time_main_and_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_second_time_double_chance_and_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_second_time_correct_score_title)
            )
            // Corner and card markets come from getCornerAndCardMarkets, which receives only the
            // page, as page 1 does.
            3 -> getCornerAndCardMarkets(quotationPage)
            // Player markets are the only ones that need context and soccer. They are built per
            // event, not from a fixed list, and extended is passed through so the titles can
            // follow it.
            5 -> buildPlayerMarkets(context, soccer, quotationPage, extended)
            // Combination and specials page. Every entry is FULL_TIME except the two MULTIGOALS
            // entries near the end, which use FIRST_TIME and SECOND_TIME with their own half
            // titles. The over/under combinations use BASIC_WITH_VARIANTS, so each one is grouped
            // over several variants rather than shown as one fixed market.
            4 -> arrayOf(
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.SPECIALS, 2, R.string.soccer_specials_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.RESULT_10_MIN, 3, R.string.soccer_result_10_min_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE_1ST_HALF, 2, R.string.soccer_double_chance_and_both_teams_to_score_1st_half),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE_2ND_HALF, 2, R.string.soccer_double_chance_and_both_teams_to_score_2nd_half),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MATCH_RESULT_OR_FIRST_HALF_RESULT, 3, R.string.soccer_match_result_or_first_half_result_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_OR_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_home_or_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_OR_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_draw_or_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_OR_BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_away_or_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_OR_ANY_CLEAN_SHEET, 2, R.string.soccer_home_or_any_clean_sheet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_OR_ANY_CLEAN_SHEET, 2, R.string.soccer_draw_or_any_clean_sheet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_OR_ANY_CLEAN_SHEET, 2, R.string.soccer_away_or_any_clean_sheet_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_OR_OVER, 2, R.string.soccer_home_or_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_OR_UNDER, 2, R.string.soccer_home_or_under_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_OR_OVER, 2, R.string.soccer_draw_or_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_OR_UNDER, 2, R.string.soccer_draw_or_under_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_OR_OVER, 2, R.string.soccer_away_or_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_OR_UNDER, 2, R.string.soccer_away_or_under_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_multigoals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTIGOALS_TEAMS, 2, R.string.soccer_multigoals_teams_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FIRST_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_first_time_multigoals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.SECOND_TIME, quotationPage, FootballMarketKind.MULTIGOALS, 3, R.string.soccer_second_time_multigoals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MULTISCORE, 2, R.string.soccer_multiscore_title)
            )
            // Main page. Most entries use FULL_TIME. The trophy, qualify, finish in 3rd,
            // qualification method and victory method markets use FULL_MATCH instead, so changing
            // one of them to FULL_TIME would file it under a different period. After the full time
            // markets come the OVERTIME, OVERTIME_FIRST_TIME and PENALTIES blocks, in that order.
            0 -> arrayOf(
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_main_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_both_teams_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DOUBLE_CHANCE, 3, R.string.soccer_double_chance_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.DRAW_NO_BET, 2, R.string.soccer_draw_null_bet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_NO_BET, 2, R.string.soccer_home_null_bet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_NO_BET, 2, R.string.soccer_away_null_bet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE, 6, R.string.soccer_main_and_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HT_FT, 3, R.string.soccer_half_time_full_time_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.OWN_GOALS, 2, R.string.soccer_own_goal_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TO_SCORE_A_PENALTY, 2, R.string.soccer_team_to_score_a_penalty_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TO_MISS_A_PENALTY, 2, R.string.soccer_team_to_miss_a_penalty_title),
                BasicMarketData(QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.TO_LIFT_THE_TROPHY, 2, R.string.soccer_to_lift_the_trophy_title),
                BasicMarketData(QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.TO_QUALIFY, 2, R.string.soccer_to_qualify_title),
                BasicMarketData(QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.TO_FINISH_IN_3RD, 2, R.string.soccer_to_finish_in_3rd_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.QUALIFICATION_METHOD, 2, R.string.soccer_qualification_method_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_MATCH, quotationPage, FootballMarketKind.VICTORY_METHOD, 2, R.string.soccer_victory_method_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GAME_DECIDED_IN_EXTRA_TIME, 2, R.string.soccer_game_decided_in_extra_time_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GAME_DECIDED_AFTER_PENALTIES, 2, R.string.soccer_game_decided_after_penalties_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.PENALTY_IN_MATCH, 2, R.string.soccer_penalty_in_match_bet_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_TO_WIN, 2, R.string.soccer_home_to_win_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_TO_WIN, 2, R.string.soccer_away_to_win_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ANY_TO_WIN, 2, R.string.soccer_any_team_to_win_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.FIRST_GOAL_AND_RESULT, 3, R.string.soccer_first_goal_and_result_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ASIAN_HANDICAP, 2, R.string.soccer_asian_handicap_bet_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.NEXT_GOAL, 3, R.string.soccer_next_goal_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.FIRST_TEAM_TO_SCORE, 3, R.string.soccer_first_team_to_score_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.LAST_TEAM_TO_SCORE, 3, R.string.soccer_last_team_to_score_bet_title),
                GroupedMarket(MarketData.MarketDataType.BASIC_WITH_VARIANTS, QuotationTime.OVERTIME, quotationPage, FootballMarketKind.NEXT_GOAL, 3, R.string.soccer_next_goal_overtime_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HALF_WITH_MOST_GOALS, 3, R.string.soccer_half_with_more_goals_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.TOTAL_OF_GOALS, 2, R.string.soccer_total_goals_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.GOALS_RANGE, 4, R.string.soccer_goals_range_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_goals_odd_even_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.HOME_ODD_EVEN, 2, R.string.soccer_home_goals_odd_even_title),
                BasicMarketData(QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.AWAY_ODD_EVEN, 2, R.string.soccer_away_goals_odd_even_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.WINNING_MARGIN, 2, R.string.soccer_winning_margin_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_correct_score_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.FULL_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE_2, 3, R.string.soccer_correct_score_title),
                BasicMarketData(QuotationTime.OVERTIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_overtime_main_title),
                BasicMarketData(QuotationTime.OVERTIME, quotationPage, FootballMarketKind.BOTH_TEAMS_TO_SCORE, 2, R.string.soccer_overtime_both_teams_to_score_title),
                GroupedMarket(MarketData.MarketDataType.MULTIPLE, QuotationTime.OVERTIME, quotationPage, FootballMarketKind.HT_FT, 3, R.string.soccer_overtime_half_time_full_time_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.OVERTIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_overtime_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.OVERTIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_overtime_correct_score_title),
                BasicMarketData(QuotationTime.OVERTIME_FIRST_TIME, quotationPage, MarketGroup.MAIN, 3, R.string.soccer_overtime_1st_main_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.OVERTIME_FIRST_TIME, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_overtime_1st_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.OVERTIME_FIRST_TIME, quotationPage, FootballMarketKind.CORRECT_SCORE, 3, R.string.soccer_overtime_1st_correct_score_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, MarketGroup.MAIN, 2, R.string.soccer_penalty_main_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.ODD_EVEN, 2, R.string.soccer_penalties_goals_odd_even_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.HOME_ODD_EVEN, 2, R.string.soccer_penalties_home_goals_odd_even_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.AWAY_ODD_EVEN, 2, R.string.soccer_penalties_away_goals_odd_even_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.GO_TO_SUDDEN_DEATH, 2, R.string.soccer_penalty_go_to_sudden_death_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.LAST_PENALTY_TO_SCORE_OR_MISS, 2, R.string.soccer_penalty_last_penalty_to_score_or_miss_title),
                BasicMarketData(QuotationTime.PENALTIES, quotationPage, FootballMarketKind.LAST_TEAM_TO_TAKE_PENALTY, 2, R.string.soccer_penalty_last_team_to_take_penalty_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.RESULT_AND_TOTAL, 2, R.string.soccer_penalties_result_total_goals_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.GOALS_UNDER_OVER, 2, R.string.soccer_penalty_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.TEAM_GOALS_UNDER_OVER, 2, R.string.soccer_penalty_total_goals_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.TOTAL_TAKEN_IN_SHOOTOUT_UNDER_OVER, 2, R.string.soccer_penalty_total_taken_under_over_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.HOME_TEAM_SHOOTOUT, 2, R.string.soccer_penalty_home_team_shootout_title),
                GroupedMarket(MarketData.MarketDataType.TOTAL, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.AWAY_TEAM_SHOOTOUT, 2, R.string.soccer_penalty_away_team_shootout_title),
                GroupedMarket(MarketData.MarketDataType.CORRECT_SCORE, QuotationTime.PENALTIES, quotationPage, FootballMarketKind.CORRECT_SCORE, 2, R.string.soccer_penalty_correct_score_title)
            )
            else -> emptyArray()
        }
    }

}
