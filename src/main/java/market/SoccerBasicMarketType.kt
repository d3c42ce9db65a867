package market

/**
 * Some names overlap SoccerFullMarketType but are separate types, so they never compare equal.
 */
enum class SoccerBasicMarketType : MarketKind {
    /** Both Teams to Score. */
    BOTH_TEAMS_TO_SCORE,
    /** Double Chance. */
    DOUBLE_CHANCE,
    /** Draw no Bet. */
    DRAW_NO_BET,
    /** Asian Handicap. */
    ASIAN_HANDICAP,
    /** Goals Over/Under. */
    GOALS_UNDER_OVER,
    /** Odd/Even. */
    ODD_EVEN,
    /** Correct Score. */
    CORRECT_SCORE,
    /** Goals Range. */
    GOALS_RANGE,
    /** Next Goal. */
    NEXT_GOAL,
}
