package betting.market

/** Sections of a period's odds JSON that are not market types, read under their lowercased name. */
enum class MarketSection {
    PLAYERS
}
