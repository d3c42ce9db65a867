package icehockey

import app.model.quotation.SelectionType

/**
 * Ice hockey selection codes. The hockey odds parser (quotation.parser.QuotationDeserializer)
 * picks its branch by ordinal: 5, 6, 7, 37, 45 and 46 are the line markets, 8 the next-goal list
 * and 47 the correct score, so those constants must keep their places. The code is the name.
 */
enum class IceHockeyBetType : SelectionType {
    HOME,
    AWAY,
    DRAW,
    BOTH_TEAMS_TO_SCORE_YES,
    BOTH_TEAMS_TO_SCORE_NO,
    GOALS_OVER_UNDER,
    TEAM_GOALS_OVER_UNDER,
    ASIAN_HANDICAP,
    NEXT_GOAL,
    HOME_OR_DRAW,
    HOME_OR_AWAY,
    DRAW_OR_AWAY,
    HOME_DRAW_NO_BET,
    AWAY_DRAW_NO_BET,
    GOALS_ODD,
    GOALS_EVEN,
    HOME_CLEAN_SHEET_YES,
    HOME_CLEAN_SHEET_NO,
    AWAY_CLEAN_SHEET_YES,
    AWAY_CLEAN_SHEET_NO,
    HOME_WIN_BY_1,
    HOME_WIN_BY_2,
    HOME_WIN_BY_3_PLUS,
    AWAY_WIN_BY_1,
    AWAY_WIN_BY_2,
    AWAY_WIN_BY_3_PLUS,
    DRAW_WIN_MARGIN,
    EXACT_TOTAL_GOALS_0,
    EXACT_TOTAL_GOALS_0_1,
    EXACT_TOTAL_GOALS_1,
    EXACT_TOTAL_GOALS_2,
    EXACT_TOTAL_GOALS_3,
    EXACT_TOTAL_GOALS_4,
    EXACT_TOTAL_GOALS_5,
    EXACT_TOTAL_GOALS_6,
    EXACT_TOTAL_GOALS_7,
    EXACT_TOTAL_GOALS_8,
    RESULT_TOTAL_GOALS,
    EXACT_TOTAL_GOALS_9_PLUS,
    HIGHEST_SCORING_1ST_PERIOD,
    HIGHEST_SCORING_2ND_PERIOD,
    HIGHEST_SCORING_3RD_PERIOD,
    HIGHEST_SCORING_EQUAL,
    WILL_THERE_BE_OVERTIME_YES,
    WILL_THERE_BE_OVERTIME_NO,
    ALL_PERIODS_OVER_X,
    ALL_PERIODS_UNDER_X,
    CORRECT_SCORE,
    LAST_TEAM_TO_SCORE_HOME,
    LAST_TEAM_TO_SCORE_AWAY,
    LAST_TEAM_TO_SCORE_NO_GOAL;

    override val code: String
        get() = name

    /** One odd per period; the line, next-goal and correct-score markets hold lists. */
    fun isSimple(): Boolean = this != GOALS_OVER_UNDER && this != TEAM_GOALS_OVER_UNDER &&
            this != ASIAN_HANDICAP && this != NEXT_GOAL && this != RESULT_TOTAL_GOALS &&
            this != ALL_PERIODS_OVER_X && this != ALL_PERIODS_UNDER_X && this != CORRECT_SCORE
}
