package market

/**
 * Lists market kinds not tied to one sport as MarketKind values.
 */
enum class GeneralMarketKind: MarketKind{
    HEAD_2_HEAD,
    FREE_MARKET,
    SHORT_FREE_MARKET,
    CHAMPIONSHIP_FREE_MARKET,
    TOP_MARKET,
    WINNER_OF_GROUP,
    FASTEST_LAP,
    COMPETITION_WINNER

}
