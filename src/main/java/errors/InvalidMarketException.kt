package errors

/**
 * Thrown when odds are to be filled into a market of the MarketGroup.NONE group, which no odds map
 * onto.
 */
class InvalidMarketException : IllegalArgumentException()
