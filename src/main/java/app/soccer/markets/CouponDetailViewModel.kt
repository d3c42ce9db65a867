/*
 * Builds the fixed catalogue of football betting markets offered for one quotation page, split
 * into a cards-and-corners set and a goals set. Each public function takes the page and returns a
 * newly allocated array. Every entry in that array pairs a market kind with a match period, a row
 * count and a string resource for its title, and all entries share the one page passed in. Entries
 * are made through two private wrappers that forward named arguments, in order, to the
 * constructors in the market package. Nothing is cached or kept between calls, so the functions
 * can be called in any order and any number of times; each call yields a separate array.
 */
package app.soccer.markets

import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.quotation.QuotationTime
import market.BasicMarketData
import market.FootballMarketKind
import market.GroupedMarket
import market.MarketData
import market.MarketKind
import quotation.QuotationPage

/**
 * Declares no properties, so the object holds no state of its own. Its functions read only their
 * page argument and the constants written into their bodies, which is why repeated or concurrent
 * calls cannot affect one another through this object.
 */
object CouponDetailViewModel {

    // The lists below name the constructor arguments by their role; these pass them on in order.
    private fun BasicMarketData(time: QuotationTime, page: QuotationPage, kind: MarketKind, menuTypeRowsCount: Int, marketNameResourceId: Int) =
            market.BasicMarketData(time, page, kind, menuTypeRowsCount, marketNameResourceId)

    /**
     * Called unqualified inside the object, the name GroupedMarket resolves to this member
     * function rather than to the imported class, because members of the enclosing object win over
     * imports; the body must therefore use the fully qualified market.GroupedMarket, or the call
     * would recurse into itself. The type comes first here, ahead of the five arguments that
     * BasicMarketData also takes. For example, the first corners entry becomes
     * market.GroupedMarket(TOTAL, OVERTIME, page, CORNERS_UNDER_OVER_EXACTLY, 3, its title id), so
     * reordering these parameters without reordering the forwarded call would silently swap values
     * of the same type, such as the two Int arguments.
     */
    private fun GroupedMarket(type: MarketData.MarketDataType, time: QuotationTime, page: QuotationPage, kind: MarketKind, menuTypeRowsCount: Int, marketNameResourceId: Int) =
            market.GroupedMarket(type, time, page, kind, menuTypeRowsCount, marketNameResourceId)

    @JvmStatic
    fun getCornerAndCardMarkets(page: QuotationPage): Array<MarketData> {
        // Entries appear in the array in exactly the order written: the overtime corners entry
        // first, then the full-time cards markets, the first-half cards markets, the full-time
        // corners markets, the first-half corners markets, and finally one second-half corners
        // entry. Inserting or removing an entry shifts the index of every later one. Several kinds
        // recur in different periods and are told apart only by time and title resource;
        // CORNERS_UNDER_OVER_EXACTLY, for example, appears for OVERTIME, FULL_TIME, FIRST_TIME and
        // SECOND_TIME, each time as a TOTAL group with 3 rows. Entries that need a MarketDataType
        // go through GroupedMarket, and the rest go through BasicMarketData.
        return arrayOf(
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.OVERTIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_UNDER_OVER_EXACTLY,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_overtime_corner_under_over_exactly_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.MORE_CARDS,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_more_cards_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.FIRST_CARD,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_first_card_received_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.A_RED_CARD_IN_MATCH,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_red_card_in_match_bet_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TO_SENDING_OFF_HOME,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_home_to_sending_off_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TO_SENDING_OFF_AWAY,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_away_to_sending_off_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TOTAL_CARDS,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_total_cards_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAM_TOTAL_CARDS,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_total_cards_teams_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.CARDS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_cards_over_under_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL_TEAMS,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAM_CARDS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_team_cards_under_over_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.CARD_POINTS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_card_points_over_under_title),
                BasicMarketData(
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.MORE_CARDS,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_first_time_more_cards_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.TOTAL_CARDS_1ST_HALF,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_total_cards_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAM_TOTAL_CARDS_1ST_HALF,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_total_cards_teams_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.CARDS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_cards_over_under_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL_TEAMS,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAM_CARDS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_team_cards_under_over_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.CARD_POINTS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_card_points_over_under_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_1X2,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_corner_match_bet_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.NEXT_CORNER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_next_corner_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.LAST_CORNER,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_last_corner_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_ODD_EVEN,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_corners_odd_even_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_corner_under_over_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL_TEAMS,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAM_CORNERS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_corner_teams_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_UNDER_OVER_EXACTLY,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_corner_under_over_exactly_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_RANGE,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_corner_range_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TOTAL_CORNERS_OF_TEAMS,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_corner_range_teams_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.MULTI_CORNERS,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_multi_corners_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_HANDICAP,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_corners_handicap_bet_title),
                BasicMarketData(
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_1X2,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_first_time_corner_match_bet_title),
                BasicMarketData(
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_ODD_EVEN,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_corners_odd_even_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_RANGE,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_first_time_corner_range_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.TOTAL_CORNERS_OF_TEAMS,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_corner_range_teams_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_corner_under_over_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL_TEAMS,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAM_CORNERS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_corner_under_over_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_UNDER_OVER_EXACTLY,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_first_time_corner_under_over_exactly_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_HANDICAP,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_corners_handicap_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.CORNERS_UNDER_OVER_EXACTLY,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_second_time_corner_under_over_exactly_title)
        )
    }

    /**
     * Works like getCornerAndCardMarkets: it is exposed as a static method to Java and builds a
     * fresh array from the given page on each call. It shares no data with the cards-and-corners
     * list, so each list can be edited on its own.
     */
    @JvmStatic
    fun getGoalMarkets(page: QuotationPage): Array<MarketData> {
        // The order runs from the overtime first-half total to the other overtime entries, then
        // the full-time markets, then the first-half markets, and ends with the second-half
        // markets. Many kinds repeat across periods with the same settings. RESULT_AND_TOTAL, for
        // instance, appears for FULL_TIME, FIRST_TIME and SECOND_TIME, each time as TOTAL with 3
        // rows, and NEXT_GOAL appears for OVERTIME and FULL_TIME, both as BASIC_WITH_VARIANTS with
        // 3 rows. The combined markets here take the largest row counts, such as 6 for
        // MAIN_AND_BOTH_TEAMS_TO_SCORE and NEXT_GOAL_METHOD. Grouped entries use five distinct
        // data types across both lists, and BASIC_WITH_VARIANTS and MULTIPLE_WITH_VARIANTS occur
        // only in this one.
        return   arrayOf(
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.OVERTIME_FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.GOALS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_overtime_1st_total_goals_under_over_title),
                BasicMarketData(
                        time = QuotationTime.OVERTIME,
                        page = page,
                        kind = FootballMarketKind.BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_overtime_both_teams_to_score_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.BASIC_WITH_VARIANTS,
                        time = QuotationTime.OVERTIME,
                        page = page,
                        kind = FootballMarketKind.NEXT_GOAL,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_next_goal_overtime_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.OVERTIME,
                        page = page,
                        kind = FootballMarketKind.GOALS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_overtime_total_goals_under_over_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_both_teams_to_score_title),


                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAMS_TO_SCORE,
                        menuTypeRowsCount = 4,
                        marketNameResourceId = R.string.soccer_teams_to_score_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.BASIC_WITH_VARIANTS,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.NEXT_GOAL,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_next_goal_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.FIRST_TEAM_TO_SCORE,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_first_team_to_score_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.LAST_TEAM_TO_SCORE,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_last_team_to_score_bet_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.GOALS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_total_goals_under_over_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.NUMBER_OF_GOALS,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_number_of_goals_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.HALF_WITH_MOST_GOALS,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_half_with_more_goals_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TOTAL_OF_GOALS,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_total_goals_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.GOALS_RANGE,
                        menuTypeRowsCount = 4,
                        marketNameResourceId = R.string.soccer_goals_range_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.ODD_EVEN,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_goals_odd_even_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.HOME_ODD_EVEN,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_home_goals_odd_even_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.AWAY_ODD_EVEN,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_away_goals_odd_even_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.BASIC_WITH_VARIANTS,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.NEXT_GOAL_METHOD,
                        menuTypeRowsCount = 6,
                        marketNameResourceId = R.string.soccer_next_goal_method_title),

                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL_TEAMS,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAM_GOALS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_total_goals_under_over_team_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TOTAL_GOALS_OF_TEAMS,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_exact_goals_teams_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.HOME_HIGHEST_SCORING_HALF,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_home_highest_scoring_half_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.AWAY_HIGHEST_SCORING_HALF,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_away_highest_scoring_half_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.HOME_CLEAN_SHEET,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_home_clean_sheet_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.AWAY_CLEAN_SHEET,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_away_clean_sheet_title),

                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.HOME_WIN_TO_NIL,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_home_win_to_nil_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.AWAY_WIN_TO_NIL,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_away_win_to_nil_title),

                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 6,
                        marketNameResourceId = R.string.soccer_main_and_both_teams_to_score_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_double_chance_and_both_teams_to_score_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAMS_TO_SCORE_IN_BOTH_HALVES,
                        menuTypeRowsCount = 4,
                        marketNameResourceId = R.string.soccer_teams_to_score_in_both_halves_title),

                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAMS_TO_WIN_EITHER_HALF,
                        menuTypeRowsCount = 4,
                        marketNameResourceId = R.string.soccer_teams_to_win_either_half_title),

                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAMS_TO_WIN_BOTH_HALVES,
                        menuTypeRowsCount = 4,
                        marketNameResourceId = R.string.soccer_teams_to_win_both_halves_title),

                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.OVER_1_5_IN_BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_over_1_5_in_both_teams_to_score_title),
                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.UNDER_1_5_IN_BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_under_1_5_in_both_teams_to_score_title),

                BasicMarketData(
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.BOTH_TEAMS_TO_SCORE_1ST_HALF_2ND_HALF,
                        menuTypeRowsCount = 4,
                        marketNameResourceId = R.string.soccer_both_teams_to_score_1st_half_2nd_half_title),

                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.ASIAN_HANDICAP,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_asian_handicap_bet_title),

                // Two dimensional
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.RESULT_AND_TOTAL,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_result_total_goals_title),

                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.DOUBLE_CHANCE_AND_TOTAL_GOALS,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_double_chance_total_goals_title),

                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.TOTAL_AND_BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_total_goals_and_both_teams_to_score_title),


                // Ranges
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE_WITH_VARIANTS,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.NEXT_GOAL_INTERVAL_10_MIN,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_moment_next_goal_10_min_title),

                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE_WITH_VARIANTS,
                        time = QuotationTime.FULL_TIME,
                        page = page,
                        kind = FootballMarketKind.NEXT_GOAL_INTERVAL_15_MIN,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_moment_next_goal_15_min_title),

                BasicMarketData(
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.ODD_EVEN,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_goals_odd_even_title),


                // Two dimensional
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.RESULT_AND_TOTAL,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_first_time_result_total_goals_title),



                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.GOALS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_total_goals_under_over_title),

                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL_TEAMS,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAM_GOALS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_total_goals_under_over_team_title),

                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.TOTAL_OF_GOALS_HALF,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_total_goals_title),
                BasicMarketData(
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAMS_TO_SCORE_IN_HALF,
                        menuTypeRowsCount = 4,
                        marketNameResourceId = R.string.soccer_first_time_teams_to_score_in_half_title),


                BasicMarketData(
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.HOME_CLEAN_SHEET,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_home_clean_sheet_title),
                BasicMarketData(
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.AWAY_CLEAN_SHEET,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_away_clean_sheet_title),
                BasicMarketData(
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 6,
                        marketNameResourceId = R.string.soccer_first_time_main_and_both_teams_to_score_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.FIRST_TIME,
                        page = page,
                        kind = FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_first_time_double_chance_and_both_teams_to_score_title),



                BasicMarketData(
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.ODD_EVEN,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_second_time_goals_odd_even_title),


                // Two dimensional
                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.RESULT_AND_TOTAL,
                        menuTypeRowsCount = 3,
                        marketNameResourceId = R.string.soccer_second_time_result_total_goals_title),




                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL,
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.GOALS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_second_time_total_goals_under_over_title),

                GroupedMarket(
                        type = MarketData.MarketDataType.TOTAL_TEAMS,
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAM_GOALS_UNDER_OVER,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_second_time_total_goals_under_over_team_title),

                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.TOTAL_OF_GOALS_HALF,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_second_time_total_goals_title),


                BasicMarketData(
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.TEAMS_TO_SCORE_IN_HALF,
                        menuTypeRowsCount = 4,
                        marketNameResourceId = R.string.soccer_second_time_teams_to_score_in_half_title),


                BasicMarketData(
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.HOME_CLEAN_SHEET,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_second_time_home_clean_sheet_title),
                BasicMarketData(
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.AWAY_CLEAN_SHEET,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_second_time_away_clean_sheet_title),


                BasicMarketData(
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.MAIN_AND_BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 6,
                        marketNameResourceId = R.string.soccer_second_time_main_and_both_teams_to_score_title),
                GroupedMarket(
                        type = MarketData.MarketDataType.MULTIPLE,
                        time = QuotationTime.SECOND_TIME,
                        page = page,
                        kind = FootballMarketKind.DOUBLE_CHANCE_AND_BOTH_TEAMS_TO_SCORE,
                        menuTypeRowsCount = 2,
                        marketNameResourceId = R.string.soccer_second_time_double_chance_and_both_teams_to_score_title)
        )
    }

}
