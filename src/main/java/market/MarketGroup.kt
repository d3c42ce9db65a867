/*
 * Declares a MarketKind enum with just two values, NONE and MAIN.
 */
package market

enum class MarketGroup : MarketKind {
    NONE,
    MAIN,
}
