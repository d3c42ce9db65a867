package market

/**
 * Lists the basketball market kinds as MarketKind values, covering points, games, score and race
 * markets.
 */
enum class BasketballMarketKind: MarketKind {
    POINTS_UNDER_OVER,
    POINTS_HANDICAP,
    GAMES_UNDER_OVER,
    GAMES_HANDICAP,
    CORRECT_SCORE,
    EXACT_NUMBER_OF_GAMES,
    GAMES_BY_EXTRA_POINTS,
    GAMES_POINTS_ODD_EVEN,
    WHO_SCORE_XTH_POINT,
    RACE_TO_X_POINTS

}
