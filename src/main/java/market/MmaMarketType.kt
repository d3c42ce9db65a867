package market

/**
 * Market kinds for fights; they sit beside the per-sport enums under MarketKind.
 */
enum class MmaMarketType : MarketKind {
    /** Fight Result. */
    FIGHT_RESULT,
    /** Win by decision. */
    WIN_BY_DECISION,
    /** Maximum Of Rounds. */
    MAXIMUM_OF_ROUNDS,
    /** Rounds Over/Under. */
    ROUNDS_OVER_UNDER,
    /** Winner Method. */
    WINNER_METHOD,
    /** Winner Method Double Chance. */
    WINNER_METHOD_DOUBLE_CHANCE,
    /** Round Betting. */
    ROUND_BETTING,
    /** To Win On Round. */
    TO_WIN_ON_ROUND
}
