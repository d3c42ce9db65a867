package market

/** Implemented by the per-sport market enums, so a MarketData can hold any of them. */
interface MarketKind {
    val name: String
    val ordinal: Int
}
