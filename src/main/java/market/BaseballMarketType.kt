package market

/**
 * Entries with X or Xth take a number supplied elsewhere, such as BasicMarketData.x.
 */
enum class BaseballMarketType : MarketKind {
    /** Result 1X2. */
    RESULT_1X2,
    /** Runs Odd-Even. */
    RUNS_ODD_EVEN,
    /** Runs Total Over/Under. */
    RUNS_OVER_UNDER,
    /** Runs Total Exactly. */
    RUNS_OVER_UNDER_EXACTLY,
    /** Team Runs Over/Under. */
    TEAMS_RUNS_OVER_UNDER,
    /** Runs Handicap. */
    RUNS_HANDICAP,
    /** Race to X Runs. */
    RACE_TO_X_RUNS,
    /** To Win the Rest of Match. */
    TO_WIN_THE_REST_OF_MATCH,
    /** Xth Run. */
    XTH_RUN,
    /** When Will the Xth Run be Scored. */
    WHEN_WILL_THE_XTH_RUN_BE_SCORED,
    /** Win More Innings. */
    WIN_MORE_INNINGS,
    /** Team with Highest Scoring Inning. */
    TEAM_WITH_HIGHEST_SCORING_INNING,
    /** Highest Scoring Inning. */
    HIGHEST_SCORING_INNING,
    /** Winning Margin. */
    WINNING_MARGIN,
    /** Will There Be Extra Inning. */
    WILL_THERE_EXTRA_INNING,
    /** Home Team To Bat In 9th Inning. */
    HOME_TO_BAT_IN_9TH_INNING,
    /** Max Consecutive Runs By Either Team. */
    MAX_CONSECUTIVE_RUNS_BY_EITHER_TEAM,
    /** When the Match Will be Decided. */
    WHEN_THE_MATCH_WILL_BE_DECIDED,
    /** Run Range. */
    RUN_RANGE,
    /** Exact Runs in Highest Scoring Inning. */
    EXACT_RUNS_IN_HIGHEST_SCORING_INNING,
    /** Hits Over/Under. */
    HITS_OVER_UNDER,
    /** Team Hits Over/Under. */
    TEAM_HITS_OVER_UNDER,
    /** Winner and Total. */
    WINNER_AND_TOTAL,
    /** Scoreless Innings Over/Under. */
    SCORELESS_INNINGS_OVER_UNDER,
    /** Both Teams Over X. */
    BOTH_TEAMS_OVER_X,
    /** Home Runs Over/Under. */
    HOME_RUNS_OVER_UNDER,
    /** Team Home Runs Over/Under "Home/Away". */
    TEAM_HOME_RUNS_OVER_UNDER,
    /** Teams to Score. */
    TEAMS_TO_SCORE,
    /** Both Teams to Score. */
    BOTH_TEAMS_TO_SCORE,
}
