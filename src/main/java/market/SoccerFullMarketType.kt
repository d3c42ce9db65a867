package market

/**
 * CORRECT_SCORE_2 is its own entry, so it is never equal to CORRECT_SCORE.
 */
enum class SoccerFullMarketType : MarketKind {
    /** Result 1X2. */
    RESULT_1X2,
    /** Penalties to Win. */
    PENALTIES_TO_WIN,
    /** Goals Odd Even. */
    GOALS_ODD_EVEN,
    /** Goals Over/Under. */
    GOALS_UNDER_OVER,
    /** Team Goals Total. */
    TEAM_GOALS_UNDER_OVER,
    /** Asian Handicap. */
    ASIAN_HANDICAP,
    /** Next Goal. */
    NEXT_GOAL,
    /** Home Clean Sheet. */
    HOME_CLEAN_SHEET,
    /** Away Clean Sheet. */
    AWAY_CLEAN_SHEET,
    /** Exact Amount of Goals (FullTime). */
    EXACT_GOALS_FULL_TIME,
    /** Exact Amount of Goals (FullMatch). */
    EXACT_GOALS_FULL_MATCH,
    /** Highest Scoring Period FullTime. */
    HIGHEST_SCORING_PERIOD,
    /** Will There Be Overtime. */
    WILL_THERE_BE_OVERTIME,
    /** Double Chance. */
    DOUBLE_CHANCE,
    /** Both Teams To Score. */
    BOTH_TEAMS_TO_SCORE,
    /** Last Team to Score. */
    LAST_TEAM_TO_SCORE,
    /** Draw No Bet. */
    DRAW_NO_BET,
    /** Result and Total. */
    RESULT_AND_TOTAL,
    /** All Periods Over X. */
    ALL_PERIODS_OVER_X,
    /** All Periods Under X. */
    ALL_PERIODS_UNDER_X,
    /** Correct Score. */
    CORRECT_SCORE,
    /** Winning Margin. */
    WINNING_MARGIN,
    /** Correct Score (second variant). */
    CORRECT_SCORE_2,
}
