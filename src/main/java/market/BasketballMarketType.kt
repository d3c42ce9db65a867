package market

/**
 * Several pairs share a doc label; FULL_MATCH and FULL_TIME forms stay distinct entries.
 */
enum class BasketballMarketType : MarketKind {
    /** Result 1X2. */
    RESULT_1X2,
    /** Draw No Bet. */
    DRAW_NULL_BET,
    /** Odd Even. */
    FULL_MATCH_ODD_EVEN,
    /** FullTime OddEven. */
    FULL_TIME_ODD_EVEN,
    /** Teams OddEven. */
    FULL_MATCH_TEAMS_ODD_EVEN,
    /** Double Result. */
    FULL_MATCH_DOUBLE_RESULT,
    /** Double Result. */
    FULL_TIME_DOUBLE_RESULT,
    /** Total. */
    FULL_MATCH_POINTS_OVER_UNDER,
    /** Total. */
    FULL_TIME_POINTS_OVER_UNDER,
    /** Teams Points Total. */
    FULL_MATCH_TEAM_POINTS_OVER_UNDER,
    /** Teams Points Total. */
    FULL_TIME_TEAM_POINTS_OVER_UNDER,
    /** Game Decided in Extra Time. */
    FULL_MATCH_GAME_DECIDED_IN_EXTRA_TIME,
    /** Quarterly Teams Points Total. */
    QUARTER_TEAM_POINTS_OVER_UNDER,
    /** Player's number of assists. */
    PLAYERS_NUMBER_OF_ASSISTS,
    /** Player's number of points. */
    PLAYERS_NUMBER_OF_POINTS,
    /** Player's number of blocks. */
    PLAYERS_NUMBER_OF_BLOCKS,
    /** Player's number of rebounds. */
    PLAYERS_NUMBER_OF_REBOUNDS,
    /** Player's number of steals. */
    PLAYERS_NUMBER_OF_STEALS,
    /** Player's number of triples. */
    PLAYERS_NUMBER_OF_TRIPLES,
    /** Player's total of points. */
    PLAYERS_TOTAL_OF_POINTS,
    /** Player's total of assists. */
    PLAYERS_TOTAL_OF_ASSISTS,
    /** Player's total of rebounds. */
    PLAYERS_TOTAL_OF_REBOUNDS,
    /** Player's total of triples. */
    PLAYERS_TOTAL_OF_TRIPLES,
    /** Player to score first. */
    PLAYERS_WHO_SCORES_FIRST_POINT,
}
