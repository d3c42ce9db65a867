package albezo.com.albezo.data.user

/** A currency and the symbol shown before its amounts. */
data class Currency(val type: CurrencyType) {
    val symbol: String
        get() = when (type) {
            CurrencyType.BRL -> "R$"
            CurrencyType.USD -> "US$"
            CurrencyType.EUR -> "€"
            CurrencyType.DOP -> "RD$"
        }
}
