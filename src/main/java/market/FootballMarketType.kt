package market

/**
 * Values marked (OT) or No OT split the same market by whether overtime counts; each pair is a
 * separate entry.
 */
enum class FootballMarketType : MarketKind {
    /** Result 1X2. */
    RESULT_1X2,
    /** Draw no bet. */
    DRAW_NULL_BET,
    /** Draw no bet (OT). */
    DRAW_NULL_BET_OVERTIME,
    /** Odd Even. */
    FULL_MATCH_ODD_EVEN,
    /** Odd Even (No OT). */
    FULL_TIME_ODD_EVEN,
    /** Team Odd Even. */
    FULL_MATCH_TEAMS_ODD_EVEN,
    /** Team Odd Even (No OT). */
    FULL_TIME_TEAMS_ODD_EVEN,
    /** Double Result. */
    FULL_MATCH_DOUBLE_RESULT,
    /** Double Result (No OT). */
    FULL_TIME_DOUBLE_RESULT,
    /** Total Points. */
    FULL_MATCH_POINTS_OVER_UNDER,
    /** Total Points (No OT). */
    FULL_TIME_POINTS_OVER_UNDER,
    /** Team Total Points. */
    FULL_MATCH_TEAM_POINTS_OVER_UNDER,
    /** Team Total Points (No OT). */
    FULL_TIME_TEAM_POINTS_OVER_UNDER,
    /** Double Chance (No OT). */
    FULL_TIME_DOUBLE_CHANCE,
    /** Points Handicap. */
    FULL_MATCH_POINTS_HANDICAP,
    /** Points Handicap (OT). */
    POINTS_HANDICAP_OVERTIME,
    /** Total Points (OT). */
    POINTS_OVER_UNDER_OVERTIME,
    /** Game Decided in Extra Time. */
    FULL_MATCH_GAME_DECIDED_IN_EXTRA_TIME,
    /** Most Points Time Period. */
    FULL_MATCH_MOST_POINTS_TIME,
    /** Most Points Quarter. */
    FULL_MATCH_MOST_POINTS_QUARTER,
    /** Touchdowns. */
    TOUCHDOWNS_OVER_UNDER,
    /** Field Goals. */
    FIELD_GOALS_MADE_OVER_UNDER,
    /** Turnovers. */
    TURNOVERS_OVER_UNDER,
    /** Sacks. */
    SACKS_OVER_UNDER,
}
