/*
 * Outright selection types whose code is the constant's own name, so FASTEST_LAP has code
 * "FASTEST_LAP".
 */
package app.quotation7

import app.model.quotation.SelectionType

enum class OutrightMarketType : SelectionType {
    HEAD_2_HEAD,
    COMPETITION_WINNER,
    WINNER_OF_GROUP,
    FASTEST_LAP,
    TOP_MARKET,
    FREE_MARKET,
    SHORT_FREE_MARKET,
    CHAMPIONSHIP_FREE_MARKET;

    override val code: String
        get() = name
}
