package app.sport.goal

import app.model.quotation.SelectionType

/**
 * Futsal selection codes; the code is the constant's name and the odds JSON keys are the
 * lower-cased names. The line, handicap, score and next-goal markets hold lists of odds, every
 * other type a single odd.
 */
enum class MarketType : SelectionType {
    HOME, DRAW, AWAY,
    BOTH_TEAMS_TO_SCORE_YES, BOTH_TEAMS_TO_SCORE_NO,
    HOME_OR_DRAW, DRAW_OR_AWAY,
    HOME_OR_DRAW_DC, HOME_OR_AWAY_DC, DRAW_OR_AWAY_DC,
    HOME_DRAW_NO_BET_DNB, AWAY_DRAW_NO_BET_DNB,
    ODD, EVEN, ODD_EVEN,
    FUTSAL_0_1_RNG, FUTSAL_2_3_RNG, FUTSAL_4_5_RNG, FUTSAL_MORE_THAN_6_RNG,
    FUTSAL_FIRST_TIME_0_1_RNG, FUTSAL_FIRST_TIME_2_3_RNG, FUTSAL_FIRST_TIME_4_5_RNG,
    FUTSAL_FIRST_TIME_MORE_THAN_6_RNG,
    GOALS_OVER_UNDER, ASIAN_HANDICAP, CORRECT_SCORE, NEXT_GOAL, NEXT_GOAL_METHOD,
    HOME_OR_OVER, HOME_OR_UNDER, DRAW_OR_OVER, DRAW_OR_UNDER, AWAY_OR_OVER, AWAY_OR_UNDER,
    // The names the futsal odds screen asks for (app.futsal.odds.FutsalOddsViewModel2).
    HOME_OR_AWAY, HOME_DRAW_NO_BET, AWAY_DRAW_NO_BET, GOALS_ODD, GOALS_EVEN,
    HOME_GOALS_RNG_0_1, HOME_GOALS_RNG_2_3, HOME_GOALS_RNG_4_5, HOME_GOALS_RNG_6_PLUS,
    AWAY_GOALS_RNG_0_1, AWAY_GOALS_RNG_2_3, AWAY_GOALS_RNG_4_5, AWAY_GOALS_RNG_6_PLUS;

    override val code: String
        get() = name

    /** A market read as one JSON object (one odd); false for the markets that hold a list. */
    fun isBasic(): Boolean = this != GOALS_OVER_UNDER && this != ASIAN_HANDICAP &&
            this != CORRECT_SCORE && this != NEXT_GOAL && this != NEXT_GOAL_METHOD &&
            this != HOME_OR_OVER && this != HOME_OR_UNDER && this != DRAW_OR_OVER &&
            this != DRAW_OR_UNDER && this != AWAY_OR_OVER && this != AWAY_OR_UNDER

    fun isSingleOdd(): Boolean = isBasic()
}
