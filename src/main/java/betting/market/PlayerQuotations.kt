package betting.market

import albezo.com.albezo.data.quotation.soccer.PlayerInfo
import app.model.quotation.OutcomeType
import app.model.quotation.Quotation

/**
 * The quotations of one player: one per outcome type in [quotationsByChoice], and the lists of
 * the player-prop outcomes (several lines per outcome) in [choiceQuotations].
 */
class PlayerQuotations(val playerInfo: PlayerInfo) {
    val quotationsByChoice: LinkedHashMap<OutcomeType, Quotation> = LinkedHashMap()
    val choiceQuotations: LinkedHashMap<OutcomeType, MutableList<Quotation>> = LinkedHashMap()

    /** Stores the quotation under its outcome type, replacing an earlier one; one without a type is not kept. */
    fun addQuotation(quotation: Quotation) {
        quotation.outcomeType?.let { quotationsByChoice[it] = quotation }
    }

    fun addToChoice(outcomeType: OutcomeType, quotation: Quotation) {
        choiceQuotations.getOrPut(outcomeType) { mutableListOf() }.add(quotation)
    }

    /**
     * The team labels shown on a player's row: the holders copy the market's home team name into
     * [label] and the away team name into [tag]; the row shows the one of the player's team.
     */
    var label: String? = null
    var tag: String? = null

    /** The quotation stored for the outcome type, or null when the player has none. */
    fun getQuotation(outcomeType: OutcomeType): Quotation? = quotationsByChoice[outcomeType]
}
